/*
 * Holds the key and value text views of one row, found by id once in the constructor so that each
 * bind skips the lookup.
 */
package com.obbevio.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obbevio.R;

class KeyValueHolder extends RecyclerView.ViewHolder {

    final KeyValueAdapter owner;
    TextView keyView, valueView;

    public KeyValueHolder(KeyValueAdapter keyValueAdapter, View itemView) {
        super(itemView);
        owner = keyValueAdapter;
        keyView = (TextView)itemView.findViewById(R.id.key);
        valueView = (TextView) itemView.findViewById(R.id.value);
    }
}
