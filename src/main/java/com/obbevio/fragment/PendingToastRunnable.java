/*
 * Shows the fragment's pending startup message as an error snackbar, unless it is -1, which means
 * none.
 */
package com.obbevio.fragment;

class PendingToastRunnable implements Runnable {

    final BaseShellFragment fragment;

    PendingToastRunnable(BaseShellFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.pendingToastRes != -1) {
            fragment.showErrorRes(fragment.pendingToastRes);
        }
    }

}
