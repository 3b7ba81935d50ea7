package com.obbevio.dialogs;

import android.content.DialogInterface;

import com.obbevio.ObbeVioActivity;
import com.obbevio.fragment.TaskManagerFragment;
import com.obbevio.task.UnzipTask;

class UnzipConfirmListener implements DialogInterface.OnClickListener {

  final UnzipDialog owner;
  final String path;

  UnzipConfirmListener(UnzipDialog owner, String path) {
    this.owner = owner;
    this.path = path;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Add a new unzip task to open taskManager
    TaskManagerFragment tmf =
        ((ObbeVioActivity) owner.fragment.getActivity()).getTaskManagerFragment();
    // The host activity must be a ObbeVioActivity, or the cast throws. The archive path comes from
    // the item, the target from the dialog.
    tmf.addTask(new UnzipTask(tmf.getCallback(), owner.item.getPath(), path));
    tmf.openTaskDrawer();
    dialog.dismiss();
  }
}
