/*
 * Negative button of the create-file dialog; it only closes the dialog, so nothing is created.
 */
package com.obbevio.dialogs;

import android.content.DialogInterface;

class CreateFileCancelListener implements DialogInterface.OnClickListener {
	
	final CreateFileDialog dialog;
	
	CreateFileCancelListener(CreateFileDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface d, int which) {
		d.dismiss();
	}
}
