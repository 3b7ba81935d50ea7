/*
 * Flips the owner's checked flag on each click and plays the transition for the new state.
 */
package com.obbevio.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.obbevio.R;

class CheckBoxClickListener implements View.OnClickListener {
    private final CheckBoxImageView owner;

    CheckBoxClickListener(CheckBoxImageView view) {
        owner = view;
    }

    @Override
    public void onClick(View view) {
        owner.checked = !owner.checked;
        if (owner.isChecked()) {
            ((ImageView) view).setImageResource(R.drawable.btn_check_off_on);
        } else {
            ((ImageView) view).setImageResource(R.drawable.btn_check_on_off);
        }
        // view is the owner as attached by CheckBoxImageView.init, so this is the resource just
        // set, and it must be an AnimationDrawable for the cast.
        AnimationDrawable anim = (AnimationDrawable) owner.getDrawable();
        anim.start();
    }
}
