// Stand-in for the analytics library's tracker: it logs what it is sent.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	static final String TAG = "Analytics";

	public void setStartSession(boolean start) {
		Log.i(TAG, "setStartSession " + start);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		Log.i(TAG, "sendEvent " + category + " / " + action + " / " + label + " / " + value);
	}

	public void sendView(String viewName) {
		Log.i(TAG, "sendView " + viewName);
	}
}
