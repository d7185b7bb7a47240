package mobi.cyleren.org.ormma.view;

import android.view.View;
import android.webkit.WebView;

/**
 * The browser's back button: the WebView (id 101) calls goBack().
 */
class BackClickListener implements View.OnClickListener {

	private Browser mBrowser;

	BackClickListener(Browser browser) {
		mBrowser = browser;
	}

	@Override
	public void onClick(View v) {
		((WebView) mBrowser.findViewById(101)).goBack();
	}
}
