// Stand-in for a repackaged support library's menu: it wraps the platform's menu.
package mobi.cyleren.android.support.v4.view;

public class Menu {
	private final android.view.Menu mMenu;

	public Menu(android.view.Menu menu) {
		mMenu = menu;
	}

	public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
		return new MenuItem(mMenu.add(groupId, itemId, order, title));
	}
}
