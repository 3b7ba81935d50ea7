/*
 * Receives the mount command's shell output. Each stdout line is logged and handed to the owning
 * MountTable for parsing, while stream-thread messages go to the log at error or debug level by
 * stream.
 */
package com.obbevio.storage;

import android.util.Log;

import com.cynovia.exec.ErrorStreamThread;
import com.cynovia.exec.ShellCallback;
import com.cynovia.exec.StreamThread;

/**
 * ShellCallback triggered for the shell command to get the mounted points.
 */
class MountListener implements ShellCallback {

  final MountTable owner;

  MountListener(MountTable owner) {
    this.owner = owner;
  }

  @Override
  public void onThreadOutput(StreamThread thread, String input) {
    if (thread instanceof ErrorStreamThread) {
      Log.e(MountTable.TAG, thread.getName() + " " + input);
    } else {
      Log.d(MountTable.TAG, thread.getName() + " " + input);
    }
  }

  @Override
  public void onProcessStarted(Process process) {
  }

  @Override
  public void onOutput(String input) {
    Log.d(MountTable.TAG, input);
    // parse splits on single spaces and reads four fields, so a line with fewer fields throws
    // here.
    owner.addEntry(input);
  }

}
