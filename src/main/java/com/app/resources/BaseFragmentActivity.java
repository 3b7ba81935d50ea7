/*
 * Base activity that shows fragments in container views by tag and also controls the app bar, menu
 * icon tint and an optional detail pane. showFragment first looks the tag up in the fragment
 * manager: if a fragment is found it only replays an animation on its view, otherwise it creates
 * the given class by reflection and commits an add or replace transaction under that tag. Because
 * of this lookup, a second call with the same tag reuses the existing fragment. Transition
 * animations come from the caller's four-element array, or else from currentAnimations. The
 * activity's layout has to contain the fragment_master, coordinator_layout, appbar and, when used,
 * fragment_detail views.
 */
package com.app.resources;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

@SuppressLint("NewApi")
public class BaseFragmentActivity extends AppCompatActivity {

    /**
     * Log tag, the simple class name "BaseFragmentActivity".
     */
    public static final String TAG = BaseFragmentActivity.class.getSimpleName();

    /**
     * Four ids in the order setCustomAnimations expects: enter, exit, pop enter, pop exit.
     */
    private static int[] centerFadeAnimations = { AnimationIds.grow_fade_in_center, AnimationIds.shrink_fade_out_center, AnimationIds.grow_fade_in_center, AnimationIds.shrink_fade_out_center };
    private static int[] slideAnimations = { AnimationIds.slide_in_right, AnimationIds.slide_out_right, AnimationIds.slide_in_right, AnimationIds.slide_out_right };

    /**
     * Public and mutable; currentAnimations starts as a reference to this same array, so changing
     * its elements also changes what getCurrentAnimations returns.
     */
    public int[] defaultAnimations = { AnimationIds.grow_fade_in_center, AnimationIds.shrink_fade_out_center, AnimationIds.grow_fade_in_center, AnimationIds.shrink_fade_out_center };
    /**
     * Field initializers run in textual order, so defaultAnimations has already been assigned when
     * this line runs and the reference is not null.
     */
    private int[] currentAnimations = defaultAnimations;

    // ----------------------------------------------------------------------
    // TRANSITIONS

    public Fragment findFragment(String tag) {
        // Returns null when no fragment carries the tag; the log prints "true" in that case.
        Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
        Log.d(TAG, ">>>>> getFragmentByTag <<<<< " + tag + ", " + String.valueOf(f == null));
        return f;
    }

    /**
     * Passes null for animations, so the transaction falls back to getCurrentAnimations.
     */
    public Object showFragment(int sourceId, String destination, Class fragment, boolean addToBackStack, FragmentOp operation) {
        return showFragment(sourceId, destination, fragment, addToBackStack, null, operation);
    }

    /**
     * Returns the existing fragment or the new one, or null if reflection fails. A new fragment is
     * returned before the committed transaction has run, so its view does not exist yet.
     */
    public Object showFragment(int sourceId, String destination, Class fragment, boolean addToBackStack, int[] animations, FragmentOp operation) {

        Log.d(TAG, ">>>>> setFragment <<<<< " + destination);

        Fragment targetFragment = findFragment(destination);

        if (targetFragment == null) {
            try {
                // Needs a public no-argument constructor. If instantiation fails, a toast names the
                // failure and null is returned.
                targetFragment = (Fragment) fragment.newInstance();
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();

                // set animations for transactions
                if (animations != null) {
                    // Reads indexes 0 to 3, so any array given here must have at least four
                    // entries.
                    trans.setCustomAnimations(animations[0], animations[1], animations[2], animations[3]);
                } else if (getCurrentAnimations() != null) {
                    int[] currAnim = getCurrentAnimations();
                    trans.setCustomAnimations(currAnim[0], currAnim[1], currAnim[2], currAnim[3]);
                }

                // set transaction
                if (operation == FragmentOp.REPLACE) {
                    trans.replace(sourceId, targetFragment, destination);
                }
                else if (operation == FragmentOp.ADD) {
                    trans.add(sourceId, targetFragment, destination);
                }
                // The back stack entry is named after the destination tag.
                if (addToBackStack) {
                    trans.addToBackStack(destination);
                }
                // Unlike commit, this does not throw when the activity state has already been
                // saved; in that case the transaction can be lost on restore.
                trans.commitAllowingStateLoss();
            } catch (InstantiationException|IllegalAccessException e) {
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // refresh view with animation
            View fragmentView = targetFragment.getView();
            if (fragmentView != null) {
                fragmentView.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), AnimationIds.grow_fade_in_center));
            }
        }

        return targetFragment;
    }

    public Object showMasterFragment(String destination, Class fragment) {
        // Replaces whatever is in fragment_master with no back stack entry, so Back does not bring
        // the previous master back.
        return showFragment(Id.fragment_master, destination, fragment, false, FragmentOp.REPLACE);
    }

    // ----------------------------------------------------------------------
    // APP BAR

    public void collapseAppBar() {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(Id.coordinator_layout);
        AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(Id.appbar);
        // The app bar's layout params must be CoordinatorLayout.LayoutParams, or the cast throws.
        AppBarLayout.Behavior mBehavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();

        if (mBehavior != null) {
            // Reports a nested fling that is already consumed, with no target view, a horizontal
            // velocity of 0 and a vertical velocity of -10000, and leaves the behavior to move the
            // bar. When no behavior is attached, nothing happens.
            mBehavior.onNestedFling(coordinatorLayout, mAppBarLayout, null, 0, -10000, true);
        }

    }

    // ----------------------------------------------------------------------
    // MENU

    public void tintMenuIcons(Menu menu) {
        // Every item must have an icon, because the color filter is set on the icon drawable
        // without a null check.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable d = item.getIcon();
            // SRC_ATOP paints the color only where the icon has pixels, so the icon keeps its
            // shape and its alpha.
            d.setColorFilter(getResources().getColor(ColorIds.iconColorPrimary), PorterDuff.Mode.SRC_ATOP);
        }
    }

    // ----------------------------------------------------------------------
    // DETAIL FRAGMENT

    public void setDetailVisible(boolean visible) {
        // Does nothing when the layout has no fragment_detail view. GONE, unlike INVISIBLE, also
        // removes the pane from layout.
        if (hasDetailView()) {
            findViewById(Id.fragment_detail).setVisibility((visible) ? View.VISIBLE : View.GONE);
        }
    }

    // ----------------------------------------------------------------------
    // GETTER/SETTER

    public int[] getCurrentAnimations() {
        return currentAnimations;
    }

    public boolean hasDetailView() {
        return findViewById(Id.fragment_detail) != null;
    }

    // ----------------------------------------------------------------------
    // FRAGMENT MGR

    @Override
    public synchronized FragmentManager getSupportFragmentManager() {
        // Synchronized on the activity instance, so concurrent calls to this getter run one at a
        // time.
        return super.getSupportFragmentManager();
    }

    // ----------------------------------------------------------------------
    // ACTIVITY LIFECYCLE

    @Override
    @TargetApi(21)
    protected void onCreate(Bundle b) {
        super.onCreate(b);
    }

}
