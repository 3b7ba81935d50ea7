package com.obbevio.adapter.item;

import android.widget.CompoundButton;

import com.obbevio.model.FileItem;
import com.obbevio.fragment.FileBrowserFragment;

/**
 * On every change, writes the checkbox state into the item and then calls updateSelectionToolbar on the
 * fragment.
 */
class CheckListener implements CompoundButton.OnCheckedChangeListener {

    final BaseHolder holder;
    final FileItem item;
    final FileBrowserFragment fragment;

    CheckListener(BaseHolder holder, FileItem item, FileBrowserFragment fragment) {
        this.holder = holder;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        item.setSelected(b);
        // This also runs for changes made by setChecked during bind.
        fragment.updateSelectionToolbar();
    }

}
