/*
 * CoordinatorLayout behavior that lifts a FloatingActionsMenu above a Snackbar or Toolbar sibling.
 * CoordinatorLayout asks layoutDependsOn about each sibling, which delegates to isDependentView
 * and collapses the menu for unrelated ones. It calls onDependentViewChanged when a dependency
 * changes, which delegates to updateTranslation.
 */
package com.obbevio.view.behavior;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.obbevio.R;

import net.i2p.android.ext.floatingactionbutton.FloatingActionsMenu;

public class FabBehavior extends CoordinatorLayout.Behavior {
    private static final String TAG = FabBehavior.class.getSimpleName();
    private Float cachedOffset = null;

    /**
     * The Context and AttributeSet constructor lets the behavior be named in layout XML.
     */
    public FabBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Only Snackbars and Toolbars count as dependencies. For any other sibling, except the one
     * with id dimmer, child.collapse() is called as a side effect of this check.
     */
    public boolean isDependentView(CoordinatorLayout parent, FloatingActionsMenu child, View dependency) {
        if (!(dependency instanceof Snackbar.SnackbarLayout) && !(dependency instanceof Toolbar) && !(dependency.getId() == R.id.dimmer))
            child.collapse();

        return (dependency instanceof Snackbar.SnackbarLayout || dependency instanceof Toolbar);
    }

    public boolean updateTranslation(CoordinatorLayout parent, FloatingActionsMenu child, View dependency) {
        Log.d(TAG, "onDependentViewChanged " + child.getClass().getName() + ", " + dependency.getClass().getName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // A 48px Snackbar at translationY 0 gives min(0, -48) = -48, lifting the menu by its
            // height, and as it slides out to 48 the result reaches 0. min never pushes the menu
            // down.
            float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
            if (dependency.getVisibility() == View.GONE){
                // With the dependency gone, the offset is the menu's own bottom padding.
                child.setTranslationY(child.getPaddingBottom());
            }else {
                child.setTranslationY(translationY);
            }
        }
        return true;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // child must be a FloatingActionsMenu, or the cast throws.
        return isDependentView(parent, (FloatingActionsMenu)child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return updateTranslation(parent, (FloatingActionsMenu)child, dependency);
    }
}
