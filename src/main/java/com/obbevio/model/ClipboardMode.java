package com.obbevio.model;

/**
 * What a selected item is waiting for in the clipboard: nothing, a copy or a move.
 */
public enum ClipboardMode {
    NORMAL, COPY, CUT
}
