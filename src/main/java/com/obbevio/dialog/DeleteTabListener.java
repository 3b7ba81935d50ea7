/*
 * Forwards selection and reselection of the Delete tab to DeleteDialog.handleTabSelected, so a
 * second tap tries again after the user changes the selection; unselection is ignored.
 */
package com.obbevio.dialog;

import android.support.design.widget.TabLayout;

class DeleteTabListener implements TabLayout.OnTabSelectedListener {
    final DeleteDialog dialog;

    DeleteTabListener(DeleteDialog dialog) {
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
