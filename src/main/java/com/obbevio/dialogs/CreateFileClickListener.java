/*
 * Positive button of the create-file dialog: it takes the typed name, joins it to the browser's
 * current path and makes a directory when the type is exactly DIRECTORY, otherwise an empty file,
 * then reloads the listing.
 */
package com.obbevio.dialogs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.obbevio.R;

import java.io.File;
import java.io.IOException;

class CreateFileClickListener implements DialogInterface.OnClickListener {
	final View view;
	final CreateFileDialog dialog;
	
	CreateFileClickListener(CreateFileDialog dialog, View view) {
		this.dialog = dialog;
		this.view = view;
	}
	
	@Override
	public void onClick(DialogInterface d, int which) {
		// An empty name only shows a message; nothing is created and the listing is not reloaded.
		if (((EditText)view.findViewById(R.id.input_text)).getText().toString().length() == 0) {
		    dialog.fragment.showMessageRes(R.string.toast_no_file_name);
		    return;
		} else {
				d.dismiss();
		} 
		
		
		String name = ((EditText)view.findViewById(R.id.input_text)).getText().toString();		
		String path = dialog.fragment.getCurrentPath() + "/" + name;
		if (dialog.type.equals("DIRECTORY")) {					
			System.out.println(dialog.fragment.getCurrentPath() + "/" + name);
			if (!new File(path).mkdir()) {
		 	    dialog.fragment.showErrorRes(R.string.toast_failed_to_create_file);
		 	}
		} else {
			try {
				// createNewFile returns false when a file of that name already exists, which is
				// reported like any other failure.
				if (!new File(path).createNewFile()) {
		 	    	dialog.fragment.showErrorRes(R.string.toast_failed_to_create_file);
		 		}
			} catch (IOException e) {
				dialog.fragment.showMessage(e.getMessage());
				e.printStackTrace();
			}
		}
		d.dismiss();
		dialog.fragment.reloadCurrentPath();
	}
}
