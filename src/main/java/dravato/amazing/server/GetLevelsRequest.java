package dravato.amazing.server;

import dravato.amazing.server.AMazingServerEvents.AMazingServerEventResponseType;

/**
 * Asks the level server for the levels it keeps from a level number on; params[0] is that number.
 * The listener gets the answer, or the error AsyncRequest wrapped, as a JSONObject.
 */
public class GetLevelsRequest extends AsyncRequest {

	private AMazingServerEvents mListener;

	public GetLevelsRequest(AMazingServerEvents listener) {
		super("GetLevelsRequest", "levels");
		mListener = listener;
	}

	@Override
	public void sendRequest(Object... params) {
		httpGet(String.valueOf(params[0]));
	}

	@Override
	public void processResponse() {
		mListener.onEvent(AMazingServerEventResponseType.GetLevels, mResponse);
	}
}
