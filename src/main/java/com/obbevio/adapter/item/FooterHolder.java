/*
 * Holds the list footer, a TextView inflated from recycler_footer. create builds it and lays it
 * out for the view mode; show only logs.
 */
package com.obbevio.adapter.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.util.DeviceUtils;
import com.obbevio.R;
import com.obbevio.SettingsActivity;
import com.obbevio.model.ViewMode;

public class FooterHolder extends RecyclerView.ViewHolder {

    public static final String TAG = FooterHolder.class.getSimpleName();

    public FooterHolder(View itemView) {
        super(itemView);
    }

    public void show() {
        Log.d(TAG, "init");
    }

    public static FooterHolder create(Context context, ViewMode mode) {
        // Inflated without a parent, so the layout's root params are not applied. Each branch
        // below sets params itself.
        TextView footer = (TextView) LayoutInflater.from(context).inflate(R.layout.recycler_footer, null);

        // Grid: the footer spans the full width and its text is centered horizontally.
        if (mode == ViewMode.GRID) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            footer.setLayoutParams(params);
            footer.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            // List: left padding is the icon size plus 16 dp, so an icon size of 48 gives
            // dpToPx(64). The other paddings are kept.
            footer.setPadding(DeviceUtils.dpToPx(SettingsActivity.getIconSize(footer.getContext()) + 16), footer.getPaddingTop(), footer.getPaddingRight(), footer.getPaddingBottom());
            footer.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return new FooterHolder(footer);
    }
}
