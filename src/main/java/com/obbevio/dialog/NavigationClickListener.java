/*
 * Closes the owning dialog through closeDialog when the toolbar's close icon is tapped.
 */
package com.obbevio.dialog;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {

    final BaseToolbarDialog owner;

    NavigationClickListener(BaseToolbarDialog baseToolbarDialog) {
        owner = baseToolbarDialog;
    }

    @Override
    public void onClick(View v) {
        owner.closeDialog();
    }
}
