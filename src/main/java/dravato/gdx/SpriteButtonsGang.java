/*
 * Groups SpriteButtons so one screen can draw them and pass touch events to them together. Each
 * touch event goes to the buttons in the order they were added and stops at the first one that
 * handles it. touchUp records the id of the clicked button. getClickId reads that id once and then
 * resets it to -1.
 */
package dravato.gdx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

//-------------------------------------------------------------------------------
public class SpriteButtonsGang {

	protected ArrayList<SpriteButton> mButtons = new ArrayList<SpriteButton>();
	/**
	 * -1 means no click is pending.
	 */
	protected int mClickedId = -1;
	
	//---------------------------------------------------------------------------
	public SpriteButtonsGang()
	{	
	}

	//---------------------------------------------------------------------------
	public void addButton(SpriteButton bt)
	{
		mButtons.add(bt);
	}
	
	//---------------------------------------------------------------------------
	public int getClickId()
	{
		int clickId = mClickedId;
		mClickedId = -1;
		return clickId;
	}
	
	//---------------------------------------------------------------------------
	public void setVisibility(int btId, boolean show)
	{
		// Only the first button with a matching id is changed; later duplicates are left as they
		// are.
		for (SpriteButton bt : mButtons)
			if (bt.mId == btId)
			{
				bt.setVisibility(show);
				break;
			}
	}
	
	//---------------------------------------------------------------------------
	public void setVisibility(boolean show)
	{
		for (SpriteButton bt : mButtons)
			bt.setVisibility(show);
	}

	//---------------------------------------------------------------------------
	public void setActive(int btId, boolean state)
	{
		for (SpriteButton bt : mButtons)
			if (bt.mId == btId)
			{
				bt.setActive(state);
				break;
			}
	}

	//---------------------------------------------------------------------------
	public void setActive(boolean state)
	{
		for (SpriteButton bt : mButtons)
			bt.setActive(state);
	}

	//---------------------------------------------------------------------------
	public void render(float deltaTime, SpriteBatch sb)
	{
        for (SpriteButton bt : mButtons)
			bt.render(deltaTime, sb);
	}
	
	//---------------------------------------------------------------------------
	public void touchDown(int screenX, int screenY)
	{
        for (SpriteButton bt : mButtons)
        	if (bt.touchDown(screenX, screenY))
        		break;
	}
	
	//---------------------------------------------------------------------------
	public int touchUp(int screenX, int screenY)
	{
        // If no button reports a release, the earlier id stays and is returned again until
        // getClickId clears it.
        for (SpriteButton bt : mButtons)
        	if (bt.touchUp(screenX, screenY))
        	{
        		mClickedId = bt.mId;
        		break;
        	}
        return mClickedId;
	}
	
	//---------------------------------------------------------------------------
	public void touchDragged(int screenX, int screenY)
	{
        // Stops at the first button whose pressed state changed, so at most one button changes per
        // drag event.
        for (SpriteButton bt : mButtons)
        	if (bt.touchDragged(screenX, screenY))
        		break;
	}
}
//-------------------------------------------------------------------------------
