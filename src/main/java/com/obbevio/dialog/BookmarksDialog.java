/*
 * Lists bookmarks in the tabbed dialog. Choosing an item marks external memory in the navigation
 * drawer, lists that path in the browser and closes the dialog. The single Remove tab deletes the
 * selected bookmarks from the store, replaces the store with a new ItemScanner and removes those
 * rows from the shown list.
 */
package com.obbevio.dialog;

import android.support.design.widget.TabLayout;
import android.view.MenuItem;
import android.view.View;

import com.app.resources.DrawerActivity;
import com.obbevio.R;
import com.obbevio.adapter.OnItemChosenListener;
import com.obbevio.model.FileItem;
import com.obbevio.fragment.FileBrowserFragment;
import com.obbevio.storage.ItemScanner;

import java.util.ArrayList;
import java.util.Iterator;

public class BookmarksDialog extends TabbedDialog implements OnItemChosenListener {

    public static BookmarksDialog newInstance(FileBrowserFragment host, ArrayList<FileItem> selections) {
        return (BookmarksDialog) create(BookmarksDialog.class, R.string.action_bookmarks, host, selections);
    }

    @Override
    public String getTitle() {
        return null;
    }

    public void onTabAction(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            // Nothing selected shows an error message and changes nothing.
            if (adapter.countSelected() == 0) {
                showMessage(R.string.toast_no_files_selected);
            } else {
                host.getBookmarkStore().removeItems(host.getActivity(), adapter.getSelectedItems());
                host.setBookmarkStore(new ItemScanner(host.getActivity()));
                makeSnackbar("Bookmarks deleted");
                // i counts only kept rows, so it is each item's current index. For A, B*, C*, D: B
                // is removed at 1, then C, which has moved to 1, is removed at 1 too, and D ends
                // at 1.
                int i = 0;
                Iterator<FileItem> it = getAdapterItems().iterator();
                while (it.hasNext()) {
                    FileItem item = it.next();
                    if (item.isSelected()) {
                        adapter.notifyItemRemoved(i);
                        it.remove();
                    } else {
                        i++;
                    }
                }
            }
        }
    }

    @Override
    public void onMenuAction(MenuItem item) {

    }

    @Override
    public void onItemChosen(FileItem item) {
        String path = item.getPath();
        ((DrawerActivity) host.getActivity()).getNavigationView().setCheckedItem(R.id.nav_action_external_memory);
        host.listDirectory(path);
        closeDialog();
    }

    @Override
    public void setupTabs() {
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.button_remove));
        tabLayout.setOnTabSelectedListener(new BookmarksTabListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, so the message also appears when the dialog comes back
        // with an empty store.
        if (host.getBookmarkStore().getResults().size() == 0) {
            showMessage(R.string.toast_no_bookmarks);
        }
    }
}
