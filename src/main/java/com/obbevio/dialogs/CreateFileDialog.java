/*
 * Builds and shows, from its constructor, an alert with one text field for a new file or directory
 * name under the browser's current path. FileNameWatcher strips illegal characters and toggles the
 * Create button as the user types, and CreateFileClickListener does the creation.
 */
package com.obbevio.dialogs;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.b.util.DeviceUtils;
import com.b.util.FileUtils;
import com.b.util.SpannableUtils;
import com.obbevio.R;
import com.obbevio.fragment.FileBrowserFragment;

public class CreateFileDialog {
	FileBrowserFragment fragment;
	 AlertDialog dialog;
	String type;
	
	public CreateFileDialog(FileBrowserFragment fragment, String type) {
			this.fragment = fragment;
			this.type = type;
			show();
	}

	private void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.DialogStyleWhite);
		builder.setTitle("Dialog");
		View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.simple_edittext, null);
		int padding = DeviceUtils.dpToPx(16);
		builder.setView(view);		
		String txt = fragment.getResources().getString(R.string.info_prohibited);
		
		((EditText)view.findViewById(R.id.input_text)).setHint(txt + ": " + FileUtils.illegalChars.toString());
		CreateFileClickListener listener = new CreateFileClickListener(this, view);
		((EditText)view.findViewById(R.id.input_text)).addTextChangedListener(new FileNameWatcher(CreateFileDialog.this, view, txt));
		builder.setPositiveButton("Create", listener);	
		builder.setNegativeButton(android.R.string.cancel, new CreateFileCancelListener(CreateFileDialog.this));
		// This title replaces the placeholder set above; a type of DIRECTORY reads as New
		// directory.
		builder.setTitle(SpannableUtils.buildSpannable("New " + type.toLowerCase(), fragment.getCurrentPath()));
		this.dialog = builder.show();
		((TextView)dialog.findViewById(R.id.alertTitle)).setSingleLine(false);
		// The edit view has a parent only after show() builds the dialog layout, so the 16 dp
		// margins are applied here and not before.
		if (view.getParent() instanceof FrameLayout) {
			((FrameLayout.LayoutParams) ((ViewGroup)view.getParent()).getLayoutParams())
			.setMargins(padding, padding, padding, padding);
		}
	}
}
