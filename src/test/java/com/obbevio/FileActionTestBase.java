package com.obbevio;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Acts on the browser's rows, its bottom toolbar and the dialogs they open, as a user would.
 */
public abstract class FileActionTestBase extends BrowserTestBase {

    /** The browser's row whose title is name. */
    protected View row(String name) {
        return childTitled((RecyclerView) activity.findViewById(R.id.recycler_view), name);
    }

    /** The child of a list whose android:id/title reads title, after laying the list out. */
    protected static View childTitled(RecyclerView list, String title) {
        List<String> seen = new ArrayList<>();
        for (View child : children(list)) {
            TextView t = (TextView) child.findViewById(android.R.id.title);
            if (t != null && title.equals(t.getText().toString()))
                return child;
            if (t != null)
                seen.add(t.getText().toString());
        }
        throw new AssertionError("no row " + title + " in " + seen);
    }

    protected static List<View> children(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            views.add(list.getChildAt(i));
        return views;
    }

    /** Ticks the check box of each named row. */
    protected void select(String... names) throws Exception {
        for (String name : names) {
            row(name).findViewById(R.id.btn_check).performClick();
            pump(50);
        }
    }

    /** Runs an action of the bottom toolbar, as a tap on it does. */
    protected void bottomAction(int id) throws Exception {
        Toolbar bar = (Toolbar) activity.findViewById(R.id.toolbar_bottom);
        bar.getMenu().performIdentifierAction(id, 0);
        pump(200);
    }

    protected AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits until the browser lists a row titled name. */
    protected void waitForRow(final String name) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shownRows().toString().contains(name + " |");
            }
        });
    }

    /** Waits until a snackbar shows text containing part, and returns its text. */
    protected String waitForSnackbar(final String part) throws Exception {
        final List<String> texts = new ArrayList<>();
        await(new Callable<Boolean>() {
            public Boolean call() {
                texts.clear();
                collect(activity.getWindow().getDecorView(), texts);
                return texts.toString().contains(part);
            }
        });
        for (String text : texts)
            if (text.contains(part))
                return text;
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getId() == android.support.design.R.id.snackbar_text)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Like waitUntil, but lets the main looper's clock run, so delayed work (animations) lands. */
    protected void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            pump(20);
        }
    }

    protected void pump(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static File write(File dir, String name, String text) throws IOException {
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return f;
    }

    protected static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }
}
