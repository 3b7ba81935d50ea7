package com.obbevio.adapter;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.obbevio.R;

/**
 * Long press on a row's check box: a popup to select all, select none or invert the selection.
 * MenuItemClickListener handles the choice.
 */
class SelectionPopupListener implements View.OnLongClickListener {

    final FileAdapter adapter;

    SelectionPopupListener(FileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        popup.inflate(R.menu.selection_popup_menu);
        popup.setOnMenuItemClickListener(new MenuItemClickListener(this));
        popup.show();
        return true;
    }
}
