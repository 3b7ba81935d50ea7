/*
 * Applies the choice from the selection popup menu to the adapter's rows, then has the fragment
 * redraw its selection toolbar.
 */
package com.obbevio.adapter;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.obbevio.R;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final SelectionPopupListener owner;

    MenuItemClickListener(SelectionPopupListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any id other than select-all or select-none falls through to invert, so a new menu entry
        // must get its own branch.
        if(item.getItemId() == R.id.action_select_all)
            owner.adapter.selectAll();
        else if(item.getItemId() == R.id.action_select_none)
            owner.adapter.deselectAll();
        else
            owner.adapter.invertSelection();

        owner.adapter.fragment.updateSelectionToolbar();

        // Returns false, leaving the click unconsumed after the selection has already been
        // applied.
        return false;
    }
}
