/*
 * Results screen shown after a board ends. It grades the attempt, reports a done board to the
 * boards service, may award time-bonus coins, and offers continue, replay and home. The
 * constructor caches shared objects and lays out sprites and buttons in units scaled by pixels per
 * unit. Show evaluates the finished board from the game state and fixes the texts, button
 * visibility and placement. Render draws them and acts on the click polled from the button group,
 * switching screens by class name.
 */
package dravato.amazing.screens;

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

public class GameOverScreen extends AbstractScreen {
	
	public GameOverScreen(AbstractGame g) {
		super(g);
		TextureAtlas texturesButtons = AMazingGame.mAssets.mTexturesButtons;
		mGameStateInfo = AMazingGame.mGameStateInfo;
		mBoardsService = AMazingGame.mBoardsService;
		mTextures = AMazingGame.mAssets.mTexturesGameScreen;
		mToolbar = AMazingGame.mToolbar;
		mClickSound = AMazingGame.mAssets.mSoundClick;
		mScreenHeight = (int) AMazingGame.mScreenHeight;
		mPpuX = AMazingGame.mPpuX;
		mPpuY = AMazingGame.mPpuY;
		
		// The 36-pixel font is scaled so glyphs are about 0.75 units tall; with 48 pixels per unit
		// the scale is 0.75*48/36 = 1.0.
		float scale = 0.75f * AMazingGame.mPpuY / 36f;
		mFont = AMazingGame.mAssets.mFontBlack36;
		mFont.getData().setScale(scale);
		
		mSpriteBatch = new SpriteBatch();

		mMessageY = 6.8f*mPpuY;
		mTimeY = 12.8f*mPpuY; 
		mFirstBonusY = 8f*mPpuY; 
		mBonusCoinsX = 7f*mPpuX; 
		mLeftButtonX = 0.5f*mPpuX; 
		// The middle slot is at 3.5 units, so the three 3-unit-wide buttons at 0.5, 3.5 and 6.5
		// sit edge to edge across the row.
		mMiddleButtonX = 7f*mPpuX/2;
		
		mBg = new Sprite(mTextures.findRegion("game_over_bg"));
		mBg.setSize(10*mPpuX,14*mPpuY);

		mAndy = new Sprite(mTextures.findRegion(
				(mGameStateInfo.mLeftSeconds>0)?"andy_happy":"andy_sad"));
		mAndy.setSize(1f*mPpuX,1f*mPpuY);
		mAndy.setPosition(9f*mPpuX/2,14.5f*mPpuY);
		
		mSuperAndy = new Sprite(mTextures.findRegion("andy_superman"));
		mSuperAndy.setSize(2.25f*mPpuX,1f*mPpuY);
		mSuperAndy.setPosition(1f*mPpuX,mFirstBonusY);
		
		mBonusCoins = new Sprite(mTextures.findRegion("bonus_coins"));
		mBonusCoins.setSize(1.75f*mPpuX,1f*mPpuY);
		mBonusCoins.setPosition(mBonusCoinsX,mFirstBonusY);
		
		// buttons
		float yBt = 3f*mPpuY;
		SpriteButton bt;
		
		bt = new SpriteButton(
				AMazingGame.BT_HOME_ID,
				texturesButtons.findRegion("home_enabled"),
				texturesButtons.findRegion("home_pressed"),
				null, mClickSound);
		bt.setSize(BUTTON_WIDTH*mPpuX,BUTTON_HEIGHT*mPpuY);
		bt.setPosition(6.5f*mPpuX,yBt);
		mButtons.addButton(bt);
		
		bt = new SpriteButton(
				AMazingGame.BT_CONTINUE_ID,
				texturesButtons.findRegion("continue_enabled"),
				texturesButtons.findRegion("continue_pressed"),
				null, mClickSound);
		bt.setSize(BUTTON_WIDTH*mPpuX,BUTTON_HEIGHT*mPpuY);
		bt.setPosition(mLeftButtonX,yBt);
		mButtons.addButton(bt);
		
		mReplay = new SpriteButton(
				AMazingGame.BT_REPLAY_ID,
				texturesButtons.findRegion("replay_enabled"),
				texturesButtons.findRegion("replay_pressed"),
				null, mClickSound);
		mReplay.setSize(BUTTON_WIDTH*mPpuX,BUTTON_HEIGHT*mPpuY);
		mReplay.setPosition(mMiddleButtonX,yBt);
		mButtons.addButton(mReplay);
		
	}

	@Override
	public void show() {
		mToolbar.reset();
		AMazingGame.mActiveInputProcessor = this;
		mButtons.setVisibility(true);
		mBoardInfo = mBoardsService.getCurrentBoardInfo();
		mGameStateInfo.mGameState = GameStateInfo.GameState.Done;
		// When the boards service returns no board info, the texts and flags from the previous
		// show are kept.
		if(mBoardInfo!=null){
			int gameTime = mBoardInfo.mTime;
			mTimeBonus = false;
			// A real success needs time left and every coin collected. The board still counts as
			// done on a bonus board, or on one whose index is not above the count of finished
			// boards.
			mBoardDoneOnReal = (mGameStateInfo.mLeftSeconds>0) && (mGameStateInfo.mLevelCoins==mBoardInfo.getTotalCoins());
			mBoardDone = mBoardDoneOnReal 
					|| (BoardsService.BoardType.Bonus == mBoardInfo.mType)
					|| (mGameStateInfo.getCurrentBoard() <= mBoardsService.getNumberOfFinishedBoards());
			if(mBoardDone){
				mBoardsService.boardDone();
				// Replay returns to the middle slot and is offered only on regular boards, beside
				// continue.
				mReplay.setX(mMiddleButtonX);
				mButtons.setVisibility(AMazingGame.BT_CONTINUE_ID, true);
				mButtons.setVisibility(AMazingGame.BT_REPLAY_ID, (BoardsService.BoardType.Regular == mBoardInfo.mType));
				if(mBoardDoneOnReal){
					// For a 60-second board, 3 seconds left gives the close message. 52 left means
					// 8 seconds used, at most 10, so it gives the fast message. 40 left gives the
					// amazing message.
					if(mGameStateInfo.mLeftSeconds<5){
						// the game was solved in the last seconds
						mMessage = "WOW, that was close :)";
					}else{
						if((gameTime-mGameStateInfo.mLeftSeconds)<=10){
							// the game was solved fast
							mMessage = "YOU    ARE    FAST  !!!";
						}else{
							mMessage = "  That was amazing!!!";
						}
					}
				}else{
					if(BoardsService.BoardType.Regular == mBoardInfo.mType){
						mMessage = "Last time was better...";
					}else{
						mMessage = "         Not bad,but...";
					}
				}
			}else{
				mButtons.setVisibility(AMazingGame.BT_CONTINUE_ID, false);
				mReplay.setX(mLeftButtonX);
				mMessage = "  Opsss... try again...";
			}
			float scale = 0.75f * AMazingGame.mPpuY / 36f;
			mFont.getData().setScale(scale);
			mAndy.setRegion(mTextures.findRegion(mBoardDone?"andy_happy":"andy_sad"));
			
    		mTimeX = 4.5f*mPpuX;
			// Shows seconds used over the board's time, for example "8/60" with 52 of 60 seconds
			// left.
			mTimeAsString = String.format("%d/%d",gameTime - mGameStateInfo.mLeftSeconds, gameTime);
			mCoinsAsString = String.format("%d/%d", mGameStateInfo.mLevelCoins, mBoardInfo.getTotalCoins());
			// The bonus needs all coins and more than half the time left, halved in integer
			// arithmetic. A 61-second board halves to 30, so 31 or more seconds left qualify. Each
			// show that meets this adds the bonus to the game state.
			if((mGameStateInfo.mLevelCoins==mBoardInfo.getTotalCoins()) && (mGameStateInfo.mLeftSeconds>(gameTime/2))){
				mTimeBonus = true;
				mTimeBonusCoinsStr = String.valueOf(AMazingGame.TIME_BONUS_COINS);
				mGameStateInfo.addBonus(AMazingGame.TIME_BONUS_COINS);
			}
		}
		mGame.showAds(true);
	}

	@Override
	public void hide() {
		// Stops both result sounds so neither keeps playing into the next screen.
		AMazingGame.mAssets.mSoundBoardSucceeded.stop();
		AMazingGame.mAssets.mSoundBoardFailed.stop();
	}

	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		mSpriteBatch.begin();
		// toolbar
		mToolbar.render(deltaTime, mSpriteBatch);
		// draw all of them
		mBg.draw(mSpriteBatch);
		mFont.draw(mSpriteBatch, mTimeAsString, mTimeX, mTimeY);
		mFont.draw(mSpriteBatch, mCoinsAsString, mTimeX, mTimeY-1.4f*mPpuY);
		// The bonus amount text is drawn 4 units below the time line, at 8.8 units, within the 8
		// to 9 unit band of the bonus sprites.
		mNextBonusY = mFirstBonusY;
		if(mTimeBonus){
			mSuperAndy.draw(mSpriteBatch);
			mBonusCoins.setY(mNextBonusY);
			mBonusCoins.draw(mSpriteBatch);
			mNextBonusY = mFirstBonusY - 2f*mPpuY;
			mFont.draw(mSpriteBatch, mTimeBonusCoinsStr, mTimeX, mTimeY - 4f*mPpuY);
		}
		mFont.draw(mSpriteBatch, mMessage, mPpuX, mMessageY);
		mAndy.draw(mSpriteBatch);
		mButtons.render(deltaTime, mSpriteBatch);
		mSpriteBatch.end();
		
		// manage ui
		int clickedId;
		// A hardware back press is handled like the home button.
		if(mBackClicked){
			mBackClicked = false;
			clickedId = AMazingGame.BT_HOME_ID;
		}else{
			clickedId = mButtons.getClickId();
		}
		
		if(AMazingGame.NO_CLICK_ID != clickedId){
			// Continue only appears on a done board, which is advanced first. When nextBoard
			// reports no further board, the player goes to the boards screen in the BuyingAferDone
			// state.
			if(AMazingGame.BT_CONTINUE_ID == clickedId){
				String moveTo = "dravato.amazing.screens.GameScreen";
				if(mBoardDone){
					if (mBoardsService.nextBoard() == false){
						moveTo = "dravato.amazing.screens.GetBoardsScreen";
						mGameStateInfo.mGameState = GameStateInfo.GameState.BuyingAferDone;
					}
				}
				mGame.setScreen(moveTo);
			}else if(AMazingGame.BT_REPLAY_ID == clickedId){
				// Reopens the game screen without advancing the board.
				mGame.setScreen("dravato.amazing.screens.GameScreen");
			}else if(AMazingGame.BT_HOME_ID == clickedId){
				// Leaving a done board with no next board sets the current board one past the
				// available count.
				if(mBoardDone){
					if (mBoardsService.nextBoard() == false){
						mGameStateInfo.setCurrentBoard(mBoardsService.getNumAvailableBoards()+1);
					}
				}
				mGame.setScreen("dravato.amazing.screens.HomeScreen");
			}
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		if(keycode==Keys.BACK){
			// Only sets the flag, which the next render turns into a home click.
			mBackClicked = true;
		}
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button){
		mButtons.touchDown(screenX, mScreenHeight - screenY);
		return false;
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button){
		mButtons.touchUp(screenX, mScreenHeight - screenY);
		return false;
	}
	
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		mButtons.touchDragged(screenX, mScreenHeight - screenY);
		return false;
	}
	
	
	private SpriteButtonsGang mButtons = new SpriteButtonsGang();
	private boolean mBackClicked;
	final float BUTTON_WIDTH = 3f;
	final float BUTTON_HEIGHT = 2f;

	private BoardsService.BoardInfo mBoardInfo;
	private GameStateInfo mGameStateInfo;
	private BoardsService mBoardsService;
	private TextureAtlas mTextures;
	private Toolbar mToolbar;
	private Sound mClickSound;
	private int mScreenHeight; // so we could map the touch y
	/**
	 * Set only when the board was solved in time with every coin; mBoardDone is wider and decides
	 * continue, board advance and Andy's face.
	 */
	private boolean mBoardDoneOnReal;
	private boolean mBoardDone;
	private boolean mTimeBonus;
	private SpriteButton mReplay;
	// Screen objects
	private Sprite mBg;
	private Sprite mAndy;
	private Sprite mSuperAndy;
	private Sprite mBonusCoins;
	private String mTimeAsString;
	private String mCoinsAsString;
	private String mTimeBonusCoinsStr;
	private float mTimeX;
	private float mLeftButtonX; 
	private float mMiddleButtonX; 
	private float mPpuX; 
	private float mPpuY;
	private float mBonusCoinsX;
	private float mTimeY; 
	private float mFirstBonusY; 
	private float mNextBonusY; 
	private boolean mNextBoardAvailable;
	private String mMessage;
	private float mMessageY;
	// drawing data
	private SpriteBatch mSpriteBatch;
	private BitmapFont mFont;
	private BitmapFont mTimeFontRed;
	
}
