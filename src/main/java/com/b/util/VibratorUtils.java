package com.b.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * Short vibrations for feedback. Needs the VIBRATE permission.
 */
public class VibratorUtils {

    /**
     * Off and on times in ms, starting with the delay before the first pulse.
     */
    private static final long[] PATTERN = {0, 60, 80, 60, 80, 60};
    private static final long[] TWICE = {0, 40, 80, 40};

    public static void vibratePattern(Context context) {
        vibrate(context, PATTERN);
    }

    public static void vibrateTwice(Context context) {
        vibrate(context, TWICE);
    }

    private static void vibrate(Context context, long[] pattern) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, -1);
    }
}
