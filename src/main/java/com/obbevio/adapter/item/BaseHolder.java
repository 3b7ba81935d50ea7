/*
 * Shared view holder for one row of the file list or grid. The constructor finds the child views
 * and sizes icons and text from settings, and bind fills them from a FileItem each time the holder
 * is reused. bind sets the title with an rw/ro mount suffix, the clipboard badge, the access
 * badge, the icon transparency, the checkbox, and a details line built from prefix, date,
 * permissions and path. FileHolder and FolderHolder call setPrefix before super.bind. The holders
 * apply a Binder after it, so anything bind writes to icon may be replaced.
 */
package com.obbevio.adapter.item;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.util.DeviceUtils;
import com.obbevio.R;
import com.obbevio.SettingsActivity;
import com.obbevio.model.ClipboardMode;
import com.obbevio.model.FileItem;
import com.obbevio.model.ViewMode;
import com.obbevio.storage.MountEntry;
import com.obbevio.fragment.FileBrowserFragment;

import java.util.HashMap;

public abstract class BaseHolder extends RecyclerView.ViewHolder implements ListItem {

    public static final String TAG = BaseHolder.class.getSimpleName();

    public Animation animation = null;
    public TextView title;
    public TextView fileInfo;
    public TextView details;
    public ImageView icon;
    public ImageView accessIcon;
    public TextView dateView;
    public TextView permissionsView;
    public TextView pathView;
    public AppCompatCheckBox checkBox;
    public ImageView clipboardIcon;

    public String lowerName;
    /**
     * Position of the item last bound. ThumbLoader compares it with the position it captured so it
     * can drop results for a holder that now shows another item.
     */
    public int position;
    public View rootView;
    public View sizeBar;

    /**
     * Leading part of the details text. It is not reset by bind, so a subclass must set it before
     * calling super.bind.
     */
    String prefix = "";
    String dateText = "";
    String permissionsText = "";
    /**
     * Full path of the item when the show-path setting is on, otherwise empty; reset at every
     * bind.
     */
    public String pathKey = "";

    protected ViewMode mode;

    public BaseHolder(View parent, View itemView, ViewMode mode) {
        // itemView becomes the holder's itemView, and every child view below is looked up under it.
        super(itemView);

        // mode is stored before setIconSize runs at the end of this constructor, because an
        // override such as ImageHolder's reads mode while the superclass is still being
        // constructed.
        this.mode = mode;
        this.rootView = itemView;
        this.icon = (ImageView) itemView.findViewById(android.R.id.icon);
        this.accessIcon = (ImageView) itemView.findViewById(R.id.icon_access);
        this.clipboardIcon = (ImageView) itemView.findViewById(R.id.clipboard_type);
        this.title = (TextView) itemView.findViewById(android.R.id.title);
        this.details = (TextView) itemView.findViewById(R.id.details);
        this.fileInfo = (TextView) itemView.findViewById(R.id.fileinfo_txt);
        this.dateView = (TextView) itemView.findViewById(R.id.date_txt);
        this.permissionsView = (TextView) itemView.findViewById(R.id.permissions_txt);
        this.pathView = (TextView) itemView.findViewById(R.id.path_txt);
        this.sizeBar = itemView.findViewById(R.id.size_bar);
        this.checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.btn_check);

        // The icon size setting is in dp and is converted to px here. The text sizes below are
        // applied directly as px.
        setIconSize(DeviceUtils.dpToPx(SettingsActivity.getIconSize(itemView.getContext())));

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, SettingsActivity.getFileNameTextSize(itemView.getContext()));
        int normalFontSize = SettingsActivity.getFileDetailsTextSize(itemView.getContext());
        // Layouts with a single details view get one text size. Any other layout must provide
        // fileInfo, dateView, permissionsView and pathView, which are used without null checks.
        if (details != null)
            details.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalFontSize);
        else {
            fileInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalFontSize);
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalFontSize);
            permissionsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalFontSize);
            permissionsView.setTypeface(Typeface.MONOSPACE);
            pathView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalFontSize);
        }
    }

    /**
     * Decodes a drawable resource once and memoizes it in the fragment's thumbnail cache, keyed by
     * the resource id as a decimal string. Badges and icons are therefore not decoded again on
     * every bind.
     */
    protected Bitmap loadBitmap(FileBrowserFragment fragment, int id) {
        Bitmap bm = fragment.getThumbnailCache().getBitmap("" + id);
        if (bm == null) {
            bm = BitmapFactory.decodeResource(fragment.getResources(), id);
            fragment.getThumbnailCache().cacheBitmap("" + id, bm);
        }
        return bm;
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * Makes icon iconSize square and the access badge iconSize/2.8 truncated, so 48 px gives 17.
     * The size bar gets the same height as the icon.
     */
    protected void setIconSize(int iconSize) {
        icon.getLayoutParams().height = iconSize;
        icon.getLayoutParams().width = iconSize;

        accessIcon.getLayoutParams().height = (int) (iconSize / 2.8f);
        accessIcon.getLayoutParams().width = (int) (iconSize / 2.8f);

        sizeBar.getLayoutParams().height = iconSize;
    }

    public void bind(FileBrowserFragment fragment, final FileItem item, HashMap clipboard, Object folderIcon, int position, int iconSetId) {
        Log.e(TAG, "init");

        this.position = position;

        lowerName = item.getName().toLowerCase();

        // Undoes per-item state from the previous bind: the black filter FileBinder sets on
        // encrypted files, and the size bar width.
        icon.clearColorFilter();
        sizeBar.getLayoutParams().width = 0;

        // clipboard:
        FileItem fileItem = (FileItem) clipboard.get(item.getPath());

        // The badge is cleared first. A clipboard entry stored under this item's path decides COPY
        // or CUT ahead of the item's own mode, and any other mode leaves the badge empty.
        clipboardIcon.setImageBitmap(null);

        if (fileItem != null) {
            if (fileItem.getClipboardMode() == ClipboardMode.COPY) {
                clipboardIcon.setImageBitmap(loadBitmap(fragment, R.drawable.ic_clipboard_copy_24dp));
            } else if (fileItem.getClipboardMode() == ClipboardMode.CUT) {
                clipboardIcon.setImageBitmap(loadBitmap(fragment, R.drawable.ic_clipboard_cut_24));
            }
        } else {
            if (item.getClipboardMode() == ClipboardMode.COPY) {
                clipboardIcon.setImageBitmap(loadBitmap(fragment, R.drawable.ic_clipboard_copy_24dp));
            } else if (item.getClipboardMode() == ClipboardMode.CUT) {
                clipboardIcon.setImageBitmap(loadBitmap(fragment, R.drawable.ic_clipboard_cut_24));
            }
        }

        // Hide the checkbox if the file can be neither read nor written.
        if (!item.getFile().canRead() && !item.getFile().canWrite()) {
            checkBox.setVisibility(View.INVISIBLE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }

        // The new listener must be attached before setChecked. Otherwise a state change would
        // reach the listener left over from the previous item bound to this holder and alter that
        // item's selection. With this order, a change writes into this item and refreshes the
        // selection toolbar.
        checkBox.setOnCheckedChangeListener(new CheckListener(this, item, fragment));
        checkBox.setChecked(item.isSelected());

        title.setText(item.getDisplayName());

        // Shows "(rw)" when the mount options contain "rw", and "(ro)" otherwise. A path that
        // containsEntry accepts must have an entry in getEntries().
        if (fragment.getMountTable().containsEntry(item.getPath()))
            title.append((((MountEntry) fragment.getMountTable().getEntries().get(item.getPath())).getMountOptions().contains("rw") ? " (rw)" : " (ro)"));

        // Reset on each bind because the holder is reused for other items.
        dateText = "";
        permissionsText = "";
        pathKey = "";

        if (SettingsActivity.isShowFilePath(fragment.getContext()))
            pathKey = item.getPath();

        String separator = " | ";

        if (mode == ViewMode.GRID) {
            separator = "\n";
        }

        // Shows the denied badge when the file is neither readable nor writable, and the locked
        // badge when it is readable but not writable. Otherwise the badge is cleared.
        if (!item.getFile().canRead() || !item.getFile().canWrite()) {

            if (!item.getFile().canRead() && !item.getFile().canWrite())
                accessIcon.setImageBitmap(loadBitmap(fragment, R.drawable.permission_denied));
            else if (item.getFile().canRead() && !item.getFile().canWrite()) {
                accessIcon.setImageBitmap(loadBitmap(fragment, R.drawable.permission_locked));
            } else {
                accessIcon.setImageDrawable(null);
            }
        } else {
            accessIcon.setImageDrawable(null);
        }

        // Unreadable files are drawn at alpha 100 of 255, about 39% opacity.
        if (!item.getFile().canRead())
            icon.setAlpha(100);
        else
            icon.setAlpha(255);

        // A symbolic link that is not a regular file and not flagged isLink gets the grey link
        // icon for icon set 0, and the plain file icon otherwise. The binder that runs after this
        // may still replace it.
        if (!item.isLink() && !item.getFile().isFile() && item.isSymbolicLink()) {
            if (iconSetId == 0)
                icon.setImageBitmap(loadBitmap(fragment, R.drawable.file_grey_link));
            else
                icon.setImageBitmap(loadBitmap(fragment, R.drawable.file));
        }

        if (details != null) {
            if (SettingsActivity.isShowFileDetails(fragment.getContext()) && mode != ViewMode.GRID) {
                details.setVisibility(View.VISIBLE);

                // dateText holds the date and permissionsText holds the permissions.
                dateText = item.getDate().trim();
                permissionsText = item.getPermissions();

                // With prefix "12 files" this yields "12 files | D | P", where D is the trimmed
                // date and P the permissions. An empty prefix drops its separator, giving "D | P".
                String result = String.format("%s%s%s%s",
                        (prefix.equals("") ? "" : prefix + separator),
                        dateText,
                        separator,
                        permissionsText
                );
                details.setText(result);
                details.append(pathKey.equals("") ? "" : "\n" + pathKey);
            } else {
                details.setVisibility(View.GONE);
                // When details are hidden, the view still gets the path text.
                details.setText(pathKey.equals("") ? "" : pathKey);
            }
        } else {
            // Split layout: the prefix goes to fileInfo, and date and permissions go to their own
            // views.
            if (SettingsActivity.isShowFileDetails(fragment.getContext())) {
                permissionsView.setVisibility(View.VISIBLE);
                dateView.setVisibility(View.VISIBLE);
                fileInfo.setVisibility(View.VISIBLE);
                fileInfo.setText(prefix);
                permissionsView.setText(item.getPermissions());
                dateView.setText(item.getDate());
            } else {
                permissionsView.setVisibility(View.GONE);
                dateView.setVisibility(View.GONE);
                fileInfo.setVisibility(View.GONE);
            }

            // Empty when path display is off, which also clears the path left from the previous
            // item.
            pathView.setText(pathKey);
        }
    }

    @Override
    public AppCompatCheckBox getCheckBox() {
        return checkBox;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
