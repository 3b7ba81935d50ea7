/*
 * Passes selection and reselection of a ConflictDialog tab to its handleTabSelected, so tapping
 * the current tab applies that action again; unselection is ignored.
 */
package com.obbevio.dialog;

import android.support.design.widget.TabLayout;

class ConflictTabListener implements TabLayout.OnTabSelectedListener {
    final ConflictDialog dialog;

    ConflictTabListener(ConflictDialog dialog) {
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
