// Stand-in for the ad network's controller: only the flag the browser sets.
package mobi.cyleren.android.ads;

public class CylerenAdController {
	public static boolean closeCylerenActivity = false;
}
