/*
 * Each tab carries its action as a Runnable tag, and selecting or reselecting the tab runs it, so
 * tapping the current tab repeats the action. Unselecting does nothing. A tag that is not a
 * Runnable fails the cast.
 */
package com.obbevio.fragment;

import android.support.design.widget.TabLayout;

class TabCallbackListener implements TabLayout.OnTabSelectedListener {
    final FileBrowserFragment fragment;

    TabCallbackListener(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        ((Runnable) tab.getTag()).run();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ((Runnable) tab.getTag()).run();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
