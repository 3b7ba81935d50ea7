package com.obbevio;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevio.fragment.TaskAdapter;
import com.obbevio.task.BaseTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Screen helpers shared by the selection, clipboard and task drawer tests: rows of a list, the
 * bottom toolbar, the fragments ObbeVioActivity.showDialog adds, snackbars and the task drawer.
 */
public abstract class ActionTestBase extends BrowserTestBase {

    /** Starts in dir with an empty clipboard: FileAdapter keeps the clipboard in a static map. */
    protected void open(File dir) throws Exception {
        startIn(dir);
        browser.getFileAdapter().clearSelected();
        browser.navigateToParent();
    }

    /** The rows a RecyclerView shows, laid out on a tall screen. */
    protected List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // In adapter order; rows on their way out (no position) are left out.
        TreeMap<Integer, View> rows = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAdapterPosition(list.getChildAt(i)) >= 0 && list.getChildAt(i).findViewById(android.R.id.title) != null)
                rows.put(list.getChildAdapterPosition(list.getChildAt(i)), list.getChildAt(i));
        return new ArrayList<>(rows.values());
    }

    protected View row(RecyclerView list, String name) {
        for (View row : rows(list))
            if (((TextView) row.findViewById(android.R.id.title)).getText().toString().equals(name))
                return row;
        throw new AssertionError("no row " + name);
    }

    protected RecyclerView browserList() {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /** Taps the check box of each named row of the browser. */
    protected void check(String... names) {
        check(browserList(), names);
    }

    protected void check(RecyclerView list, String... names) {
        for (String name : names)
            row(list, name).findViewById(R.id.btn_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Toolbar bottomBar() {
        return (Toolbar) activity.findViewById(R.id.toolbar_bottom);
    }

    protected boolean toolShown(int id) {
        return bottomBar().getMenu().findItem(id).isVisible();
    }

    /** Taps an item of the bottom toolbar. */
    protected void tool(int id) throws InterruptedException {
        bottomBar().getMenu().performIdentifierAction(id, 0);
        settle(200);
    }

    /** A fragment that ObbeVioActivity.showDialog added, by its class. */
    protected <T extends Fragment> T dialog(Class<T> cls) {
        return cls.cast(activity.getSupportFragmentManager().findFragmentByTag(cls.getName()));
    }

    protected RecyclerView dialogList(Fragment dialog) {
        return (RecyclerView) ((ViewGroup) dialog.getView().findViewById(R.id.container)).getChildAt(0);
    }

    /**
     * Taps a tab of a dialog's tab strip (tapping the selected tab again reselects it), and lets
     * the clock run on for what the dialogs post with a delay.
     */
    protected void tab(Fragment dialog, int position) throws InterruptedException {
        ((TabLayout) dialog.getView().findViewById(R.id.tabLayout)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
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
}
