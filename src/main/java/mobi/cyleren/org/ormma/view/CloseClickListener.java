package mobi.cyleren.org.ormma.view;

import android.view.View;

/**
 * The browser's close button dismisses the screen.
 */
class CloseClickListener implements View.OnClickListener {

	private Browser mBrowser;

	CloseClickListener(Browser browser) {
		mBrowser = browser;
	}

	@Override
	public void onClick(View v) {
		mBrowser.dismissScreen();
	}
}
