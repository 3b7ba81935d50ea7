/*
 * Watches the create-file name field, removing illegal characters as they are typed and enabling
 * the positive button only while the name is not empty.
 */
package com.obbevio.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.b.util.FileUtils;

class FileNameWatcher implements TextWatcher {
	
	final View view;
	final CreateFileDialog dialog;
	final String hintPrefix;
	
	FileNameWatcher(CreateFileDialog dialog, View view, String hintPrefix) {
		this.dialog = dialog;
		this.view = view;
		this.hintPrefix = hintPrefix;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The view passed in is the inflated layout root, so that root must be the EditText
		// itself.
		EditText et = (EditText)view;
		String str = et.getText().toString();
		if (FileUtils.containsIllegalChar(str)) {
			dialog.fragment.showErrorMessage(
					hintPrefix + ": " + FileUtils.illegalChars.toString());
			// setText runs this method again with the cleaned text, which has no illegal
			// character, so the nesting stops after one level.
			et.setText(FileUtils.removeIllegalChars(str));
		}		
		if (et.getText().length() == 0) {
			dialog.dialog.findViewById(android.R.id.button1).setEnabled(false);
		} else {
			dialog.dialog.findViewById(android.R.id.button1).setEnabled(true);
		}
	}
}
