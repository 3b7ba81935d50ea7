/*
 * Orders file entries by name, case-insensitively, using an APK's label in place of its file name,
 * and can group directories ahead of files. Descending order swaps the operands, and the directory
 * cases flip their signs so directories stay first either way.
 */
package com.obbevio.sort;

import com.obbevio.model.ApkFile;
import com.obbevio.model.FileItem;

import java.util.Comparator;

final class NameComparator implements Comparator {

    final SortOrder sortOrder;
    final boolean sortDirectoriesFirst;

    NameComparator(SortOrder sortOrder, boolean sortDirectoriesFirst) {
        this.sortOrder = sortOrder;
        this.sortDirectoriesFirst = sortDirectoriesFirst;
    }

    public int compareEntries(FileItem f1, FileItem f2) {
        int result;
        boolean descending = false;
        FileItem a;
        FileItem b;

        // Only ALPHABETIC_DESCENDING reverses. Any other SortOrder value sorts ascending.
        if (sortOrder == SortOrder.ALPHABETIC_DESCENDING) {
            descending = true;
            a = f2;
            b = f1;
        } else {
            a = f1;
            b = f2;
        }

        if (a.isDirectory() && !b.isDirectory() && sortDirectoriesFirst)
            result = (descending ? 1 : -1);
        else if (!a.isDirectory() && b.isDirectory() && sortDirectoriesFirst)
            result = (descending ? -1 : 1);
        else {
            String val1, val2;

            // APK entries compare by label and others by name, so an APK sorts by its label among
            // plain files sorted by their names.
            val1 = a instanceof ApkFile ? ((ApkFile)a).getLabel() : a.getName();
            val2 = b instanceof ApkFile ? ((ApkFile)b).getLabel() : b.getName();

            // Both sides are lowercased first, so "alpha" comes before "Zeta" even though 'Z' has
            // a lower char code than 'a'.
            result = val1.toLowerCase().compareTo(val2.toLowerCase());
        }

        return result;
    }

    @Override
    public int compare(Object f1, Object f2) {
        return compareEntries((FileItem) f1, (FileItem) f2);
    }

}
