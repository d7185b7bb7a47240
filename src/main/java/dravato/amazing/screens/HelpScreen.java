/*
 * Loops a short help animation, shows the version text, and offers a home button and a button that
 * opens a web page in the browser. show() loads the help atlas, scales the shared font, builds the
 * animation at 0.1 seconds per frame, and starts in a waiting state with one second already
 * counted. render() alternates between a pause and a single play of the animation, with the help
 * sound at the start of each run and again as the run passes half a second. The BACK key acts like
 * the home button, and touches reach the buttons with y mirrored.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import dravato.amazing.AMazingGame;
import dravato.gdx.AbstractGame;
import dravato.gdx.AbstractScreen;
import dravato.gdx.AudioPlayer;
import dravato.gdx.SpriteButton;
import dravato.gdx.SpriteButtonsGang;

public class HelpScreen extends AbstractScreen {
	private Animation<TextureRegion> mTiltAnimation;
	/**
	 * Seconds into the current run; it is frozen while waiting, so a pause shows the frame the
	 * last run ended on, or frame 0 before the first run.
	 */
	private float mElapsedTime;
	private TextureAtlas mTextures;
	private String mVersion;
	private SpriteButtonsGang mButtons = new SpriteButtonsGang();
	private boolean mBackClicked = false;
	final float BUTTON_WIDTH = 3;
	final float BUTTON_HEIGHT = 2;
	final float FRAME_WIDTH = 7;
	final float FRAME_HEIGHT = 11.5f;
	/**
	 * True while paused between runs; mWaitElapsedTime counts up to 2 seconds before the next run
	 * starts.
	 */
	private boolean mWait;
	private float mWaitElapsedTime;

	private Sound mClickSound;

	private int mScreenHeight;
	private float mPpuX;
	private float mPpuY;
	private BitmapFont mFont;

	private SpriteBatch mSpriteBatch;
	private float xAnimation;
	private float yAnimation;

	private Sprite mBg;

	private float mBtY;

	private float mVersionX;

	private float mVersionY;

	public HelpScreen(AbstractGame game) {
		super(game);

		mClickSound = AMazingGame.mAssets.mSoundClick;
		mScreenHeight = (int) AMazingGame.mScreenHeight;
		mPpuX = AMazingGame.mPpuX;
		mPpuY = AMazingGame.mPpuY;
		mFont = AMazingGame.mAssets.mFontBlack36;

		mSpriteBatch = new SpriteBatch();
		// The 7-unit-wide frame starts 1.5 units in, which leaves 1.5 units on each side of the
		// 10-unit width.
		xAnimation = 1.5f * mPpuX;
		yAnimation = 4.3f * mPpuY;
		mBg = new Sprite(AMazingGame.mAssets.mTexturesHomeScreen.findRegion("empty_bg"));
		mBg.setSize(10 * mPpuX, 16 * mPpuY);

		mBtY = 2 * mPpuY;
		mVersionX = 3.2f * mPpuX;
		mVersionY = 3.2f * mPpuY;

		SpriteButton bt = new SpriteButton(
				AMazingGame.BT_HOME_ID,
				AMazingGame.mAssets.mTexturesButtons.findRegion("home_enabled"),
				AMazingGame.mAssets.mTexturesButtons.findRegion("home_pressed"),
				null,
				mClickSound);
		bt.setSize(mPpuX * BUTTON_WIDTH, mPpuY * BUTTON_HEIGHT);
		// Home sits at the right edge (x 7 to 10) and the other button at the left edge (x 0 to
		// 3), both 2 units up.
		bt.setPosition(mPpuX * 7, mBtY);
		mButtons.addButton(bt);

		SpriteButton bt1 = new SpriteButton(
				AMazingGame.BT_DRAVATO_ID,
				AMazingGame.mAssets.mTexturesButtons.findRegion("dravato_enabled"),
				AMazingGame.mAssets.mTexturesButtons.findRegion("dravato_pressed"),
				null,
				mClickSound);
		bt1.setSize(mPpuX * BUTTON_WIDTH, mPpuY * BUTTON_HEIGHT);		
		bt1.setPosition(0, mBtY);
		mButtons.addButton(bt1);
	}

	@Override
	public void show() {
		AMazingGame.mActiveInputProcessor = this;

		mTextures = AMazingGame.mAssets.loadHelp(mGame);
		// adjust font size
		float scale = (0.6f * AMazingGame.mPpuY) / 36f;
		mFont.getData().setScale(scale);

		// findRegions gathers the atlas regions named help_phone as the frame list, with each
		// frame shown for 0.1 seconds.
		mTiltAnimation = new Animation<TextureRegion>(0.1f, mTextures.findRegions("help_phone"));
		mElapsedTime = 0;
		// Starting the wait counter at 1 second makes the first run begin after 1 second instead
		// of the full 2.
		mWaitElapsedTime = 1.0f;
		mWait = true;
		mVersion = "Version " + mGame.getRequestHandler().getVersionCode();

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

		// buttons
		mButtons.render(deltaTime, mSpriteBatch);

		// version
		mFont.draw(mSpriteBatch, mVersion, mVersionX, mVersionY);

		// help frames
		if (mWait) {
			mWaitElapsedTime += deltaTime;
			// After 2 seconds of waiting, a run starts again from time 0 and plays the help sound.
			if (mWaitElapsedTime >= 2.0f) {
				mWait = false;
				mElapsedTime = 0f;
				AudioPlayer.play(AMazingGame.mAssets.mSoundHelp, 0.3f);
			}
		} else {
			// Fires once per run, on the frame where time crosses 0.5 seconds; for example, 0.48
			// plus a delta of 0.033 gives 0.513 and triggers it, and the next frame starts above
			// 0.5, so it cannot fire again.
			if (mElapsedTime < 0.5f && (mElapsedTime + deltaTime) > 0.5f) {
				AudioPlayer.play(AMazingGame.mAssets.mSoundHelp, 0.3f);
			}
			mElapsedTime += deltaTime;
		}
		// With looping off, getKeyFrame clamps to the last frame once time passes the animation's
		// length.
		mSpriteBatch.draw(
				mTiltAnimation.getKeyFrame(mElapsedTime,false),
				xAnimation,
				yAnimation,
				FRAME_WIDTH * mPpuX,
				FRAME_HEIGHT * mPpuY);

		mSpriteBatch.end();

		if (!mWait) {
			// This check runs after drawing, so a run's final frame is shown before the wait
			// starts, and the counter restarts at 0 for a full 2-second pause.
			if (mTiltAnimation.isAnimationFinished(mElapsedTime)) {
				mWait = true;
				mWaitElapsedTime = 0.0f;
			}
		}

		int clickedId;
		if (mBackClicked) {
			// A pending BACK key is handled exactly like the home button.
			clickedId = AMazingGame.BT_HOME_ID;
		} else {
			clickedId = mButtons.getClickId();
		}
		if (AMazingGame.NO_CLICK_ID != clickedId) {
			mBackClicked = false;
			if (AMazingGame.BT_HOME_ID == clickedId) {
				mGame.setScreen("dravato.amazing.screens.HomeScreen");
			} else if (AMazingGame.BT_DRAVATO_ID == clickedId) {
				// Handed to the platform request handler; no screen change follows, so this screen
				// stays shown.
				mGame.getRequestHandler().openBrowser("http://maker-site.example");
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
}
