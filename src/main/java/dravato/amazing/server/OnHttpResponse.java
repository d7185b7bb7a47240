package dravato.amazing.server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What a request is told of its HTTP answer.
 */
public interface OnHttpResponse {

	public void onSuccess(JSONObject response);

	public void onSuccess(JSONArray response);

	public boolean onFailure(Throwable e, String errorResponse, int connectionRetryCounter);
}
