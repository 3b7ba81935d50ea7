/*
 * Abstract thread base for background file tasks that holds a status, a description and a detail
 * string, and forwards events to one TaskListener. Subclasses do their work in run and can then
 * call super.run, which turns ABORTING into ABORTED and sends a final update and a progress call.
 */
package com.obbevio.task;

/**
 * Base task
 */
public abstract class BaseTask extends Thread {

    private TaskStatus status = TaskStatus.RUNNING;
    private String detail;
    private String description;
    private TaskListener listener;
    /**
     * Subclass loops read this flag between steps, so setting it stops work at the next check
     * rather than at once.
     */
    public boolean cancelled = false;
    private long lastUpdate;

    public BaseTask(TaskListener listener) {
        description = "Processing...";
        this.listener = listener;
        lastUpdate = System.currentTimeMillis();
    }

    public abstract int getIcon();


    public void setStatus(TaskStatus status) {
        this.status = status;
    }

    public void postMessage(String s) {
        listener.onMessage(s);
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void reportProgress() {
        // Progress calls are throttled. One fires only when more than 500 ms have passed since
        // construction or since the last call that fired, so a call 300 ms after a fired one is
        // dropped.
        if (System.currentTimeMillis() - lastUpdate > 500) {
            listener.onProgress();
            lastUpdate = System.currentTimeMillis();
        }
    }

    public void notifyListener() {
        listener.onTaskUpdated(this);
    }

    public TaskStatus getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public TaskListener getListener() {
        return listener;
    }

    @Override
    public void run() {
        if (getStatus() == TaskStatus.ABORTING)
            setStatus(TaskStatus.ABORTED);
        listener.onTaskUpdated(this);
        listener.onProgress();
    }
}
