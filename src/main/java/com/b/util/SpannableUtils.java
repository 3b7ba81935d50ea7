package com.b.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

public class SpannableUtils {

    /**
     * A dialog title over a second, smaller line, e.g. "Rename" over the file name.
     */
    public static Spannable buildSpannable(String title, String subtitle) {
        SpannableString text = new SpannableString(title + "\n" + subtitle);
        text.setSpan(new RelativeSizeSpan(0.7f), title.length() + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
