/*
 * Default resolver of ConflictDialog: it keeps the dialog reference but does nothing with the
 * chosen action or files.
 */
package com.obbevio.dialog;

import com.obbevio.model.ConflictAction;

import java.util.ArrayList;

class NoOpConflictResolver implements ConflictResolver {
    final ConflictDialog dialog;

    NoOpConflictResolver(ConflictDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void resolve(ConflictAction action, ArrayList items) {
        // NOP
    }
}
