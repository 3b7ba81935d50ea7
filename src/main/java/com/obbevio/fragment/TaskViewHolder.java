/*
 * Holds the icon, title, summary and close button views of one task row, found once by the
 * framework's android.R ids, and tints the icon and the button white.
 */
package com.obbevio.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * TaskViewHolder
 * <p/>
 * {@link RecyclerView.ViewHolder} to display a task item in {@link TaskManagerFragment}.
 */
public class TaskViewHolder extends RecyclerView.ViewHolder {

    final TaskAdapter adapter;
    public ImageView icon;
    public TextView title;
    public TextView summary;
    public ImageView closeButton;

    public TaskViewHolder(TaskAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        icon = (ImageView) itemView.findViewById(android.R.id.icon);
        title = (TextView) itemView.findViewById(android.R.id.title);
        summary = (TextView) itemView.findViewById(android.R.id.summary);
        closeButton = (ImageView) itemView.findViewById(android.R.id.closeButton);
        // SRC_ATOP keeps each image's shape and alpha but paints every visible pixel white.
        icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        closeButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }
}
