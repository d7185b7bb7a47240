/*
 * Farewell screen that shows the splash background, plays a goodbye sound once, fades the image
 * out and then exits the application. Each render advances one total timer that drives the sound
 * cue, the fade and the timed exit, and a touch or the back key exits at once.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import dravato.amazing.AMazingGame;
import dravato.gdx.AbstractGame;
import dravato.gdx.AbstractScreen;
import dravato.gdx.AudioPlayer;

public class ByebyeScreen extends AbstractScreen {
	
	public ByebyeScreen(AbstractGame g) {
		super(g);
		mSpriteBatch = new SpriteBatch();
		mBg = new Sprite(AMazingGame.mAssets.mTexturesHomeScreen.findRegion("splash_bg"));
		mBg.setSize(10*AMazingGame.mPpuX,16*AMazingGame.mPpuY);
	}

	@Override
	public void show() {
		AMazingGame.mActiveInputProcessor = this;
		mAlpha = 1f;
		mGame.showAds(false);
	}

	@Override
	public void hide() {
	}

	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// This is true only in the frame whose delta carries the total time across 0.3 seconds, so
		// the sound plays once.
		if(mTotalElapsedTime<0.3f && mTotalElapsedTime+deltaTime>0.3f){
			AudioPlayer.play(AMazingGame.mAssets.mSoundByebye);
		}
		
		// control alpha channel
		if(mTotalElapsedTime>0.8f){
			if(mAlpha>0f){
				mElapsedTime += deltaTime;
				if(mElapsedTime > ALPHA_CHANGE_TIME){
					mElapsedTime = 0f;
					mAlpha-=0.03f;
					if(mAlpha<0)
						mAlpha = 0f;
				}
			}else{
				mAlpha = 0f ;
			}
		}
		
		mTotalElapsedTime+=deltaTime;
		
		// draw
		mSpriteBatch.begin();
		mBg.draw(mSpriteBatch,mAlpha);
		mSpriteBatch.end();
        
        // check for exit condition
        if(Gdx.input.justTouched()|| mTotalElapsedTime>SPLASH_TIME){
        	Gdx.app.exit();
        }
	}

	@Override
	public boolean keyDown(int keycode) {
		if(keycode==Keys.BACK){
			Gdx.app.exit();
		}
		return false;
	}

	// time this screen is "on"
	private final float SPLASH_TIME = 3.0f;
	// transition effect time
	private final float ALPHA_CHANGE_TIME = 0.05f; 
	// alpha channel value 
	private float mAlpha; 
	// total time elapsed
	private float mTotalElapsedTime;
	// elapsed since last alpha transition 
	private float mElapsedTime;
	private SpriteBatch mSpriteBatch;
	private Sprite mBg;
	
}
