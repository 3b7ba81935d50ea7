/*
 * Image view that can swap its bitmap without requesting a new layout pass.
 */
package com.obbevio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewNoRefresh extends ImageView {

    private boolean allowRequestLayout = true;

    public ImageViewNoRefresh(Context context) {super(context); }

    public ImageViewNoRefresh(Context cont, AttributeSet attr) { this(cont, attr, 0); }

    public ImageViewNoRefresh(Context cont, AttributeSet attr, int defStyle) {
        super(cont, attr, defStyle);
    }

    @Override
    public void requestLayout() {
        if(allowRequestLayout) super.requestLayout();
    }

    /**
     * Any requestLayout made during setImageBitmap is dropped while the flag is off, so the view
     * is not re-measured for the new bitmap and must already fit it.
     */
    public void setImageBitmapNoRequestLayout(Bitmap bmp) {
        allowRequestLayout = false;
        setImageBitmap(bmp);
        allowRequestLayout = true;
    }
}
