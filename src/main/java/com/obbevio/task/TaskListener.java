/*
 * Callbacks a task uses to report state changes, throttled progress ticks and user-facing
 * messages.
 */
package com.obbevio.task;

public interface TaskListener {
    void onTaskUpdated(BaseTask task);

    void onProgress();

    void onMessage(String s);
}
