/*
 * Boots the real game headless for tests and lets them step it frame by frame. One
 * HeadlessApplication is shared by every harness in the JVM. Each constructor call installs fresh
 * Gdx.app, gl, graphics and input objects, resets the "settings" preferences to the given
 * key/value pairs and then calls create. The mocks read delta, accelerometerX and justTouched at
 * each call, so a change to these fields applies from the next render on. tap and key feed the
 * game's own input methods and render one frame, while home, countdown and tiltRightUntilGameOver
 * push the game through its timed stages.
 */
package dravato.amazing;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Field;
import java.nio.IntBuffer;

import dravato.gdx.AbstractGame;

/**
 * Runs the real AMazingGame headless on a 480x800 screen: GL is a mock that compiles every
 * shader, the tests drive input through the game's own InputProcessor and render frame by frame.
 */
public class GameHarness {
	/**
	 * Static and created only once, so the backend and its preferences directory outlive each
	 * harness; later harnesses only wrap it in a new spy.
	 */
	private static HeadlessApplication app;

	/**
	 * Tests verify calls on this mock, such as share, openBrowser or getLevelsFromServer, to see
	 * what the game asked the platform for.
	 */
	public final ActivityRequestHandler handler = mock(ActivityRequestHandler.class);
	public final AMazingGame game = new AMazingGame(handler);
	/**
	 * Seconds per frame as returned by the mocked getDeltaTime; tests raise it to skip timers, for
	 * example 11 in home.
	 */
	public float delta = 1 / 60f;
	public float accelerometerX;
	public boolean justTouched;

	public GameHarness(Application.ApplicationType type, String... settings) {
		if (app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// A negative rate is set so the backend does not drive frames itself; the game
			// advances only through frames().
			config.updatesPerSecond = -1;
			config.preferencesDirectory = ".prefs-amazing-test/";
			// An empty listener is given to the backend; AMazingGame is created and rendered by
			// the harness, not by the backend.
			app = new HeadlessApplication(new ApplicationAdapter() {}, config);
		}
		// Gdx.app is replaced by a new spy for each harness, so getType can be stubbed and
		// verify(Gdx.app) in a test refers to the newest harness.
		Application application = spy(app);
		doReturn(type).when(application).getType();
		Gdx.app = application;
		// For shader and program status queries, the answer writes 1 into the result buffer only
		// for compile or link status, so shaders build. Every glCreate call returns handle 1, and
		// all other calls get Mockito defaults.
		Gdx.gl = Gdx.gl20 = mock(GL20.class, invocation -> {
			String name = invocation.getMethod().getName();
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = invocation.getArgument(1);
				((IntBuffer) invocation.getArgument(2)).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			}
			return name.startsWith("glCreate") ? 1 : org.mockito.Answers.RETURNS_DEFAULTS.answer(invocation);
		});
		Graphics graphics = mock(Graphics.class);
		// The screen is 480 by 800 pixels.
		when(graphics.getWidth()).thenReturn(480);
		when(graphics.getHeight()).thenReturn(800);
		when(graphics.getDeltaTime()).thenAnswer(i -> delta);
		Gdx.graphics = graphics;
		Input input = mock(Input.class);
		when(input.getAccelerometerX()).thenAnswer(i -> accelerometerX);
		when(input.justTouched()).thenAnswer(i -> justTouched);
		Gdx.input = input;
		// The help screen shows this version as "Version 7.5".
		when(handler.getVersionCode()).thenReturn("7.5");

		// Settings arrive as alternating key, value strings; an odd count throws on settings[i +
		// 1]. The values are flushed before create so that the game reads them when it starts.
		Gdx.app.getPreferences("settings").clear();
		for (int i = 0; i < settings.length; i += 2)
			Gdx.app.getPreferences("settings").putString(settings[i], settings[i + 1]);
		Gdx.app.getPreferences("settings").flush();
		// This static is cleared so a screen left by an earlier harness is not carried into this
		// game.
		AbstractGame.mLastScreen = null;
		game.create();
	}

	public GameHarness(String... settings) {
		// HeadlessDesktop is the default type; tests that need Desktop behaviour pass the type
		// explicitly.
		this(Application.ApplicationType.HeadlessDesktop, settings);
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++)
			game.render();
	}

	/** A tap at (x, y) in world units, y up, then one frame. */
	public void tap(float x, float y) {
		// World units become pixels at 48 per unit, with y flipped to the top-down touch axis;
		// tap(5, 15) gives (240, 80). Down and up at the same point make one click.
		int px = (int) (x * 48), py = (int) (800 - y * 48);
		game.touchDown(px, py, 0, 0);
		game.touchUp(px, py, 0, 0);
		frames(1);
	}

	public void key(int keycode) {
		game.keyDown(keycode);
		frames(1);
	}

	public Screen screen() {
		return game.getScreen();
	}

	public void show(String screen) {
		game.setScreen(screen);
		frames(1);
	}

	/** Goes from the splash to the home screen. */
	public GameHarness home() {
		// One 11-second frame is longer than the splash waits, so the splash gives way to the home
		// screen at once.
		delta = 11f;
		frames(1);
		delta = 1 / 60f;
		return this;
	}

	/** Runs the get-ready countdown of the shown game screen. */
	public void countdown() {
		// Ten frames of half a second each add up to five seconds of game time.
		delta = 0.5f;
		frames(10);
		delta = 1 / 60f;
	}

	/** Tilts to the right until the game has moved on from the game screen. */
	public void tiltRightUntilGameOver() {
		// Stops after at most 600 frames, or as soon as the shown screen's simple class name is no
		// longer GameScreen.
		for (int i = 0; i < 600 && screen().getClass().getSimpleName().equals("GameScreen"); i++) {
			accelerometerX = (i % 2 == 0) ? -3f : -3.1f;
			frames(1);
		}
		// Resets the tilt so that later frames run untilted.
		accelerometerX = 0;
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
