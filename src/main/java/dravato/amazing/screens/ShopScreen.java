/*
 * Shop screen with buttons to buy boards, show help, open a web page and go back, plus a pop-up
 * BuyItemPanel for purchase prompts. Touches update the button gang, and render draws the screen
 * and then polls for a click. It reads the panel's click while the panel is showing, and the main
 * buttons otherwise. Paying coins calls ShopService.buyBoards. Leaving goes to GameOverScreen when
 * the game state is BuyingAferDone, otherwise to HomeScreen. Opening the panel deactivates the
 * main buttons, and closing it reactivates them.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import dravato.amazing.AMazingGame;
import dravato.amazing.GameStateInfo;
import dravato.amazing.ShopService;
import dravato.gdx.AbstractGame;
import dravato.gdx.AbstractScreen;
import dravato.gdx.SpriteButton;
import dravato.gdx.SpriteButtonsGang;

public class ShopScreen extends AbstractScreen {

	private GameStateInfo 	mGameStateInfo;
	private ShopService		mShopService;
	private TextureAtlas 	mButtonsTextures;
	private SpriteBatch 	mSpriteBatch;
	private SpriteButtonsGang mButtons = new SpriteButtonsGang();
	private Sprite 			mBg;
	private Toolbar			mToolbar;
	private int 			mScreenHeight;
	/**
	 * Set by the back key and turned into a BT_BACK_ID click in the next render.
	 */
	private boolean 		mBackClicked = false;
	private Sound 			mClickSound;
	private Sprite 			mShopIcon;
	/**
	 * Created on first use and reused afterwards; it draws with this screen's batch.
	 */
	private BuyItemPanel 	mBuyItemPanel;
	private boolean 		mShowBuyItemPanel = false;
	private float 			mPpuX;
	private float 			mPpuY;
	private TextureAtlas 	mShopTextures;
	final float				BUTTON_WIDTH = 7;
	final float				BUTTON_HEIGHT = 2;
	final float				SMALL_BUTTON_WIDTH = 3;
	
	public ShopScreen(AbstractGame game) {
		super(game);

		mGameStateInfo = AMazingGame.mGameStateInfo;
		mShopService = AMazingGame.mShopService;
		mButtonsTextures = AMazingGame.mAssets.mTexturesButtons;
		mClickSound = AMazingGame.mAssets.mSoundClick;
		mScreenHeight = (int)AMazingGame.mScreenHeight;
		mPpuX = AMazingGame.mPpuX;
		mPpuY = AMazingGame.mPpuY;
		mToolbar = AMazingGame.mToolbar;
		
		mSpriteBatch = new SpriteBatch();

		mBg = new Sprite(AMazingGame.mAssets.mTexturesHomeScreen.findRegion("empty_bg"));
		mBg.setSize(10f*mPpuX,16f*mPpuY);
		
		SpriteButton bt;
		// Layout in y-up units: buy boards at x 0-7 and help at x 7-10, both at y 11-13; the large
		// button at x 1-9, y 5-10; back at x 3.5-6.5, y 2-4.
		float buttonsTop = 11f*mPpuY;
		
		// buy boards button
		bt = new SpriteButton(
				AMazingGame.BT_BUY_BOARDS_ID, 
				mButtonsTextures.findRegion("buy_boards_enabled"), 
				mButtonsTextures.findRegion("buy_boards_pressed"),
				null,
				mClickSound);
		bt.setSize(BUTTON_WIDTH*mPpuX, BUTTON_HEIGHT*mPpuY);
		bt.setPosition(0,buttonsTop);
		mButtons.addButton(bt);
		
		// get help button
		bt = new SpriteButton(
				AMazingGame.BT_HELP_BUY_SOON_ID, 
				mButtonsTextures.findRegion("help_enabled"), 
				mButtonsTextures.findRegion("help_pressed"),
				mButtonsTextures.findRegion("help_disabled"),
				mClickSound);
		bt.setSize(SMALL_BUTTON_WIDTH*mPpuX, BUTTON_HEIGHT*mPpuY);
		bt.setPosition(7f*mPpuX, buttonsTop);
		mButtons.addButton(bt);
		
		// get amazing halloween
		bt = new SpriteButton(
				AMazingGame.BT_GET_AMAZING_ID, 
				mButtonsTextures.findRegion("get_amazing_enabled"), 
				mButtonsTextures.findRegion("get_amazing_pressed"),
				null,
				mClickSound);
		bt.setSize(8*mPpuX, 5*mPpuY);
		bt.setPosition(1*mPpuX, buttonsTop-6f*mPpuY);
		mButtons.addButton(bt);
		
		// back button
		bt = new SpriteButton(
				AMazingGame.BT_BACK_ID, 
				mButtonsTextures.findRegion("back_enabled"), 
				mButtonsTextures.findRegion("back_pressed"),
				mButtonsTextures.findRegion("back_disabled"),
				mClickSound);
		bt.setSize(SMALL_BUTTON_WIDTH*mPpuX, BUTTON_HEIGHT*mPpuY);
		bt.setPosition(3.5f*mPpuX, buttonsTop-9f*mPpuY);
		mButtons.addButton(bt);
	}
	
	@Override
	public void show() {
		mToolbar.reset();
		AMazingGame.mActiveInputProcessor = this;
		// Shop textures are fetched on every show; mShopTextures and mShopIcon stay null until the
		// first show, and render draws the icon.
		mShopTextures = AMazingGame.mAssets.loadShop(mGame);
		mShopIcon = new Sprite(mShopTextures.findRegion("shop_icon"));
		mShopIcon.setSize(mPpuX*2, mPpuY*2);
		// The icon sits at x 4 to 6, centered on the 10-unit width, and at y 14 to 16.
		mShopIcon.setPosition((8f*mPpuX)/2,14f*mPpuY);
		AMazingGame.playMainMusic(0.32f);
		mGame.showAds(true);
	}
	@Override
	public void hide() { 
		AMazingGame.pauseMainMusic();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		mSpriteBatch.begin();		
		mBg.draw(mSpriteBatch);
		mToolbar.render(delta, mSpriteBatch);
		mShopIcon.draw(mSpriteBatch);
		mButtons.render(delta, mSpriteBatch);
		if (mShowBuyItemPanel) {
			// Drawn after the main buttons within the same begin/end, so it overlays them.
			mBuyItemPanel.render(delta);
			// check what was clicked
			int clickedId = mBuyItemPanel.getClickId();
			if (AMazingGame.NO_CLICK_ID != clickedId) {
				mShowBuyItemPanel = false;
				AMazingGame.mActiveInputProcessor = this;
				// Closing without paying reactivates the whole gang, then sets the three listed
				// ids inactive.
				if (AMazingGame.BT_NO_ID == clickedId || AMazingGame.BT_BACK_ID == clickedId) {
					mButtons.setActive(true);
					mButtons.setActive(AMazingGame.BT_BUY_COINS_ID, false);
					mButtons.setActive(AMazingGame.BT_BUY_NO_ADS_ID, false);
					mButtons.setActive(AMazingGame.BT_BUY_BOARDMAKER_ID, false);
				} else if (AMazingGame.BT_PAY_COINS_ID == clickedId) {
					// The purchase is made before leaving; the destination then depends on whether
					// the game state is BuyingAferDone.
					mShopService.buyBoards();
					mButtons.setActive(true);
					mButtons.setActive(AMazingGame.BT_BUY_COINS_ID, false);
					mButtons.setActive(AMazingGame.BT_BUY_NO_ADS_ID, false);
					mButtons.setActive(AMazingGame.BT_BUY_BOARDMAKER_ID, false);
					if (GameStateInfo.GameState.BuyingAferDone == mGameStateInfo.mGameState) {
						mGame.setScreen("dravato.amazing.screens.GameOverScreen");
					} else
						mGame.setScreen("dravato.amazing.screens.HomeScreen");
				}
			}
		}
		mSpriteBatch.end();
		// While the panel is up, main-button clicks and mBackClicked are not read this frame.
		if (mShowBuyItemPanel)
			return;

		int clickedId;
		// The back key takes priority over any button click in the same frame.
		if (mBackClicked) clickedId = AMazingGame.BT_BACK_ID;
		else clickedId = mButtons.getClickId();
		if (AMazingGame.NO_CLICK_ID != clickedId) {
			// Cleared on any click; when the flag was set, clickedId is BT_BACK_ID, so the flag is
			// always consumed here.
			mBackClicked = false;
			if (AMazingGame.BT_BACK_ID == clickedId) {
				if (GameStateInfo.GameState.BuyingAferDone == mGameStateInfo.mGameState) {
					mGame.setScreen("dravato.amazing.screens.GameOverScreen");
				} else
					mGame.setScreen("dravato.amazing.screens.HomeScreen");
			} else if (AMazingGame.BT_HELP_BUY_BOARDS_ID == clickedId) {
				mShowBuyItemPanel = true;
				if (null==mBuyItemPanel) mBuyItemPanel = new BuyItemPanel(mSpriteBatch);
				mButtons.setActive(false);
				mBuyItemPanel.reset(mShopTextures.findRegion("buy_boards_panel"));
			} else if (AMazingGame.BT_GET_AMAZING_ID == clickedId) {
				// Opens a web page in the system browser through the game's request handler; this
				// screen stays current.
				mGame.getRequestHandler().openBrowser("https://play.google.com/store/apps/details?id=com.example.halloween");
			} else if (AMazingGame.BT_BUY_BOARDS_ID == clickedId) {
				mShowBuyItemPanel = true;
				if (null==mBuyItemPanel) mBuyItemPanel = new BuyItemPanel(mSpriteBatch);
				mButtons.setActive(false);
				// Three outcomes: with no boards left, the panel shows a next-version notice.
				// Otherwise, more than 200 coins (exactly 200 is not enough) offers the purchase
				// with a pay-coins button, and anything less shows the not-enough-coins notice.
				if (AMazingGame.mBoardsService.noMoreBoards()) {
					// nothing to buy, user has all levels already
					mBuyItemPanel.reset(mShopTextures.findRegion("buy_next_version"));
				} else { // boards left to buy, do shop
					if (mGameStateInfo.mTotalCoins>200)
						mBuyItemPanel.reset(mShopTextures.findRegion("buy_boards_panel"),AMazingGame.BT_PAY_COINS_ID);
					else {
						mBuyItemPanel.reset(mShopTextures.findRegion("not_enough_coins"));
					}
				}
			} else if (AMazingGame.BT_HELP_BUY_SOON_ID == clickedId) {
				mShowBuyItemPanel = true;
				if (null==mBuyItemPanel) mBuyItemPanel = new BuyItemPanel(mSpriteBatch);
				mButtons.setActive(false);
				mBuyItemPanel.reset(mShopTextures.findRegion("buy_help_soon"));
			}
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.BACK)
			mBackClicked = true;
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Flips y to y-up for the buttons' hit tests.
		mButtons.touchDown(x, mScreenHeight-y);
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		mButtons.touchUp(screenX, mScreenHeight-screenY);
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		mButtons.touchDragged(x, mScreenHeight-y);
		return false;
	}
}
