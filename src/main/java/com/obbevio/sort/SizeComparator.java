/*
 * Orders file entries by byte length and can group directories ahead of files. Two directories are
 * ordered by name instead. Descending order swaps the operands, and the directory cases flip their
 * signs so directories stay first.
 */
package com.obbevio.sort;

import com.obbevio.model.FileItem;

import java.util.Comparator;

final class SizeComparator implements Comparator {

    final SortOrder sortOrder;
    final boolean sortDirectoriesFirst;

    SizeComparator(SortOrder sortOrder, boolean sortDirectoriesFirst) {
        this.sortOrder = sortOrder;
        this.sortDirectoriesFirst = sortDirectoriesFirst;
    }

    public int compareEntries(FileItem f1, FileItem f2) {
        int result;
        boolean descending = false;
        FileItem a;
        FileItem b;

        // Only FILE_SIZE_DESCENDING reverses. Any other value sorts ascending.
        if (sortOrder == SortOrder.FILE_SIZE_DESCENDING) {
            descending = true;
            a = f2;
            b = f1;
        } else {
            a = f1;
            b = f2;
        }

        // Mixed pairs are grouped only when the flag is set. When it isn't, a directory against a
        // file falls through to File.length(), which is 0 for a path that does not exist.
        if (a.isDirectory() && !b.isDirectory() && sortDirectoriesFirst)
            result = (descending ? 1 : -1);
        else if (!a.isDirectory() && b.isDirectory() && sortDirectoriesFirst)
            result = (descending ? -1 : 1);
        else if (a.isDirectory() && b.isDirectory())
            // Two directories are always ordered by name in the original argument order
            result = f1.getName().toLowerCase().compareTo(f2.getName().toLowerCase());
        else
            result = DateSorter.compareLongs(a.getFile().length(), b.getFile().length());
        return result;
    }

    @Override
    public int compare(Object f1, Object f2) {
        return compareEntries((FileItem) f1, (FileItem) f2);
    }

}
