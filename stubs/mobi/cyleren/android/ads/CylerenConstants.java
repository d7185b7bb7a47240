// Stand-in for the ad network's constants: only the platform check the browser reads.
package mobi.cyleren.android.ads;

import android.os.Build;

public interface CylerenConstants {
	boolean IS_GREATER_THAN_ICS = Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
}
