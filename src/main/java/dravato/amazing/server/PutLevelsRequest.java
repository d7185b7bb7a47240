package dravato.amazing.server;

import dravato.amazing.server.AMazingServerEvents.AMazingServerEventResponseType;

/**
 * Puts one level on the level server; params are the level number and its boards as JSON text.
 * The listener gets the answer, or the error AsyncRequest wrapped, as a JSONObject.
 */
public class PutLevelsRequest extends AsyncRequest {

	private AMazingServerEvents mListener;

	public PutLevelsRequest(AMazingServerEvents listener) {
		super("PutLevelsRequest", "levels");
		mListener = listener;
	}

	@Override
	public void sendRequest(Object... params) {
		addParam("level", String.valueOf(params[0]));
		addParam("levels", (String) params[1]);
		httpPost();
	}

	@Override
	public void processResponse() {
		mListener.onEvent(AMazingServerEventResponseType.PutLevels, mResponse);
	}
}
