/*
 * Receives each matching FileItem and a notice when a search ends uncancelled.
 */
package com.obbevio.search;

import com.obbevio.model.FileItem;

public interface SearchListener {
    void onResultFound(FileItem fi);
    void onSearchFinished();
}
