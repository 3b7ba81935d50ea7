/*
 * Scrolls the tab layout horizontally to the right edge of its last child so the final tab comes
 * into view. It needs at least one child and measured bounds, since getRight is 0 before layout.
 */
package com.obbevio.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;

class TabScrollRunnable implements Runnable {
    final FileBrowserFragment fragment;
    final TabLayout layout;

    TabScrollRunnable(FileBrowserFragment fragment, TabLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void run() {
        View lastChild = layout.getChildAt(layout.getChildCount() - 1);
        int scrollAmount = lastChild.getRight();
        layout.scrollTo(scrollAmount, 0);
    }
}
