/*
 * Runs the mount command through the shell and keeps the parsed lines in a map keyed by mount
 * point. Membership checks and the mount point list are read from that map.
 */
package com.obbevio.storage;

import android.util.Log;

import com.cynovia.exec.Command;
import com.cynovia.exec.Shell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class retrieves the mounted points and parses the content from the shell output.
 */
public class MountTable {

  /**
   * For log purposes
   */
  public static final String TAG = MountTable.class.getSimpleName();

  /**
   * Keys are mount point paths and values are MountEntry objects; a later line with the same mount
   * point replaces the earlier entry.
   */
  private HashMap entries = new HashMap();

  public MountTable() {
    Shell.runQuickShell(Command.MOUNT.toString(), new MountListener(this));
    // Called only to log every entry; the returned string is discarded.
    toString();
  }

  public HashMap getEntries() {
    return entries;
  }

  public void addEntry(String line) {
    MountEntry me = MountEntry.parse(line);
    getEntries().put(me.getFile(), me);
  }

  /**
   * The list follows HashMap iteration order, not the order of the mount output.
   */
  public ArrayList getMountPoints() {
    ArrayList list = new ArrayList();
    Iterator itr = entries.values().iterator();

    while (itr.hasNext()) {
      MountEntry entry = (MountEntry) itr.next();
      list.add(entry.getFile());
    }
    return list;
  }

  public boolean containsEntry(String entryFile) {
	  return getEntries().containsKey(entryFile);
  }

  @Override
  public String toString() {
    Set set = getEntries().entrySet();
    Iterator iter = set.iterator();

    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next();
      Log.i(TAG, String.format("KEY: %s, VALUE: %s", entry.getKey(), entry.getValue()));
    }

    // Entries go to the log only; the returned value is Object's default string.
    return super.toString();
  }
}
