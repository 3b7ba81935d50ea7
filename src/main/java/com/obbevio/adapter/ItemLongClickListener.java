/*
 * Opens the item options dialog on a long press of a row.
 */
package com.obbevio.adapter;

import android.view.View;

import com.obbevio.model.FileItem;

class ItemLongClickListener implements View.OnLongClickListener {

    final FileAdapter adapter;
    final FileItem item;

    ItemLongClickListener(FileAdapter adapter, FileItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.fragment.showItemOptionsDialog(item);
        // Returning true consumes the event, so no ordinary click follows the long press.
        return true;
    }
}
