/*
 * Tests the file search started from the action bar, on a small tree in a temporary folder. Each
 * query goes in through search, the test waits for the search to end, and it compares the sorted
 * titles shown. One test also runs FileSearcher directly with a listener and a latch. Refused
 * queries are checked by the toast they raise, or by the query state and listing staying as they
 * were.
 */
package com.obbevio;

import android.support.v7.widget.SearchView;

import com.obbevio.model.FileItem;
import com.obbevio.search.FileSearcher;
import com.obbevio.search.MatchMode;
import com.obbevio.search.SearchListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Search the current folder and below from the action bar's search view. */
public class SearchTest extends BrowserTestBase {

    /**
     * Root of the tree built by startInTree; the direct FileSearcher run searches it a second
     * time.
     */
    private File dir;

    /**
     * The two matches for "alpha" lie on two levels, alpha.txt at the top and alphabet.dat in sub,
     * so a search that skipped the subfolder would find one; sizes of 10 and 20000 bytes fall on
     * either side of the size filters used below.
     */
    private void startInTree() throws Exception {
        dir = temp.newFolder("find");
        file(dir, "alpha.txt", 10);
        file(dir, "beta.log", 20000);
        File sub = new File(dir, "sub");
        sub.mkdir();
        file(sub, "alphabet.dat", 20000);
        file(sub, "gamma.txt", 10);
        startIn(dir);
    }

    /** Submits the query, lets the results stream in until the search ends, gives the sorted titles. */
    private List<String> found(String query) throws Exception {
        search(query);
        finishSearch();
        List<String> titles = titles();
        // Results come in as they are found, so their order is not fixed; sorting makes the lists
        // comparable.
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void searchFindsMatchesInTheFolderAndBelow() throws Exception {
        startInTree();
        assertEquals(Arrays.asList("alpha.txt", "alphabet.dat"), found("alpha"));
        boolean told = false;
        // At least one snackbar must read like "Search done in 0.42 sec" with "2 files found" on a
        // second line; the regex needs digits on both sides of the point.
        for (String text : snackbars())
            told |= text.matches("Search done in \\d+\\.\\d+ sec\n2 files found");
        assertTrue(snackbars().toString(), told);

        // Each match is delivered once, so no flush between the listings can show it twice.
        final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
        // The listener may be called off the test thread, hence the synchronized list; the latch
        // lets the test wait up to 20 seconds for onSearchFinished.
        final CountDownLatch done = new CountDownLatch(1);
        new FileSearcher().startSearch(MatchMode.OR, dir.getPath(), "alpha", new SearchListener() {
            public void onResultFound(FileItem fi) { paths.add(fi.getName()); }
            public void onSearchFinished() { done.countDown(); }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        Collections.sort(paths);
        assertEquals(Arrays.asList("alpha.txt", "alphabet.dat"), paths);
    }

    @Test
    public void andAndSizeFiltersNarrowTheResults() throws Exception {
        startInTree();
        assertEquals(Arrays.asList("alpha.txt"), found("alpha&txt"));
        // alphabet.dat at 20000 bytes passes ">5k" and alpha.txt at 10 bytes does not; "<2000"
        // shows that a bare number also works as a limit.
        assertEquals(Arrays.asList("alphabet.dat"), found("alpha >5k"));
        assertEquals(Arrays.asList("alpha.txt"), found("alpha <5k"));
        assertEquals(Arrays.asList("alpha.txt"), found("alpha <2000"));
        // A plain search after a sized one has no size filter left.
        assertEquals(Arrays.asList("alpha.txt", "alphabet.dat"), found("alpha"));
    }

    @Test
    public void badQueriesAreRefused() throws Exception {
        startInTree();
        List<String> listing = shownRows();
        for (String query : new String[]{"alpha&", "alpha>", "alpha<"}) {
            ShadowToast.reset();
            search(query);
            assertEquals(query, "Cannot end with &><", ShadowToast.getTextOfLatestToast());
        }
        // These raise no toast, yet, like the three above, they leave no search queries set and
        // the listing unchanged, as checked after the loop.
        for (String query : new String[]{"a", "ab c", "ab  cd"}) {
            ShadowToast.reset();
            search(query);
            assertNull(query, ShadowToast.getTextOfLatestToast());
        }
        assertNull(browser.getFileAdapter().getSearchQueries());
        assertEquals(listing, shownRows());

        // The search view submits no empty text; its listener refuses it with a message.
        SearchView view = search("");
        // Reflection reaches the view's private listener so the app's own check for empty text can
        // be called directly.
        Field listener = SearchView.class.getDeclaredField("mOnQueryChangeListener");
        listener.setAccessible(true);
        ((SearchView.OnQueryTextListener) listener.get(view)).onQueryTextSubmit("");
        assertEquals("No search query?", ShadowToast.getTextOfLatestToast());
    }
}
