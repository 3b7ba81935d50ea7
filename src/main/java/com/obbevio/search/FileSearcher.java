/*
 * Searches a folder for files matching space-separated terms by running ls pipelines in a shell.
 * startSearch stores the match mode and starts a SearchThread that calls runSearch, which runs a
 * plain ls -l -a of the folder and a recursive listing, each piped through grep and the size
 * filter. SearchCallback tracks directory headers in currentPath and passes entry lines to
 * deliverResult, while killSearch stops the stored process and thread.
 */
package com.obbevio.search;

import android.os.Environment;
import android.util.Log;

import com.obbevio.model.FileItem;
import com.cynovia.exec.Shell;

import java.io.File;

public class FileSearcher {
    public static final String TAG = FileSearcher.class.getSimpleName();
    /**
     * Reset by startSearch, set by killSearch only while the thread is alive, and checked by
     * runSearch before reporting the finish.
     */
    private boolean cancelled = false;
    private Thread searchThread = null;
    protected String[] searchTerms;
    /**
     * Directory the next entry line belongs to: the searched folder for the plain listing, then
     * each ls -R header.
     */
    protected String currentPath;
    /**
     * The empty argument makes the UnixSizeFilter constructor throw inside its own catch, so its
     * pattern stays empty and nothing is appended.
     */
    private UnixSizeFilter sizeFilter = new UnixSizeFilter("");
    private MatchMode mode;
    Process process;


    /**
     * Returns the root's readable, non-symlinked directories as one unquoted, space-separated
     * string, leaving out /proc and, when useExternalFolder is set, using the external storage
     * directory in place of /storage.
     */
    private String listRootDirectories(boolean useExternalFolder) {

        File root = new File("/");
        File[] directories = root.listFiles();
        System.out.println(directories.length);
        String paths = "";
        for(File f : directories){
            System.out.println(f.isAbsolute() + " " + f.getAbsolutePath());
            try {
                // skip symlinked and unreadable directories
                if (f.isDirectory() && f.canRead() && f.getAbsolutePath().equals(f.getCanonicalPath())) {
                    Log.d(TAG, "OK: " + (f.getAbsolutePath().equals(f.getCanonicalPath())) + ", " + f.getAbsolutePath());
                    if (useExternalFolder && f.getAbsolutePath().startsWith("/storage"))
                        paths += Environment.getExternalStorageDirectory() + " ";
                    else
                        if (!f.getAbsolutePath().startsWith("/proc"))
                            paths += f.getAbsolutePath() + " ";
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return paths.trim();
    }
    /**
     * Spaces become the mode's joiner, so "foo bar" gives '^/|foo.*bar' for AND and '^/|foo|bar'
     * for OR, and a query starting with '.' is anchored at line end, ".mp3" giving '^/|.mp3$'. The
     * '^/' branch keeps header lines, and mode must already be set by startSearch.
     */
    protected String buildFilterSuffix(String query){
        searchTerms = query.split(" ");
        String cmd = " | grep -i -E '^/|%s%s'";
        String pattern = "";
        if (query.startsWith("."))
            pattern = "$";
        return String.format(cmd, escapeSingleQuoted(query.trim().replace(" ", mode.getPattern())), pattern);
    }
    /**
     * Closes the single quote, emits an escaped quote and reopens it, so a ' in the query stays
     * literal.
     */
    private static String escapeSingleQuoted(String s){
        return s.replace("'", "'\\''");
    }
    private static String shellQuote(String s){
        return "'" + escapeSingleQuoted(s) + "'";
    }
    /**
     * AND mode chains one grep per term, so "foo .txt" pipes through '^/|foo.*$' then '^/|.txt$'
     * and a line must pass both, while OR mode joins the terms in one grep.
     */
    protected String buildSearchCommand(String path, String query){
        searchTerms = query.split(" ");
        String cmd = "ls -l -a -R %s";
        String paths ;
        if (path.equals("/"))
            paths = listRootDirectories(true);
        else
            // Only the subfolders ("*/"): the folder's own entries come from the plain listing.
            paths = shellQuote(path) + "/*/";
        paths = String.format(cmd, paths);

        if (mode == MatchMode.AND) {

            for (String term : searchTerms) {
                if (term.startsWith(".") || term.endsWith("$"))
                    paths += String.format( " | grep -i -E '^/|%s'" , escapeSingleQuoted(term.replace("$", "") + "$"));
                else
                    paths += String.format( " | grep -i -E '^/|%s'", escapeSingleQuoted(term + ".*$") );
            }
        }else {
            String grepPattern = "";
            for (String term : searchTerms) {
                if (term.startsWith(".") || term.endsWith("$"))
                    grepPattern += term.replace("$", "") + "$" + "|";
                else
                    grepPattern += term + ".*" + "$" + "|";
            }
            // The extra '|' makes the trailing separator '||', which the replace removes:
            // "foo.*$|.txt$|" becomes "foo.*$|.txt$".
            grepPattern += "|";
            grepPattern = grepPattern.replace("||", "");
            paths += String.format( " | grep -i -E '^/|%s'", escapeSingleQuoted(grepPattern) );
        }

        return paths;
    }

    void runSearch(String path, String query, SearchListener callback){
        Log.d(TAG, ">>>>> START startSearchCache <<<<<");

        String cmd = buildSearchCommand(path, query);
        String listCommand = "ls -l -a " + shellQuote(path) + buildFilterSuffix(query) ;

        // The plain listing prints no header line, so its entries are attributed to this folder.
        currentPath = path;

        System.err.println("CMD: " + cmd);

        SearchCallback cbShell = new SearchCallback(this, callback);

        String listPipeline = listCommand + sizeFilter.getPattern();
        String searchPipeline = cmd + sizeFilter.getPattern();
        Shell.runQuickShell(listPipeline, cbShell);
        Shell.runQuickShell(searchPipeline, cbShell);
        Log.e(TAG, "CMD:" + listPipeline);
        Log.e(TAG, "CMD:" + searchPipeline);

        Log.d(TAG, ">>>>> END startSearchCache <<<<<");

        Log.d(TAG, ">>>>> CMD <<<<< " + cmd);

        // Skipped after killSearch, so a cancelled search reports no finish.
        if (!cancelled)
            callback.onSearchFinished();
    }

    public void killSearch(){
        Log.d(TAG, ">>>>> END killSearch() <<<<<" );
        if (searchThread != null && searchThread.isAlive())
            cancelled = true;

        Log.d(TAG, ">>>>> END killSearch() process <<<<<" );
        try{
            process.destroy();
            process.getInputStream().close();
            process.getErrorStream().close();
        }catch(Exception e){
            e.printStackTrace();
        }

        Log.d(TAG, ">>>>> END killSearch() searchThread <<<<<" );
        try {
            searchThread.interrupt();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True when any lowercased term appears in the lowercased name, so a line the grep kept for
     * text elsewhere in it is still dropped.
     */
    private boolean matchesSearchTerms(FileItem fi){

        String name = fi.getName().toLowerCase();
        for (String term : searchTerms){
            term = term.toLowerCase();
            if (term.charAt(0) == '.' && name.endsWith(term) || name.contains(term))
                return true;
        }
        return false;
    }

    public void startSearch(MatchMode mode, String path, String query, SearchListener callback){
        this.mode = mode;
        cancelled = false;
        if (searchThread != null && searchThread.isAlive()){
            searchThread.interrupt();
            searchThread = null;
        }

        searchThread = new SearchThread(this, path, query, callback);
        searchThread.start();
    }

    public void setSizeFilter(UnixSizeFilter usf){
        sizeFilter = usf;
    }

    /**
     * The header's ':' becomes '/', so "/sdcard/Music:" gives "/sdcard/Music/". Parse failures are
     * swallowed and printed only when the line does not contain "Permission denied".
     */
    protected void deliverResult(String path, SearchListener callback, String line){
        FileItem fi;
        try {
            fi = FileItem.create(path.replace(":", "/"), line);
            if (matchesSearchTerms(fi)) {
                callback.onResultFound(fi);
            }

        }catch(Exception e){
            if (!line.contains("Permission denied"))
                e.printStackTrace();
        }
    }
}
