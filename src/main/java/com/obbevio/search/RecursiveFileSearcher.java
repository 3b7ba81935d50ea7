/*
 * Lists the whole folder recursively with no grep stage, so term matching falls to
 * matchesSearchTerms alone and the plain listing runs unfiltered.
 */
package com.obbevio.search;

public class RecursiveFileSearcher extends FileSearcher {
    public static final String TAG = FileSearcher.class.getSimpleName();
    public RecursiveFileSearcher(){

    }

    @Override
    protected String buildFilterSuffix(String query) {
        return "";
    }

    @Override
    protected String buildSearchCommand(String path, String query) {
        searchTerms = query.split(" ");
        String cmd = "ls -l -a -R %s";
        String paths;
        if (path.equals("/"))
            paths = path + "*";
        else
            paths = shellQuote(path) + "/*";
        paths = String.format(cmd, paths);
        return paths;
    }

    private static String shellQuote(String s) {
        return "'" + s.replace("'", "'\\''") + "'";
    }
}
