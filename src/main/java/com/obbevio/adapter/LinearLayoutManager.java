package com.obbevio.adapter;

import android.content.Context;

/**
 * Vertical list layout for the dialogs' RecyclerViews.
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

}
