/*
 * Handles the task toolbar's clear action. It removes every task that is no longer alive, then
 * refreshes the toolbar menu and the empty view.
 */
package com.obbevio.fragment;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.obbevio.R;

class ClearMenuClickListener implements Toolbar.OnMenuItemClickListener {

    final TaskManagerFragment fragment;

    ClearMenuClickListener(TaskManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_clear:
                // Walks from the end, so removing an item does not shift the indexes still to be
                // visited.
                for (int i = fragment.adapter.getItemCount() - 1; i >= 0; i--) {
                    if (!fragment.adapter.getTasks().get(i).isAlive()) {
                        fragment.adapter.removeTask(i);
                        fragment.adapter.notifyItemRemoved(i);
                    }
                }
                fragment.updateToolbarMenu();
                break;
        }
        return false;
    }

}
