/*
 * Overlay panel, drawn on top of a screen, that shows either a single back button or a no button
 * plus one buy button on a background region the caller supplies. The constructor builds all three
 * buttons once, in unit coordinates scaled by the shared pixels-per-unit values. Each reset call
 * chooses which buttons are visible and makes the panel the active input processor. Touches reach
 * the button group with y flipped, and the owning screen polls getClickId to learn what was
 * pressed.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import dravato.amazing.AMazingGame;
import dravato.gdx.SpriteButton;
import dravato.gdx.SpriteButtonsGang;

public class BuyItemPanel implements InputProcessor{

	private Sprite mPanelBg = new Sprite();
	private SpriteButtonsGang mButtons = new SpriteButtonsGang();
	private boolean mBackClicked = false;
	
	final float PANEL_WIDTH = 10f;
	final float PANEL_HEIGHT = 8f;
	final float BUTTON_WIDTH = 3f;
	final float BUTTON_HEIGHT = 2f;
	final float PAY_BUTTON_WIDTH = 6f;

	private SpriteBatch mSpriteBatch;
	private int mScreenHeight;
	private Sound mClickSound ;
	
	/**
	 * All three buttons share the row at y=5.5 units. Pay-coins spans 0.5 to 6.5 units and no
	 * spans 6.5 to 9.5, while back sits centred at 3.5 to 6.5 and overlaps pay-coins; they never
	 * clash because back is only shown alone.
	 */
	public BuyItemPanel(SpriteBatch sb){
		mSpriteBatch = sb;
		float ppuX = AMazingGame.mPpuX;
		float ppuY = AMazingGame.mPpuY;
		TextureAtlas texturesButtons = AMazingGame.mAssets.mTexturesButtons;
		mScreenHeight = (int)AMazingGame.mScreenHeight;
		mClickSound = AMazingGame.mAssets.mSoundClick;
		SpriteButton bt;
		
		bt = new SpriteButton(
				AMazingGame.BT_BACK_ID,
				texturesButtons.findRegion("back_enabled"),
				texturesButtons.findRegion("back_pressed"),
				null, mClickSound);
		bt.setSize(BUTTON_WIDTH*ppuX,BUTTON_HEIGHT*ppuY);
		bt.setPosition(3.5f*ppuX,5.5f*ppuY);
		mButtons.addButton(bt);
		
		bt = new SpriteButton(
				AMazingGame.BT_NO_ID,
				texturesButtons.findRegion("no_enabled"),
				texturesButtons.findRegion("no_pressed"),
				null, mClickSound);
		bt.setSize(BUTTON_WIDTH*ppuX,BUTTON_HEIGHT*ppuY);
		bt.setPosition(6.5f*ppuX,5.5f*ppuY);
		mButtons.addButton(bt);
		
		bt = new SpriteButton(
				AMazingGame.BT_PAY_COINS_ID,
				texturesButtons.findRegion("pay_coins_enabled"),
				texturesButtons.findRegion("pay_coins_pressed"),
				null, mClickSound);
		bt.setSize(PAY_BUTTON_WIDTH*ppuX,BUTTON_HEIGHT*ppuY);
		bt.setPosition(0.5f*ppuX,5.5f*ppuY);
		mButtons.addButton(bt);
		
	}

	/**
	 * Shows the panel with only the back button visible
	 * and makes this panel the active input processor.
	 */
	public void reset(TextureRegion panel){
		// The background is 10 by 8 units placed at y=5, so it spans 5 to 13 units and the button
		// row at 5.5 sits near its lower edge.
		mPanelBg.setRegion(panel);
		mPanelBg.setSize(PANEL_WIDTH*AMazingGame.mPpuX,PANEL_HEIGHT*AMazingGame.mPpuY);
		mPanelBg.setPosition(0, 5f*AMazingGame.mPpuY);
		mButtons.setVisibility(false);
		mButtons.setVisibility(AMazingGame.BT_BACK_ID,true);
		AMazingGame.mActiveInputProcessor = this;
	}

	/**
	 * Purchase variant: hides every button, then shows the no button and the button whose id the
	 * caller passes, with no back button.
	 */
	public void reset(TextureRegion panel, int buyId){
		mPanelBg.setRegion(panel);
		mPanelBg.setSize(PANEL_WIDTH*AMazingGame.mPpuX,PANEL_HEIGHT*AMazingGame.mPpuY);
		mPanelBg.setPosition(0, 5f*AMazingGame.mPpuY);
		mButtons.setVisibility(false);
		mButtons.setVisibility(AMazingGame.BT_NO_ID,true);
		mButtons.setVisibility(buyId,true);
		AMazingGame.mActiveInputProcessor = this;
	}
	
	
	public void render(float deltaTime){
		mPanelBg.draw(mSpriteBatch);
		mButtons.render(deltaTime, mSpriteBatch);
	}
	
	/**
	 * A pending hardware back press takes priority and is reported once as BT_BACK_ID, clearing
	 * the flag; otherwise the button group's own click id is returned.
	 */
	public int getClickId(){
		if(mBackClicked){
			mBackClicked = false;
			return AMazingGame.BT_BACK_ID;
		}
		return mButtons.getClickId();
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// Only records the press, which becomes a click id on the next getClickId call; returning
		// false leaves the key unconsumed.
		if(keycode==Keys.BACK){
			mBackClicked = true;
		}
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
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Touch y is measured from the top of the screen while sprites are placed from the bottom,
		// so y is flipped; on an 800-pixel-high screen a touch at y=100 becomes 700.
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

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

}
