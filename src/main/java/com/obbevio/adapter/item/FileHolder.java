/*
 * Row holder for plain files. It puts the formatted file size in the details prefix, runs
 * BaseHolder.bind, then lets its FileBinder set the icon. The prefix must be set before
 * super.bind, which reads it to build the details text.
 */
package com.obbevio.adapter.item;

import android.view.View;

import com.obbevio.model.FileItem;
import com.obbevio.model.ViewMode;
import com.obbevio.fragment.FileBrowserFragment;

import java.util.HashMap;

public class FileHolder extends BaseHolder implements ListItem {

    public static final String TAG = FileHolder.class.getSimpleName();

    private FileBinder binder = new FileBinder();

    public FileHolder(View parent, View itemView, ViewMode mode) {
        super(parent, itemView, mode);
    }

    @Override
    public void bind(FileBrowserFragment fragment, FileItem item, HashMap clipboard, Object folderIcon, int position, int iconSetId) {

        setPrefix(binder.describeSize(item));

        super.bind(fragment, item, clipboard, folderIcon, position, iconSetId);

        binder.bind(this, fragment, item, clipboard, folderIcon, position, iconSetId);
    }

}
