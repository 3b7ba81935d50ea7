package com.obbevio.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.obbevio.R;

/**
 * Retained dialog fragment with a single OK button that dismisses the fragment; subclasses choose
 * the theme.
 */
public abstract class BaseDialogFragment extends DialogFragment {
	public static final String TAG = ErrorDialogFragment.class.getSimpleName();
	Dialog dialog; 

	public BaseDialogFragment() { 
		// Retaining the instance keeps the fields, including the cached dialog, across
		// configuration changes.
		setRetainInstance(true); 
	} 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Made again from saved state after a process restart, the dialog has lost what its
		// constructor was given, so it closes before it is shown.
		if (savedInstanceState != null)
			dismiss();
	}

	@Override
	public int getTheme() { 
		return R.style.DialogStyleWhite; 
	} 

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) { 
		// The cached dialog is reused while the view lasts; onDestroyView drops it, so a retained
		// fragment builds its dialog again for the new activity.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(getActivity(), getTheme()) 
					.setPositiveButton(android.R.string.ok, new FragmentDismissListener(this)).create();  
		}
		return dialog; 
	} 

	@Override
	public void onDestroyView() { 
		// Clearing the dismiss message stops a retained dialog from being dismissed when its view
		// is torn down on a configuration change.
		if (getDialog() != null && getRetainInstance()) 
		{ 
				getDialog().setDismissMessage(null); 
		} 
		dialog = null;
	super.onDestroyView(); 
} 
}
