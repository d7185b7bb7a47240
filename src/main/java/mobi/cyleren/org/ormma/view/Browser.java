/*
 * Shows a web page in an activity, with a WebView filling the screen above a bottom bar of back,
 * forward, refresh and close buttons. The launching intent drives it: the URL extra, flags that
 * hide each button except close, the skip label and icon, and a flag that blanks the header text.
 * The back key and any menu selection both set result code 101 and go through dismissScreen. That
 * method broadcasts a dismiss action unless the activity came from the ad activity, then finishes.
 * Cookie syncing starts in onCreate and stops and restarts with pause and resume.
 */
package mobi.cyleren.org.ormma.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import mobi.cyleren.android.ads.CylerenAdController;
import mobi.cyleren.android.ads.CylerenConstants;
import mobi.cyleren.android.support.v4.app.FragmentActivity;
import mobi.cyleren.android.support.v4.view.Menu;
import mobi.cyleren.android.support.v4.view.MenuItem;

public class Browser extends FragmentActivity implements CylerenConstants{
	/**
	 * Intent extra keys read in onCreate and onCreateOptionsMenu; the three show flags default to
	 * true when absent.
	 */
	public final static String URL_EXTRA = "extra_url";
	public final static String SHOW_BACK_EXTRA = "open_show_back";
	public final static String SHOW_FORWARD_EXTRA = "open_show_forward";
	public final static String SHOW_REFRESH_EXTRA = "open_show_refresh";
	public static final String SHARE_URL = "shareUrl";
	public static final String SUCCESS_MSG = "successMsg";
	public static final String EXIT_URL = "exitUrl";
	public static final String IS_SHARED = "isShared";
	/**
	 * When this extra is true, the header text is empty instead of reading Advertisement.
	 */
	public static final String SHOW_SNS_WIDGET = "snsPageLoaded";


	private static InputStream fetchStream(String url){
		URL oURL = null;
		HttpURLConnection oConnection;
		try {
			oURL = new URL(url);
			URLConnection openConnection = oURL.openConnection();
			if ( !(openConnection instanceof HttpURLConnection)) throw new IOException("Not an HTTP connection");
			try {
				oConnection = (HttpURLConnection) openConnection;
				oConnection.setAllowUserInteraction(false);
				oConnection.setInstanceFollowRedirects(true);
				oConnection.setRequestMethod("GET");
				oConnection.connect();
				oConnection.getResponseCode();

			} catch (Exception oError){
			}
		} catch (Exception e1) {
		}
		return null;
	}

	/**
	 * Close path shared by the back key and the menu item. The dismiss broadcast is skipped only
	 * when the start_from_ad_activity extra is present and true; either way the activity finishes.
	 */
	final void dismissScreen(){
		if(getIntent() != null && getIntent().hasExtra("start_from_ad_activity") 
				&& getIntent().getBooleanExtra("start_from_ad_activity", false)){

		} else {
			Log.i("ad", "Dismiss screen");
			Intent intent = new Intent("mobi.cyleren.ad.dismiss_screen");
			sendBroadcast(intent);
		}
		finish();
	}


	@SuppressLint({"SetJavaScriptEnabled", "ResourceAsColor"})
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);

		requestWindowFeature(31L);

		// A RelativeLayout holds the WebView above a bottom bar. The bar gets id 100 before the
		// WebView's ABOVE rule refers to that id, so the page ends at the top edge of the bar.
		RelativeLayout rl = new RelativeLayout(this);
		WebView wv = new WebView(this);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		getWindow().setFeatureInt (Window.FEATURE_PROGRESS,Window.PROGRESS_VISIBILITY_ON);

		Intent i = getIntent();

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setId(100);
		// A weight sum of 100 with four buttons of weight 25 gives each button a quarter. A button
		// set to GONE leaves its quarter empty, because the sum stays fixed at 100.
		ll.setWeightSum(100);
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rllp.addRule(RelativeLayout.ABOVE, ll.getId());
		ll.setBackgroundDrawable(new BitmapDrawable(bitmapFromJar("bkgrnd")));
		rl.addView(wv, rllp);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addView(ll, layoutParams);

		LinearLayout.LayoutParams pLinearLayout = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		// Each button's visibility comes from its extra and defaults to shown; the close button
		// has no such flag and always shows.
		ImageButton ib1 = new ImageButton(this);
		pLinearLayout.weight=25;
		pLinearLayout.gravity = Gravity.CENTER_VERTICAL;
		ib1.setBackgroundColor(android.R.color.transparent);
		ib1.setId(103);
		ll.addView(ib1, pLinearLayout);
		if(!i.getBooleanExtra(SHOW_BACK_EXTRA, true))
			ib1.setVisibility(View.GONE);
		ib1.setImageBitmap(bitmapFromJar("leftarrow"));
		ib1.setOnClickListener(new BackClickListener(this));

		ImageButton ib2 = new ImageButton(this);
		ib2.setBackgroundColor(android.R.color.transparent);
		ib2.setId(102);
		pLinearLayout = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		pLinearLayout.weight=25;
		pLinearLayout.gravity = Gravity.CENTER_VERTICAL;
		ll.addView(ib2, pLinearLayout);
		if(!i.getBooleanExtra(SHOW_FORWARD_EXTRA, true))
			ib2.setVisibility(View.GONE);
		ib2.setOnClickListener(new ForwardClickListener(this));

		ImageButton ib3 = new ImageButton(this);
		ib3.setImageBitmap(bitmapFromJar("refresh"));
		ib3.setBackgroundColor(android.R.color.transparent);
		pLinearLayout = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pLinearLayout.weight=25;
		pLinearLayout.gravity = Gravity.CENTER_VERTICAL;
		ll.addView(ib3, pLinearLayout);
		if(!i.getBooleanExtra(SHOW_REFRESH_EXTRA, true))
			ib3.setVisibility(View.GONE);
		ib3.setOnClickListener(new RefreshClickListener(this));		

		ImageButton ib4 = new ImageButton(this);
		ib4.setImageBitmap(bitmapFromJar("close"));
		ib4.setBackgroundColor(android.R.color.transparent);
		pLinearLayout = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pLinearLayout.weight=25;
		pLinearLayout.gravity = Gravity.CENTER_VERTICAL;
		ll.addView(ib4, pLinearLayout);
		ib4.setOnClickListener(new CloseClickListener(this));

		// Both window feature requests happen before setContentView, which Android requires for
		// requestFeature.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);

		// createInstance has to precede the getInstance calls here and in onPause and onResume.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();

		// JavaScript is enabled before loadUrl, so scripts on the first page can run.
		wv.getSettings().setJavaScriptEnabled(true);

		wv.loadUrl(i.getStringExtra(URL_EXTRA));
		wv.setId(101);

		wv.setWebViewClient(new BrowserWebViewClient(this));
		setContentView(rl);

		wv.setWebChromeClient(new BrowserChromeClient(this));
	}

	@Override
	protected void  onPause() {
		super.onPause();
		// Cookie syncing stops with the activity and restarts in onResume, matching the start in
		// onCreate.
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onResume() {

		super.onResume();
		CookieSyncManager.getInstance().startSync();
	}

	/**
	 * Looks up the drawable "cyleren_browser_" + name in this app's package. Returns null when the
	 * lookup or decode throws, so callers may receive null.
	 */
	public Bitmap bitmapFromJar(String name){
		Bitmap bitmap = null;
		try{
			String cName = "cyleren_browser_"+name;
			bitmap = BitmapFactory.decodeResource(getResources(),getResources().getIdentifier(cName, "drawable",this.getPackageName()));
		}catch(Exception ex){
		}    
		return bitmap;
	}

	/**
	 * Returns -1 only when the lookup throws; a name with no matching drawable makes getIdentifier
	 * return 0 instead. Used for the skip item's icon on older platforms.
	 */
	public int getResourceIdentifier(String drawableImage){ 
		int id = -1;
		try {
			id = getResources().getIdentifier(drawableImage, "drawable",this.getPackageName());
		} catch (Exception e) {
		}
		return id;
	}




	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		try {

			// Clears the ad controller's static close flag each time the menu is built.
			CylerenAdController.closeCylerenActivity=false;
			LinearLayout header_layout = new LinearLayout(this);
			header_layout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams header_param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			header_layout.setGravity(Gravity.CENTER_VERTICAL);
			header_layout.setLayoutParams(header_param);
			TextView tv = new TextView(this);
			// The header is white bold text on black; it reads Advertisement unless the SNS widget
			// extra is true.
			if(!getIntent().getBooleanExtra(SHOW_SNS_WIDGET, false)){
				tv.setText("Advertisement");
			}else{
				tv.setText("");
			}
			tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			tv.setPadding(7,0,0,0);
			tv.setTextColor(0xFFFFFFFF);

			tv.setBackgroundColor(0xFF000000);
			tv.setTextAppearance(this, android.R.attr.textAppearanceSmall);

			tv.setGravity(Gravity.CENTER_VERTICAL);

			header_layout.addView(tv);

			// The header layout replaces the action bar's title and home icon as a custom view.
			getSupportActionBar().setCustomView(header_layout);
			getSupportActionBar().setDisplayShowHomeEnabled(false);
			getSupportActionBar().setDisplayShowCustomEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);

			// show the skip item always, with its text
			if(IS_GREATER_THAN_ICS) {
				menu.add(1, 1, 0, ">> "+getIntent().getStringExtra("skipLabel")).setVisible(true).setShowAsAction(6);
			} else {
				menu.add(1, 1, 0, getIntent().getStringExtra("skipLabel")).setIcon(getResourceIdentifier(getIntent().getStringExtra("iconIdentifier"))).setVisible(true).setShowAsAction(6);
			}
		} catch(Exception ex) {


		}
		// Any exception while building the header or the item is swallowed, so the menu can lack
		// the skip item; super's result is returned either way.
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The back key reports result code 101 with the launching intent and dismisses; the key
		// event is then still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			setResult(101,getIntent());
			dismissScreen();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Every menu selection is handled the same way, with result 101 plus the launching intent
		// followed by dismissal; onCreateOptionsMenu adds only the skip item.
		setResult(101,getIntent());
		dismissScreen();
		return super.onOptionsItemSelected(item);
	}

}
