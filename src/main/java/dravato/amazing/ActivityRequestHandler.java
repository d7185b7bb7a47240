/*
 * Declares the platform services the game asks of its host: ads, a progress indicator, a browser,
 * the version code, analytics, sharing, and level download and upload reporting through a
 * listener.
 */
package dravato.amazing;

import dravato.amazing.server.AMazingServerEvents;

public interface ActivityRequestHandler
{
	void showAds(boolean show);    

    void showProgress(boolean yes);
	void openBrowser(String url);
	String getVersionCode();
    void analyticsFlow(String category, String action, String label, long value);
    void analyticsView(String viewName);

    void getLevelsFromServer(int startLevel, AMazingServerEvents listener);
    void putLevelsOnServer(int level, String levels, AMazingServerEvents listener);
    void share();
}
