/*
 * Handles the key dialog's OK button: it reads the secret key, queues a CryptoOperation for the
 * whole selection on the activity's task manager, opens the task drawer and closes the dialog
 * itself, since this listener replaces the button's default dismissing handler.
 */
package com.obbevio.dialogs;

import android.view.View;
import android.widget.EditText;

import com.obbevio.ObbeVioActivity;
import com.obbevio.fragment.TaskManagerFragment;
import com.obbevio.task.CryptoOperation;

class CryptoSubmitListener implements View.OnClickListener {
		
	final CryptoDialog dialog;
		
		final EditText keyField;
		
		CryptoSubmitListener(CryptoDialog dialog, EditText keyField) {
			this.dialog = dialog;
			this.keyField = keyField;
		}
				
		@Override
		public void onClick(View v) {
			String key = keyField.getText().toString();
			TaskManagerFragment mgr = ((ObbeVioActivity)dialog.fragment.getActivity()).getTaskManagerFragment();
			mgr.addTask(new CryptoOperation(mgr.getCallback(), key, dialog.files));
			mgr.openTaskDrawer();
			dialog.dialog.dismiss();
		}
	}
