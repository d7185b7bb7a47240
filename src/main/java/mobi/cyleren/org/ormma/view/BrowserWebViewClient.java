package mobi.cyleren.org.ormma.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages that the browser's WebView links to inside it.
 */
class BrowserWebViewClient extends WebViewClient {

	BrowserWebViewClient(Browser browser) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
