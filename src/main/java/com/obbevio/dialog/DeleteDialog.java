/*
 * Lists files to delete under a single Delete tab at position 0. DeleteTabListener forwards taps
 * on it to handleTabSelected, which hands the selected files to a DeleteOperation queued in the
 * activity's task manager.
 */
package com.obbevio.dialog;

import android.support.design.widget.TabLayout;
import android.view.MenuItem;
import android.view.View;

import com.obbevio.R;
import com.obbevio.ObbeVioActivity;
import com.obbevio.fragment.FileBrowserFragment;
import com.obbevio.fragment.TaskManagerFragment;
import com.obbevio.task.DeleteOperation;

import java.util.ArrayList;

/**
 * Lists files to delete; the delete tab starts deleting the selected ones
 */
public class DeleteDialog extends TabbedDialog {
    public static DeleteDialog newInstance(FileBrowserFragment host, ArrayList items) {
        return (DeleteDialog) create(DeleteDialog.class, R.string.title_delete_files, host, items);

    }

    @Override
    public void onMenuAction(MenuItem item) {

    }

    public void handleTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            // The browser's selection toolbar and file list are refreshed on every tap, even when
            // nothing is selected. With zero files selected the dialog stays open and shows a
            // message; otherwise it closes and the task drawer opens. The host must belong to an
            // ObbeVioActivity for the cast to succeed.
            host.updateSelectionToolbar();
            host.getFileAdapter().notifyDataSetChanged();
            if (adapter.countSelected() == 0) {
                showMessage(R.string.toast_no_files_selected);
            } else {
                closeDialog();
                TaskManagerFragment fragment = ((ObbeVioActivity) host.getActivity()).getTaskManagerFragment();
                fragment.addTask(new DeleteOperation(fragment.getCallback(), adapter.getSelectedItems()));
                fragment.openTaskDrawer();
            }
        }
    }

    @Override
    public void setupTabs() {
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.button_delete));
        tabLayout.setOnTabSelectedListener(new DeleteTabListener(this));
    }
}
