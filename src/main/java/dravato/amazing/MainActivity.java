/*
 * Hosts the libgdx game in an Android activity and serves the game's requests to the platform.
 * onCreate builds a RelativeLayout holding the game view, a bottom banner ad and a centred
 * progress view; the ad and progress view stay hidden until asked for. The game, given this
 * activity at construction, calls showAds and showProgress, which only post message codes to a
 * Handler that changes the views on the UI thread. Level downloads and uploads start on the UI
 * thread and report to the listener passed in. Analytics, sharing and version lookups catch their
 * exceptions so they cannot stop the game.
 */
package dravato.amazing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

import dravato.amazing.halloween.R;
import dravato.amazing.server.AMazingServerEvents;
import dravato.amazing.server.GetLevelsRequest;
import dravato.amazing.server.PutLevelsRequest;

public class MainActivity extends AndroidApplication implements ActivityRequestHandler, AMazingServerEvents
{
	protected AdView mAdView;
	protected View mProgress;
	/**
	 * Message codes for the Handler; each value is distinct so handleMessage can switch on
	 * msg.what.
	 */
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;
	private final int SHOW_PROGRESS = 2;
	private final int HIDE_PROGRESS = 3;
	private final String MEDIATION_KEY = "YOUR_AD_UNIT_ID";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Create the layout
        RelativeLayout layout = new RelativeLayout(this);

        // Do the stuff that initialize() would do for you
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fullscreen with the screen kept on; these window changes and requestWindowFeature run
        // before setContentView, as Android requires for feature requests.
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Create the libgdx View
        View gameView = initializeForView(new AMazingGame(this));

        // Create the adView
        mAdView = new AdView(this, AdSize.BANNER, MEDIATION_KEY);
        AdRequest adRequest = new AdRequest();
        // The ad loads while hidden, so showAds only has to change its visibility.
        mAdView.loadAd(adRequest);
        mAdView.setVisibility(View.GONE);
        
        // Add the libgdx view
        layout.addView(gameView);

        // Add the AdMob view
        try
        {
	        // A failure while adding the ad or progress view is printed, and the layout still goes
	        // on screen with the game view.
	        RelativeLayout.LayoutParams adParams = 
	            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        // Added after the game view, so the banner draws on top of it at the bottom edge.
	        layout.addView(mAdView, adParams);

	        // Add progress view
            mProgress = LayoutInflater.from(this).inflate(R.layout.progress_view, null, false);
            // Hidden until showProgress(true) is called.
            mProgress.setVisibility(View.GONE);
            
	        RelativeLayout.LayoutParams progressParams = 
	            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	        layout.addView(mProgress, progressParams);
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        }

        // Hook it all up
        setContentView(layout);
	}
	
	
	@Override
	public void onStart()
	{
	     super.onStart();
	     
	     try
	     {
	    	 // Analytics errors are ignored so they cannot break startup.
	    	 EasyTracker.getInstance().activityStart(this);
	    	 EasyTracker.getTracker().setStartSession(true);
	     }
	     catch(Exception ex)
	     {
	     }
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		
	    try
	    {
	    	EasyTracker.getInstance().activityStop(this);
	    }
	    catch(Exception ex)
	    {
	    	ex.printStackTrace();
	    }
	}
	
	public void showAds( boolean show ) 
	{
		// Only posts a message; the visibility change happens later on the Handler's thread, so
		// this can be called from threads other than the UI thread.
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}

	public void showProgress(boolean show)
	{
		handler.sendEmptyMessage(show ? SHOW_PROGRESS : HIDE_PROGRESS);
	}

	/**
	 * Created as a field initializer while the activity is built on the main thread, so its
	 * messages are handled there; a code not listed falls through the switch with no effect.
	 */
	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
				case SHOW_ADS: 
				{
					mAdView.setVisibility(View.VISIBLE);
					break;
				}
				case HIDE_ADS: 
				{
					mAdView.setVisibility(View.GONE);
					break;
				}
				case SHOW_PROGRESS:
				{
					mProgress.setVisibility(View.VISIBLE);
					break;
				}
				case HIDE_PROGRESS:
				{
					mProgress.setVisibility(View.GONE);
					break;
				}
			}
		}
	};


	public void analyticsFlow(String category, String action, String label, long value)
	{
		try
		{
			EasyTracker.getTracker().sendEvent(category, action, label, value);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void analyticsView(String viewName)
	{
		try
		{
			EasyTracker.getTracker().sendView(viewName);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Running the request inside runOnUiThread lets the game call this from its own thread;
	 * results go to owner, not to this activity.
	 */
	@Override
	public void getLevelsFromServer(final int startLevel, final AMazingServerEvents owner)
	{
		runOnUiThread(new Runnable() {
			public void run() {
				new GetLevelsRequest(owner).execute(startLevel);
			}
		});
	}
	
	/**
	 * Responses reach the listener given with each request; this activity takes no action on any
	 * sent to it.
	 */
	@Override
	public void onEvent(AMazingServerEventResponseType response, Object... eventParams)
	{
	}

	@Override
	public void putLevelsOnServer(final int startLevel, final String levels, final AMazingServerEvents requestor)
	{
		runOnUiThread(new Runnable() {
			public void run() {
				new PutLevelsRequest(requestor).execute(startLevel, levels);
			}
		});
	}

	@Override
	public void share()
	{
		try
		{
			// Any exception while building or starting the share chooser is dropped so the game
			// keeps running.
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Amazing");
			String shareText = "\nLet me recommend you this cool game -\n\n";
			shareText = shareText + "https://play.google.com/store/apps/details?id=dravato.amazing.halloween \n\n";
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
			this.startActivity(Intent.createChooser(sharingIntent, "Choose one ..."));
		}
		catch(Exception ex)
		{
		}
	}
	
	@Override
	public String getVersionCode()
	{
		// Returned when the package lookup fails.
		String appVersion = "1.00";
		
		try
		{
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			appVersion = info.versionName;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return appVersion;
	}

	@Override
	public void openBrowser( String url )
	{
		// The url is handed to Android as given, with no checks before the activity starts.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}
}
