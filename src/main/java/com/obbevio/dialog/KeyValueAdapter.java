/*
 * RecyclerView adapter that shows each KeyValueItem as a row with a key text and a value text.
 * onCreateViewHolder inflates the row into a KeyValueHolder. onBindViewHolder copies the item at
 * that position into the holder's two views.
 */
package com.obbevio.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbevio.R;

import java.util.ArrayList;

class KeyValueAdapter extends RecyclerView.Adapter {

    ArrayList<KeyValueItem> items;

    public KeyValueAdapter(ArrayList<KeyValueItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        KeyValueItem item = items.get(i);
        ((KeyValueHolder) holder).keyView.setText(item.key);
        ((KeyValueHolder) holder).valueView.setText(item.value);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the layout root's parameters, so full-width,
        // wrap-height parameters are set here.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_key_value_item, null);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new KeyValueHolder(this, itemView);
    }
}
