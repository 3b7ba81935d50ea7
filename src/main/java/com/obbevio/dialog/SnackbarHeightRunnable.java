/*
 * Gives a snackbar a minimum height equal to the dialog's tab bar height. makeSnackbar posts it,
 * so it runs after the current pass rather than during show.
 */
package com.obbevio.dialog;

import android.support.design.widget.Snackbar;

import com.obbevio.R;

class SnackbarHeightRunnable implements Runnable {

    final BaseToolbarDialog owner;
    final Snackbar snackbar;

    SnackbarHeightRunnable(BaseToolbarDialog baseToolbarDialog, Snackbar snackbar) {
        owner = baseToolbarDialog;
        this.snackbar = snackbar;
    }

    @Override
    public void run() {
        snackbar.getView().setMinimumHeight(owner.getView().findViewById(R.id.tabLayout).getHeight());
    }
}
