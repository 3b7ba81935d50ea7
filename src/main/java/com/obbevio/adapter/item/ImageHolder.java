/*
 * Row holder for images. ThumbHolder.bind with a FileBinder sets the type icon, then the image's
 * own thumbnail is loaded into icon. In grid mode the icon is enlarged and cleared, and a
 * placeholder picture goes into the separate icon1 view while icon waits for the thumbnail.
 */
package com.obbevio.adapter.item;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obbevio.R;
import com.obbevio.ObbeVioActivity;
import com.obbevio.model.FileItem;
import com.obbevio.model.ViewMode;
import com.obbevio.fragment.FileBrowserFragment;

import java.util.HashMap;

public class ImageHolder extends ThumbHolder {

    public static final String TAG = ImageHolder.class.getSimpleName();

    public ImageHolder(View parent, View itemView, ViewMode mode) {
        super(parent, itemView, mode, new FileBinder());
    }

    @Override
    protected void setIconSize(int iconSize) {
        // Runs from the BaseHolder constructor. Grid cells use a full-width icon twice the
        // configured height, so 48 px gives 96.
        if (mode == ViewMode.GRID) {
            icon.getLayoutParams().height = iconSize * 2;
            icon.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else
            super.setIconSize(iconSize);
    }

    @Override
    public void bind(FileBrowserFragment fragment, FileItem item, HashMap clipboard, Object folderIcon, int position, int iconSetId) {
        super.bind(fragment ,item, clipboard, folderIcon, position, iconSetId);

        Log.e(TAG, "init");

        if (mode == ViewMode.GRID) {
            icon.setImageBitmap(null);
            ImageView mimage = (ImageView) itemView.findViewById(android.R.id.icon1);
            mimage.setImageBitmap(loadBitmap(fragment, R.drawable.ic_photo_size_select_actual_black_48dp));
        }

        loadThumbnail(ObbeVioActivity.class, fragment, icon, position, item.getFile(), MediaType.IMAGE);
    }
}
