package com.obbevio.dialogs;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.b.util.DeviceUtils;
import com.b.util.FileUtils;
import com.obbevio.R;
import com.obbevio.fragment.FileBrowserFragment;

import java.util.ArrayList;

/**
 * This class creates the dialog to create an archive.
 */
public class CreateArchiveDialog {

  /**
   * Instance of the caller FileBrowserFragment
   */
  FileBrowserFragment fragment;

  /**
   * Instance of current dialog window
   */
  AlertDialog dialog;

  /**
   * ArrayList containing files to be archived
   */
  ArrayList items;

  /**
   * items holds the entries to archive and is passed as-is to the zip task on confirm.
   */
  public CreateArchiveDialog(FileBrowserFragment fragment, ArrayList items) {
    this.fragment = fragment;
    this.items = items;

    buildArchiveDialog();
  }

  /**
   * Creates the instance of the dialog
   */
  private void buildArchiveDialog() {
    AlertDialog.Builder builder =
        new AlertDialog.Builder(fragment.getActivity(), R.style.DialogStyleWhite);

    /*
     * Inflate layout & update click listener for onTextChanged
     */
    View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.simple_edittext, null);
    int padding = DeviceUtils.dpToPx(16);

    /*
     * Set the EditText attributes
     */
    String pro = fragment.getResources().getString(R.string.info_prohibited);
    ((EditText) view).setHint(pro + ": " + FileUtils.illegalChars.toString());

    // The field starts empty and the watcher only runs on edits, so the OK button is disabled
    // after show() until the user types a name.
    builder.setView(view);
    ((EditText) view).addTextChangedListener(new ArchiveNameWatcher(this, view, pro));
    builder.setPositiveButton(android.R.string.ok, new ArchiveConfirmListener(this, view));
    builder.setNegativeButton(android.R.string.cancel, new DismissClickListener(this));
    builder.setTitle(R.string.title_create_archive);

    // The EditText's parent exists only after show(), so the margins are set afterwards.
    dialog = builder.show();
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

    if (view.getParent() instanceof FrameLayout) {
      FrameLayout.LayoutParams p =
          (FrameLayout.LayoutParams) ((ViewGroup) view.getParent()).getLayoutParams();
      p.setMargins(padding, padding, padding, padding); //Left, Top, Right, Bottom
    }
  }

}
