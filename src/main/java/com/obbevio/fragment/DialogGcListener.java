/*
 * Dialog click handler that asks the Java runtime for a garbage collection on any click; the
 * runtime may ignore the request.
 */
package com.obbevio.fragment;

import android.content.DialogInterface;

class DialogGcListener implements DialogInterface.OnClickListener {

    final FileBrowserFragment fragment;

    DialogGcListener(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Runtime.getRuntime().gc();
    }
}
