/*
 * Shows files whose names clash at the destination and offers three tabs: overwrite, skip and keep
 * both. Picking one drops the unselected files, hands the chosen ConflictAction and the remaining
 * files to the resolver, and closes the dialog. The resolver starts as a NoOpConflictResolver that
 * ignores the choice, so a caller must call setResolver before the user picks a tab.
 */
package com.obbevio.dialog;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.MenuItem;
import android.view.View;

import com.obbevio.R;
import com.obbevio.model.ConflictAction;
import com.obbevio.model.FileItem;
import com.obbevio.fragment.FileBrowserFragment;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Asks what to do with files that have the same name: overwrite, skip or keep both
 */
public class ConflictDialog extends TabbedDialog {
    ConflictResolver resolver = new NoOpConflictResolver(this);

    public static ConflictDialog newInstance(FileBrowserFragment host, ArrayList items) {
        return (ConflictDialog) create(ConflictDialog.class, R.string.title_warning, host, items);

    }

    @Override
    public void onMenuAction(MenuItem item) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setBackgroundColor(getResources().getColor(R.color.holo_red_light));
    }

    @Override
    public String getTitle() {
        return "Target and destination has same name!";
    }

    public void setResolver(ConflictResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * The iterator's remove is used because removing from a list inside a for-each would throw
     * ConcurrentModificationException. Positions follow setupTabs: with A selected and B not,
     * tapping tab 1 removes B from the list that getAdapterItems returns, then calls resolve with
     * SKIP. A position outside 0 to 2 resolves nothing, but the dialog still closes.
     */
    public void handleTabSelected(TabLayout.Tab tab) {
        // only the selected items are passed on to the resolver
        for (Iterator<FileItem> i = getAdapterItems().iterator(); i.hasNext(); ) {
            FileItem file = i.next();
            if(!file.isSelected()) {
                i.remove();
            }
        }
        if (tab.getPosition() == 0) {
            resolver.resolve(ConflictAction.OVERWRITE, getAdapterItems());
        } else if (tab.getPosition() == 1) {
            resolver.resolve(ConflictAction.SKIP, getAdapterItems());
        } else if (tab.getPosition() == 2) {
            resolver.resolve(ConflictAction.KEEP_BOTH, getAdapterItems());
        }
        closeDialog();
    }

    @Override
    public void setupTabs() {
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.holo_red_light));
        tabLayout.addTab(tabLayout.newTab().setText("Overwrite"));
        tabLayout.addTab(tabLayout.newTab().setText("Skip"));
        tabLayout.addTab(tabLayout.newTab().setText("Keep both"));
        tabLayout.setOnTabSelectedListener(new ConflictTabListener(this));
    }

}
