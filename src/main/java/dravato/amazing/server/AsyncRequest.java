/*
 * Runs a server request on an AsyncTask and turns its asynchronous HTTP reply into a blocking
 * wait. doInBackground calls the subclass's sendRequest, which adds parameters and calls one of
 * the httpGet/httpPost helpers. It then polls until the response callback sets the received flag
 * or the time limit passes. onPostExecute then calls processResponse or reports a timeout. The
 * response fields and the received flag are shared between the HTTP callback and the polling
 * thread.
 */
package dravato.amazing.server;

import android.os.AsyncTask;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AsyncRequest extends AsyncTask implements OnHttpResponse {
	/**
	 * Upper bound in milliseconds on the polling in waitForResponse.
	 */
	static final int MAX_WAIT_FOR_RESPONSE = 10000;
	
	protected String TAG;
	protected String mRequestName;
	static String mServerUrl;
	protected AppHttpClient mClient;
	/**
	 * Volatile so that the polling thread sees a flag set from the HTTP callback's thread.
	 */
	protected volatile boolean mReceivedResponse = false;
	protected JSONObject mResponse;
	protected JSONArray mResponseArray;
	protected RequestParams mRequestParams;
	protected JSONObject mJsonRequestParams;
	public static boolean mAppIsDown = false;
	static final String OTHER_ERROR = "otherError";
	
	protected AsyncRequest(String tag, String requestName) {
		// Every construction overwrites this shared static URL, read from the setting
		// amazing.server.url.
		AsyncRequest.mServerUrl = System.getProperty("amazing.server.url", "https://levels-db.example/amazing/");
		TAG = tag;
		mRequestName = requestName;
		mClient = AppHttpClient.getClient();
	}
		

	@Override
	protected Object doInBackground(Object... params) {
		Log.v(TAG, "doInBackground(), start...");
		
		sendRequest(params);
		waitForResponse();
		
		Log.v(TAG, "doInBackground(), done...");
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Log.v(TAG, "onPostExecute(), start...");
		
		if(mReceivedResponse)
			processResponse();
		else
			onFailure(null, "timed out", -1); // we timed out
		
		Log.v(TAG, "onPostExecute(), done...");
	}
	
	abstract public void sendRequest(Object... params);
	abstract public void processResponse();

	public void onSuccess(JSONObject response) {
		Log.v(TAG, "onSuccess(),...");

		mResponse = response;
		mReceivedResponse = true;
	}
	
	public void onSuccess(JSONArray response) {
		Log.v(TAG, "onSuccess(),...");

		mResponseArray = response;
		mReceivedResponse = true;
	}
	
	/**
	 * Stores any error text as a JSON response and sets the received flag, so the wait ends and
	 * processResponse still runs. Text that parses as JSON is stored as-is. Other text, such as
	 * "Not found", becomes {"otherError":"Not found"}. With null text nothing is stored and the
	 * wait goes on.
	 */
	public boolean onFailure(Throwable e, String errorResponse, int connectionRetryCounter) {
		Log.v(TAG, "onFailure(), " + errorResponse);
		
		if(errorResponse != null) { // may have an error in JSONObject
			try {
				mResponse = new JSONObject(errorResponse);
				mReceivedResponse = true;
				
			} catch (JSONException e1) {
				e1.printStackTrace();
				mResponse = null;
			}
			if(mResponse == null) {
				try {
					mResponse = new JSONObject();
					mResponse.put(OTHER_ERROR, errorResponse);
					mReceivedResponse = true;
				} catch (JSONException e1) {
					e1.printStackTrace();
					mResponse = null;
				}
			}
		}
		return true;
	}
	
	/**
	 * Sleeps 200 ms per pass until the flag is set or 10000 ms have been counted, so there are at
	 * most 50 passes. The log shows whole seconds, so 1400 ms prints 1.
	 */
	protected void waitForResponse() {
		int waitCount = 0;
		while(!mReceivedResponse && waitCount < MAX_WAIT_FOR_RESPONSE){
			try {
				Thread.sleep(200);
				waitCount += 200;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if(!mReceivedResponse)
			Log.v(TAG, "waitForResponse(), DIDN'T get response :(");
		else
			Log.v(TAG, "waitForResponse(), waited for " + (waitCount / 1000) + " seconds...");
	}
	
	/**
	 * Keeps two parallel parameter sets, created together on first use: RequestParams for GET and
	 * a JSONObject for the POST body.
	 */
	protected void addParam(String key, String value) {
		if(mRequestParams == null) {
			mRequestParams = new RequestParams();
			mJsonRequestParams = new JSONObject();
		}
		mRequestParams.put(key, value);
		try {
			mJsonRequestParams.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void addParam(String key, JSONObject value) {
		if(mRequestParams == null) {
			mRequestParams = new RequestParams();
			mJsonRequestParams = new JSONObject();
		}
		// For GET the object travels as its string form, but in the POST body it stays a nested
		// object.
		mRequestParams.put(key, value.toString());
		try {
			mJsonRequestParams.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	protected void httpGet() {
		mClient.get(mServerUrl + mRequestName, mRequestParams, new ServerResponseHandler(mClient, this));
	}
	
	protected void httpGet(String urlParams) {
		// With request name "levels" and urlParams "5", this requests mServerUrl + "levels/5".
		mClient.get(mServerUrl + mRequestName + "/" + urlParams, mRequestParams, new ServerResponseHandler(mClient, this));
	}
	
	protected void httpPost() {
		mClient.post(mServerUrl + mRequestName, mJsonRequestParams, new ServerResponseHandler(mClient, this));
	}

	protected void httpPost(String urlParams) {
		mClient.post(mServerUrl + mRequestName + "/" + urlParams, mJsonRequestParams, new ServerResponseHandler(mClient, this));
	}
}
