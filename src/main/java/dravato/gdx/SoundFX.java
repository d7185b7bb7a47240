/*
 * Pairs a libGDX Sound with an optional duration, which defaults to 0. It plays the sound and
 * releases it once.
 */
package dravato.gdx;

import com.badlogic.gdx.audio.Sound;

//-------------------------------------------------------------------------------
public class SoundFX {

	public Sound mSound;
	public float mDuration = 0f;

	//---------------------------------------------------------------------------
	public SoundFX (Sound sound)
	{
		mSound = sound;
	}

	//---------------------------------------------------------------------------
	public SoundFX (Sound sound, float duration)
	{
		mSound = sound;
		mDuration = duration;
	}
	
	//---------------------------------------------------------------------------
	public void play()
	{
		mSound.play();
	}
	
	//---------------------------------------------------------------------------
	public void play(float volume)
	{
		mSound.play(volume);
	}
	
	//---------------------------------------------------------------------------
	public void dispose()
	{
		// Clearing the reference makes a second dispose call do nothing.
		if (mSound != null)
		{
			mSound.dispose();
			mSound = null;
		}
	}
}
//-------------------------------------------------------------------------------
