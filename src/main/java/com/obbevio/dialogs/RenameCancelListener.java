/*
 * Closes the rename dialog when its cancel button is pressed, leaving the file untouched.
 */
package com.obbevio.dialogs;

import android.content.DialogInterface;

/**
 * Listener that handles the cancel button.
 */
class RenameCancelListener implements DialogInterface.OnClickListener {

  final RenameDialog owner;

  RenameCancelListener(RenameDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
