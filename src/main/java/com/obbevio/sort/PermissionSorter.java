/*
 * Sorts a file list in place by permissions through PermissionComparator. compareInts gives -1, 0
 * or 1.
 */
package com.obbevio.sort;

import java.util.ArrayList;
import java.util.Collections;

public class PermissionSorter {

    public static final String TAG = PermissionSorter.class.getSimpleName();

    /**
     * This uses comparisons rather than i1 - i2, which can overflow and flip sign when the
     * operands are far apart.
     */
    public static int compareInts(int i1, int i2) {
        return (i1 < i2 ? -1 : (i1 == i2 ? 0 : 1));
    }

    public static ArrayList sort(ArrayList fileList, SortOrder sortOrder, boolean sortDirectoriesFirst) {
        Collections.sort(fileList, new PermissionComparator(sortOrder, sortDirectoriesFirst));
        return fileList;
    }

}
