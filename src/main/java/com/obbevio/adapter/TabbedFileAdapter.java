package com.obbevio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obbevio.adapter.item.ListItem;
import com.obbevio.fragment.FileBrowserFragment;

/**
 * The file list of a tabbed dialog. It has no footer row, so getItemCount() is the number of
 * items. With a listener, a row tap goes to the listener instead of opening the file.
 */
public class TabbedFileAdapter extends FileAdapter {

    FileSelectionListener selectionListener;
    OnItemChosenListener chosenListener;
    private boolean selectable;

    public TabbedFileAdapter(FileBrowserFragment fragment) {
        super(fragment);
    }

    public TabbedFileAdapter(FileBrowserFragment fragment, FileSelectionListener listener) {
        super(fragment);
        this.selectionListener = listener;
    }

    public TabbedFileAdapter(FileBrowserFragment fragment, OnItemChosenListener listener) {
        super(fragment);
        this.chosenListener = listener;
    }

    /**
     * Without selection the rows show no check box.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (!selectable)
            ((ListItem) holder).getCheckBox().setVisibility(View.GONE);
        if (selectionListener != null || chosenListener != null)
            holder.itemView.setOnClickListener(new TabbedItemClickListener(this, getItems().get(position)));
    }
}
