/*
 * Row holder for APK files. ThumbHolder.bind runs first and applies its FolderBinder to the icon.
 * Then bind clears the access badge and loads the app's icon into that badge view through
 * loadThumbnail with MediaType.APK.
 */
package com.obbevio.adapter.item;

import android.util.Log;
import android.view.View;

import com.obbevio.ObbeVioActivity;
import com.obbevio.model.FileItem;
import com.obbevio.model.ViewMode;
import com.obbevio.fragment.FileBrowserFragment;

import java.util.HashMap;

public class ApkHolder extends ThumbHolder implements ListItem {

    public static final String TAG = ApkHolder.class.getSimpleName();

    public ApkHolder(View parent, View itemView, ViewMode mode) {
        super(parent, itemView, mode, new FolderBinder());
    }

    @Override
    public void bind(FileBrowserFragment fragment, FileItem item, HashMap clipboard, Object folderIcon, int position, int iconSetId) {
        super.bind(fragment, item, clipboard, folderIcon, position, iconSetId);

        Log.e(TAG, "init");

        accessIcon.setImageDrawable(null);
        loadThumbnail(ObbeVioActivity.class, fragment, accessIcon, position, item.getFile(), MediaType.APK);
    }
}
