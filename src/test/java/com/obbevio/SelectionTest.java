/*
 * Tests row selection in the browser list: the check boxes and the popup from a long press on one,
 * the bottom toolbar whose actions follow the selection, and its place in the window beside the
 * floating menu and snackbars. The share action is checked through the intents it starts. The
 * helpers read view positions in the window, tap popup items by title, and collect the titles of
 * checked rows in sorted order.
 */
package com.obbevio;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectionTest extends BrowserTestBase {

    @Test
    public void checkBoxesAndTheirPopupSelectAllNoneOrInvert() throws Exception {
        File dir = temp.newFolder("sel");
        file(dir, "a.txt", 1);
        file(dir, "b.txt", 1);
        new File(dir, "sub").mkdir();
        startWithEmptyClipboard(dir);
        // Nothing is checked yet, so the copy action is not shown.
        assertFalse(bottomActionShown(R.id.action_copy));

        check("a.txt");
        assertEquals("[a.txt]", checkedRows().toString());
        assertTrue(bottomActionShown(R.id.action_copy));

        // The popup acts on the whole list, whichever row it was opened from: inverting [a.txt]
        // checks b.txt and the folder.
        popup("a.txt", "Invert selection");
        assertEquals("[b.txt, sub]", checkedRows().toString());
        popup("b.txt", "Select all");
        assertEquals("[a.txt, b.txt, sub]", checkedRows().toString());
        popup("sub", "Select none");
        assertEquals("[]", checkedRows().toString());
        // With nothing checked, the delete action goes as well.
        assertFalse(bottomActionShown(R.id.action_delete));
    }

    /**
     * With rows checked, the selection toolbar lies inside the window with its actions
     * showing, and the floating menu sits above it, and above a snackbar while one shows.
     * With the action bar scrolled away, the list ends at the toolbar's top, not under it.
     */
    @Test
    public void selectionToolbarAndFloatingMenuLieInsideTheWindow() throws Exception {
        File dir = temp.newFolder("short");
        file(dir, "a.txt", 1);
        file(dir, "b.txt", 1);
        new File(dir, "sub").mkdir();
        startWithEmptyClipboard(dir);
        ((AppBarLayout) activity.findViewById(R.id.appbar)).setExpanded(false, false);
        idleFor(100);
        assertTrue(top(browserList()) + browserList().getHeight() <= top(activity.findViewById(R.id.toolbar_bottom)));
        check("a.txt", "b.txt");
        View window = activity.getWindow().getDecorView();
        View toolbar = activity.findViewById(R.id.toolbar_bottom);
        View fab = activity.findViewById(R.id.fab_menu);

        // The toolbar must start below the window's top and end within the window's height.
        assertTrue(top(toolbar) > 0 && top(toolbar) + toolbar.getHeight() <= window.getHeight());
        assertTrue(toolbar.findViewById(R.id.action_copy).isShown());
        assertTrue(top(fab) + fab.getHeight() <= top(toolbar));

        // Sharing with a folder checked raises a snackbar; its view is the grandparent of
        // snackbar_text, and the wait lets the floating menu move above it.
        check("sub");
        bottomAction(R.id.action_share);
        View snackbar = (View) activity.findViewById(android.support.design.R.id.snackbar_text).getParent().getParent();
        idleFor(500);
        assertTrue(top(fab) + fab.getHeight() <= top(snackbar));
    }

    /**
     * Y coordinate of the view's top in window pixels, so views with different parents can be
     * compared.
     */
    private int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    @Test
    public void shareSendsFilesAndLeavesFoldersOut() throws Exception {
        File dir = temp.newFolder("share");
        File a = file(dir, "a.txt", 1);
        File b = file(dir, "b.txt", 1);
        new File(dir, "sub").mkdir();
        startWithEmptyClipboard(dir);

        // Two checked files give one ACTION_SEND_MULTIPLE with both file URIs in EXTRA_STREAM.
        check("a.txt", "b.txt");
        bottomAction(R.id.action_share);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        List<Uri> uris = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertTrue(uris.toString(), uris.contains(Uri.fromFile(a)) && uris.contains(Uri.fromFile(b)));

        // check toggles rows: b.txt goes off and sub goes on, leaving one file and one folder,
        // which gives a plain ACTION_SEND for a.txt and a snackbar saying folders are left out.
        check("b.txt", "sub");
        bottomAction(R.id.action_share);
        sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(Uri.fromFile(a), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(snackbars().toString(), snackbars().contains("Folders will not be shared (red)"));

        // Unchecking a.txt leaves only the folder, so no activity starts and the snackbar says no
        // files are selected.
        check("a.txt");
        bottomAction(R.id.action_share);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(snackbars().toString(), snackbars().contains("No files selected"));
    }

    /** Long-presses the row's check box and taps the popup's item with the given title. */
    private void popup(String title, String item) throws InterruptedException {
        // The long press must be handled; the popup is then the latest popup window recorded by
        // the application's shadow.
        assertTrue(row(title).findViewById(R.id.btn_check).performLongClick());
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The list may sit inside other views of the popup, so it is searched for depth first.
        ListView list = findList(window.getContentView());
        // Every item whose text matches is clicked, with no view and the position as id; settle
        // then lets the choice reach the rows.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i).toString().equals(item))
                list.performItemClick(null, i, i);
        settle(100);
    }

    private ListView findList(View view) {
        if (view instanceof ListView)
            return (ListView) view;
        // The loop ends at once for a view that is not a group; the first child, in order, that
        // holds a ListView at any depth gives the result, and null is returned if none does.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (findList(((ViewGroup) view).getChildAt(i)) != null)
                return findList(((ViewGroup) view).getChildAt(i));
        return null;
    }

    /** The checked rows, in name order (rows of the same date may come in either order). */
    private List<String> checkedRows() {
        List<String> names = new ArrayList<>();
        for (View row : rows(browserList()))
            if (((CheckBox) row.findViewById(R.id.btn_check)).isChecked())
                names.add(((TextView) row.findViewById(android.R.id.title)).getText().toString());
        Collections.sort(names);
        return names;
    }
}
