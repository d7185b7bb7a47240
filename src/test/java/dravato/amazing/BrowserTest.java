/*
 * Runs the in-app Browser activity under Robolectric, started with an intent that carries the page
 * address, then drives its buttons, keys and menu. Buttons are read by position from the view with
 * id 100, and the page from the WebView with id 101, whose shadow counts back, forward and reload
 * calls. The tests check that the page loads, that each button reaches its WebView call or closes
 * the screen, that the show extras hide buttons, and that back or skip ends with result 101.
 */
package dravato.amazing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import mobi.cyleren.org.ormma.view.Browser;

/**
 * The in-app browser, started as an ad network starts it: an intent with the page to show.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

	private static Browser start(Intent intent) {
		// setClass makes the intent explicit; the caller's extras are kept and the URL is added to
		// them.
		intent.setClass(RuntimeEnvironment.getApplication(), Browser.class);
		intent.putExtra(Browser.URL_EXTRA, "http://maker-site.example/page");
		return Robolectric.buildActivity(Browser.class, intent).setup().get();
	}

	private static View button(Browser browser, int index) {
		// Child order is back, forward, refresh, close, as the clicks in the first test use them.
		return ((ViewGroup) browser.findViewById(100)).getChildAt(index);
	}

	@Test
	public void loadsTheUrlAndItsButtonsGoBackForwardRefreshAndClose() {
		Browser browser = start(new Intent());
		WebView web = browser.findViewById(101);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("http://maker-site.example/page", shadow.getLastLoadedUrl());
		for (int i = 0; i < 4; i++)
			assertEquals(View.VISIBLE, button(browser, i).getVisibility());

		// Two history entries give goBack somewhere to go; the test then counts the calls rather
		// than checking which page is shown.
		shadow.pushEntryToHistory("http://maker-site.example/page");
		shadow.pushEntryToHistory("http://maker-site.example/next");
		button(browser, 0).performClick();
		button(browser, 1).performClick();
		button(browser, 2).performClick();
		assertEquals(1, shadow.getGoBackInvocations());
		assertEquals(1, shadow.getGoForwardInvocations());
		assertEquals(1, shadow.getReloadInvocations());
		assertFalse(browser.isFinishing());
		button(browser, 3).performClick();
		assertTrue(browser.isFinishing());
	}

	@Test
	public void extrasSetToFalseHideBackForwardAndRefresh() {
		Browser browser = start(new Intent().putExtra(Browser.SHOW_BACK_EXTRA, false)
				.putExtra(Browser.SHOW_FORWARD_EXTRA, false).putExtra(Browser.SHOW_REFRESH_EXTRA, false));
		for (int i = 0; i < 3; i++)
			assertEquals(View.GONE, button(browser, i).getVisibility());
		// No extra hides close, so it stays visible.
		assertEquals(View.VISIBLE, button(browser, 3).getVisibility());
	}

	@Test
	public void backAndSkipSetResult101AndDismissWithTheBroadcast() {
		Application app = RuntimeEnvironment.getApplication();
		Browser browser = start(new Intent());
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(101, shadowOf(browser).getResultCode());
		assertTrue(browser.isFinishing());
		assertEquals("mobi.cyleren.ad.dismiss_screen", shadowOf(app).getBroadcastIntents().get(0).getAction());

		// A second browser is started with the ad-activity flag and a skip label; clicking menu
		// item 1 must end it with the same result 101 as back.
		browser = start(new Intent().putExtra("start_from_ad_activity", true).putExtra("skipLabel", "Skip"));
		shadowOf(browser).clickMenuItem(1);
		assertEquals(101, shadowOf(browser).getResultCode());
		assertTrue(browser.isFinishing());
		assertEquals(1, shadowOf(app).getBroadcastIntents().size());
	}
}
