/*
 * Wraps a Mac chosen by format version: HMACSHA256 keyed with the UTF-8 bytes of the password for
 * version 2, or with the derived key for versions 3 and 4. FileCipher picks the factory method by
 * version. EncryptCipher and DecryptCipher feed ciphertext through update and take the 32-byte
 * result from doFinal.
 */
package com.obbevio.filecrypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Hmac {

	private Mac mac;

	private Hmac(String password, String algorithm) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {

		SecretKeySpec secretKeySpec = new SecretKeySpec(password.getBytes("UTF-8"), algorithm);
		this.mac = Mac.getInstance(algorithm);
		this.mac.init(secretKeySpec);
	}

	private Hmac(SecretKeySpec secretKeySpec, String algorithm) throws InvalidKeyException, NoSuchAlgorithmException {

		this.mac = Mac.getInstance(algorithm);
		this.mac.init(secretKeySpec);
	}

	/**
	 * Any version other than 2, including 1, returns null rather than throwing.
	 */
	public static Hmac create(byte version, String password) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {

		Hmac hmac = null;
		switch (version) {
			case 2:
				hmac = new Hmac(password, "HMACSHA256");
				break;
		}

		return hmac;
	}

	/**
	 * Returns null for any version other than 3 and 4.
	 */
	public static Hmac create(byte version, SecretKeySpec secretKeySpec) throws InvalidKeyException, NoSuchAlgorithmException {

		Hmac hmac = null;
		switch (version) {
			case 3:
			case 4:
				hmac = new Hmac(secretKeySpec, "HMACSHA256");
				break;
		}

		return hmac;
	}

	public int getMacLength() {
		return mac.getMacLength();
	}

	public void update(byte[] input, int offset, int len) {

		mac.update(input, offset, len);
	}

	public byte[] doFinal() {

		return mac.doFinal();
	}
}
