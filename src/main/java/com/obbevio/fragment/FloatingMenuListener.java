/*
 * Reacts to the floating action menu opening and closing. Opening is refused when the current
 * directory is not writable, or does not exist, since File.canWrite is then false. In that case
 * the menu collapses, the device vibrates and a permission-denied error is shown. Otherwise a
 * dimmer view fades in over 800 ms. On collapse, the dimmer fades out only if it is visible. So a
 * collapse that follows a refused opening does not animate a dimmer that was never shown.
 */
package com.obbevio.fragment;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.b.util.VibratorUtils;
import com.obbevio.R;

import java.io.File;

import net.i2p.android.ext.floatingactionbutton.FloatingActionsMenu;
import net.i2p.android.ext.floatingactionbutton.FloatingActionsMenu.OnFloatingActionsMenuUpdateListener;

class FloatingMenuListener implements OnFloatingActionsMenuUpdateListener {

    final FileBrowserFragment fragment;
    FloatingActionsMenu menu;


    public FloatingMenuListener(FileBrowserFragment fragment, FloatingActionsMenu menu) {
        this.fragment = fragment;
        this.menu = menu;
    }


    // Called when the menu is expanded.
    @Override
    public void onMenuExpanded() {
        Log.d(FileBrowserFragment.TAG, "onMenuExpanded");
        if (!new File(fragment.getCurrentPath()).canWrite()) {
            menu.collapse();
            VibratorUtils.vibratePattern(fragment.getActivity());
            fragment.showErrorRes(R.string.toast_permission_denied);
        } else {
            Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), android.R.anim.fade_in);
            animation.setDuration(800);
            // The dimmer is made visible before the fade-in starts, so the animation can be seen.
            fragment.getActivity().findViewById(R.id.dimmer).setVisibility(View.VISIBLE);
            fragment.getActivity().findViewById(R.id.dimmer).startAnimation(animation);
        }
    }

    // Called when the menu has just been collapsed.
    @Override
    public void onMenuCollapsed() {
        Log.d(FileBrowserFragment.TAG, "onMenuCollapsed");
        // The visibility check keeps collapses with no dimmer shown from running a fade-out.
        if (fragment.getActivity().findViewById(R.id.dimmer).getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), android.R.anim.fade_out);
            animation.setDuration(800);
            fragment.getActivity().findViewById(R.id.dimmer).setVisibility(View.INVISIBLE);
            fragment.getActivity().findViewById(R.id.dimmer).startAnimation(animation);
        }
    }
}
