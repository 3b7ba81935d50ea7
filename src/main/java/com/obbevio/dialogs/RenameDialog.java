package com.obbevio.dialogs;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.b.util.DeviceUtils;
import com.b.util.FileUtils;
import com.b.util.SpannableUtils;
import com.b.util.VibratorUtils;
import com.obbevio.R;
import com.obbevio.model.FileItem;
import com.obbevio.fragment.FileBrowserFragment;

/**
 * This class creates the dialog to rename a file.
 */
public class RenameDialog {

  /**
   * Instance of the caller FileBrowserFragment
   */
  FileBrowserFragment fragment;

  /**
   * Instance of the item to be renamed
   */
  FileItem item;

  /**
   * Instance of the current dialog window
   */
  AlertDialog dialog;

  /**
   * The dialog is built only if the file itself is writable. Otherwise the user gets a vibration
   * and a permission error, and dialog stays null.
   */
  public RenameDialog(FileBrowserFragment fragment, FileItem item) {
    this.fragment = fragment;
    this.item = item;

    if (!item.getFile().canWrite()) {
      VibratorUtils.vibratePattern(fragment.getActivity());
      fragment.showErrorRes(R.string.toast_permission_denied);
    } else {
      buildRenameDialog();
    }
  }

  /**
   * Creates the instance of the dialog
   */
  private void buildRenameDialog() {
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
    ((EditText) view).setText(item.getName());

    // The current name is set before the watcher is attached, so filling it in does not fire the
    // watcher while dialog is still null. The watcher reads owner.dialog to toggle the OK button.
    builder.setView(view);
    ((EditText) view).addTextChangedListener(new RenameTextWatcher(this, view, pro));
    builder.setPositiveButton(android.R.string.ok, new RenameConfirmListener(this, view));
    builder.setNegativeButton(android.R.string.cancel, new RenameCancelListener(this));
    builder.setTitle(SpannableUtils.buildSpannable(fragment.getString(R.string.title_rename_file),
        item.getDisplayName()));

    // The title view and the EditText's parent exist only after show(), so the single-line and
    // margin changes must come after it.
    dialog = builder.show();
    ((TextView) dialog.findViewById(R.id.alertTitle)).setSingleLine(false);

    // The 16 dp margins are applied only when the dialog wrapped the EditText in a FrameLayout.
    // Any other parent keeps its default spacing.
    if (view.getParent() instanceof FrameLayout) {
      FrameLayout.LayoutParams p =
          (FrameLayout.LayoutParams) ((ViewGroup) view.getParent()).getLayoutParams();
      p.setMargins(padding, padding, padding, padding); //Left, Top, Right, Bottom
    }
  }

}
