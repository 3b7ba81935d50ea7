package com.b.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * Milliseconds since the epoch as "yyyy-MM-dd HH:mm", the form the listing shows.
     */
    public static String formatTimestamp(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timestamp));
    }
}
