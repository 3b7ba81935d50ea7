/*
 * Repeats ClipboardDialog's conflict check after a choice, matching by path when the choice was
 * OVERWRITE and by name otherwise.
 */
package com.obbevio.dialog;

import com.obbevio.model.ConflictAction;

class ConflictActionRunnable implements Runnable {

    final ClipboardDialog owner;
    final ConflictAction action;

    ConflictActionRunnable(ClipboardDialog clipboardDialog, ConflictAction result) {
        owner = clipboardDialog;
        action = result;
    }

    @Override
    public void run() {
        owner.checkConflicts(action == ConflictAction.OVERWRITE);
    }
}
