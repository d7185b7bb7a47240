// Stand-in for the ad network's banner view: it serves no ads and shows a plain placeholder banner.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		setText("AD");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
		setMinimumWidth(size.mWidth);
		setMinimumHeight(size.mHeight);
	}

	public void loadAd(AdRequest request) {
	}
}
