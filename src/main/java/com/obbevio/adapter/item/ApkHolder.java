package com.obbevio.adapter.item;

import android.util.Log;
import android.view.View;

import com.obbevio.ObbeVioActivity;
import com.obbevio.model.FileItem;
import com.obbevio.model.ViewMode;
import com.obbevio.fragment.FileBrowserFragment;

import java.util.HashMap;

/**
 * Binds through FolderBinder and loads the APK thumbnail into the small access icon, not the main
 * icon.
 */
public class ApkHolder extends ThumbHolder implements ListItem {

    public static final String TAG5 = ApkHolder.class.getSimpleName();

    public ApkHolder(View itemView, View parent, ViewMode mode) {
        super(itemView, parent, mode, new FolderBinder());
    }

    @Override
    public void bind(FileBrowserFragment fragment, FileItem item, HashMap clipboard, Object prefs, int position, int lastSelected) {
        super.bind(fragment, item, clipboard, prefs, position, lastSelected);

        Log.e(TAG5, "init");

        // Cleared first, so a recycled row does not show the previous image or permission badge
        // while the load runs.
        accessIcon.setImageDrawable(null);
        loadThumbnail(ObbeVioActivity.class, fragment, accessIcon, position, item.getFile(), MediaType.APK);
    }
}
