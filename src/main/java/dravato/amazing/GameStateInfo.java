/*
 * Tracks one player's progress and the running level. The board number and coin total are read
 * from the libgdx Preferences at construction. Every change to them, to the audio and mode toggles
 * and to the new-levels flag is written and flushed at once, while per-level counters live only in
 * memory. Each number shown on screen has a matching string that is refreshed in the same call
 * that changes it. A level's countdown begins with startingBoard, then updateGameTime is fed each
 * frame's delta, and moreTime or lessTime shift it.
 */
package dravato.amazing;

import com.badlogic.gdx.Preferences;

import dravato.gdx.AudioPlayer;

public class GameStateInfo
{
	private static final String PREF_AUDIO_STATE = "audio_state";
	private static final String PREF_MODE_STATE = "mode_state";
	private static final String PREF_NEW_LEVELS = "new_levels";
	private static final String PREF_CURRENT_BOARD = "current_board";
	private static final String PREF_TOTAL_COINS = "total_coins";
	
	/**
	 * Changed only through setCurrentBoard, which keeps the stored value and mBoardAsString in
	 * step with it.
	 */
	protected int mCurrentBoard;
	public int mTotalCoins;
	public int mLeftSeconds;
	public int mLevelCoins;
	public int mLevelCoinsSacks;
	public int mLevelBombs;
	/**
	 * Fractional remaining time in seconds; mLeftSeconds holds the whole-second value that is
	 * displayed.
	 */
	private float mLeftTime;
	private Preferences mSettings;

	public GameState mGameState;
	public String mTotalCoinsAsString;
	public String mBoardAsString;
	public String mLeftTimeAsString;
	
	public enum GameState
	{
		Undefined,
		GettingReady,
		Ready,
		Playing,
		Paused,
		Done,
		TimedOut,
		BuyingAferDone
	}
	
	public GameStateInfo(Preferences settings)
	{
		mCurrentBoard = 1;
		mTotalCoins = 0;
		mLeftSeconds = 0;
		mLevelCoins = 0;
		mLevelCoinsSacks = 0;
		mLevelBombs = 0;
		mGameState = GameState.Undefined;
		mTotalCoinsAsString = "0";
		mBoardAsString = "0";
		mLeftTimeAsString = "";

		mSettings = settings;
		// Audio defaults to on when nothing has been stored yet.
		AudioPlayer.audioEnabled(mSettings.getBoolean(PREF_AUDIO_STATE, true));
		mCurrentBoard = mSettings.getInteger(PREF_CURRENT_BOARD, 1);
		mTotalCoins = mSettings.getInteger(PREF_TOTAL_COINS, 0);
		
		mBoardAsString = String.valueOf(mCurrentBoard);
		mTotalCoinsAsString = String.valueOf(mTotalCoins);
	}
	
	public boolean isReady()
	{
		return GameState.Ready == mGameState;
	}

	public boolean isGettingReady()
	{
		return GameState.GettingReady == mGameState;
	}

	public boolean isPlaying()
	{
		return GameState.Playing == mGameState;
	}

	public boolean isPaused()
	{
		return GameState.Paused == mGameState;
	}
	
	public void setAudioState(boolean state)
	{
		AudioPlayer.audioEnabled(state);
		mSettings.putBoolean(PREF_AUDIO_STATE, state);
		mSettings.flush();
	}
	
	public void startingBoard(int time)
	{
		// Starts one second above the limit so that the first frame's drop shows the full limit:
		// for time 30 both values start at 31, and a 0.5 s frame leaves 30.5 and shows 30.
		mLeftSeconds = time + 1;
		mLevelCoins = 0;
		mLevelCoinsSacks = 0;
		mLevelBombs = 0;
		mGameState = GameState.Undefined;
		// Moves the shared game instance's state to GettingReady.
		AMazingGame.mGameStateInfo.mGameState = GameStateInfo.GameState.GettingReady;
		mLeftTime = time + 1;
		mLeftTimeAsString = String.valueOf(mLeftSeconds);
	}
	
	public void updateGameTime(float delta)
	{
		mLeftTime -= delta;
		
		// The shown seconds drop by at most one per call, so a frame longer than a second catches
		// up over the following calls; once time runs out, both values are pinned at zero.
		if (mLeftTime < mLeftSeconds)
		{
			if (mLeftTime > 0)
			{
				mLeftSeconds--;
			}
			else
			{
				mLeftTime = 0;
				mLeftSeconds = 0;
			}
			
			mLeftTimeAsString = String.valueOf(mLeftSeconds);
		}
	}
	
	public void moreTime(int time, int maxTime)
	{
		mLeftTime += time;
		if (mLeftTime > maxTime)
			mLeftTime = maxTime;
		
		// Truncates the clamped time: 12.7 plus 5 with maxTime 20 gives 17.7, which shows as 17.
		mLeftSeconds = (int)mLeftTime;
		mLeftTimeAsString = String.valueOf(mLeftSeconds);
	}
	
	public void lessTime(int time)
	{
		mLeftTime -= time;
		// Clamped at zero, so a penalty larger than the remaining time ends the countdown instead
		// of going negative.
		if (mLeftTime < 0)
			mLeftTime = 0;
		
		mLeftSeconds = (int)mLeftTime;
		mLeftTimeAsString = String.valueOf(mLeftSeconds);
	}
	
	public int hitCoin()
	{
		mLevelCoins++;
		mTotalCoins++;
		// Each coin is saved and flushed immediately; mLevelCoins is not stored and resets with
		// the next startingBoard.
		mSettings.putInteger(PREF_TOTAL_COINS, mTotalCoins);
		mSettings.flush();
		mTotalCoinsAsString = String.valueOf(mTotalCoins);
		
		return mTotalCoins;
	}
	
	public void removeCoins(int coins)
	{
		// No lower bound is applied to the total here.
		mTotalCoins -= coins;
		mSettings.putInteger(PREF_TOTAL_COINS, mTotalCoins);
		mSettings.flush();
		mTotalCoinsAsString = String.valueOf(mTotalCoins);
	}
	
	public void addBonus(int coins)
	{
		mTotalCoins += coins;
		mSettings.putInteger(PREF_TOTAL_COINS, mTotalCoins);
		mSettings.flush();
		mTotalCoinsAsString = String.valueOf(mTotalCoins);
	}
	
	public void hitCoinsSack()
	{
		mLevelCoinsSacks++;
	}
	
	public void hitBomb()
	{
		mLevelBombs++;
	}

	public void setCurrentBoard(int newBoard)
	{
		mCurrentBoard = newBoard;
		mSettings.putInteger(PREF_CURRENT_BOARD, mCurrentBoard);
		mSettings.flush();
		mBoardAsString = String.valueOf(mCurrentBoard);
	}
	
	public void nextBoard()
	{
		setCurrentBoard(mCurrentBoard + 1);
	}
	
	/**
	 * Steps back one board and stores it, the reverse of nextBoard.
	 */
	public void invalidBoard()
	{
		setCurrentBoard(mCurrentBoard - 1);
	}
	
	public int getCurrentBoard()
	{
		return mCurrentBoard;
	}

	public boolean toggleAudio()
	{
		// Flips the stored value rather than AudioPlayer's own state, treating a missing value as
		// on, and returns the new state.
		boolean newState = !mSettings.getBoolean(PREF_AUDIO_STATE, true);
		mSettings.putBoolean(PREF_AUDIO_STATE, newState);
		mSettings.flush();
		AudioPlayer.audioEnabled(newState);
		
		return newState;
	}
	
	public boolean toggleMode()
	{
		// Shares its key with isBeginnerMode, so with nothing stored the first toggle turns
		// beginner mode off.
		boolean newState = !mSettings.getBoolean(PREF_MODE_STATE, true);
		mSettings.putBoolean(PREF_MODE_STATE, newState);
		mSettings.flush();

		return newState;
	}
	
	public void setPlayerHasNewLevels(boolean yes)
    {
		mSettings.putBoolean(PREF_NEW_LEVELS, yes);
		mSettings.flush();
    }
    
    public boolean doesPlayerHaveNewLevels()
    {
    	return mSettings.getBoolean(PREF_NEW_LEVELS, false);
    }

	public boolean isAudioOn()
	{
		return mSettings.getBoolean(PREF_AUDIO_STATE, true);
	}

	public boolean isBeginnerMode()
	{
		return mSettings.getBoolean(PREF_MODE_STATE, true);
	}
}
