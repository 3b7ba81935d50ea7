package com.obbevio;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Row and dialog actions on the browser screen: long press or tap a row by its title, pick an entry
 * of a list dialog by its label, read the snackbar.
 */
public abstract class RowTestBase extends BrowserTestBase {

    /** The row of the main list whose title is the given text. */
    protected View row(String title) {
        shownRows();
        View row = child((RecyclerView) activity.findViewById(R.id.recycler_view), title);
        assertNotNull("no row " + title + " in " + shownRows(), row);
        return row;
    }

    protected void longPress(String title) throws Exception {
        row(title).performLongClick();
        settle(200);
    }

    protected void tap(String title) throws Exception {
        row(title).performClick();
        settle(200);
    }

    /** A fragment that ObbeVioActivity.showDialog added, found by its tag (the class name). */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T shown(Class<T> cls) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    /** Labels of the rows of the lists in a shown fragment. */
    protected List<String> labels(Fragment fragment) {
        List<String> labels = new ArrayList<>();
        for (RecyclerView list : lists(fragment.getView(), new ArrayList<RecyclerView>()))
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = (TextView) list.getChildAt(i).findViewById(android.R.id.title);
                // rows animating out after a removal have no adapter position
                if (title != null && list.getChildAdapterPosition(list.getChildAt(i)) != RecyclerView.NO_POSITION)
                    labels.add(title.getText().toString());
            }
        return labels;
    }

    /** The row with the given label in a list of the shown fragment. */
    protected View rowIn(Fragment fragment, String label) {
        for (RecyclerView list : lists(fragment.getView(), new ArrayList<RecyclerView>())) {
            View row = child(list, label);
            if (row != null)
                return row;
        }
        throw new AssertionError("no entry " + label + " in " + labels(fragment));
    }

    /** Taps the entry with the given label in a list of the shown fragment. */
    protected void choose(Fragment fragment, String label) throws Exception {
        rowIn(fragment, label).performClick();
        settle(200);
    }

    protected Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Texts of the snackbars on screen. */
    protected List<String> snackbars() {
        List<TextView> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text, found);
        List<String> texts = new ArrayList<>();
        for (TextView text : found)
            texts.add(text.getText().toString());
        return texts;
    }

    /** Types the query into the action bar's search view and submits it. */
    protected SearchView search(String query) throws Exception {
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
        waitRunning(new Callable<Boolean>() {
            public Boolean call() {
                return progress.getVisibility() == View.GONE;
            }
        });
    }

    /** Runs the main looper with its clock moving, as on a phone, until the condition holds. */
    protected void waitRunning(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private void find(View view, int id, List<TextView> found) {
        if (view.getId() == id)
            found.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                find(((ViewGroup) view).getChildAt(i), id, found);
    }

    private List<RecyclerView> lists(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView) {
            layout(view);
            found.add((RecyclerView) view);
        } else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                lists(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    private View child(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(android.R.id.title);
            if (text != null && title.equals(text.getText().toString()))
                return list.getChildAt(i);
        }
        return null;
    }

    protected void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }
}
