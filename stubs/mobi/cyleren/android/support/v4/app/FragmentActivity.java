// Stand-in for a repackaged support library's activity: it hands on to the platform's window,
// action bar and menu callbacks.
package mobi.cyleren.android.support.v4.app;

import android.app.ActionBar;
import android.app.Activity;

import mobi.cyleren.android.support.v4.view.Menu;
import mobi.cyleren.android.support.v4.view.MenuItem;

public class FragmentActivity extends Activity {

	public boolean requestWindowFeature(long featureId) {
		return requestWindowFeature((int) featureId);
	}

	public ActionBar getSupportActionBar() {
		return getActionBar();
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		return onCreateOptionsMenu(new Menu(menu));
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		return onOptionsItemSelected(new MenuItem(item));
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}
}
