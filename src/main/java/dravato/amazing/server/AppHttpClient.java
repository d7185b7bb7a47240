/*
 * Shares one asynchronous HTTP client through a lazily created singleton. GET passes its query
 * params through unchanged, and POST sends a JSON object's text as the body, typed
 * application/json.
 */
package dravato.amazing.server;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

/**
 * The one HTTP client of the app: GET with query params, POST with a JSON body.
 */
public class AppHttpClient {

	private static AppHttpClient mClient;
	private AsyncHttpClient mAsyncClient = new AsyncHttpClient();

	public static synchronized AppHttpClient getClient() {
		if (mClient == null)
			mClient = new AppHttpClient();
		return mClient;
	}

	public void get(String url, RequestParams params, ServerResponseHandler responseHandler) {
		mAsyncClient.get(url, params, responseHandler);
	}

	public void post(String url, JSONObject params, ServerResponseHandler responseHandler) {
		// A null object is sent as an empty JSON object, not as an empty body.
		String body = (params == null) ? "{}" : params.toString();
		mAsyncClient.post(null, url, new StringEntity(body, ContentType.APPLICATION_JSON), "application/json", responseHandler);
	}
}
