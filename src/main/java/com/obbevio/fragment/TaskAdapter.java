/*
 * Binds the task list to rows. Each row shows the task's icon, description and status, plus a
 * close button whose action depends on the task state. Running tasks get a cancel button wired to
 * AbortClickListener, and finished ones get a remove button wired to RemoveClickListener. getTasks
 * returns the same list object, so changes made through it also change what the adapter shows.
 */
package com.obbevio.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbevio.R;
import com.obbevio.task.BaseTask;
import com.obbevio.task.TaskStatus;

import java.util.ArrayList;

/**
 * TaskAdapter
 * <p/>
 * {@link RecyclerView.Adapter} to display {@link BaseTask} item in {@link TaskManagerFragment}.
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskViewHolder> {

    /**
     * List of BaseTask, with the newest at index 0. Callers must notify the adapter after
     * every change.
     */
    private ArrayList<BaseTask> tasks;
    /**
     * Owning fragment. The click listeners use it to refresh its toolbar and to reach the
     * activity.
     */
    final TaskManagerFragment fragment;

    /**
     * Constructor
     *
     * @param fragment the TaskManagerFragment that shows the list
     * @param tasks    the content
     */
    public TaskAdapter(TaskManagerFragment fragment, ArrayList<BaseTask> tasks) {
        this.fragment = fragment;
        this.tasks = tasks;
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_task_item, parent, false);
        return new TaskViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(final TaskViewHolder holder, final int position) {
        final BaseTask task = tasks.get(position);
        holder.icon.setImageResource(task.getIcon());
        holder.title.setText(task.getDescription());
        // The button is hidden while aborting, so no second abort can be started from the row.
        if (task.getStatus() == TaskStatus.ABORTING) {
            holder.closeButton.setVisibility(View.GONE);
        } else {
            holder.closeButton.setVisibility(View.VISIBLE);
        }
        holder.summary.setText(task.getStatus().toString());
        // Running tasks always show their status. Finished ones show it only for ABORTED or ERROR,
        // so a finished task in any other status shows only its title.
        if (task.isAlive()) {
            holder.summary.setVisibility(View.VISIBLE);
            holder.closeButton.setImageResource(R.drawable.ic_cancel_black_24dp);
            // Listeners are rebuilt on every bind, because a recycled holder may have shown
            // another task.
            holder.closeButton.setOnClickListener(new AbortClickListener(this, task, holder));
        } else {
            if (task.getStatus() == TaskStatus.ABORTED || task.getStatus() == TaskStatus.ERROR) {
                holder.summary.setVisibility(View.VISIBLE);
            } else {
                holder.summary.setVisibility(View.GONE);
            }
            holder.closeButton.setImageResource(R.drawable.ic_close_black_24dp);
            holder.closeButton.setOnClickListener(new RemoveClickListener(this, holder));
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public void removeTask(int position) {
        tasks.remove(position);
    }

    public ArrayList<BaseTask> getTasks() {
        return tasks;
    }

    public void addTask(int position, BaseTask task) {
        tasks.add(position, task);
    }

}
