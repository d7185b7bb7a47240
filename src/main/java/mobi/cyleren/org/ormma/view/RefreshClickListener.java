package mobi.cyleren.org.ormma.view;

import android.view.View;
import android.webkit.WebView;

/**
 * The browser's refresh button: the WebView (id 101) calls reload().
 */
class RefreshClickListener implements View.OnClickListener {

	private Browser mBrowser;

	RefreshClickListener(Browser browser) {
		mBrowser = browser;
	}

	@Override
	public void onClick(View v) {
		((WebView) mBrowser.findViewById(101)).reload();
	}
}
