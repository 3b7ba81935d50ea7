/*
 * Each tab's tag is a command string. Selecting or reselecting the tab passes it to the fragment's
 * executeCommand, so a repeated tap runs the command again. The tag must be a String.
 */
package com.obbevio.fragment;

import android.support.design.widget.TabLayout;

class TabSelectListener implements TabLayout.OnTabSelectedListener {
    final FileBrowserFragment fragment;

    TabSelectListener(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        fragment.executeCommand((String) tab.getTag());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.executeCommand((String) tab.getTag());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
