package com.obbevio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbevio.R;
import com.obbevio.adapter.item.HashHolder;
import com.obbevio.fragment.FileBrowserFragment;
import com.obbevio.model.ViewMode;

/**
 * The list of ChecksumDialog: every row is a HashHolder showing its file's digest.
 */
public class ChecksumAdapter extends TabbedFileAdapter {

    public static final String md5 = "MD5";
    public static final String sha1 = "SHA-1";

    /**
     * The digest the rows compute; the dialog's tabs set it.
     */
    public static String algorithm = md5;

    public ChecksumAdapter(FileBrowserFragment fragment) {
        super(fragment);
    }

    public ChecksumAdapter(FileBrowserFragment fragment, ChecksumSelectionListener listener) {
        super(fragment);
    }

    /**
     * Every file type gets a hash row in the list layout, which has the details line the hash is
     * written into.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.recycler_file_item, parent, false);
        return new HashHolder(parent, view, ViewMode.LIST);
    }
}
