/*
 * Sets a file row's icon after BaseHolder.bind, and formats the file's byte length for the details
 * prefix. Encrypted files get a security icon tinted black with SRC_ATOP; BaseHolder.bind clears
 * that tint on the next bind. Other files use IconResolver's icon set: either a resource id
 * decoded through the holder's bitmap cache, or a ready Drawable.
 */
package com.obbevio.adapter.item;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.b.util.FileUtils;
import com.obbevio.R;
import com.obbevio.model.FileItem;
import com.obbevio.crypto.IconResolver;
import com.obbevio.fragment.FileBrowserFragment;
import com.obbevio.task.CryptoOperation;

import java.util.HashMap;

public class FileBinder implements Binder {

    /**
     * Formats the length in bytes, converted to double, with FileUtils.formatSize.
     */
    public String describeSize(FileItem item) {
        return FileUtils.formatSize((double) item.getFile().length());
    }

    @Override
    public void bind(BaseHolder holder, FileBrowserFragment fragment, FileItem item, HashMap clipboard, Object folderIcon, int position, int iconSetId) {

        Log.e(FileHolder.TAG, "init");

        // Default icon for the file type: a drawable resource id or a Drawable.
        Object fileIconSet = IconResolver.getFileIconSet(item, iconSetId);

        if (CryptoOperation.isEncrypted(item)) {
            holder.icon.setImageBitmap(holder.loadBitmap(fragment, R.drawable.ic_security_black_48dp));
            holder.icon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        } else if (fileIconSet instanceof Integer) {
            holder.icon.setImageBitmap(holder.loadBitmap(fragment, (Integer) fileIconSet));
        } else if (fileIconSet instanceof Drawable) {
            holder.icon.setImageDrawable((Drawable) fileIconSet);
        }
    }

}
