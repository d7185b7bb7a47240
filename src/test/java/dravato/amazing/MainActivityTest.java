/*
 * Checks the Android start of the app. Robolectric builds MainActivity and runs it through setup.
 * The tests then read its view tree and its ad and progress visibility, the lines logged under the
 * "Analytics" tag, and the intents it starts for sharing and for browsing.
 */
package dravato.amazing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import dravato.amazing.halloween.R;

/**
 * The Android app's start: Robolectric builds MainActivity as a phone would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsFullScreenWithGameViewBannerAndProgressHiddenUntilAsked() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// The first child of the content view is the activity's layout, which holds three views
		// with the ad banner second.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, layout.getChildCount());
		assertTrue(layout.getChildAt(1) instanceof AdView);
		View progress = activity.findViewById(R.id.progressBar1);
		assertEquals(View.GONE, activity.mAdView.getVisibility());
		assertEquals(View.GONE, activity.mProgress.getVisibility());

		// Visibility is checked only after the main looper idles, as the changes may be posted
		// there.
		activity.showAds(true);
		activity.showProgress(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.mAdView.getVisibility());
		assertEquals(View.VISIBLE, activity.mProgress.getVisibility());
		assertTrue(progress.isShown());

		activity.showAds(false);
		activity.showProgress(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.mAdView.getVisibility());
		assertEquals(View.GONE, activity.mProgress.getVisibility());
	}

	@Test
	public void analyticsSessionAndEventsReachTheTracker() {
		// The log is cleared first so that only this activity's start, event, view and stop lines
		// are searched.
		ShadowLog.clear();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().analyticsFlow("app_flow", "starting...", "board 3", 0);
		controller.get().analyticsView("Home");
		// Stopping the controller produces the activityStop line.
		controller.stop();
		String log = ShadowLog.getLogsForTag("Analytics").toString();
		assertTrue(log, log.contains("activityStart dravato.amazing.MainActivity"));
		assertTrue(log, log.contains("setStartSession true"));
		assertTrue(log, log.contains("sendEvent app_flow / starting... / board 3 / 0"));
		assertTrue(log, log.contains("sendView Home"));
		assertTrue(log, log.contains("activityStop dravato.amazing.MainActivity"));
	}

	@Test
	public void sharesOpensPagesAndAnswersItsVersion() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Sharing starts a chooser that wraps the send intent and its recommendation text.
		activity.share();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent sharing = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(sharing.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this cool game"));

		activity.openBrowser("http://maker-site.example");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://maker-site.example", view.getDataString());

		// The activity reports "1.2", while the game harness mocks "7.5".
		assertEquals("1.2", activity.getVersionCode());
	}
}
