/*
 * Lists the given files through a ChecksumAdapter so their checksums can be compared, with an MD5
 * tab and a SHA1 tab choosing the algorithm. TabbedDialog.onCreateView builds the adapter through
 * createAdapter before it calls setupTabs, so the adapter exists by the time ChecksumTabListener
 * passes a tab to handleTabSelected.
 */
package com.obbevio.dialog;

import android.support.design.widget.TabLayout;
import android.view.MenuItem;
import android.view.View;

import com.obbevio.R;
import com.obbevio.adapter.ChecksumAdapter;
import com.obbevio.adapter.ChecksumSelectionListener;
import com.obbevio.adapter.FileAdapter;
import com.obbevio.fragment.FileBrowserFragment;

import java.util.ArrayList;

/**
 * Shows checksums of files so they can be compared
 */
public class ChecksumDialog extends TabbedDialog {
    public static ChecksumDialog newInstance(FileBrowserFragment host, ArrayList items) {
        return (ChecksumDialog) create(ChecksumDialog.class, R.string.title_compare_files, host, items);

    }

    @Override
    public void onMenuAction(MenuItem item) {

    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Tab positions follow the order setupTabs adds them: 0 is MD5 and 1 is SHA1. The algorithm is
     * set through the class, so every ChecksumAdapter shares it, and the list is then told to
     * redraw.
     */
    public void handleTabSelected(TabLayout.Tab tab) {
           if (tab.getPosition() == 0) {
            ChecksumAdapter.algorithm = ChecksumAdapter.md5 ;
        } else if (tab.getPosition() == 1) {
            ChecksumAdapter.algorithm = ChecksumAdapter.sha1;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setupTabs() {
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.addTab(tabLayout.newTab().setText("MD5"));
        tabLayout.addTab(tabLayout.newTab().setText("SHA1"));
        tabLayout.setOnTabSelectedListener(new ChecksumTabListener(this));
    }

    @Override
    public FileAdapter createAdapter() {
        // True only for a subclass that implements ChecksumSelectionListener. The files come from
        // getItems because the list field in TabbedDialog is private.
        if (this instanceof ChecksumSelectionListener) {
            adapter = new ChecksumAdapter(host, (ChecksumSelectionListener) this);
        } else {
            adapter = new ChecksumAdapter(host);
        }
        ((ChecksumAdapter) adapter).setSelectable(false);
        adapter.setItems(getItems());
        adapter.setFragment(host);
        return adapter;
    }
}
