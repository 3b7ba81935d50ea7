package com.b.util;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * File name and size helpers.
 */
public class FileUtils {

    /**
     * Characters refused in a file name. toString() gives the list shown to the user, e.g.
     * [/, \, :, *, ?, ", <, >, |].
     */
    public static final List<Character> illegalChars = Arrays.asList('/', '\\', ':', '*', '?', '"', '<', '>', '|');

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static boolean containsIllegalChar(String name) {
        for (int i = 0; i < name.length(); i++) {
            if (illegalChars.contains(name.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static String removeIllegalChars(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            if (!illegalChars.contains(name.charAt(i))) {
                sb.append(name.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * Size in bytes as text in the largest unit of 1024 that keeps it at 1 or more, e.g. 1536
     * gives "1.5 KB".
     */
    public static String formatSize(double size) {
        return formatSizeWithPattern((long) size, "#.##");
    }

    /**
     * As formatSize, with the number formatted by the given DecimalFormat pattern.
     */
    public static String formatSizeWithPattern(long size, String pattern) {
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat(pattern).format(value) + " " + UNITS[unit];
    }

    /**
     * Digits grouped by thousands, e.g. 1234567 gives "1,234,567".
     */
    public static String groupDigits(long value) {
        return String.format("%,d", value);
    }

    /**
     * The cache folder of the given class's package on external storage,
     * Android/data/&lt;package&gt;/cache, created if missing.
     */
    public static File getCacheDir(Class cls) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + cls.getPackage().getName() + "/cache");
        dir.mkdirs();
        return dir;
    }
}
