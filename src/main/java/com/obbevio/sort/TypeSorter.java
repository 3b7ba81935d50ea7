/*
 * Sorts a file list in place by extension through TypeComparator and returns that same list.
 */
package com.obbevio.sort;

import java.util.ArrayList;
import java.util.Collections;

public class TypeSorter {

    public static final String TAG = TypeSorter.class.getSimpleName();

    public static ArrayList sort(ArrayList fileList, SortOrder sortOrder, boolean sortDirectoriesFirst) {
        Collections.sort(fileList, new TypeComparator(sortOrder, sortDirectoriesFirst));
        return fileList;
    }

}
