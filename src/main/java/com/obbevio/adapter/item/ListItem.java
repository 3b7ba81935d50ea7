/*
 * Common row contract: fill the views from a FileItem and position, and expose the title and
 * selection checkbox views.
 */
package com.obbevio.adapter.item;

import android.support.v7.widget.AppCompatCheckBox;
import android.widget.TextView;

import com.obbevio.model.FileItem;
import com.obbevio.fragment.FileBrowserFragment;

import java.util.HashMap;

public interface ListItem {

    TextView getTitle();

    void bind(FileBrowserFragment fragment, FileItem item, HashMap clipboard, Object folderIcon, int position, int iconSetId);

    AppCompatCheckBox getCheckBox();

}
