/*
 * Negative button of the key dialog; it closes the dialog without queuing any operation.
 */
package com.obbevio.dialogs;

import android.content.DialogInterface;

class CryptoCancelListener implements DialogInterface.OnClickListener {
	
	final CryptoDialog dialog;
	
	CryptoCancelListener(CryptoDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface d, int which) {
		d.dismiss();
	}
}
