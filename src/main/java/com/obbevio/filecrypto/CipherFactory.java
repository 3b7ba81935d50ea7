/*
 * Chooses the direction for a file by its name: a name ending in ".rslock" gets a DecryptCipher,
 * any other name an EncryptCipher, and either one comes back as a FileCipher ready for process().
 */
package com.obbevio.filecrypto;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.NoSuchPaddingException;

public class CipherFactory {

	public static final FileCipher create(String passwd, File file)
			throws CryptoException, IOException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException {

		return file.getName().endsWith(".rslock") ?
					new DecryptCipher(passwd, file):
					new EncryptCipher(passwd, file);
	}
}
