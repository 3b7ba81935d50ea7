package com.obbevio.storage;

import android.content.Context;
import android.util.Log;

import com.obbevio.SettingsActivity;
import com.obbevio.model.FileItem;
import com.cynovia.exec.Command;
import com.cynovia.exec.Shell;

import java.io.File;
import java.util.ArrayList;

/**
 * This class restores the items whose paths are stored in the bookmarks setting, listing each
 * one through the shell.
 */
public class ItemScanner extends Thread{

  /**
   * For logging purposes.
   */
  public static final String TAG = ItemScanner.class.getSimpleName();

  /**
   * Context to access shared preferences.
   */
  Context context;

  /**
   * Bookmarked paths read when the scanner is created.
   */
  String paths;

  /**
   * ArrayList of items to be returned.
   */
  ArrayList<FileItem> results = new ArrayList<FileItem>();

  /**
   * Constructor
   *
   * @param context to access shared preferences
   */
  public ItemScanner(Context context) {
    // The scanner starts itself. Results are filled on its own thread after the constructor
    // returns, so getResults may see a partial list.
    this.context = context;
    paths = SettingsActivity.getBookmarks(context);
    start();
  }

  /**
   * @return ArrayList of items to be returned
   */
  public ArrayList getResults() {
    return results;
  }

  /**
   * Adds an item and stores its path in the bookmarks.
   *
   * @param context to access shared preferences
   * @param item to be saved
   */
  public void addItem(Context context, FileItem item) {
    // Bookmarks are stored as one ";"-separated string. With none stored the path is written
    // alone, e.g. "/a", then "/a;/b"; after removeItems left "/a;" or "", no ";" is added.
    String bookmarks = SettingsActivity.getBookmarks(context);
    SettingsActivity.setBookmarks(context,
        bookmarks == null ? item.getPath() : bookmarks
            + (bookmarks.isEmpty() || bookmarks.endsWith(";") ? "" : ";") + item.getPath());
    results.add(item);
  }

  /**
   * Removes the paths of the given items from the stored bookmarks.
   *
   * @param context to access shared preferences
   * @param items to be removed from the bookmarks
   */
  public void removeItems(Context context, ArrayList items) {
    // Rebuilds the string from every stored path no item matches, each followed by ";", e.g.
    // "/a;/b;/c" minus /b gives "/a;/c;". The trailing ";" is harmless, because split drops
    // trailing empty strings.
    String bookmarks = "";
    for (String s : SettingsActivity.getBookmarks(context).split(";")) {
      s: for (FileItem fileItem : (ArrayList<FileItem>) items) {
        if (s.equals(fileItem.getPath())) {
          // null marks the path as removed. The labeled break leaves only the inner loop.
          s = null;
          break s;
        }
      }
      bookmarks = s != null ? bookmarks + s + ";" : bookmarks;
    }
    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> \n" + bookmarks);
    SettingsActivity.setBookmarks(context, bookmarks);
  }

  @Override
  public void run() {
    try {
      // Each bookmark gets its own shell call, and its parent is passed to the listener. Any
      // exception ends the whole scan and skips the remaining bookmarks.
      for (String path : SettingsActivity.getBookmarks(context).split(";")) {
        final String parent = new File(path).getParent();
        Shell.runQuickShell(
            String.format("%s %s %s %s %s", Command.LS.toString(), Command.L.toString(),
                Command.A.toString(), Command.j.toString(), quoteArgument(path)),
            new ScanListener(this, parent));
      }
    } catch (Exception e) {
      Log.e(TAG, ">>>>>>>>>>>>>>>> ERROR <<<<<<<<<<<<<<<<");
      e.printStackTrace();
    }
  }

  /**
   * Wraps the given value in single quotes for the shell, escaping any single quote it contains.
   *
   * @param value to be passed as a single shell argument
   * @return the quoted argument
   */
  private static String quoteArgument(String value) {
    // For example, it's becomes 'it'\''s': the quote is closed, an escaped quote added, and the
    // quote reopened. Spaces and quotes thus reach the shell as one argument.
    return "'" + value.replace("'", "'\\''") + "'";
  }
}
