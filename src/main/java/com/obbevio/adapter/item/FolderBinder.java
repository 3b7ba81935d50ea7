package com.obbevio.adapter.item;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.obbevio.R;
import com.obbevio.model.FileItem;
import com.obbevio.fragment.FileBrowserFragment;

import java.util.HashMap;

public class FolderBinder implements Binder {

    public String describeCount(FileItem item) {
        // Unreadable folders get an empty prefix, so the details read "<date> | <perms>" instead
        // of "12 files | <date> | <perms>".
        return item.getFile().canRead() ? item.getFileCount() + " files" : "";
    }

    @Override
    public void bind(BaseHolder holder, FileBrowserFragment fragment, FileItem item, HashMap clipboard, Object prefs, int position, int lastSelected) {

        Log.e(FolderHolder.TAG8, "init " + item.getName());

        // Mounted paths always get a mount icon, chosen by lastSelected, and prefs is ignored.
        if (fragment.getDataStore().containsEntry(item.getPath())) {

            // lastSelected 0 picks folder_black; any other value picks dir_black.
            if (lastSelected == 0)
                holder.icon.setImageBitmap(holder.loadBitmap(fragment, R.drawable.folder_black));
            else
                holder.icon.setImageBitmap(holder.loadBitmap(fragment, R.drawable.dir_black));

        } else {
            // Otherwise use the given default icon: a drawable resource id or a Drawable.
            if (prefs instanceof Integer) {
                holder.icon.setImageBitmap(holder.loadBitmap(fragment, (Integer) prefs));
            } else if (prefs instanceof Drawable) {
                holder.icon.setImageDrawable((Drawable) prefs);
            }
        }
    }

};
