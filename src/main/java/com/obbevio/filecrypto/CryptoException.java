/*
 * Checked exception with a message; DecryptCipher throws it when the stored MAC does not match.
 */
package com.obbevio.filecrypto;

public class CryptoException extends Exception {

	public CryptoException(String msg) {
		super(msg);
	}
}
