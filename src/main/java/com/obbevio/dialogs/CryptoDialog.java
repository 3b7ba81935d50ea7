/*
 * Starts encryption or decryption of a selection of files. The constructor picks the mode from the
 * names, then startOperation checks the selection and either refuses it, asks for confirmation of
 * a large total size, or goes straight to showKeyDialog through ShowCryptoDialogTask. The key
 * dialog's OK button stays disabled until KeyTextWatcher accepts the input, and
 * CryptoSubmitListener queues the work.
 */
package com.obbevio.dialogs;

import android.annotation.SuppressLint;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.b.util.DeviceUtils;
import com.b.util.FileUtils;
import com.b.util.VibratorUtils;
import com.obbevio.R;
import com.obbevio.fragment.FileBrowserFragment;
import com.obbevio.model.FileItem;

import java.util.ArrayList;
import java.util.Iterator;

public class CryptoDialog {

	// 1 = encrypt, 2 = decrypt
	int mode = 1;

	FileBrowserFragment fragment;

	AlertDialog dialog;

	ArrayList files;

	public CryptoDialog(FileBrowserFragment fragment, ArrayList files) {		
		this.fragment = fragment;
		this.files = files;
		// One name ending in .rslock is enough to switch to decrypt; a mixed selection is then
		// refused by startOperation.
		for (Iterator iterator = files.iterator(); iterator.hasNext();) {
			FileItem item = (FileItem) iterator.next();
			if (item.getName().endsWith(".rslock")) {
				mode = 2;
				break;
			}
		}
		startOperation();
	}



	@SuppressLint("InflateParams") 
	 final void showKeyDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.DialogStyleWhite);
		View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_cryptography, null);
		EditText key = (EditText) view.findViewById(R.id.key);
		EditText keyVal = (EditText) view.findViewById(R.id.key_validate);
		key.setHint("Secret key");
		if (mode == 1) {
			keyVal.setVisibility(EditText.VISIBLE);
			keyVal.setHint("Confirm secret key");
			builder.setTitle("Encrypt");
		} else {
			keyVal.setVisibility(EditText.GONE);
			builder.setTitle("Decrypt");
		}
		// No listener here: one set on the button after show() replaces the default handler, so
		// the dialog stays open until CryptoSubmitListener dismisses it.
		builder.setPositiveButton(android.R.string.ok, null);
		builder.setView(view);

		KeyTextWatcher listener = new KeyTextWatcher(this, key, keyVal);
		key.addTextChangedListener(listener);
		keyVal.addTextChangedListener(listener);
		int p = DeviceUtils.dpToPx(16);
		view.setPadding(p, p / 2, p, 0);

		builder.setNegativeButton(android.R.string.cancel, new CryptoCancelListener(this));
		this.dialog = builder.show();
		// The positive button starts disabled, since both key fields are empty.
		dialog.findViewById(android.R.id.button1).setEnabled(false);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new CryptoSubmitListener(this, key));
	}


	private void startOperation() {

		ShowCryptoDialogTask task = new ShowCryptoDialogTask(this);

		boolean hasFile = false, hasFolder = false, isEnc = false,
				isDenc = false;
		long totalSize = 0L;
		for (Iterator iterator = files.iterator(); iterator.hasNext();) {
			FileItem item = (FileItem) iterator.next();	
			// Folders add nothing to the size and set neither mode flag, so a selection of folders
			// alone ends with No files selected.
			if (item.isDirectory()) {
				hasFolder = true;
				continue;
			}			
			totalSize += item.getFile().length();
			if (item.getName().endsWith(".rslock")) {
				isDenc = true;
				hasFile = true;
			} else {
				isEnc = true;
				hasFile = true;
			}
		}
		if (isDenc && isEnc) {
			VibratorUtils.vibratePattern(fragment.getActivity());
			fragment.showErrorMessage("Cannot both encrypt and decrypt files");
		} else if (hasFile) {
			if (hasFolder) {
				VibratorUtils.vibratePattern(fragment.getActivity());
				fragment.showErrorMessage("Folders will not be encrypted");
			}			
			System.out.println(FileUtils.formatSize(104857600.0));
			System.out.println(FileUtils.formatSize((double) totalSize));			
			// 104857600 bytes is 100 × 1024 × 1024; files of 60 MB and 50 MB total 110 MB, so the
			// key dialog waits for the user to confirm the warning.
			if (totalSize > 104857600L) { //>100mb
				fragment.showConfirmDialog("Warning",  
						String.format("Big file sizes will take long to process. Multiple file task can be aborted but " +
								"the task will wait until ongoing encryption/decryption is done!\n\nTotal size is %s", 
								FileUtils.formatSize((double) totalSize)), task);
			} else {
				task.run();
			}
		} else {
			VibratorUtils.vibratePattern(fragment.getActivity());
			fragment.showMessage("No files selected");
		}
	}

}
