package com.obbevio.sort;

import java.util.ArrayList;
import java.util.Collections;

public class SizeSorter {

    public static final String TAG = SizeSorter.class.getSimpleName();

    /**
     * Sorts in place. showDirectoriesFirst becomes the comparator's sortDirectoriesFirst flag.
     */
    public static ArrayList sort(ArrayList fileList, SortOrder sortOrder, boolean showDirectoriesFirst) {
        Collections.sort(fileList, new SizeComparator(sortOrder, showDirectoriesFirst));
        return fileList;
    }

}
