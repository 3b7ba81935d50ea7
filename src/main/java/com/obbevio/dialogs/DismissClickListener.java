/*
 * Button listener for the archive dialog that only closes the dialog it is attached to.
 */
package com.obbevio.dialogs;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	
	final CreateArchiveDialog owner;
	
	DismissClickListener(CreateArchiveDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
	public void onClick(DialogInterface d, int which) {
	    d.dismiss();	    
	}
}
