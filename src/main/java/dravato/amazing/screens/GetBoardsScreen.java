/*
 * Shows a panel asking the player to get more boards, with a back button and a button that opens
 * the shop screen. The constructor sizes the background and lays out both buttons on a 10 by 16
 * unit grid scaled by the game's pixels-per-unit factors. show() loads the shop atlas, builds the
 * panel sprite from it, and starts music and ads. Touch events go to the button gang with the y
 * axis flipped, and the BACK key only sets a flag. render() draws everything, then acts on at most
 * one click per frame: back returns to the previous screen, and the other button opens the shop.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import dravato.amazing.AMazingGame;
import dravato.amazing.GameStateInfo;
import dravato.gdx.AbstractGame;
import dravato.gdx.AbstractScreen;
import dravato.gdx.SpriteButton;
import dravato.gdx.SpriteButtonsGang;

public class GetBoardsScreen extends AbstractScreen {
	private Sprite mPanel;
	private TextureAtlas mTextures;
	private SpriteButtonsGang mButtons = new SpriteButtonsGang();
	/**
	 * Set by keyDown and consumed in render, so the BACK key takes the same navigation path as the
	 * on-screen back button; render clears it once any click is acted on.
	 */
	private boolean mBackClicked = false;
	/**
	 * Button size in layout units; 3 by 2 units becomes 3*mPpuX by 2*mPpuY pixels.
	 */
	final float BUTTON_WIDTH = 3;
	final float BUTTON_HEIGHT = 2;

	private GameStateInfo mGameStateInfo;
	private Sound mClickSound;

	private int mScreenHeight;
	private float mPpuX;
	private float mPpuY;

	private SpriteBatch mSpriteBatch;
	private Sprite mBg;

	public GetBoardsScreen(AbstractGame game) {
		super(game);

		mGameStateInfo = AMazingGame.mGameStateInfo;
		mClickSound = AMazingGame.mAssets.mSoundClick;
		mScreenHeight = (int) AMazingGame.mScreenHeight;
		mPpuX = AMazingGame.mPpuX;
		mPpuY = AMazingGame.mPpuY;

		mSpriteBatch = new SpriteBatch();
		mBg = new Sprite(AMazingGame.mAssets.mTexturesHomeScreen.findRegion("empty_bg"));
		mBg.setSize(10 * mPpuX, 16 * mPpuY);

		float yBt = 4 * mPpuY;
		SpriteButton bt = new SpriteButton(
				AMazingGame.BT_BACK_ID,
				AMazingGame.mAssets.mTexturesButtons.findRegion("back_enabled"),
				AMazingGame.mAssets.mTexturesButtons.findRegion("back_pressed"),
				null,
				mClickSound);
		bt.setSize(mPpuX * BUTTON_WIDTH, mPpuY * BUTTON_HEIGHT);
		// Both buttons sit 4 units up and are 3 units wide, so back spans x 6 to 9 and the shop
		// button spans x 1 to 4.
		bt.setPosition(6 * mPpuX, yBt);
		mButtons.addButton(bt);

		SpriteButton bt1 = new SpriteButton(
				AMazingGame.BT_GOTO_STORE_ID,
				AMazingGame.mAssets.mTexturesButtons.findRegion("goto_shop_enabled"),
				AMazingGame.mAssets.mTexturesButtons.findRegion("goto_shop_pressed"),
				null,
				mClickSound);
		bt1.setSize(mPpuX * BUTTON_WIDTH, mPpuY * BUTTON_HEIGHT);		
		bt1.setPosition(1 * mPpuX, yBt);
		mButtons.addButton(bt1);
	}
	
	@Override
	public void show() {
		AMazingGame.mActiveInputProcessor = this;

		// The panel region comes from the atlas returned by loadShop, so the panel is rebuilt on
		// every show rather than once in the constructor.
		mTextures = AMazingGame.mAssets.loadShop(mGame);
		mPanel = new Sprite(mTextures.findRegion("get_boards"));
		mPanel.setSize(9 * mPpuX, 13 * mPpuY);
		// A 9 by 13 unit panel placed at (0.5, 2.5) is centred on the 10-unit width and spans y
		// 2.5 to 15.5.
		mPanel.setPosition(.5f * mPpuX, 2.5f * mPpuY);

		AMazingGame.playMainMusic(0.3f);
		
		mGame.showAds(true);
	}

	@Override
	public void hide() {
		AMazingGame.pauseMainMusic();
	}

	@Override
	public void render(float deltaTime) {		
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		mSpriteBatch.begin();

		// background
		mBg.draw(mSpriteBatch);
		
		// panel
		mPanel.draw(mSpriteBatch);

		// buttons
		mButtons.render(deltaTime, mSpriteBatch);

		mSpriteBatch.end();

		int clickedId;
		// A pending BACK key wins over any button click in the same frame.
		if (mBackClicked) {
			clickedId = AMazingGame.BT_BACK_ID;
		} else {
			clickedId = mButtons.getClickId();
		}
		if (AMazingGame.NO_CLICK_ID != clickedId) {
			mBackClicked = false;
			if (AMazingGame.BT_BACK_ID == clickedId) {
				// Back returns to the screen AbstractGame recorded as last; any other real click
				// here can only be the shop button, the gang's only other member.
				mGame.setScreen(AbstractGame.mLastScreen);
			} else {
				mGame.setScreen("dravato.amazing.screens.ShopScreen");
			}
		}
	}

	// input processor methods
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			mBackClicked = true; // the key is handled on render()
		}
		return false;
	}
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Input y grows downward while sprites are placed with y growing upward, so y is mirrored
		// against the screen height before hit testing.
		mButtons.touchDown(screenX, mScreenHeight - screenY);
		return false;
	}
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		mButtons.touchUp(screenX, mScreenHeight - screenY);
		return false;
	}
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		mButtons.touchDragged(screenX, mScreenHeight - screenY);
		return false;
	}
}
