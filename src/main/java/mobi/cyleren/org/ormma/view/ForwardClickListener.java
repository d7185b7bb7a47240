package mobi.cyleren.org.ormma.view;

import android.view.View;
import android.webkit.WebView;

/**
 * The browser's forward button: the WebView (id 101) calls goForward().
 */
class ForwardClickListener implements View.OnClickListener {

	private Browser mBrowser;

	ForwardClickListener(Browser browser) {
		mBrowser = browser;
	}

	@Override
	public void onClick(View v) {
		((WebView) mBrowser.findViewById(101)).goForward();
	}
}
