package com.obbevio.model;

/**
 * The user's answer when a pasted item has the same name as one in the destination.
 */
public enum ConflictAction {
    OVERWRITE, SKIP, KEEP_BOTH
}
