/*
 * Orders file entries by extension, the text after the last dot, case-insensitively. Files without
 * an extension go first, and directories are either grouped first or compared by name. Descending
 * order swaps the operands, and the fixed-position cases flip their signs so directories and
 * extensionless files keep their place.
 */
package com.obbevio.sort;

import com.obbevio.model.FileItem;

import java.util.Comparator;

final class TypeComparator implements Comparator {

    final SortOrder sortOrder;
    final boolean sortDirectoriesFirst;

    TypeComparator(SortOrder sortOrder, boolean sortDirectoriesFirst) {
        this.sortOrder = sortOrder;
        this.sortDirectoriesFirst = sortDirectoriesFirst;
    }

    public int compareEntries(FileItem f1, FileItem f2) {
        int result;
        boolean descending = false;
        FileItem a;
        FileItem b;

        // Only FILE_TYPE_DESCENDING swaps the operands here.
        if (sortOrder == SortOrder.FILE_TYPE_DESCENDING) {
            descending = true;
            a = f2;
            b = f1;
        } else {
            a = f1;
            b = f2;
        }

        // If either entry is a directory and sortDirectoriesFirst is false, the pair compares by
        // name. This includes a directory against a file.
        if (a.isDirectory() || b.isDirectory()) {
            if (a.isDirectory() && !b.isDirectory() && sortDirectoriesFirst)
                result = (descending ? 1 : -1);
            else if (!a.isDirectory() && b.isDirectory() && sortDirectoriesFirst)
                result = (descending ? -1 : 1);
            else {
                result = a.getName().toLowerCase().compareTo(
                        b.getName().toLowerCase());
            }
        } else {
            String val1, val2;
            int dotIndex1, dotIndex2;

            val1 = a.getName().toLowerCase();
            val2 = b.getName().toLowerCase();
            dotIndex1 = val1.lastIndexOf('.');
            dotIndex2 = val2.lastIndexOf('.');

            // This is true when both names have a dot or both lack one. For "a.txt" and "b.jpg"
            // the comparison is "txt" against "jpg", so b.jpg comes first. Without dots,
            // substring(0) keeps the whole name. Otherwise, the entry without a dot sorts first in
            // both directions. Equal extensions give 0, so the stable sort keeps list order.
            if (dotIndex1 == -1 == (dotIndex2 == -1)) {
                val1 = val1.substring(dotIndex1 + 1);
                val2 = val2.substring(dotIndex2 + 1);
                result = val1.compareTo(val2);
            } else if (dotIndex1 == -1)
                result = (descending ? 1 : -1);
            else
                result = (descending ? -1 : 1);
        }

        return result;
    }

    @Override
    public int compare(Object f1, Object f2) {
        return compareEntries((FileItem) f1, (FileItem) f2);
    }

}
