/*
 * A sprite that acts as a touch button. It swaps between enabled, pressed and disabled images and
 * keeps a hit rectangle in step with its position and size. Touch down or a drag onto it presses
 * it and plays the click sound. A drag off releases it without a click. Touch up while it is
 * pressed counts as a click.
 */
package dravato.gdx;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

//-------------------------------------------------------------------------------
public class SpriteButton extends Sprite {

	protected Sound mClickSound;
	protected TextureRegion mEnabledImage, mPressedImage, mDisabledImage;
	protected boolean mPressed, mClicked;
	/**
	 * Hit rectangle used by the touch methods. It is null until one of the position or size
	 * setters runs, so one must be called before touches arrive.
	 */
	protected Rectangle mBounds;
	public int mId;
	public boolean mShow;
	public boolean mActive;
	
	//---------------------------------------------------------------------------
	public SpriteButton(int id, TextureRegion enabled, TextureRegion pressed, TextureRegion disabled, Sound click)
	{
		super(enabled);
		
		mId = id;
		mEnabledImage = enabled;
		mPressedImage = pressed;
		mDisabledImage = disabled;
		mClickSound = click;
		mShow = true;
		mActive = true;
	}

	//---------------------------------------------------------------------------
	@Override
	public void setPosition(float x, float y)
	{
		// The rectangle is rebuilt in each setter, because the touch tests read only mBounds and
		// not the sprite's own position.
		mBounds = new Rectangle(x, y, getWidth(), getHeight());
		super.setPosition(x, y);
	}
	
	//---------------------------------------------------------------------------
	@Override
	public void setSize(float width, float height)
	{
		mBounds = new Rectangle(getX(), getY(), width, height);
		super.setSize(width, height);
	}	

	//---------------------------------------------------------------------------
	@Override
	public void setX(float x)
	{
		mBounds = new Rectangle(x, getY(), getWidth(), getHeight());
		super.setX(x);
	}

	//---------------------------------------------------------------------------
	@Override
	public void setY(float y)
	{
		mBounds = new Rectangle(getX(), y, getWidth(), getHeight());
		super.setY(y);
	}	

	//---------------------------------------------------------------------------
	public void setActive(boolean state)
	{
		mActive = state;
		// An inactive button keeps the enabled image when no disabled image was given.
		setRegion(mActive || mDisabledImage == null ? mEnabledImage : mDisabledImage);
	}
	
	//---------------------------------------------------------------------------
	public void setVisibility(boolean state)
	{
		// Hiding also deactivates the button. Showing reactivates it and resets it to the enabled
		// image.
		mShow = state;
		mActive = state;
	
		if (mActive)
			setRegion(mEnabledImage); 
	}

	//---------------------------------------------------------------------------
	public void render(float deltaTime, SpriteBatch sb)
	{		
		// Cleared every frame, even when hidden, so a click set by touchUp lasts only until the
		// next render.
		mClicked = false;
		
		if (!mShow) return;
		
		draw(sb);
	}
	
	//---------------------------------------------------------------------------
	public boolean touchDown(int screenX, int screenY)
	{
		if (!mActive || !mShow) return false;
		
		if (mBounds.contains(screenX, screenY))
		{
			mPressed = true;
			setRegion(mPressedImage);
			
			if (mClickSound != null)
				AudioPlayer.play(mClickSound);

			return true;
		}
		return false;
	}
	
	//---------------------------------------------------------------------------
	public boolean touchUp(int screenX, int screenY)
	{
		// There is no bounds check here. Any release while pressed is a click, because dragging
		// off has already cleared mPressed.
		if (mPressed)
		{
			mPressed = false;
			setRegion(mEnabledImage);
			mClicked = true;
			return true;
		}
		else
			return false;
	}
	
	//---------------------------------------------------------------------------
	//
	// dragging off a pressed button releases it, dragging onto an
	// unpressed one presses it
	//
	public boolean touchDragged(int screenX, int screenY)
	{
		// Returns true only when the pressed state changes. Hidden or inactive buttons cannot be
		// pressed by a drag.
		if (mPressed)
		{
			if (!mBounds.contains(screenX, screenY))
			{
				mPressed = false;
				setRegion(mEnabledImage);
				return true;
			}
		}
		else if (mActive && mShow && mBounds.contains(screenX, screenY))
		{
			mPressed = true;
			setRegion(mPressedImage);
			
			if (mClickSound != null)
				AudioPlayer.play(mClickSound);
					
			return true;
		}
		
		return false;
	}
}
//-------------------------------------------------------------------------------
