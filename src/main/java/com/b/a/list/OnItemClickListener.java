/*
 * Callback for a tapped row, given its item and position.
 */
package com.b.a.list;

import com.b.a.list.model.Item;

public interface OnItemClickListener {

    void onItemClick(Item item, int position);
}
