package com.obbevio.adapter.item;

import android.view.View;

import com.obbevio.model.FileItem;
import com.obbevio.model.ViewMode;
import com.obbevio.fragment.FileBrowserFragment;

import java.util.HashMap;

/**
 * Folder row: the base bind fills the shared fields, then FolderBinder sets the folder icon.
 */
public class FolderHolder extends BaseHolder {

    public static final String TAG8 = FolderHolder.class.getSimpleName();

    private FolderBinder binder = new FolderBinder();

    public FolderHolder(View itemView, View parent, ViewMode mode) {
        super(itemView, parent, mode);
    }

    @Override
    public void bind(FileBrowserFragment fragment, FileItem item, HashMap clipboard, Object prefs, int position, int lastSelected) {

        // Must come before super.bind, which reads the prefix when it builds the details text.
        setPrefix(binder.describeCount(item));

        super.bind(fragment, item, clipboard, prefs, position, lastSelected);

        binder.bind(this, fragment, item, clipboard, prefs, position, lastSelected);
    }
}
