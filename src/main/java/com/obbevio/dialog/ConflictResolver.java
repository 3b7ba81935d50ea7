package com.obbevio.dialog;

import com.obbevio.model.ConflictAction;
import com.obbevio.model.FileItem;

import java.util.ArrayList;

/**
 * Used to pass decision on files with same name and chosen action
 */
public interface ConflictResolver {
    /**
     * Called once per choice, with the chosen action and the items still selected.
     */
    void resolve(ConflictAction action, ArrayList<FileItem> items);
}
