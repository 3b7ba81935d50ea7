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
    public void bind(BaseHolder holder, FileBrowserFragment fragment, FileItem item, HashMap clipboard, Object folderIcon, int position, int iconSetId) {

        Log.e(FolderHolder.TAG, "init " + item.getName());

        // Mounted paths always get a mount icon, chosen by iconSetId, and folderIcon is ignored.
        if (fragment.getMountTable().containsEntry(item.getPath())) {

            // iconSetId 0 picks folder_black; any other value picks dir_black.
            if (iconSetId == 0)
                holder.icon.setImageBitmap(holder.loadBitmap(fragment, R.drawable.folder_black));
            else
                holder.icon.setImageBitmap(holder.loadBitmap(fragment, R.drawable.dir_black));

        } else {
            // Otherwise use the given default icon: a drawable resource id or a Drawable.
            if (folderIcon instanceof Integer) {
                holder.icon.setImageBitmap(holder.loadBitmap(fragment, (Integer) folderIcon));
            } else if (folderIcon instanceof Drawable) {
                holder.icon.setImageDrawable((Drawable) folderIcon);
            }
        }
    }

}
