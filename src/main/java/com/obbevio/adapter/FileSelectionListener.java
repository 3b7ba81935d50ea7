package com.obbevio.adapter;

import com.obbevio.model.FileItem;

/**
 * Told when a row of a TabbedFileAdapter is tapped, in place of the browser's open action.
 */
public interface FileSelectionListener {

    void onFileSelected(FileItem file);

}
