/*
 * Draws a modal yes/no overlay on a SpriteBatch supplied by the caller: a transparent full-screen
 * layer, a panel background and two buttons. The owner calls reset to route input here, calls
 * render inside its own begin/end, and polls getClickId each frame. A back-key press is reported
 * as the no button.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import dravato.amazing.AMazingGame;
import dravato.gdx.SpriteButton;
import dravato.gdx.SpriteButtonsGang;

public class NewGamePanel implements InputProcessor {

	private SpriteBatch 	mSpriteBatch;
	private SpriteButtonsGang mButtons = new SpriteButtonsGang();
	private TextureAtlas mTextures;
	private int 		mScreenHeight;
	private boolean mBackClicked = false;
	private Sound 	mClickSound;
	/**
	 * Sizes are in world units and are multiplied by the ppu values when set.
	 */
	final float			PANEL_WIDTH = 10;
	final float			PANEL_HEIGHT = 8;
	final float			BUTTON_WIDTH = 3;
	final float			BUTTON_HEIGHT = 2;
	private Sprite 	mScreenBg; // black transparent screen bg
	private Sprite 	mPanelBg;

	public NewGamePanel(SpriteBatch sb) {
		// The caller owns the batch; render only draws into it, so the caller must already have
		// called begin.
		mSpriteBatch = sb;
		
		float ppuX = AMazingGame.mPpuX;
		float ppuY = AMazingGame.mPpuY;
		// The panel spans y 7 to 15 units across the full 10-unit width.
		float panelBottom = 7f*ppuY;
		TextureAtlas textures = AMazingGame.mAssets.mTexturesButtons;
		mTextures = AMazingGame.mAssets.mTexturesHomeScreen;
		mScreenHeight = (int)AMazingGame.mScreenHeight;
		mClickSound = AMazingGame.mAssets.mSoundClick;

		mScreenBg = new Sprite(AMazingGame.mAssets.mTexturesGameScreen.findRegion("screen_transparent_bg"));
		// The layer covers the whole 10-by-16-unit screen, so it sits over everything behind the
		// panel.
		mScreenBg.setSize(10f*ppuX,16f*ppuY);
		mScreenBg.setPosition(0, 0);
		mPanelBg = new Sprite(mTextures.findRegion("new_game_panel_bg"));
		mPanelBg.setSize(PANEL_WIDTH*ppuX,PANEL_HEIGHT*ppuY);
		mPanelBg.setPosition(0, panelBottom);
		
		SpriteButton bt;
		// yes button
		bt = new SpriteButton(
				AMazingGame.BT_YES_ID, 
				textures.findRegion("yes_enabled"), 
				textures.findRegion("yes_pressed"),
				null,
				mClickSound);
		bt.setSize(BUTTON_WIDTH*ppuX, BUTTON_HEIGHT*ppuY);
		// Yes spans x 1 to 4 and no spans x 6 to 9; both sit 0.5 units above the panel bottom.
		bt.setPosition(1f*ppuX, 0.5f*ppuY+panelBottom);
		mButtons.addButton(bt);
		
		// no button
		bt = new SpriteButton(
				AMazingGame.BT_NO_ID, 
				textures.findRegion("no_enabled"), 
				textures.findRegion("no_pressed"),
				null,
				mClickSound);
		bt.setSize(BUTTON_WIDTH*ppuX, BUTTON_HEIGHT*ppuY);
		bt.setPosition(6f*ppuX, 0.5f*ppuY+panelBottom);
		mButtons.addButton(bt);
	}
	
	public void reset() {
		// Must be called each time the panel opens, so touches and keys reach the panel instead of
		// the screen behind it.
		AMazingGame.mActiveInputProcessor = this;
	}

	public void render(float delta) {
		mScreenBg.draw(mSpriteBatch);
		mPanelBg.draw(mSpriteBatch);
		mButtons.render(delta, mSpriteBatch);
	}

	public int getClickId() {
		// The flag is cleared when read, so one back press yields one BT_NO_ID.
		if (mBackClicked) {
			mBackClicked = false;
			// back key acts as the "no" button
			return AMazingGame.BT_NO_ID;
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
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Flips y-down input to y-up for the buttons' hit tests; every handler returns false.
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

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
