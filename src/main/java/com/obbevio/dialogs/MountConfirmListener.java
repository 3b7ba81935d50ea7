/*
 * Positive button of the remount dialog: without a superuser shell it shows an error dialog,
 * otherwise it queues a RemountOperation on the activity's task manager with the mount entry and
 * the target mode chosen by MountDialog.
 */
package com.obbevio.dialogs;

import android.content.DialogInterface;

import com.obbevio.ObbeVioActivity;
import com.obbevio.fragment.TaskManagerFragment;
import com.obbevio.task.RemountOperation;

class MountConfirmListener implements DialogInterface.OnClickListener {
	
	final MountDialog dialog;
	
	MountConfirmListener(MountDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface d, int which) {
		if (!dialog.fragment.isSuperUserShell()) {
			dialog.fragment.showErrorDialog("Permission denied\nShell is not running as Super User (su)");
		} else {
			TaskManagerFragment mgr = ((ObbeVioActivity)dialog.fragment.getActivity()).getTaskManagerFragment();
			mgr.addTask(new RemountOperation(dialog.fragment, mgr.getCallback(), dialog.mount, dialog.mode));
		}
	}
}
