package com.obbevio.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.obbevio.R;

/**
 * Base dialog in the red theme, with the error title and the given message.
 */
@SuppressLint("ValidFragment")
public class ErrorDialogFragment extends BaseDialogFragment {
	public static final String TAG = ErrorDialogFragment.class.getSimpleName();
	
	String message;
	
	public ErrorDialogFragment(String message) {
		this.message = message;
	}

	/**
	 * The system makes the dialog again with this after a process restart; the message is not
	 * saved, so BaseDialogFragment closes it.
	 */
	public ErrorDialogFragment() {
	}
	
	@Override
	public int getTheme() {
		return R.style.DialogStyleRed;
	}
	
	@Override 
	public Dialog onCreateDialog(Bundle savedInstanceState) { 
		// The superclass builds or reuses the cached dialog field, which is then configured here.
		super.onCreateDialog(savedInstanceState);
		dialog.setTitle(R.string.title_error);
		((AlertDialog)dialog).setMessage(message);
		return dialog; 
	}
	
}
