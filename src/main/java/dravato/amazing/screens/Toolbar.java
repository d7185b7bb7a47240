/*
 * Draws the 2-unit band above the board with the total coins and board number, and shows a pause
 * button only while mShowPause is set. reset hides that button and makes the toolbar the active
 * input processor; mShowPause must be set again before the button appears. A completed tap on the
 * button, or the back key, moves the game to Paused and hides the button, but only while the game
 * is playing.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import dravato.amazing.AMazingGame;
import dravato.amazing.GameStateInfo;
import dravato.gdx.SpriteButton;

/**
 * The band above the board: total coins, current board and, while mShowPause, the pause button
 * (id 4). A pause click or BACK while playing pauses the game and hides the button.
 */
public class Toolbar extends InputAdapter {

	public boolean mShowPause;

	private GameStateInfo mGameStateInfo;
	private BitmapFont mFont;
	private Sprite mBg;
	private SpriteButton mPauseBt;
	private int mScreenHeight;
	private float mPpuX;
	private float mPpuY;

	public Toolbar() {
		mGameStateInfo = AMazingGame.mGameStateInfo;
		mFont = AMazingGame.mAssets.mFontBlack36;
		mScreenHeight = (int)AMazingGame.mScreenHeight;
		mPpuX = AMazingGame.mPpuX;
		mPpuY = AMazingGame.mPpuY;
		TextureAtlas buttons = AMazingGame.mAssets.mTexturesButtons;

		// The band spans the 2 units above the 14-unit board.
		mBg = new Sprite(AMazingGame.mAssets.mTexturesHomeScreen.findRegion("empty_bg"));
		mBg.setSize(10f*mPpuX, 2f*mPpuY);
		mBg.setPosition(0, 14f*mPpuY);

		mPauseBt = new SpriteButton(
				AMazingGame.BT_PAUSE_ID,
				buttons.findRegion("pause_enabled"),
				buttons.findRegion("pause_pressed"),
				buttons.findRegion("pause_disabled"),
				AMazingGame.mAssets.mSoundClick);
		mPauseBt.setSize(2f*mPpuX, 2f*mPpuY);
		mPauseBt.setPosition(8f*mPpuX, 14f*mPpuY);
	}

	/**
	 * Hides the pause button and takes input.
	 */
	public void reset() {
		mShowPause = false;
		AMazingGame.mActiveInputProcessor = this;
	}

	public void render(float delta, SpriteBatch batch) {
		mBg.draw(batch);
		// The coins line sits near the top of the band at y 15.9 and the board line one unit
		// lower, both 0.2 units from the left edge.
		mFont.draw(batch, "$" + mGameStateInfo.mTotalCoinsAsString, 0.2f*mPpuX, 15.9f*mPpuY);
		mFont.draw(batch, "#" + mGameStateInfo.mBoardAsString, 0.2f*mPpuX, 14.9f*mPpuY);
		if (mShowPause) {
			mPauseBt.render(delta, batch);
		}
	}

	private void pauseGame() {
		// When isPlaying is false, such as while getting ready or already paused, neither the back
		// key nor the button changes the state.
		if (mGameStateInfo.isPlaying()) {
			mGameStateInfo.mGameState = GameStateInfo.GameState.Paused;
			mShowPause = false;
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK)
			pauseGame();
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (mShowPause)
			mPauseBt.touchDown(screenX, mScreenHeight - screenY);
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Only a release that the button reports as a click pauses the game; touchDown and
		// touchDragged just pass the point on, and all three ignore touches while the button is
		// hidden.
		if (mShowPause && mPauseBt.touchUp(screenX, mScreenHeight - screenY))
			pauseGame();
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (mShowPause)
			mPauseBt.touchDragged(screenX, mScreenHeight - screenY);
		return false;
	}
}
