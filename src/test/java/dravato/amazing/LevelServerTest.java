/*
 * Tests MainActivity's level requests against a LevelServer started on a free local port with an
 * empty temporary directory before each test. The server URL is set through the amazing.server.url
 * system property, which is cleared again when the server stops after each test. A listener stores
 * the last response, and await polls for it while idling the main looper.
 */
package dravato.amazing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dravato.amazing.server.AMazingServerEvents;
import levelserver.LevelServer;

/**
 * MainActivity's level requests against the level server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelServerTest {
	private HttpServer server;
	/**
	 * Holds the last response type and its first parameter; await clears the parameter slot after
	 * reading it.
	 */
	private final Object[] answer = new Object[2];
	private final AMazingServerEvents listener = (type, params) -> {
		answer[0] = type;
		answer[1] = params[0];
	};

	@Before
	public void startServer() throws Exception {
		// Port 0 asks the system for any free port, which is then read back for the URL.
		server = LevelServer.start(0, Files.createTempDirectory("levels").toFile());
		System.setProperty("amazing.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/amazing/");
	}

	@After
	public void stopServer() {
		server.stop(0);
		System.clearProperty("amazing.server.url");
	}

	private JSONObject await() throws InterruptedException {
		// Waits up to 200 polls of 50 ms, about ten seconds. Idling the main looper runs callbacks
		// posted there, and a timeout returns null.
		for (int i = 0; i < 200 && answer[1] == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		JSONObject response = (JSONObject) answer[1];
		answer[1] = null;
		return response;
	}

	@Test
	public void aLevelPutComesBackFromAGet() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The board is stored under level 11 and comes back labelled level 11, with its row string
		// unchanged.
		String boards = "[{\"level\":0,\"board\":1,\"layout\":[{\"row\":\"1,0,0,0,0,0,0,0,0,2\"}]}]";
		activity.putLevelsOnServer(11, boards, listener);
		assertEquals(11, await().getInt("level"));
		assertEquals(AMazingServerEvents.AMazingServerEventResponseType.PutLevels, answer[0]);

		activity.getLevelsFromServer(11, listener);
		JSONObject levels = await();
		assertEquals(AMazingServerEvents.AMazingServerEventResponseType.GetLevels, answer[0]);
		assertEquals(11, levels.getInt("first"));
		assertEquals(11, levels.getInt("last"));
		JSONArray level = levels.getJSONArray("levels").getJSONArray(0);
		assertEquals(11, level.getJSONObject(0).getInt("level"));
		assertEquals("1,0,0,0,0,0,0,0,0,2", level.getJSONObject(0).getJSONArray("layout").getJSONObject(0).getString("row"));
	}

	@Test
	public void anErrorBodyReachesTheListenerWrapped() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Level 30 was never stored, so the server's error text reaches the listener under
		// "otherError".
		activity.getLevelsFromServer(30, listener);
		assertEquals("no levels from 30", await().getString("otherError"));
	}
}
