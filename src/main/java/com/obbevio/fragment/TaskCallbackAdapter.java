package com.obbevio.fragment;

import com.obbevio.ObbeVioActivity;
import com.obbevio.task.BaseTask;
import com.obbevio.task.TaskListener;

/**
 * Data and update events are posted to the UI thread. This needs a ObbeVioActivity with a
 * FileBrowserFragment registered under its TAG.
 */
class TaskCallbackAdapter implements TaskListener {

    final TaskManagerFragment fragment;

    /**
     * Constructor
     *
     * @param fragment the fragment to callback
     */
    TaskCallbackAdapter(TaskManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress() {
        fragment.getActivity().runOnUiThread(new NotifyDataSetChangedRunnable(this));
    }

    @Override
    public void onTaskUpdated(final BaseTask task) {
        fragment.getActivity().runOnUiThread(new TaskUpdateRunnable(this, task));
    }

    /**
     * No posting is needed here, because showErrorMessage already posts to the UI thread.
     */
    @Override
    public void onMessage(String message) {
        ((FileBrowserFragment) ((ObbeVioActivity) fragment.getActivity()).findFragment(FileBrowserFragment.TAG)).showErrorMessage(message);
    }

}
