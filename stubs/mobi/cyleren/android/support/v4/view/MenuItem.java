// Stand-in for a repackaged support library's menu item: it wraps the platform's menu item.
package mobi.cyleren.android.support.v4.view;

public class MenuItem {
	private final android.view.MenuItem mItem;

	public MenuItem(android.view.MenuItem item) {
		mItem = item;
	}

	public MenuItem setVisible(boolean visible) {
		mItem.setVisible(visible);
		return this;
	}

	public void setShowAsAction(int actionEnum) {
		mItem.setShowAsAction(actionEnum);
	}

	public MenuItem setIcon(int iconRes) {
		mItem.setIcon(iconRes);
		return this;
	}
}
