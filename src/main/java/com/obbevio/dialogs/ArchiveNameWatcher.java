/*
 * After each edit of the archive-name field, strips illegal characters with an error message, then
 * enables the dialog's OK button only while the field holds text.
 */
package com.obbevio.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.b.util.FileUtils;

class ArchiveNameWatcher implements TextWatcher {

  final CreateArchiveDialog owner;
  final View view;
  final String pro;

  ArchiveNameWatcher(CreateArchiveDialog owner, View view, String pro) {
    this.owner = owner;
    this.view = view;
    this.pro = pro;
  }

  @Override
  public void afterTextChanged(Editable text) {
    /*
     * Warn user if an illegal character is used
     */
    EditText editText = (EditText) view;
    String strg = editText.getText().toString();
    if (FileUtils.containsIllegalChar(strg)) {
      owner.fragment.showErrorMessage(pro + ": " + FileUtils.illegalChars.toString());
      // setText runs afterTextChanged again; that nested pass sees the cleaned text, finds nothing
      // illegal, and sets the button state, so the outer pass ends with the same result.
      editText.setText(FileUtils.removeIllegalChars(strg));
    }

    /*
     * Enable/disable ok button based on EditText state
     */
    if (editText.getText().length() == 0) {
      // button1 is the dialog's positive button, so an empty name cannot be confirmed.
      owner.dialog.findViewById(android.R.id.button1).setEnabled(false);
    } else {
      owner.dialog.findViewById(android.R.id.button1).setEnabled(true);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
