/*
 * Negative button of the remount dialog; it closes the dialog and leaves the mount unchanged.
 */
package com.obbevio.dialogs;

import android.content.DialogInterface;

class MountCancelListener implements DialogInterface.OnClickListener {
	
	final MountDialog dialog;
	
	MountCancelListener(MountDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface d, int which) {
		d.dismiss();
	}
}
