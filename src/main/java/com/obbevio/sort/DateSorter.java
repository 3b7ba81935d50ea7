/*
 * Sorts a file list in place by date through DateComparator. compareLongs is a three-way
 * comparison that SizeComparator also uses.
 */
package com.obbevio.sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class DateSorter {

    public static final String TAG = DateSorter.class.getSimpleName();

    public static int compareLongs(long l1, long l2) {
        return (l1 < l2 ? -1 : (l1 == l2 ? 0 : 1));
    }

    public static ArrayList sort(ArrayList fileList, SortOrder sortOrder, boolean sortDirectoriesFirst) {

        // The pattern stops at minutes, so two dates in the same minute compare equal, and the
        // stable Collections.sort keeps their list order.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Collections.sort(fileList, new DateComparator(sortOrder, sortDirectoriesFirst, formatter));

        // The same list object is returned, now sorted.
        return fileList;
    }

}
