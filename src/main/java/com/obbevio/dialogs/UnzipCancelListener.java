/*
 * Closes the unzip dialog on cancel, so no unzip task is queued.
 */
package com.obbevio.dialogs;

import android.content.DialogInterface;

class UnzipCancelListener implements DialogInterface.OnClickListener {

  final UnzipDialog owner;

  UnzipCancelListener(UnzipDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
