/*
 * Shared by both key fields, it enables the key dialog's positive button whenever the current
 * input is acceptable and disables it otherwise.
 */
package com.obbevio.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class KeyTextWatcher implements TextWatcher {
	
	final CryptoDialog dialog;
	final EditText keyField, confirmField;
	
		KeyTextWatcher(CryptoDialog dialog, EditText key, EditText keyVal) {
			this.dialog = dialog;
			this.keyField = key;
			this.confirmField = keyVal;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The key must be non-empty; when encrypting the confirmation must match it, so key ab
			// with confirmation a disables the button and ab enables it, while decrypting ignores
			// the hidden confirmation.
			if (keyField.length() > 0 && (dialog.mode == 2 ||
					keyField.getText().toString().equals(confirmField.getText().toString()))) {
					//Good
					dialog.dialog.findViewById(android.R.id.button1).setEnabled(true);
			} else {
				//Bad
				dialog.dialog.findViewById(android.R.id.button1).setEnabled(false);
			}
		}
		
		@Override
		public void afterTextChanged(Editable s) {}
	}
