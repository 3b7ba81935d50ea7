package com.obbevio.storage;

import android.os.Environment;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class contains the usage stats of the current storages and partitions.
 */
public class StorageUsage {

  /**
   * For log purposes
   */
  public static final String TAG = StorageUsage.class.getSimpleName();

  /**
   * ArrayList of mount points that will be used during StatFs
   * initialization.
   */
  private ArrayList paths;

  /**
   * Usage stats, by path
   */
  private HashMap usages = new HashMap();

  /**
   * Constructor
   *
   * @param paths to be mounted and loaded internally
   */
  public StorageUsage(ArrayList paths) {
    // The caller's list itself gets the external storage and system root paths appended.
    this.paths = paths;
    this.paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
    this.paths.add(Environment.getRootDirectory().getAbsolutePath());
    loadUsages();
    // Called only for its logging; the returned string is discarded.
    toString();
  }

  private void loadUsages() {
    for (Object pathObject : paths) {
      String path = (String) pathObject;
      // A path whose stats throw is skipped with its message printed; the other paths are still
      // loaded.
      try {
        UsageStats usageStats = new UsageStats(path);
        // Totals of 0 or 1 byte are left out, so getUsage returns null for them just as for
        // unknown paths.
        if (usageStats.getTotal() > 1) {
          usages.put(path, usageStats);
        }
      } catch (Exception e) {
        System.err.println("" + e.getMessage());
      }
    }
  }

  public UsageStats getUsage(String path) {
    Log.d(TAG, "getUsage, " + path);
    return (UsageStats) usages.get(path);
  }

  @Override
  public String toString() {
    Log.d(TAG, "----------------------------------------");
    Set s = usages.entrySet();
    Iterator itr = s.iterator();
    while (itr.hasNext()) {
      Map.Entry me = (Map.Entry) itr.next();
      System.out.println((String) me.getKey());
      System.out.println(((UsageStats) me.getValue()).toString() + "\n");
    }
    return super.toString();
  }

}
