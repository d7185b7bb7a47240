/*
 * Main menu: starts play, steps through the boards reached, and routes to the shop, help, share,
 * quit, audio toggle and a confirmation panel for starting over, plus a level builder button on
 * desktop. The constructor lays out every button on a 10 by 16 unit grid. show() computes
 * mLastBoard from the board service and syncs the selector, the New button and the audio toggle
 * with the stored game state. render() draws the menu, and the panel over it when shown, then
 * reads clicks from only one source: the button gang normally, or the panel while it is open.
 * refreshBoardSelector recomputes the selector text and the arrow states after each change of the
 * current board.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import dravato.amazing.AMazingGame;
import dravato.amazing.BoardsService;
import dravato.amazing.GameStateInfo;
import dravato.gdx.AbstractGame;
import dravato.gdx.AbstractScreen;
import dravato.gdx.SpriteButton;
import dravato.gdx.SpriteButtonsGang;
import dravato.gdx.SpriteCheckButton;

public class HomeScreen extends AbstractScreen {

	/**
	 * While true, render reads clicks from the panel instead of the menu buttons, although the
	 * buttons are still drawn underneath.
	 */
	private boolean mShowNewGamePanel = false;

	private SpriteButtonsGang mButtons = new SpriteButtonsGang();
	final float BUTTON_WIDTH = 3;
	final float BUTTON_HEIGHT = 2;

	private GameStateInfo mGameStateInfo;
	private BoardsService mBoardsService;

	private TextureAtlas mScreenTextures;
	private TextureAtlas mButtonsTextures;
	private Sound mClickSound;

	private int mScreenHeight;
	private BitmapFont mFontGeneral;

	private Sprite mBg;
	private SpriteButton mPreviousBoard;
	private SpriteButton mNextBoard;
	private float mBoardSelectorY;
	private float mBoardSelectorX;
	/**
	 * Highest board the selector can reach: one past the finished boards, capped at one past the
	 * available boards.
	 */
	private int mLastBoard;
	private String mCurrentBoardAsString;
	private String mLastBoardAsString;
	private SpriteBatch mSpriteBatch;
	private SpriteCheckButton mAudioBt;
	private NewGamePanel mNewGamePanel;

	public HomeScreen(AbstractGame game) {
		super(game);

		mGameStateInfo = AMazingGame.mGameStateInfo;
		mBoardsService = AMazingGame.mBoardsService;
		mScreenTextures = AMazingGame.mAssets.mTexturesHomeScreen;
		mButtonsTextures = AMazingGame.mAssets.mTexturesButtons;
		mClickSound = AMazingGame.mAssets.mSoundClick;
		mScreenHeight = (int) AMazingGame.mScreenHeight;
		mFontGeneral = AMazingGame.mAssets.mFontBlack36; // DEFAULT FONT

		float ppuX = AMazingGame.mPpuX;
		float ppuY = AMazingGame.mPpuY;

		mBg = new Sprite(mScreenTextures.findRegion("home_bg"));
		mBg.setSize(10 * ppuX, 16 * ppuY);
		// Baseline of the selector text, drawn between the two arrow buttons that sit on row y 11
		// to 13.
		mBoardSelectorX = 4.2f * ppuX;
		mBoardSelectorY = 12.3f * ppuY;

		mSpriteBatch = new SpriteBatch();

		float widthBigBt = 6f;
		float widthSmallBt = 3f;
		float heightBt = 2.0f;

		// PLAY
		SpriteButton bt = new SpriteButton(
				AMazingGame.BT_START_ID,
				mButtonsTextures.findRegion("start_enabled"),
				mButtonsTextures.findRegion("start_pressed"),
				null,
				mClickSound);
		bt.setSize(widthBigBt * ppuX, heightBt * ppuY);
		// Start spans x 2 to 8 at the top (y 14 to 16); shop and share use the same width at y 8
		// and y 5.
		bt.setPosition(2 * ppuX, 14 * ppuY);
		mButtons.addButton(bt);

		// NEXT BOARD
		mNextBoard = new SpriteButton(
				AMazingGame.BT_RIGHT_ID,
				mButtonsTextures.findRegion("right_enabled"),
				mButtonsTextures.findRegion("right_pressed"),
				mButtonsTextures.findRegion("right_disabled"),
				mClickSound);
		mNextBoard.setSize(widthSmallBt * ppuX, heightBt * ppuY);
		// (10 - 3) puts the next arrow flush with the right edge (x 7 to 10), level with the
		// previous arrow at x 0 to 3.
		mNextBoard.setPosition((10 - 1 * widthSmallBt) * ppuX, 11 * ppuY);
		mButtons.addButton(mNextBoard);

		// PREVIOUS BOARD
		mPreviousBoard = new SpriteButton(
				AMazingGame.BT_LEFT_ID,
				mButtonsTextures.findRegion("left_enabled"),
				mButtonsTextures.findRegion("left_pressed"),
				mButtonsTextures.findRegion("left_disabled"),
				mClickSound);
		mPreviousBoard.setSize(widthSmallBt * ppuX, heightBt * ppuY);
		mPreviousBoard.setPosition(0 * ppuX, 11 * ppuY);
		mButtons.addButton(mPreviousBoard);

		// HELP
		SpriteButton bt1 = new SpriteButton(
				AMazingGame.BT_HELP_ID,
				mButtonsTextures.findRegion("help_enabled"),
				mButtonsTextures.findRegion("help_pressed"),
				null,
				mClickSound);
		bt1.setSize(widthSmallBt * ppuX, heightBt * ppuY);
		// Audio, help and quit share the row at y 2, at x 0, 3.5 and 7, each 3 units wide.
		bt1.setPosition(3.5f * ppuX, 2 * ppuY);
		mButtons.addButton(bt1);

		// SHOP
		SpriteButton bt2 = new SpriteButton(
				AMazingGame.BT_SHOP_ID,
				mButtonsTextures.findRegion("shop_enabled"),
				mButtonsTextures.findRegion("shop_pressed"),
				null,
				mClickSound);
		bt2.setSize(widthBigBt * ppuX, heightBt * ppuY);
		bt2.setPosition(2 * ppuX, 8 * ppuY);
		mButtons.addButton(bt2);

		// SHARE
		SpriteButton bt3 = new SpriteButton(
				AMazingGame.BT_SHARE_ID,
				mButtonsTextures.findRegion("share_enabled"),
				mButtonsTextures.findRegion("share_pressed"),
				null,
				mClickSound);
		bt3.setSize(widthBigBt * ppuX, heightBt * ppuY);
		bt3.setPosition(2 * ppuX, 5 * ppuY);
		mButtons.addButton(bt3);

		// QUIT
		SpriteButton bt4 = new SpriteButton(
				AMazingGame.BT_BYE_ID,
				mButtonsTextures.findRegion("bye_enabled"),
				mButtonsTextures.findRegion("bye_pressed"),
				null,
				mClickSound);
		bt4.setSize(widthSmallBt * ppuX, heightBt * ppuY);
		bt4.setPosition(7 * ppuX, 2 * ppuY);
		mButtons.addButton(bt4);

		// AUDIO ON/OFF
		mAudioBt = new SpriteCheckButton(
				AMazingGame.BT_AUDIO_ID,
				mButtonsTextures.findRegion("audio_on_enabled"),
				mButtonsTextures.findRegion("audio_on_pressed"),
				null,
				mButtonsTextures.findRegion("audio_off_enabled"),
				mButtonsTextures.findRegion("audio_off_pressed"),
				null,
				mClickSound);
		mAudioBt.setSize(widthSmallBt * ppuX, heightBt * ppuY);
		mAudioBt.setPosition(0 * ppuX, 2 * ppuY);
		mButtons.addButton(mAudioBt);

		// NEW GAME
		SpriteButton bt5 = new SpriteButton(
				AMazingGame.BT_NEW_ID,
				mButtonsTextures.findRegion("new_enabled"),
				mButtonsTextures.findRegion("new_pressed"),
				mButtonsTextures.findRegion("new_disabled"),
				mClickSound);
		bt5.setSize(widthSmallBt * ppuX, heightBt * ppuY);
		// New sits in the bottom-left corner; it has a disabled image because show() turns it off
		// on board 1.
		bt5.setPosition(0 * ppuX, 0 * ppuY);
		mButtons.addButton(bt5);
		mNewGamePanel = new NewGamePanel(mSpriteBatch);

		// LEVEL BUILDER (desktop only)
		if (Application.ApplicationType.Desktop == Gdx.app.getType()) {
			// The bt4 variable is reused, but quit was already added to the gang, so this creates
			// a separate button at x 4 to 10 on the bottom row.
			bt4 = new SpriteButton(
					AMazingGame.BT_CREATE_ID,
					mButtonsTextures.findRegion("create_enabled"),
					mButtonsTextures.findRegion("create_pressed"),
					null,
					mClickSound);
			bt4.setSize(widthBigBt * ppuX, heightBt * ppuY);
			bt4.setPosition(4 * ppuX, 0 * ppuY);
			mButtons.addButton(bt4);
		}
	}

	@Override
	public void show() {
		AMazingGame.mActiveInputProcessor = this;

		// adjust font size
		float scale = (0.75f * AMazingGame.mPpuY) / 36f;
		mFontGeneral.getData().setScale(scale);

		// For example, 5 finished boards give 6; if only 4 boards are available, the cap lowers it
		// to 5.
		mLastBoard = mBoardsService.getNumberOfFinishedBoards() + 1;
		if (mLastBoard > mBoardsService.getNumAvailableBoards())
			mLastBoard = mBoardsService.getNumAvailableBoards() + 1;

		refreshBoardSelector();

		// PLAY area
		mButtons.setActive(AMazingGame.BT_NEW_ID, mGameStateInfo.getCurrentBoard() > 1);

		// AUDIO
		if (mGameStateInfo.isAudioOn()) mAudioBt.on(); else mAudioBt.off();

		// MUSIC
		AMazingGame.playMainMusic();
		
		mGame.showProgress(false);

		mGame.showAds(true);
	}

	@Override
	public void hide() {
		AMazingGame.pauseMainMusic();
	}	

	@Override
	public void render(float deltaTime) {		
		// MAIN SCREEN

		Gdx.gl.glClearColor(0.90f, 0.90f, 0.90f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		mSpriteBatch.begin();

		// background
		mBg.draw(mSpriteBatch);

		// buttons
		mButtons.render(deltaTime, mSpriteBatch);

		// board selector
		mFontGeneral.draw(mSpriteBatch, mCurrentBoardAsString + mLastBoardAsString, mBoardSelectorX, mBoardSelectorY);

		// the panel draws inside this batch
		if (mShowNewGamePanel) mNewGamePanel.render(deltaTime);

		mSpriteBatch.end();

		// manage buttons feedback
		if (!mShowNewGamePanel) {
			// Each button click is read only on this branch, so clicks made while the panel was
			// open are not acted on here.
			int clickedId = mButtons.getClickId();
			if (AMazingGame.NO_CLICK_ID != clickedId) {
				if (AMazingGame.BT_START_ID == clickedId) {
					// When the board service reports that more boards are needed, the player goes
					// to the get-boards screen instead of the game.
					if (AMazingGame.mBoardsService.needMoreBoards()) {
						mGame.setScreen("dravato.amazing.screens.GetBoardsScreen");
					} else {
						// free some ram
						AMazingGame.mAssets.disposeHelp();
						AMazingGame.mAssets.disposeShop();
						
						mGame.setScreen("dravato.amazing.screens.GameScreen");
					}
				} else if (AMazingGame.BT_SHOP_ID == clickedId) {
					mGame.setScreen("dravato.amazing.screens.ShopScreen");
				} else if (AMazingGame.BT_HELP_ID == clickedId) {
					mGame.setScreen("dravato.amazing.screens.HelpScreen");
				} else if (AMazingGame.BT_BYE_ID == clickedId) {
					AMazingGame.stopMainMusic(); // stop, we are leaving the game up to bye bye screen
					mGame.setScreen("dravato.amazing.screens.ByebyeScreen");
				} else if (AMazingGame.BT_AUDIO_ID == clickedId) {
					// The value returned by toggleAudio sets the new state: true turns the button
					// and the music on, false turns both off.
					if (mGameStateInfo.toggleAudio()) {
						mAudioBt.on();
						AMazingGame.playMainMusic();
					} else {
						mAudioBt.off();
						AMazingGame.pauseMainMusic();
					}
				} else if (AMazingGame.BT_RIGHT_ID == clickedId) {
					// next board
					mBoardsService.boardDone();
					// When nextBoard returns false, the current board is set to mLastBoard, the
					// furthest board the selector allows.
					if (!mBoardsService.nextBoard()) {
						// reach the last finished boards, go on
						mGameStateInfo.setCurrentBoard(mLastBoard);
					}
					refreshBoardSelector();
				} else if (AMazingGame.BT_LEFT_ID == clickedId) {
					// previous board
					mBoardsService.previousBoard();
					// The arrow states are recomputed here, so reaching board 1 disables the
					// previous arrow.
					refreshBoardSelector();
				} else if (AMazingGame.BT_CREATE_ID == clickedId) {
					// free some ram
					AMazingGame.mAssets.disposeHelp();
					// leave
					mGame.setScreen("dravato.amazing.screens.LevelBuilderScreen");
				} else if (AMazingGame.BT_SHARE_ID == clickedId) {
					mGame.getRequestHandler().share();
				} else if (AMazingGame.BT_NEW_ID == clickedId) {
					mShowNewGamePanel = true;
					// The panel is reset each time it opens, and its clicks are read starting next
					// frame.
					mNewGamePanel.reset();
				}
			}
		} else {
			// yes (12) starts over from board 1, no (13) or BACK closes the panel
			int clickedId = mNewGamePanel.getClickId();
			if (AMazingGame.NO_CLICK_ID != clickedId) {
				// Any real answer closes the panel and makes this screen the active input
				// processor again; only yes moves the current board back to 1.
				mShowNewGamePanel = false;
				AMazingGame.mActiveInputProcessor = this;
				if (AMazingGame.BT_YES_ID == clickedId) {
					mGameStateInfo.setCurrentBoard(1);
					refreshBoardSelector();
				}
			}
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			// On this screen BACK quits at once through the same path as the quit button, without
			// a flag deferred to render.
			AMazingGame.stopMainMusic(); // stop, we are leaving the game up to bye bye screen
			mGame.setScreen("dravato.amazing.screens.ByebyeScreen");
		}
		return false;
	}
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Input y grows downward while the buttons are placed with y growing upward, so y is
		// mirrored against the screen height.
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

	/**
	 * The arrows follow the current board: with mLastBoard = 6, board 6 disables next, board 1
	 * disables previous, and board 3 enables both; when mLastBoard is 1, both are off.
	 */
	private void refreshBoardSelector() {
		int current = mGameStateInfo.getCurrentBoard();
		if (current == mLastBoard) {
			mNextBoard.setActive(false);
			mPreviousBoard.setActive(current > 1);
		} else if (current == 1) {
			mNextBoard.setActive(mLastBoard > 1);
			mPreviousBoard.setActive(false);
		} else {
			mNextBoard.setActive(true);
			mPreviousBoard.setActive(true);
		}
		// Kept as two strings, for example "3" and "/6", which render joins and draws as 3/6.
		mLastBoardAsString = String.format("/%d", mLastBoard);
		mCurrentBoardAsString = String.format("%d", mGameStateInfo.getCurrentBoard());
	}

}
