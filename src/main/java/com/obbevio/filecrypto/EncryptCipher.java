/*
 * Encrypts a file in place with version 4 settings and a fresh random salt and IV, feeding every
 * ciphertext byte from update and doFinal into HMAC-SHA256. After process() has written the
 * ciphertext, finish appends the MAC, IV, salt and version byte, the trailer that DecryptCipher
 * strips from the end.
 */
package com.obbevio.filecrypto;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

class EncryptCipher extends FileCipher {

	/**
	 * Most recent cipher output; the same array is fed to the MAC.
	 */
	byte[] lastOutput;

	public EncryptCipher(String passwd, File file) throws FileNotFoundException,
			UnsupportedEncodingException, InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException {

		super(passwd, file, Cipher.ENCRYPT_MODE);

		// Must run after super, because for version 4 the MAC key is the PBKDF2 key derived in the
		// FileCipher constructor.
		initMac(passwd);
	}

	private byte[] generateIv() {

		SecureRandom random = new SecureRandom();
		byte[] iv = new byte[spec.getBlockSize()];
		random.nextBytes(iv);
		return iv;
	}

	@Override
	void initCryptoSpec() throws UnsupportedEncodingException, InvalidKeyException {

		spec = CryptoSpec.forVersion((byte)4);
		System.out.println(spec);
	}

	@Override
	protected byte[] update(byte[] input, int offset, int len) {

		lastOutput = super.update(input, offset, len);
		hmac.update(lastOutput, 0, lastOutput.length);
		return lastOutput;
	}

	@Override
	void initIvSpec() {

		this.iv = generateIv();
	}

	@Override
	public void finish() throws IOException {

		writeMac(hmac.doFinal());
		writeIv(iv);
		writeSalt(spec.getSalt());
		writeVersion();
	}

	@Override
	protected byte[] doFinal() throws BadPaddingException, IllegalBlockSizeException {

		lastOutput = super.doFinal();
		hmac.update(lastOutput, 0, lastOutput.length);
		return lastOutput;
	}
}
