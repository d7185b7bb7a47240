package dravato.amazing.server;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Hands the HTTP client's callbacks to the request that is waiting for them.
 */
public class ServerResponseHandler extends JsonHttpResponseHandler {

	protected AppHttpClient mClient;
	protected OnHttpResponse mRequest;

	public ServerResponseHandler(AppHttpClient client, OnHttpResponse request) {
		mClient = client;
		mRequest = request;
		// Requests start on a background thread with no looper; the answer comes on the client's
		// own thread while AsyncRequest waits for it.
		setUsePoolThread(true);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		mRequest.onSuccess(response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		mRequest.onSuccess(response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		mRequest.onFailure(throwable, errorResponse == null ? null : errorResponse.toString(), 0);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		mRequest.onFailure(throwable, errorResponse == null ? null : errorResponse.toString(), 0);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		mRequest.onFailure(throwable, responseString, 0);
	}
}
