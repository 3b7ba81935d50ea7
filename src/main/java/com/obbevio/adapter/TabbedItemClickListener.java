/*
 * Click handler for one row, holding that row's item and the adapter whose listeners it reads on
 * each tap.
 */
package com.obbevio.adapter;

import android.view.View;

import com.obbevio.model.FileItem;

/**
 * Hands a tapped row of a TabbedFileAdapter to its listener.
 */
class TabbedItemClickListener implements View.OnClickListener {

    final TabbedFileAdapter adapter;
    final FileItem item;

    TabbedItemClickListener(TabbedFileAdapter adapter, FileItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The selection listener is used when set; otherwise the tap goes to the chosen listener.
        if (adapter.selectionListener != null)
            adapter.selectionListener.onFileSelected(item);
        else
            adapter.chosenListener.onItemChosen(item);
    }
}
