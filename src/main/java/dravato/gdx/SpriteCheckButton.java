/*
 * Keeps an on set and an off set of images for a toggle button, and copies one set into the three
 * images SpriteButton draws. The on set is passed to the super constructor, so a new button shows
 * on until off() is called. on and off swap the set, then pass the unchanged mActive to setActive
 * so the active state is applied again with the new images in place.
 */
package dravato.gdx;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

//-------------------------------------------------------------------------------
/**
 * A button with an "on" and an "off" set of enabled, pressed and disabled images; on() and off()
 * switch the set shown.
 */
public class SpriteCheckButton extends SpriteButton {

	protected TextureRegion mOnEnabledImage, mOnPressedImage, mOnDisabledImage;
	protected TextureRegion mOffEnabledImage, mOffPressedImage, mOffDisabledImage;

	//---------------------------------------------------------------------------
	public SpriteCheckButton(int id, TextureRegion onEnabled, TextureRegion onPressed, TextureRegion onDisabled,
			TextureRegion offEnabled, TextureRegion offPressed, TextureRegion offDisabled, Sound click)
	{
		super(id, onEnabled, onPressed, onDisabled, click);

		mOnEnabledImage = onEnabled;
		mOnPressedImage = onPressed;
		mOnDisabledImage = onDisabled;
		mOffEnabledImage = offEnabled;
		mOffPressedImage = offPressed;
		mOffDisabledImage = offDisabled;
	}

	//---------------------------------------------------------------------------
	public void on()
	{
		mEnabledImage = mOnEnabledImage;
		mPressedImage = mOnPressedImage;
		mDisabledImage = mOnDisabledImage;
		setActive(mActive);
	}

	//---------------------------------------------------------------------------
	public void off()
	{
		mEnabledImage = mOffEnabledImage;
		mPressedImage = mOffPressedImage;
		mDisabledImage = mOffDisabledImage;
		setActive(mActive);
	}
}
//-------------------------------------------------------------------------------
