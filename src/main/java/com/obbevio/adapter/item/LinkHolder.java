/*
 * Row holder that, after the FileBinder icon, loads an app-icon thumbnail (MediaType.APK) for
 * readable files and shows an ApkFile's package name as the title.
 */
package com.obbevio.adapter.item;

import android.util.Log;
import android.view.View;

import com.obbevio.ObbeVioActivity;
import com.obbevio.model.ApkFile;
import com.obbevio.model.FileItem;
import com.obbevio.model.ViewMode;
import com.obbevio.fragment.FileBrowserFragment;

import java.util.HashMap;

public class LinkHolder extends ThumbHolder {

    public static final String TAG = LinkHolder.class.getSimpleName();

    public LinkHolder(View parent, View itemView, ViewMode mode) {
        super(parent, itemView, mode, new FileBinder());
    }

    @Override
    public void bind(FileBrowserFragment fragment, FileItem item, HashMap clipboard, Object folderIcon, int position, int iconSetId) {
        super.bind(fragment, item, clipboard, folderIcon, position, iconSetId);

        Log.e(TAG, "init");

        // Unreadable files keep the FileBinder icon.
        if (item.getFile().canRead())
            loadThumbnail(ObbeVioActivity.class, fragment, icon, position, item.getFile(), MediaType.APK);

        // setText replaces the whole title, including any rw/ro mount suffix that BaseHolder.bind
        // appended.
        if (item instanceof ApkFile)
            getTitle().setText(((ApkFile) item).getPackageName());
        
    }

}
