package dravato.amazing;

import com.badlogic.gdx.Gdx;

import dravato.amazing.server.AMazingServerEvents;

/**
 * The desktop's plain stand-in for the phone platform: it has no ads, progress view, browser,
 * analytics, level server or sharing, and logs each call instead.
 */
public class DesktopRequestHandler implements ActivityRequestHandler
{
    private static final String TAG = "Desktop";

    public void showAds(boolean show)
    {
        Gdx.app.log(TAG, "showAds " + show);
    }

    public void showProgress(boolean yes)
    {
        Gdx.app.log(TAG, "showProgress " + yes);
    }

    public void openBrowser(String url)
    {
        Gdx.app.log(TAG, "openBrowser " + url);
    }

    /**
     * Answers as MainActivity does when it has no package info.
     */
    public String getVersionCode()
    {
        return "1.00";
    }

    public void analyticsFlow(String category, String action, String label, long value)
    {
        Gdx.app.log(TAG, "analyticsFlow " + category + " / " + action + " / " + label + " / " + value);
    }

    public void analyticsView(String viewName)
    {
        Gdx.app.log(TAG, "analyticsView " + viewName);
    }

    public void getLevelsFromServer(int startLevel, AMazingServerEvents listener)
    {
        Gdx.app.log(TAG, "getLevelsFromServer " + startLevel);
    }

    public void putLevelsOnServer(int level, String levels, AMazingServerEvents listener)
    {
        Gdx.app.log(TAG, "putLevelsOnServer " + level);
    }

    public void share()
    {
        Gdx.app.log(TAG, "share");
    }
}
