/*
 * Tests the sort orders chosen from the menu, whether folders stay on top, and whether the order
 * outlasts a restart; also the switch between list and grid, and pinch gestures that step the UI
 * scale. sortFolder builds a folder whose three files differ in size, date, permissions and
 * extension, so each order gives its own sequence. Touches are built as raw multi-pointer
 * MotionEvents sent to the activity, and assertScale compares the stored scale with the icon width
 * and title size of a redrawn row.
 */
package com.obbevio;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.TextView;

import com.b.util.DeviceUtils;
import com.obbevio.sort.SortOrder;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SortAndViewTest extends BrowserTestBase {

    /**
     * By size and by date the files come a, c, b; by permissions a (rw-------), b (rw-r--r--), c
     * (rwxr-xr-x); by extension c (dat), a (log), b (txt); by name a, b, c.
     */
    private File sortFolder() throws Exception {
        File dir = temp.newFolder("sort");
        new File(dir, "dir").mkdir();
        make(dir, "a.log", 100, "2020-01-01 10:00", "rw-------");
        make(dir, "c.dat", 200, "2020-01-02 10:00", "rwxr-xr-x");
        make(dir, "b.txt", 300, "2020-01-03 10:00", "rw-r--r--");
        return dir;
    }

    private void make(File dir, String name, int size, String date, String permissions) throws Exception {
        File f = file(dir, name, size);
        // The date is parsed in the default time zone; only the relative order of the three times
        // matters.
        f.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime());
        // Needs a file system that supports POSIX permissions.
        Files.setPosixFilePermissions(f.toPath(), PosixFilePermissions.fromString(permissions));
    }

    /** Each order from the sort menu, folders first unless unset, kept across starts. */
    @Test
    public void sortByEachOrderFromTheMenu() throws Exception {
        // The folder dir leads in every order, descending ones too, because folders are kept at
        // the top by default.
        Map<SortOrder, List<String>> expected = new HashMap<>();
        expected.put(SortOrder.FILE_SIZE, Arrays.asList("dir", "a.log", "c.dat", "b.txt"));
        expected.put(SortOrder.FILE_SIZE_DESCENDING, Arrays.asList("dir", "b.txt", "c.dat", "a.log"));
        expected.put(SortOrder.FILE_PERMISSION, Arrays.asList("dir", "a.log", "b.txt", "c.dat"));
        expected.put(SortOrder.FILE_PERMISSION_DESCENDING, Arrays.asList("dir", "c.dat", "b.txt", "a.log"));
        expected.put(SortOrder.ALPHABETIC, Arrays.asList("dir", "a.log", "b.txt", "c.dat"));
        expected.put(SortOrder.ALPHABETIC_DESCENDING, Arrays.asList("dir", "c.dat", "b.txt", "a.log"));
        expected.put(SortOrder.FILE_TYPE, Arrays.asList("dir", "c.dat", "a.log", "b.txt"));
        expected.put(SortOrder.FILE_TYPE_DESCENDING, Arrays.asList("dir", "b.txt", "a.log", "c.dat"));
        expected.put(SortOrder.DATE, Arrays.asList("dir", "a.log", "c.dat", "b.txt"));
        expected.put(SortOrder.DATE_DESCENDING, Arrays.asList("dir", "b.txt", "c.dat", "a.log"));
        File dir = sortFolder();
        startIn(dir);

        // A HashMap gives the orders in no fixed sequence, so each expectation must hold whatever
        // order was chosen before it.
        for (SortOrder order : expected.keySet()) {
            menuAction(order.getResId());
            assertEquals(order.toString(), expected.get(order), titles());
        }

        // With folders no longer held on top, dir sorts by name after c.dat.
        prefs().edit().putBoolean("key_dir_always_at_top", false).commit();
        menuAction(SortOrder.ALPHABETIC.getResId());
        assertEquals(Arrays.asList("a.log", "b.txt", "c.dat", "dir"), titles());

        // Tearing the activity down and starting again shows that both the order and the folder
        // setting are kept.
        controller.pause().stop().destroy();
        startIn(dir);
        assertEquals(Arrays.asList("a.log", "b.txt", "c.dat", "dir"), titles());
    }

    /** The view item switches to a grid of three and back to a list. */
    @Test
    public void viewItemTogglesListAndGrid() throws Exception {
        startIn(sortFolder());
        RecyclerView list = browserList();
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);

        // Each tap of the view item toggles the layout, and the listing must be rebuilt with all
        // four rows.
        menuAction(R.id.action_view);
        waitForListing();
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(4, titles().size());

        menuAction(R.id.action_view);
        waitForListing();
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(4, titles().size());
    }

    /**
     * Sends one event with one finger pointer per x value, ids from 0 upward, all at y 800, with
     * down and event times of 0 and the touchscreen as source.
     */
    private void touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 800;
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xs.length, properties, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    /**
     * After a settle, the stored scale step must match both the icon width, from dp to pixels, and
     * the title's text size from the settings, which shows the rows were redrawn.
     */
    private void assertScale(int scale, int iconDp) throws Exception {
        settle(200);
        assertEquals(scale, SettingsActivity.getUiScale(activity));
        TextView title = (TextView) row("b.txt").findViewById(android.R.id.title);
        assertEquals(DeviceUtils.dpToPx(iconDp), row("b.txt").findViewById(android.R.id.icon).getLayoutParams().width);
        assertEquals(SettingsActivity.getFileNameTextSize(activity), (int) title.getTextSize());
    }

    /** Spreading two fingers steps the UI scale up, pinching steps it down, within 0..2. */
    @Test
    public void pinchStepsTheScaleAndRedrawsTheRows() throws Exception {
        startIn(sortFolder());
        assertScale(1, 64);
        // A second finger going down: pointer index 1 is packed into the action's index bits.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

        touch(MotionEvent.ACTION_DOWN, 400);
        touch(second, 400, 600);
        // Fingers 200 apart move to 300 apart, too little for a step; at 500 apart the scale rises
        // from 1 to 2, and spreading to 1000 keeps it at 2, the top.
        touch(MotionEvent.ACTION_MOVE, 350, 650);
        assertScale(1, 64);
        touch(MotionEvent.ACTION_MOVE, 250, 750);
        assertScale(2, 80);
        touch(MotionEvent.ACTION_MOVE, 0, 1000);
        assertScale(2, 80);
        // The second finger lifts, then the first, ending the gesture before the pinch starts.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 1000);
        touch(MotionEvent.ACTION_UP, 0);

        touch(MotionEvent.ACTION_DOWN, 0);
        touch(second, 0, 1000);
        // Starting 1000 apart, closing to 700 steps down to 1 and closing to 400 steps down to 0.
        touch(MotionEvent.ACTION_MOVE, 150, 850);
        assertScale(1, 64);
        touch(MotionEvent.ACTION_MOVE, 300, 700);
        assertScale(0, 48);
    }
}
