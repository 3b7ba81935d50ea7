/*
 * Passes selection and reselection of a ChecksumDialog tab to its handleTabSelected, so tapping
 * the current tab runs that step again; unselection does nothing.
 */
package com.obbevio.dialog;

import android.support.design.widget.TabLayout;

class ChecksumTabListener implements TabLayout.OnTabSelectedListener {
    final ChecksumDialog dialog;

    ChecksumTabListener(ChecksumDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        dialog.handleTabSelected(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // NOP
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        dialog.handleTabSelected(tab);
    }
}
