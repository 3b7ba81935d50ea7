/*
 * Creates a new file or directory, depending on which floating action button was tapped, then
 * collapses the floating menu. Any other button only collapses it.
 */
package com.obbevio.fragment;

import android.view.View;

import com.obbevio.R;

import net.i2p.android.ext.floatingactionbutton.FloatingActionsMenu;

class NewItemClickListener implements View.OnClickListener {

    final FileBrowserFragment fragment;
    final FloatingActionsMenu menu;

    NewItemClickListener(FileBrowserFragment fragment, FloatingActionsMenu menu) {
        this.fragment = fragment;
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_new_file) {
            fragment.createNewItem("FILE");
        } else if (view.getId() == R.id.action_new_directory) {
            fragment.createNewItem("DIRECTORY");
        }
        menu.collapse();
    }

}
