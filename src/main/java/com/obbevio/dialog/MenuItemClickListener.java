/*
 * Logs the title of each toolbar menu click and passes the click to the dialog's onMenuAction.
 * Returning true marks the click as handled.
 */
package com.obbevio.dialog;

import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final BaseToolbarDialog owner;

    MenuItemClickListener(BaseToolbarDialog baseToolbarDialog) {
        owner = baseToolbarDialog;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Log.d(BaseToolbarDialog.TAG, item.getTitle().toString());
        owner.onMenuAction(item);
        return true;
    }
}
