package com.obbevio.dialogs;

import android.support.v7.app.AlertDialog;

import com.obbevio.R;
import com.obbevio.model.FileItem;
import com.obbevio.fragment.FileBrowserFragment;

import java.io.File;

/**
 * This class creates the dialog to unzip an archive.
 */
public class UnzipDialog {

  /**
   * Instance of the caller FileBrowserFragment
   */
  FileBrowserFragment fragment;

  /**
   * FileItem that will be unzipped
   */
  FileItem item;

  /**
   * Instance of current dialog window
   */
  AlertDialog dialog;

  /**
   * Writability is checked on the current directory, where extraction happens, not on the archive
   * itself.
   */
  public UnzipDialog(FileBrowserFragment fragment, FileItem item) {
    this.fragment = fragment;
    this.item = item;

    if (!(new File(fragment.getCurrentPath()).canWrite())) {
      fragment.showErrorMessage("You can not unzip here:\n" + fragment.getCurrentPath());
    } else {
      buildUnzipDialog();
    }
  }

  /**
   * Creates the instance of the dialog
   */
  private void buildUnzipDialog() {
    AlertDialog.Builder builder =
        new AlertDialog.Builder(fragment.getActivity(), R.style.DialogStyleWhite);
    // The target is always an "unzip" folder in the current path, e.g. /sdcard gives
    // /sdcard/unzip. The same path is shown as the message and passed to the confirm listener.
    String name = fragment.getCurrentPath() + "/unzip";

    builder.setTitle(fragment.getString(R.string.action_decompress_here) + "?");
    builder.setMessage(name);
    builder.setPositiveButton(android.R.string.ok, new UnzipConfirmListener(this, name));
    builder.setNegativeButton(android.R.string.cancel, new UnzipCancelListener(this));

    dialog = builder.show();
  }

}
