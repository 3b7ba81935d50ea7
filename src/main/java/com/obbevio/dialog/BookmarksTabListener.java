/*
 * Sends both selection and reselection to BookmarksDialog.onTabAction, so tapping the only tab
 * again repeats the removal. Unselection does nothing.
 */
package com.obbevio.dialog;

import android.support.design.widget.TabLayout;

class BookmarksTabListener implements TabLayout.OnTabSelectedListener {

    final BookmarksDialog owner;

    BookmarksTabListener(BookmarksDialog bookmarksDialog) {
        owner = bookmarksDialog;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        owner.onTabAction(tab);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        owner.onTabAction(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
