package com.obbevio.dialogs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.b.util.FileUtils;
import com.obbevio.R;

import java.io.File;
import java.util.Arrays;

/**
 * Listener that handles the rename confirm button.
 */
class RenameConfirmListener implements DialogInterface.OnClickListener {

  final View input;
  final RenameDialog owner;

  RenameConfirmListener(RenameDialog owner, View input) {
    this.owner = owner;
    this.input = input;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The new name stays in the same parent directory, e.g. /sdcard/a.txt with input b.txt becomes
    // /sdcard/b.txt.
    String newPath = String.format("%s/%s", owner.item.getFile().getParent(),
        ((EditText) input).getText().toString());

    /*
     * Rename file, if errors print user message
     */
    // Another file of that name is kept, since renameTo would replace it. The parent's own names
    // are compared, so a change of case alone stays allowed where names ignore case.
    File target = new File(newPath);
    String[] names = target.getParentFile().list();
    if (!target.getName().equals(owner.item.getName()) && target.exists()
        && (names == null || Arrays.asList(names).contains(target.getName()))) {
      owner.fragment.showErrorDialog("File not renamed: " + target.getName() + " already exists");
    } else if (!owner.item.getFile().renameTo(target)) {
      // This runs when renameTo returns false; the message lists the prohibited characters.
      String illegal = FileUtils.illegalChars.toString();
      String prohibited = owner.fragment.getResources().getString(R.string.info_prohibited);
      owner.fragment.showErrorDialog("File not renamed " + prohibited + illegal);
    }

    // The listing is reloaded whether or not the rename succeeded.
    owner.fragment.reloadCurrentPath();
    dialog.dismiss();
  }

}
