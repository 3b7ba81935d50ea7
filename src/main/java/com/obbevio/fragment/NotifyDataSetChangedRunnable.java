/*
 * Redraws the whole task list on the UI thread when a task reports progress, and logs the call.
 */
package com.obbevio.fragment;

class NotifyDataSetChangedRunnable implements Runnable {

    final TaskCallbackAdapter callback;

    NotifyDataSetChangedRunnable(TaskCallbackAdapter callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.adapter.notifyDataSetChanged();
        System.out.println("TaskCallback.notifyDataSetChanged()");
    }
}
