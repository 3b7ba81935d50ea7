package com.b.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Screen measures. isTablet and isLargeScreen give the same answer: a screen layout size of LARGE
 * or above.
 */
public class DeviceUtils {

    /**
     * Uses the system display metrics, so no Context is needed.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTablet(Context context) {
        return isLargeScreen(context);
    }
}
