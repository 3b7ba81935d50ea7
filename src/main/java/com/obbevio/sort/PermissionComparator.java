/*
 * Orders file entries by their permission strings, converted to numbers by Permission.toNumeric,
 * and can group directories ahead of files. Descending order swaps the operands, and the directory
 * cases flip their signs so directories stay first either way.
 */
package com.obbevio.sort;

import com.obbevio.model.FileItem;
import com.obbevio.model.Permission;

import java.util.Comparator;

final class PermissionComparator implements Comparator {

    final SortOrder sortOrder;
    final boolean sortDirectoriesFirst;

    PermissionComparator(SortOrder sortOrder, boolean sortDirectoriesFirst) {
        this.sortOrder = sortOrder;
        this.sortDirectoriesFirst = sortDirectoriesFirst;
    }

    public int compareEntries(FileItem f1, FileItem f2) {
        int result;
        boolean descending = false;
        FileItem a;
        FileItem b;

        // Only FILE_PERMISSION_DESCENDING reverses. Any other value sorts ascending.
        if (sortOrder == SortOrder.FILE_PERMISSION_DESCENDING) {
            descending = true;
            a = f2;
            b = f1;
        } else {
            a = f1;
            b = f2;
        }

        // When no grouping applies, the pair compares by numeric permissions. This also covers two
        // directories, and any mix when sortDirectoriesFirst is false.
        if (a.isDirectory() && !b.isDirectory() && sortDirectoriesFirst)
            result = (descending ? 1 : -1);
        else if (!a.isDirectory() && b.isDirectory() && sortDirectoriesFirst)
            result = (descending ? -1 : 1);
        else
            result = PermissionSorter.compareInts(
                    Permission.toNumeric(a.getPermissions()), Permission.toNumeric(b.getPermissions()));

        return result;
    }

    @Override
    public int compare(Object f1, Object f2) {
        return compareEntries((FileItem) f1, (FileItem) f2);
    }

}
