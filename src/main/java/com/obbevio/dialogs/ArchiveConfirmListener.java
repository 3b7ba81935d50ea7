/*
 * Handles OK on the create-archive dialog by turning the typed name into a .zip path in the
 * browser's current directory, queueing a zip task for the owner's items, and opening the task
 * drawer.
 */
package com.obbevio.dialogs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.b.util.FileUtils;
import com.obbevio.ObbeVioActivity;
import com.obbevio.fragment.TaskManagerFragment;
import com.obbevio.task.ZipTask;

class ArchiveConfirmListener implements DialogInterface.OnClickListener {

  final View view;
  final CreateArchiveDialog owner;

  ArchiveConfirmListener(CreateArchiveDialog owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Every ".zip" in the text is removed, then exactly one is appended after illegal characters
    // are stripped, so "a.zip" or "a" both become "<current path>/a.zip".
    String strg = ((EditText) view).getText().toString().replace(".zip", "");
    String name =
        owner.fragment.getCurrentPath() + "/" + FileUtils.removeIllegalChars(strg) + ".zip";

    // Add a new zip task to open taskManager
    TaskManagerFragment tmf =
        ((ObbeVioActivity) owner.fragment.getActivity()).getTaskManagerFragment();
    tmf.addTask(new ZipTask(tmf.getCallback(), name, owner.items));
    tmf.openTaskDrawer();
    dialog.dismiss();
  }
}
