/*
 * Sends all sound and music playback through one static switch. While audio is disabled, each play
 * call returns without touching the sound or music. Disabling does not stop music that is already
 * playing, and enabling affects only later calls.
 */
package dravato.gdx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

//-------------------------------------------------------------------------------
/**
 * Plays sounds and music only while audio is enabled.
 */
public class AudioPlayer
{
	private static boolean mAudioEnabled = true;

	//---------------------------------------------------------------------------
	public static void audioEnabled(boolean state)
	{
		mAudioEnabled = state;
	}

	//---------------------------------------------------------------------------
	public static void play(Sound sound)
	{
		if (mAudioEnabled)
			sound.play();
	}

	//---------------------------------------------------------------------------
	public static void play(Sound sound, float volume)
	{
		if (mAudioEnabled)
			sound.play(volume);
	}

	//---------------------------------------------------------------------------
	public static void play(Music music)
	{
		if (mAudioEnabled)
			music.play();
	}

	//---------------------------------------------------------------------------
	public static void play(Music music, float volume)
	{
		if (mAudioEnabled)
		{
			// The volume is set before play so the track starts at that level; with audio off, the
			// music's volume is left as it was.
			music.setVolume(volume);
			music.play();
		}
	}
}
//-------------------------------------------------------------------------------
