/*
 * Tints the progress bar's indeterminate drawable with the primary colour, using SRC_ATOP so the
 * colour fills only the drawable's opaque pixels.
 */
package com.obbevio.fragment;

import android.graphics.PorterDuff;

import com.obbevio.R;

class ProgressTintRunnable implements Runnable {

    final FileBrowserFragment fragment;

    ProgressTintRunnable(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressBar.getIndeterminateDrawable().setColorFilter(fragment.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
    }
}
