/*
 * Fades a splash image in over black while a sound plays, then switches to HomeScreen on a new
 * touch or once more than 10 seconds have passed. The back key exits the app, and show turns ads
 * off.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import dravato.amazing.AMazingGame;
import dravato.gdx.AbstractGame;
import dravato.gdx.AbstractScreen;
import dravato.gdx.AudioPlayer;

public class SplashScreen extends AbstractScreen {

	private SpriteBatch 	mSpriteBatch;
	private Sprite 			mBg;
	private float 			mAlpha;
	private float 			mElapsedTime;
	private float 			mTotalElapsedTime;
	private final float		SPLASH_TIME = 10.0f;
	private final float		ALPHA_CHANGE_TIME = 0.05f;

	public SplashScreen(AbstractGame game) {
		super(game);
		mSpriteBatch = new SpriteBatch();	
		mBg = new Sprite(AMazingGame.mAssets.mTexturesHomeScreen.findRegion("splash_bg"));
		mBg.setSize(AMazingGame.mPpuX*10f,16f*AMazingGame.mPpuY);
	}
	
	@Override
	public void show() {
		AMazingGame.mActiveInputProcessor = this;
		mAlpha = 0;
		AudioPlayer.play(AMazingGame.mAssets.mSoundSplash);
		mGame.showAds(false);
	}
	@Override
	public void hide() {}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0f, 0f, 0f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		mSpriteBatch.begin();
		// Alpha rises by 0.05 only after more than 0.05 s has passed since the last step, so it
		// takes about 20 steps, at least one second, to reach full opacity.
		if ((mAlpha<1) && (mElapsedTime>ALPHA_CHANGE_TIME)) {
			mElapsedTime = 0;
			mAlpha += ALPHA_CHANGE_TIME;
		}
		mBg.draw(mSpriteBatch,mAlpha);
		mSpriteBatch.end();
		
		// Timers advance after drawing, so each frame's delta affects the fade from the next frame
		// on.
		mTotalElapsedTime += delta;
		mElapsedTime+=delta;
		// justTouched reports only a touch that began since the previous frame, so one tap is
		// enough to skip the splash.
		if (Gdx.input.justTouched() || mTotalElapsedTime > SPLASH_TIME) {
			mGame.setScreen("dravato.amazing.screens.HomeScreen");
		}
	}
	
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.BACK)
			Gdx.app.exit();
		return false;
	}
}
