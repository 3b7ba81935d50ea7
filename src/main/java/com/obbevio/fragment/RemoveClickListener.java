/*
 * Removes a finished task's row when its close button is tapped, then refreshes the task toolbar
 * and the empty view.
 */
package com.obbevio.fragment;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {

    final TaskAdapter adapter;
    final TaskViewHolder holder;

    RemoveClickListener(TaskAdapter adapter, TaskViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.removeTask(holder.getAdapterPosition());
        adapter.notifyItemRemoved(holder.getAdapterPosition());
        adapter.fragment.updateToolbarMenu();
    }

}
