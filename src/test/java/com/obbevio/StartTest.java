package com.obbevio;

import org.junit.Test;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends BrowserTestBase {

    @Test
    public void startListsTheFolderWithDetails() throws Exception {
        File dir = temp.newFolder("start");
        file(dir, "a.txt", 2048);
        new File(dir, "sub").mkdir();
        startIn(dir);

        List<String> rows = shownRows();
        assertEquals(rows.toString(), 2, rows.size());
        assertTrue(rows.toString(), rows.toString().contains("a.txt"));
        assertTrue(rows.toString(), rows.toString().contains("sub"));
    }
}
