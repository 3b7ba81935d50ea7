package com.obbevio.model;

/**
 * How the file list is laid out. SettingsActivity stores it as an int under key_view: 0 is the
 * list, and any other value the grid, as its text sizes also read it.
 */
public enum ViewMode {
    LIST, GRID;

    public static ViewMode fromValue(int value) {
        return value == 0 ? LIST : GRID;
    }
}
