package com.obbevio;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obbevio.fragment.FileBrowserFragment;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts ObbeVioActivity as the launcher does, with the storage permissions granted, and waits for
 * the shell's listings to reach the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BrowserTestBase {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    protected ActivityController<ObbeVioActivity> controller;
    protected ObbeVioActivity activity;
    protected FileBrowserFragment browser;

    protected ObbeVioActivity start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(ObbeVioActivity.class).setup();
        activity = controller.get();
        browser = activity.getNavigationFragment();
        waitForListing();
        return activity;
    }

    /** Starts the app and lists the given folder from the screen's fragment. */
    protected ObbeVioActivity startIn(File dir) throws Exception {
        start();
        list(dir);
        return activity;
    }

    protected void list(File dir) throws Exception {
        browser.listDirectory(dir.getAbsolutePath());
        waitForListing();
    }

    /** Runs the main looper until the progress bar is gone and the sort has shown the rows. */
    protected void waitForListing() throws Exception {
        final View progress = activity.findViewById(R.id.progress_bar);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return progress.getVisibility() == View.GONE;
            }
        });
        settle(300);
    }

    /** Idles the main looper for a while, so that background work posted back to it lands. */
    protected void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Title and details text of each row the list shows (the footer has no title). */
    protected List<String> shownRows() {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(android.R.id.title);
            TextView details = (TextView) list.getChildAt(i).findViewById(R.id.details);
            if (title != null)
                rows.add(title.getText() + (details == null ? "" : " | " + details.getText()));
        }
        return rows;
    }

    protected File file(File dir, String name, int size) throws IOException {
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[size]);
        out.close();
        return f;
    }
}
