package dravato.amazing.screens;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import dravato.amazing.AMazingGame;
import dravato.amazing.Assets;
import dravato.amazing.GameStateInfo;
import dravato.gdx.AudioPlayer;
import dravato.gdx.SoundFX;

/**
 * The countdown before a board: get_ready1..4, each for the get-ready sound's duration. The first
 * three play that sound, the last one of the go sounds; then the state becomes Ready. It draws
 * into the caller's batch.
 */
public class GetReadyPanel {

	private SpriteBatch mSpriteBatch;
	private Sprite[] mImages = new Sprite[4];
	private int mImageIndex;
	private float mElapsedTime;

	public GetReadyPanel(SpriteBatch sb) {
		mSpriteBatch = sb;
		float ppuX = AMazingGame.mPpuX;
		float ppuY = AMazingGame.mPpuY;
		for (int i = 0; i < mImages.length; i++) {
			mImages[i] = new Sprite(AMazingGame.mAssets.mTexturesGameScreen.findRegion("get_ready" + (i + 1)));
			mImages[i].setSize(6f*ppuX, 4f*ppuY);
			mImages[i].setPosition(2f*ppuX, 5f*ppuY);
		}
	}

	public void start() {
		AMazingGame.mGameStateInfo.mGameState = GameStateInfo.GameState.GettingReady;
		mImageIndex = -1;
		mElapsedTime = 0;
	}

	public void render(float delta) {
		SoundFX getReady = AMazingGame.mAssets.mSoundGetReady;
		if (mImageIndex < 0 || mElapsedTime >= getReady.mDuration) {
			mImageIndex++;
			mElapsedTime = 0;
			if (mImageIndex == mImages.length) {
				AMazingGame.mGameStateInfo.mGameState = GameStateInfo.GameState.Ready;
				return;
			}
			if (mImageIndex < mImages.length - 1)
				AudioPlayer.play(getReady.mSound);
			else
				AudioPlayer.play(AMazingGame.mAssets.mSoundGo[MathUtils.random(Assets.NUM_GO_SOUNDS - 1)].mSound);
		}
		mElapsedTime += delta;
		mImages[mImageIndex].draw(mSpriteBatch);
	}
}
