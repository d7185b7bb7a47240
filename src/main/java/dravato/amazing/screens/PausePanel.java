/*
 * Draws a translucent full-screen backdrop, a panel over the lower board and three buttons in a
 * row. It turns touches and the back key into one button id, which the caller reads by polling
 * getClickId. reset makes the panel the active input processor. render only draws, into a batch
 * the caller has already begun. Touch y is flipped from screen coordinates so the buttons, placed
 * from the bottom, are hit-tested in the same space.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import dravato.amazing.AMazingGame;
import dravato.gdx.SpriteButton;
import dravato.gdx.SpriteButtonsGang;

/**
 * Modal pause overlay drawn into the caller's batch. Button ids are 2 for continue, 3 for replay
 * and 1 for home; BACK is reported as continue.
 */
public class PausePanel extends InputAdapter {

	private SpriteBatch 	mSpriteBatch;
	private SpriteButtonsGang mButtons = new SpriteButtonsGang();
	private int 		mScreenHeight;
	private boolean mBackClicked = false;
	final float			PANEL_WIDTH = 10;
	final float			PANEL_HEIGHT = 8;
	final float			BUTTON_WIDTH = 3;
	final float			BUTTON_HEIGHT = 2;
	private Sprite 	mScreenBg;
	private Sprite 	mPanelBg;

	public PausePanel(SpriteBatch sb) {
		mSpriteBatch = sb;

		float ppuX = AMazingGame.mPpuX;
		float ppuY = AMazingGame.mPpuY;
		// The panel starts 4 units up and is PANEL_HEIGHT 8 tall, so it covers units 4 to 12 of
		// the 16-unit screen.
		float panelBottom = 4f*ppuY;
		TextureAtlas textures = AMazingGame.mAssets.mTexturesButtons;
		mScreenHeight = (int)AMazingGame.mScreenHeight;
		Sound clickSound = AMazingGame.mAssets.mSoundClick;

		mScreenBg = new Sprite(AMazingGame.mAssets.mTexturesGameScreen.findRegion("screen_transparent_bg"));
		mScreenBg.setSize(10f*ppuX,16f*ppuY);
		mPanelBg = new Sprite(AMazingGame.mAssets.mTexturesGameScreen.findRegion("pause_panel_bg"));
		mPanelBg.setSize(PANEL_WIDTH*ppuX,PANEL_HEIGHT*ppuY);
		mPanelBg.setPosition(0, panelBottom);

		String[] names = {"continue", "replay", "home"};
		int[] ids = {AMazingGame.BT_CONTINUE_ID, AMazingGame.BT_REPLAY_ID, AMazingGame.BT_HOME_ID};
		for (int i = 0; i < ids.length; i++) {
			SpriteButton bt = new SpriteButton(
					ids[i],
					textures.findRegion(names[i] + "_enabled"),
					textures.findRegion(names[i] + "_pressed"),
					null,
					clickSound);
			bt.setSize(BUTTON_WIDTH*ppuX, BUTTON_HEIGHT*ppuY);
			// Buttons start at x 0.25 and step 3.25 units: continue at 0.25, replay at 3.5 and
			// home at 6.75. Each is 3 wide, so the last ends at 9.75, inside the 10-unit panel.
			bt.setPosition((0.25f + i*3.25f)*ppuX, 0.5f*ppuY+panelBottom);
			mButtons.addButton(bt);
		}
	}

	/**
	 * Takes over input. The caller sets its own processor back after reading a click.
	 */
	public void reset() {
		AMazingGame.mActiveInputProcessor = this;
	}

	public void render(float delta) {
		mScreenBg.draw(mSpriteBatch);
		mPanelBg.draw(mSpriteBatch);
		mButtons.render(delta, mSpriteBatch);
	}

	public int getClickId() {
		if (mBackClicked) {
			// The flag is cleared as it is read, so one back press is reported once.
			mBackClicked = false;
			// back key acts as the "continue" button
			return AMazingGame.BT_CONTINUE_ID;
		}
		return mButtons.getClickId();
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.BACK)
			mBackClicked = true;
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Screen y grows downward; mScreenHeight - y turns it into the bottom-up y the button
		// positions use.
		mButtons.touchDown(x, mScreenHeight-y);
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		mButtons.touchUp(x, mScreenHeight-y);
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		mButtons.touchDragged(x, mScreenHeight-y);
		return false;
	}
}
