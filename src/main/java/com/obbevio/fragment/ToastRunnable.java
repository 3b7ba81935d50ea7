/*
 * Shows a short toast with the given message on the fragment's activity. showToast posts it to the
 * UI thread.
 */
package com.obbevio.fragment;

import android.widget.Toast;

class ToastRunnable implements Runnable {

    final BaseShellFragment fragment;
    final String message;

    ToastRunnable(BaseShellFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }

}
