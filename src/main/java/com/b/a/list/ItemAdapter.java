/*
 * Binds a list of Items to RecyclerView rows inflated from one layout resource, and reports each
 * row tap with the tapped Item and its position. Each holder looks up its icon and title views
 * once and registers itself as its row's click listener. A click reads the same list the adapter
 * binds from, so the list must still match the rows on screen.
 */
package com.b.a.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.list.model.Item;

import java.util.ArrayList;

/**
 * Shows each Item's icon and label in a row of the given layout, which must hold an ImageView
 * android:id/icon and a TextView android:id/title. A click on a row goes to the listener.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {

    /**
     * Held by reference and read on every bind and click, so changes to it by its owner show once
     * the adapter is notified.
     */
    final ArrayList<Item> items;
    final int layout;
    final OnItemClickListener listener;

    public ItemAdapter(ArrayList<Item> items, int layout, OnItemClickListener listener) {
        this.items = items;
        this.layout = layout;
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches rows itself; passing the parent
        // still gives the row its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Item item = items.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.title.setText(item.getLabel());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView icon;
        final TextView title;

        ItemHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(android.R.id.icon);
            title = (TextView) itemView.findViewById(android.R.id.title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position at tap time, which can differ from the one given at bind after items
            // move.
            int position = getAdapterPosition();
            listener.onItemClick(items.get(position), position);
        }
    }
}
