/*
 * Lists the kinds of server request and the single callback a listener receives when one
 * completes.
 */
package dravato.amazing.server;

public interface AMazingServerEvents {

		public enum AMazingServerEventResponseType {
			TestRequest,
			GetLevels,
			PutLevels
		}
		public void onEvent(AMazingServerEventResponseType type, Object... params);
	}
