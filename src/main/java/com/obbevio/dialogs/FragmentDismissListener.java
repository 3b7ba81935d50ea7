/*
 * Closes through the DialogFragment rather than the Dialog, so the fragment is also removed from
 * its fragment manager.
 */
package com.obbevio.dialogs;

import android.content.DialogInterface;

class FragmentDismissListener implements DialogInterface.OnClickListener {
	
	final BaseDialogFragment fragment;
	
	FragmentDismissListener(BaseDialogFragment dialog) {
		this.fragment = dialog;
	}
	
	@Override
	public void onClick(DialogInterface d, int which) {
		fragment.dismiss();     
	}
}
