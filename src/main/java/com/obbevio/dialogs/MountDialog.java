/*
 * Asks whether to remount a file system with the opposite access mode and hands the answer to
 * MountConfirmListener or MountCancelListener, showing itself from the constructor.
 */
package com.obbevio.dialogs;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.b.util.SpannableUtils;
import com.obbevio.R;
import com.obbevio.fragment.FileBrowserFragment;
import com.obbevio.storage.MountEntry;

public class MountDialog {
	
	MountEntry mount;
	
	FileBrowserFragment fragment;
	
	String mode;
	
	public MountDialog(FileBrowserFragment fragment, MountEntry mount) {
		this.fragment = fragment;
		this.mount = mount;
		System.out.println(mount);
		show();
	}

	private void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.DialogStyleWhite);	
		// Options beginning rw offer ro and options beginning ro offer rw; with neither prefix,
		// mode stays null and the dialog has only its buttons.
		if (mount.getMountOptions().startsWith("rw")) {
			this.mode = "ro";
			builder.setTitle(SpannableUtils.buildSpannable(fragment.getString(R.string.action_mount_as) + " " + this.mode, mount.getFile()));
			builder.setMessage("Mount as read only (ro) file system?");
		} else if (mount.getMountOptions().startsWith("ro")) {
			this.mode = "rw";			
			builder.setTitle(SpannableUtils.buildSpannable(fragment.getString(R.string.action_mount_as) + " " + this.mode, mount.getFile()));					
			builder.setMessage("Mount as read write (rw) file system?");
		}
		
		
		builder.setPositiveButton(android.R.string.ok, new MountConfirmListener(this));
		builder.setNegativeButton(android.R.string.cancel, new MountCancelListener(this));
		// The title view exists only once the dialog is shown, and it holds the mount's file as
		// well, so it is then allowed to wrap.
		AlertDialog d = builder.show();
		((TextView)d.findViewById(R.id.alertTitle)).setSingleLine(false);
	}
}
