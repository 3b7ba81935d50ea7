/*
 * Click listener that holds a FileBrowserFragment but ignores every click.
 */
package com.obbevio.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final FileBrowserFragment fragment;

    EmptyClickListener(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
