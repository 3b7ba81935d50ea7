/*
 * Type-specific binding step that holders run after BaseHolder.bind, mainly to set the item's
 * icon.
 */
package com.obbevio.adapter.item;

import com.obbevio.model.FileItem;
import com.obbevio.fragment.FileBrowserFragment;

import java.util.HashMap;

public interface Binder {

    void bind(BaseHolder holder, FileBrowserFragment fragment, FileItem item, HashMap clipboard, Object folderIcon, int position, int iconSetId);

}
