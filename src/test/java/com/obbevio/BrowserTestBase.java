package com.obbevio;

import android.Manifest;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevio.fragment.FileBrowserFragment;
import com.obbevio.fragment.TaskAdapter;
import com.obbevio.task.BaseTask;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts ObbeVioActivity as the launcher does, with the storage permissions granted, waits for
 * the shell's listings to reach the screen, and acts on the screen's rows, toolbars and dialogs as
 * a user would.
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
        browser = activity.getFileBrowserFragment();
        waitForListing();
        return activity;
    }

    /** Starts the app and lists the given folder from the screen's fragment. */
    protected ObbeVioActivity startIn(File dir) throws Exception {
        start();
        list(dir);
        return activity;
    }

    /** Starts in dir with an empty clipboard: FileAdapter keeps the clipboard in a static map. */
    protected void startWithEmptyClipboard(File dir) throws Exception {
        startIn(dir);
        browser.getFileAdapter().clearClipboard();
        browser.updateSelectionToolbar();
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

    /** Waits until the browser lists a row titled name. */
    protected void waitForRow(final String name) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return titles().contains(name);
            }
        });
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

    /**
     * Lets the main looper's clock run frame by frame, drawing the window as the display would, so
     * that drawer slides, animations and delayed posts finish while background threads work.
     */
    protected void idleFor(long millis) throws InterruptedException {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like waitUntil, but with the main looper's clock running (idleFor). */
    protected void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            idleFor(20);
        }
    }

    protected void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    protected RecyclerView browserList() {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /** The titled rows a list shows on a tall screen, in adapter order; rows on their way out (no position) are left out. */
    protected List<View> rows(RecyclerView list) {
        layout(list);
        TreeMap<Integer, View> rows = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAdapterPosition(list.getChildAt(i)) >= 0
                    && list.getChildAt(i).findViewById(android.R.id.title) != null)
                rows.put(list.getChildAdapterPosition(list.getChildAt(i)), list.getChildAt(i));
        return new ArrayList<>(rows.values());
    }

    protected List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list))
            titles.add(((TextView) row.findViewById(android.R.id.title)).getText().toString());
        return titles;
    }

    /** Titles of the browser's rows (the footer has no title). */
    protected List<String> titles() {
        return titles(browserList());
    }

    protected View row(RecyclerView list, String title) {
        for (View row : rows(list))
            if (((TextView) row.findViewById(android.R.id.title)).getText().toString().equals(title))
                return row;
        throw new AssertionError("no row " + title + " in " + titles(list));
    }

    protected View row(String title) {
        return row(browserList(), title);
    }

    /** Title and details text of each row the browser shows. */
    protected List<String> shownRows() {
        List<String> texts = new ArrayList<>();
        for (View row : rows(browserList())) {
            TextView details = (TextView) row.findViewById(R.id.details);
            texts.add(((TextView) row.findViewById(android.R.id.title)).getText()
                    + (details == null ? "" : " | " + details.getText()));
        }
        return texts;
    }

    protected void tap(String title) throws InterruptedException {
        row(title).performClick();
        idleFor(200);
    }

    protected void longPress(String title) throws InterruptedException {
        row(title).performLongClick();
        idleFor(200);
    }

    /** Taps the check box of each named row of the list. */
    protected void check(RecyclerView list, String... titles) throws InterruptedException {
        for (String title : titles)
            row(list, title).findViewById(R.id.btn_check).performClick();
        idleFor(50);
    }

    protected void check(String... titles) throws InterruptedException {
        check(browserList(), titles);
    }

    /** Picks an item of the action bar's menu, as a tap on it does. */
    protected void menuAction(int id) throws InterruptedException {
        assertTrue(((Toolbar) activity.findViewById(R.id.actionbar)).getMenu().performIdentifierAction(id, 0));
        settle(300);
    }

    /** Taps an item of the bottom toolbar. */
    protected void bottomAction(int id) throws InterruptedException {
        ((Toolbar) activity.findViewById(R.id.toolbar_bottom)).getMenu().performIdentifierAction(id, 0);
        idleFor(200);
    }

    protected boolean bottomActionShown(int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar_bottom)).getMenu().findItem(id).isVisible();
    }

    /** Types the query into the action bar's search view and submits it. */
    protected SearchView search(String query) throws InterruptedException {
        MenuItem item = ((Toolbar) activity.findViewById(R.id.actionbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        SearchView view = (SearchView) item.getActionView();
        view.setQuery(query, true);
        settle(100);
        return view;
    }

    /** Lets the search's results stream in until it ends and hides the progress bar. */
    protected void finishSearch() throws Exception {
        final View progress = activity.findViewById(R.id.progress_bar);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return progress.getVisibility() == View.GONE;
            }
        });
    }

    protected AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A fragment that ObbeVioActivity.showDialog added, found by its tag (the class name). */
    protected <T extends Fragment> T dialog(Class<T> cls) {
        return cls.cast(activity.getSupportFragmentManager().findFragmentByTag(cls.getName()));
    }

    protected RecyclerView dialogList(Fragment dialog) {
        return (RecyclerView) ((ViewGroup) dialog.getView().findViewById(R.id.container)).getChildAt(0);
    }

    /** Taps the entry with the given label in the dialog's list. */
    protected void choose(Fragment dialog, String label) throws InterruptedException {
        row(dialogList(dialog), label).performClick();
        idleFor(200);
    }

    /**
     * Taps a tab of a dialog's tab strip (tapping the selected tab again reselects it), and lets
     * the clock run on for what the dialogs post with a delay.
     */
    protected void tab(Fragment dialog, int position) throws InterruptedException {
        ((TabLayout) dialog.getView().findViewById(R.id.tabLayout)).getTabAt(position).select();
        idleFor(200);
        settle(300);
    }

    /** The text of each snackbar in the window, with "(red)" after the red ones. */
    protected List<String> snackbars() {
        List<String> texts = new ArrayList<>();
        collectSnackbars(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private void collectSnackbars(View view, List<String> texts) {
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            View bar = (View) view.getParent().getParent();
            boolean red = bar.getBackground() instanceof ColorDrawable && ((ColorDrawable) bar.getBackground()).getColor()
                    == activity.getResources().getColor(R.color.holo_red_light);
            texts.add(((TextView) view).getText() + (red ? " (red)" : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectSnackbars(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Waits until a snackbar shows text containing part, and returns its text. */
    protected String waitForSnackbar(final String part) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return snackbars().toString().contains(part);
            }
        });
        for (String text : snackbars())
            if (text.contains(part))
                return text;
        return null;
    }

    protected RecyclerView taskList() {
        return (RecyclerView) activity.findViewById(R.id.task_recycler_view);
    }

    protected List<BaseTask> tasks() {
        return ((TaskAdapter) taskList().getAdapter()).getTasks();
    }

    /** "description | status" of each row of the task drawer, with "(icon)" when the icon shows. */
    protected List<String> taskRows() {
        List<String> texts = new ArrayList<>();
        for (View row : rows(taskList())) {
            TextView summary = (TextView) row.findViewById(android.R.id.summary);
            texts.add(((TextView) row.findViewById(android.R.id.title)).getText()
                    + (summary.getVisibility() == View.VISIBLE ? " | " + summary.getText() : "")
                    + (((ImageView) row.findViewById(android.R.id.icon)).getDrawable() != null ? " (icon)" : ""));
        }
        return texts;
    }

    /**
     * Lets every task thread end before the main looper runs what they posted, so the drawer binds
     * them as finished, then waits for the listing a task end starts.
     */
    protected void finishTasks() throws Exception {
        for (BaseTask task : tasks())
            task.join(20000);
        settle(300);
        waitForListing();
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    protected File file(File dir, String name, int size) throws IOException {
        return Files.write(new File(dir, name).toPath(), new byte[size]).toFile();
    }

    protected File write(File dir, String name, String text) throws IOException {
        return Files.write(new File(dir, name).toPath(), text.getBytes("UTF-8")).toFile();
    }

    protected String read(File dir, String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
    }
}
