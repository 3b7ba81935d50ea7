/*
 * Shows a long snackbar in the activity's coordinator layout, at least as tall as the bottom
 * toolbar. It uses the given background color, or the default one when the color is 0.
 */
package com.obbevio.fragment;

import android.support.design.widget.Snackbar;

import com.obbevio.R;

class SnackbarRunnable implements Runnable {

    final BaseShellFragment fragment;
    final String message;
    final int color;

    SnackbarRunnable(BaseShellFragment fragment, String message, int color) {
        this.fragment = fragment;
        this.message = message;
        this.color = color;
    }

    @Override
    public void run() {
        Snackbar snackbar = Snackbar.make(fragment.getActivity().findViewById(R.id.coordinator_layout), message, Snackbar.LENGTH_LONG);
        snackbar.show();
        snackbar.getView().setMinimumHeight(fragment.getActivity().findViewById(R.id.toolbar_bottom).getHeight());
        if (color != 0) snackbar.getView().setBackgroundColor(color);
    }

}
