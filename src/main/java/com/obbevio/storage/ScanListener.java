package com.obbevio.storage;

import android.util.Log;

import com.obbevio.model.FileItem;
import com.cynovia.exec.ErrorStreamThread;
import com.cynovia.exec.ShellCallback;
import com.cynovia.exec.StreamThread;

/**
 * Shell callback that collects the listed items.
 */
class ScanListener implements ShellCallback {

  final String parent;
  final ItemScanner owner;

  /**
   * parent is the parent directory of the listed bookmark, used to build each parsed item's path.
   */
  ScanListener(ItemScanner owner, String parent) {
    this.owner = owner;
    this.parent = parent;
  }

  @Override public void onThreadOutput(StreamThread thread, String input) {
    if (thread instanceof ErrorStreamThread) {
      Log.e(ItemScanner.TAG, thread.getName() + " " + input);
    } else {
      Log.d(ItemScanner.TAG, thread.getName() + " " + input);
    }
  }

  @Override public void onProcessStarted(Process process) {
  }

  /**
   * Every output line is parsed into an item and appended to the scanner's results, with no
   * filtering first.
   */
  @Override public void onOutput(String s) {
    Log.d(ItemScanner.TAG, s);

    FileItem item = FileItem.create(parent, s);
    owner.results.add(item);
    Log.d(ItemScanner.TAG, item.getPath());
  }

}
