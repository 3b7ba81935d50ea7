/*
 * Lets the key dialog be shown either at once or after the size warning is confirmed.
 */
package com.obbevio.dialogs;

class ShowCryptoDialogTask implements Runnable {

	final CryptoDialog dialog;
	
	ShowCryptoDialogTask(CryptoDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		dialog.showKeyDialog();
	}
	
}
