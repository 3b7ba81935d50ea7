package com.obbevio.adapter.item;

import android.view.View;

import com.obbevio.model.FileItem;
import com.obbevio.model.ViewMode;
import com.obbevio.fragment.FileBrowserFragment;

import java.util.HashMap;

/**
 * File row: the base bind fills the shared fields, then FileBinder sets the type icon.
 */
public class FileHolder extends BaseHolder implements ListItem {

    public static final String TAG6 = FileHolder.class.getSimpleName();

    private FileBinder binder = new FileBinder();

    public FileHolder(View itemView, View parent, ViewMode mode) {
        super(itemView, parent, mode);
    }

    @Override
    public void bind(FileBrowserFragment fragment, FileItem item, HashMap clipboard, Object prefs, int position, int lastSelected) {

        // Must come before super.bind, which reads the prefix when it builds the details text.
        setPrefix(binder.describeSize(item));

        super.bind(fragment, item, clipboard, prefs, position, lastSelected);

        binder.bind(this, fragment, item, clipboard, prefs, position, lastSelected);
    }

}
