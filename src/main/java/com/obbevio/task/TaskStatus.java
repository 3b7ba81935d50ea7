/*
 * Lifecycle states of a task; toString gives the text shown to the user for each state.
 */
package com.obbevio.task;

public enum TaskStatus {

    RUNNING,
    DONE,
    ABORTING,
    ABORTED,
    ERROR;

    @Override
    public String toString() {
        switch (this) {
            case RUNNING:
                return "Please wait...";
            case ABORTING:
                return "Aborting...";
            case ABORTED:
                return "Aborted";
            case ERROR:
                return "Error";
            // DONE has no case of its own, so it falls to this default branch and reads as Done.
            default:
                return "Done";
        }
    }
}
