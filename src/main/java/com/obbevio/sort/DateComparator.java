/*
 * Orders file entries by their date strings, parsed into epoch milliseconds, and can group
 * directories ahead of files. DateSorter builds one per sort call and hands it to
 * Collections.sort. Descending order comes from swapping the two operands rather than negating the
 * result, so the directory cases flip their signs back to keep directories first.
 */
package com.obbevio.sort;

import com.obbevio.model.FileItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

final class DateComparator implements Comparator {

    final SortOrder sortOrder;
    final boolean sortDirectoriesFirst;
    /**
     * Created fresh by DateSorter for each sort call, so every sort parses with its own instance.
     */
    final SimpleDateFormat formatter;

    DateComparator(SortOrder sortOrder, boolean sortDirectoriesFirst, SimpleDateFormat formatter) {
        this.sortOrder = sortOrder;
        this.sortDirectoriesFirst = sortDirectoriesFirst;
        this.formatter = formatter;
    }

    public int compareEntries(FileItem f1, FileItem f2) {
        int result;
        boolean descending = false;
        FileItem a;
        FileItem b;

        // Swapping a and b reverses the date and name comparisons. With DATE_DESCENDING, if f2 is
        // a directory and f1 is not, the first branch below gives 1, so f2 still sorts first.
        if (sortOrder == SortOrder.DATE_DESCENDING) {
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
            // If either date string fails to parse, the pair falls back to case-insensitive name
            // order on the swapped operands, so names reverse too when descending.
            try {
                result = DateSorter.compareLongs(formatter.parse(a.getDate()).getTime(),
                        formatter.parse(b.getDate()).getTime());
            } catch (ParseException e) {
                result = a.getName().toLowerCase().compareTo(
                        b.getName().toLowerCase());
            }
        }
        return result;
    }

    @Override
    public int compare(Object f1, Object f2) {
        return compareEntries((FileItem) f1, (FileItem) f2);
    }

}
