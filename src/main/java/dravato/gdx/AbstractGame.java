/*
 * Holds the game's screens and switches between them by class name, building each one by
 * reflection the first time and reusing it afterwards. Before each switch it records the class
 * name of the outgoing screen in a static field. It also forwards ad and progress-indicator
 * requests to the ActivityRequestHandler given at construction.
 */
package dravato.gdx;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;

import java.util.Hashtable;

import dravato.amazing.ActivityRequestHandler;

//-------------------------------------------------------------------------------
public abstract class AbstractGame extends Game implements InputProcessor
{
    public static String mLastScreen = null;
    /**
     * Cache of built screens, keyed by fully qualified class name.
     */
    protected Hashtable<String, AbstractScreen> mScreens = new Hashtable<String, AbstractScreen>();
    protected ActivityRequestHandler mRequestHandler;

    //---------------------------------------------------------------------------
    protected AbstractGame(ActivityRequestHandler handler)
    {
		mRequestHandler = handler;
    }

    //---------------------------------------------------------------------------
    public void setScreen(String screenClass)
    {
    	AbstractScreen nextScreen = null;
    	
		try
		{
			if (mScreens.containsKey(screenClass))
				nextScreen = mScreens.get(screenClass);
			else
			{
				@SuppressWarnings("unchecked")
				Class<AbstractScreen> newScreen = (Class<AbstractScreen>) Class.forName(screenClass);
				// Requires a public constructor that takes exactly one AbstractGame.
				nextScreen = newScreen.getConstructor(AbstractGame.class).newInstance(this);		
				// store in dictionary for a faster lookup
				mScreens.put(screenClass, nextScreen);
			}	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		if (nextScreen != null)
		{
			Screen last = getScreen();

	    	mLastScreen = (last != null ? last.getClass().getName() : null);

	    	// Hands the instance to libGDX's Game.setScreen, which hides the old screen and shows
	    	// the new one.
	    	setScreen(nextScreen);
		}
    }

    //---------------------------------------------------------------------------
	public void showAds(boolean state) 
	{
		mRequestHandler.showAds(state);
	}

    //---------------------------------------------------------------------------
	public void showProgress(boolean state)
	{
		mRequestHandler.showProgress(state);
	}

	//---------------------------------------------------------------------------
	public ActivityRequestHandler getRequestHandler()
	{
		return mRequestHandler;
	}
}
//-------------------------------------------------------------------------------
