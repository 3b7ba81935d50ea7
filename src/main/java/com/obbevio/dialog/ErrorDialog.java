/*
 * Lists files whose source and destination are the same file, in a dialog with a red toolbar and
 * no tabs. The OK action from the menu passed to createWithMenu closes it.
 */
package com.obbevio.dialog;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.obbevio.R;
import com.obbevio.model.FileItem;
import com.obbevio.adapter.FileAdapter;
import com.obbevio.adapter.FileSelectionListener;
import com.obbevio.adapter.TabbedFileAdapter;
import com.obbevio.fragment.FileBrowserFragment;

import java.util.ArrayList;

/**
 * Shows files whose target and destination are the same file, OK closes it
 */
public class ErrorDialog extends TabbedDialog implements FileSelectionListener {
    public static ErrorDialog newInstance(FileBrowserFragment host, ArrayList items) {
        return (ErrorDialog) createWithMenu(ErrorDialog.class, R.string.title_error, host, items, R.menu.ok_menu);

    }

    @Override
    public void onMenuAction(MenuItem item) {
        if (item.getItemId() == R.id.action_ok) {
            closeDialog();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setBackgroundColor(getResources().getColor(R.color.holo_red_light));
    }

    @Override
    public String getTitle() {
        return "Target and destination is same file!";
    }

    @Override
    public void setupTabs() {

    }

    @Override
    public FileAdapter createAdapter() {
        // This class implements FileSelectionListener, so the base builds a TabbedFileAdapter with
        // this dialog as its listener and makes rows selectable. Selection is turned off again
        // here, and onFileSelected stays empty.
        super.createAdapter();
        ((TabbedFileAdapter) adapter).setSelectable(false);
        return adapter;
    }

    @Override
    public void onFileSelected(FileItem file) {

    }
}
