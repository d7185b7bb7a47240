package mobi.cyleren.org.ormma.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the WebView's loading progress in the browser's window.
 */
class BrowserChromeClient extends WebChromeClient {

	private Browser mBrowser;

	BrowserChromeClient(Browser browser) {
		mBrowser = browser;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// The window's progress runs from 0 to 10000.
		mBrowser.setProgress(newProgress * 100);
	}
}
