/*
 * Frees toolbar room for search on phones. While the search item is expanded, the quick search
 * item is shown and the sort, bookmarks and view items move to the overflow menu; collapsing
 * undoes this. On tablets the menu stays unchanged.
 */
package com.obbevio.fragment;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

import com.b.util.DeviceUtils;
import com.obbevio.R;

class SearchExpandListener implements MenuItemCompat.OnActionExpandListener {

    final FileBrowserFragment fragment;

    SearchExpandListener(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        if (!DeviceUtils.isTablet(fragment.getActivity())) {
            fragment.menu.findItem(R.id.action_quick_search).setVisible(false);
            // SHOW_AS_ACTION_ALWAYS puts the three items back in the toolbar.
            MenuItemCompat.setShowAsAction(fragment.menu.findItem(R.id.action_sort), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            MenuItemCompat.setShowAsAction(fragment.menu.findItem(R.id.action_bookmarks), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            MenuItemCompat.setShowAsAction(fragment.menu.findItem(R.id.action_view), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }
        // Returning true lets the item collapse as usual.
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        if (!DeviceUtils.isTablet(fragment.getActivity())) {
            fragment.menu.findItem(R.id.action_quick_search).setVisible(true);
            MenuItemCompat.setShowAsAction(fragment.menu.findItem(R.id.action_sort), MenuItemCompat.SHOW_AS_ACTION_NEVER);
            MenuItemCompat.setShowAsAction(fragment.menu.findItem(R.id.action_bookmarks), MenuItemCompat.SHOW_AS_ACTION_NEVER);
            MenuItemCompat.setShowAsAction(fragment.menu.findItem(R.id.action_view), MenuItemCompat.SHOW_AS_ACTION_NEVER);
        }
        // Returning true lets the item expand as usual.
        return true;
    }

}
