package com.obbevio;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps on the main screen shared by the browse, sort, drawer and model tests.
 */
public abstract class ScreenSteps extends BrowserTestBase {

    /** The shown row whose title is the given text. */
    protected View row(String title) {
        List<String> rows = shownRows();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(android.R.id.title);
            if (t != null && t.getText().toString().equals(title))
                return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title + " in " + rows);
    }

    /** Titles of the shown rows, in order. */
    protected List<String> names() {
        List<String> names = new ArrayList<>();
        for (String row : shownRows())
            names.add(row.split(" \\| ")[0]);
        return names;
    }

    /** Picks an item of the action bar's menu, as a tap on it does. */
    protected void menu(int id) throws InterruptedException {
        Toolbar bar = (Toolbar) activity.findViewById(R.id.actionbar);
        assertTrue(bar.getMenu().performIdentifierAction(id, 0));
        settle(300);
    }

    /**
     * Lets the clock run frame by frame, drawing the window as the display would, so that drawer
     * slides and delayed posts finish.
     */
    protected void idleFor(long millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    protected SharedPreferences prefs() {
        return SettingsActivity.getPreferences(activity);
    }
}
