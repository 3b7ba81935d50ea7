/*
 * Dialog click handler that runs the supplied Runnable on any click, whichever dialog or button
 * raised it.
 */
package com.obbevio.fragment;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final FileBrowserFragment fragment;
    final Runnable action;

    DialogConfirmListener(FileBrowserFragment fragment, Runnable action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.run();
    }
}
