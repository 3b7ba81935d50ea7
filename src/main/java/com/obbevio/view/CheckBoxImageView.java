/*
 * Image view acting as a checkbox: the checked flag picks a static frame, and a
 * CheckBoxClickListener flips the flag and animates the change on click. Every constructor runs
 * init, so the frame and the click handler are set however the view is built.
 */
package com.obbevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obbevio.R;

public class CheckBoxImageView extends ImageView {

    boolean checked = false;

    public CheckBoxImageView(Context context) {
        super(context);
        init();
    }

    public CheckBoxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckBoxImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    private void init(){
        updateImage();
        setOnClickListener(new CheckBoxClickListener(this));
    }
    public void updateImage(){
        if (isChecked()){
            setImageResource(R.drawable.btn_check_to_off_mtrl_000);
        }else{
            setImageResource(R.drawable.btn_check_to_on_mtrl_0000);
        }
    }
    public boolean isChecked() {
        return checked;
    }

    /**
     * Shows the static frame with no animation, unlike a click.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateImage();
    }
}
