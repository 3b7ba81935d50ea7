/*
 * Rebuilds and sorts the adapter's full item list on a background thread, then on the UI thread
 * refreshes the shown rows from it. The source is the pending newItems if there are any, else a
 * copy of the current items; during a search the items are first pointed at matching mount points.
 * The sorter and direction come from the stored sort order, and the directories-first setting is
 * passed to each sorter.
 */
package com.obbevio.adapter;

import android.os.AsyncTask;

import com.obbevio.SettingsActivity;
import com.obbevio.model.FileItem;
import com.obbevio.sort.DateSorter;
import com.obbevio.sort.NameSorter;
import com.obbevio.sort.PermissionSorter;
import com.obbevio.sort.SizeSorter;
import com.obbevio.sort.SortOrder;
import com.obbevio.sort.TypeSorter;

import java.io.File;
import java.util.ArrayList;

class SortTask extends AsyncTask<Void, Void, Void> {

    final FileAdapter adapter;

    SortTask(FileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Pending items win over the shown list: with 2 pending and 10 shown, only the 2 are
        // sorted; newItems is not cleared here.
        if(adapter.getNewItems().size() != 0)
            adapter.setAllItems(new ArrayList<>(adapter.getNewItems().values()));
        else
            adapter.setAllItems((ArrayList<FileItem>) adapter.getItems().clone());

        // While searching, point each item at the matching stored path
        if (adapter.searchActive)
            for (FileItem item : adapter.getAllItems())
                for (String current : (ArrayList<String>) adapter.fragment.getMountTable().getMountPoints())
                    if (current.endsWith("/" + item.getName()) && !item.getName().equals(""))
                        item.setFile(new File(current));

        long start = System.currentTimeMillis();
        // Read once per run so every sorter below uses the same setting.
        boolean sortDirectoriesFirst = SettingsActivity.isDirAlwaysAtTop(adapter.getContext());
        try {
            // Each sorter returns the list that replaces allItems; an order with no case leaves
            // allItems unsorted.
            switch (adapter.getSortType()) {
                case FILE_SIZE:
                    adapter.setAllItems(SizeSorter.sort(adapter.getAllItems(), SortOrder.FILE_SIZE, sortDirectoriesFirst));
                    break;
                case FILE_SIZE_DESCENDING:
                    adapter.setAllItems(SizeSorter.sort(adapter.getAllItems(), SortOrder.FILE_SIZE_DESCENDING, sortDirectoriesFirst));
                    break;
                case FILE_TYPE:
                    adapter.setAllItems(TypeSorter.sort(adapter.getAllItems(), SortOrder.FILE_TYPE, sortDirectoriesFirst));
                    break;
                case FILE_TYPE_DESCENDING:
                    adapter.setAllItems(TypeSorter.sort(adapter.getAllItems(), SortOrder.FILE_TYPE_DESCENDING, sortDirectoriesFirst));
                    break;
                case DATE:
                    adapter.setAllItems(DateSorter.sort(adapter.getAllItems(), SortOrder.DATE, sortDirectoriesFirst));
                    break;
                case DATE_DESCENDING:
                    adapter.setAllItems(DateSorter.sort(adapter.getAllItems(), SortOrder.DATE_DESCENDING, sortDirectoriesFirst));
                    break;
                case ALPHABETIC:
                    adapter.setAllItems(NameSorter.sort(adapter.getAllItems(), SortOrder.ALPHABETIC, sortDirectoriesFirst));
                    break;
                case ALPHABETIC_DESCENDING:
                    adapter.setAllItems(NameSorter.sort(adapter.getAllItems(), SortOrder.ALPHABETIC_DESCENDING, sortDirectoriesFirst));
                    break;
                case FILE_PERMISSION:
                    adapter.setAllItems(PermissionSorter.sort(adapter.getAllItems(), SortOrder.FILE_PERMISSION, sortDirectoriesFirst));
                    break;
                case FILE_PERMISSION_DESCENDING:
                    adapter.setAllItems(PermissionSorter.sort(adapter.getAllItems(),  SortOrder.FILE_PERMISSION_DESCENDING, sortDirectoriesFirst));
                    break;
            }
        } catch (Exception e) {
        }
        // Prints the sort's elapsed time in milliseconds.
        System.out.println("SORT LIST BENCHMARK: " + (System.currentTimeMillis() - start));

        long startSwap = System.currentTimeMillis();

        System.out.println("SWAP LIST BENCHMARK: " + (System.currentTimeMillis() - startSwap));
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread: refresh(true) copies the sorted allItems into items, scrolls to
        // the top and stops the refresh spinner before the counts are updated.
        adapter.refresh(true);
        adapter.fragment.updateItemCounts();
    }
}
