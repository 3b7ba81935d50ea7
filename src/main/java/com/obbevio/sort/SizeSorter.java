package com.obbevio.sort;

import java.util.ArrayList;
import java.util.Collections;

public class SizeSorter {

    public static final String TAG = SizeSorter.class.getSimpleName();

    /**
     * Sorts in place. sortDirectoriesFirst is passed on to the comparator.
     */
    public static ArrayList sort(ArrayList fileList, SortOrder sortOrder, boolean sortDirectoriesFirst) {
        Collections.sort(fileList, new SizeComparator(sortOrder, sortDirectoriesFirst));
        return fileList;
    }

}
