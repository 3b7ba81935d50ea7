package com.obbevio.adapter;

import com.obbevio.model.FileItem;

/**
 * Told which item a row tap of a TabbedFileAdapter chose.
 */
public interface OnItemChosenListener {

    void onItemChosen(FileItem item);

}
