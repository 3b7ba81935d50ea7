/*
 * Handles a tap on a running task's cancel button. It marks the task as aborting and cancelled,
 * redraws its row, and shows an error snackbar through the activity's file browser fragment.
 */
package com.obbevio.fragment;

import android.view.View;

import com.obbevio.ObbeVioActivity;
import com.obbevio.task.BaseTask;
import com.obbevio.task.TaskStatus;

class AbortClickListener implements View.OnClickListener {

    final TaskAdapter adapter;
    final BaseTask task;
    final TaskViewHolder holder;

    AbortClickListener(TaskAdapter adapter, BaseTask task, TaskViewHolder holder) {
        this.adapter = adapter;
        this.task = task;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        task.setStatus(TaskStatus.ABORTING);
        task.cancelled = true;
        // The row is found from the holder's position at click time, not from the position it had
        // when it was bound.
        adapter.notifyItemChanged(holder.getAdapterPosition());
        ((ObbeVioActivity) adapter.fragment.getActivity()).getFileBrowserFragment().
                showErrorMessage("Task aborted");
    }
}
