// Stand-in for the Presage ad SDK's DensityUtils, which no registry serves.
package io.presage.utils;

import android.content.res.Resources;

public class DensityUtils {

	/** Density-independent pixels to pixels, at the display's density. */
	public static int dpToPx(int dp) {
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}
}
