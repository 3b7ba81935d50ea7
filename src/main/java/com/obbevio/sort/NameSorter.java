/*
 * Sorts a file list in place by name or label through NameComparator and returns that same list.
 */
package com.obbevio.sort;

import java.util.ArrayList;
import java.util.Collections;

public class NameSorter {

    public static final String TAG = NameSorter.class.getSimpleName();

    public static ArrayList sort(ArrayList fileList, SortOrder sortOrder, boolean sortDirectoriesFirst) {
        Collections.sort(fileList, new NameComparator(sortOrder, sortDirectoriesFirst));
        return fileList;
    }

}
