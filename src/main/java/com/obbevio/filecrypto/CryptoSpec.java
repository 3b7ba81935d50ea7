/*
 * Maps a format version byte to the algorithm names, key length, block size and salt used for one
 * file. FileCipher reads these through the getters to derive the key and build the cipher.
 * EncryptCipher always asks for version 4, while DecryptCipher asks for the version byte stored at
 * the end of the file and then swaps the random version 4 salt for the stored one.
 */
package com.obbevio.filecrypto;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.SecureRandom;

public class CryptoSpec {

	private final byte version;
	private final String cipherAlgorithm;
	private final String secretKeyFactoryAlgorithm;
	private final String secretKeySpecAlgorithm;
	private final int pBEKeySpecLength;
	private final int blockSize;
	/**
	 * Not final because DecryptCipher replaces, through setSalt, the random salt that forVersion
	 * made with the salt read from the file.
	 */
	private byte[] salt;

	private CryptoSpec(byte version, String cipherAlgorithm, String secretKeyFactoryAlgorithm,
							String secretKeySpecAlgorithm, int pBEKeySpecLength, int blockSize,
								byte[] salt) {
		this.version= version;
		this.cipherAlgorithm = cipherAlgorithm;
		this.secretKeyFactoryAlgorithm = secretKeyFactoryAlgorithm;
		this.secretKeySpecAlgorithm = secretKeySpecAlgorithm;
		this.pBEKeySpecLength = pBEKeySpecLength;
		this.blockSize = blockSize;
		this.salt = salt;
	}

	/**
	 * Versions 1 and 2 share one spec, and version 3 differs only in its longer fixed salt; both
	 * salts are the UTF-8 bytes of constant strings. Version 4 draws 64 new random salt bytes on
	 * each call. Any other byte, such as 0 or 5, ends in InvalidKeyException.
	 */
	public static CryptoSpec forVersion(byte version)
			throws UnsupportedEncodingException,
			InvalidKeyException {

		CryptoSpec spec = null;

		switch (version) {

			case 1:
			case 2:

				spec = new CryptoSpec(
						version,
						"AES/CBC/PKCS5Padding",
						"PBKDF2WithHmacSHA1",
						"AES",
						128,
						16,
						"S4l1InGiSg0od43ncrYpTi0n".getBytes("UTF-8")
				);
				break;

			case 3:

				spec = new CryptoSpec(
						(byte)3,
						"AES/CBC/PKCS5Padding",
						"PBKDF2WithHmacSHA1",
						"AES",
						128,
						16,
						"S4l1InGiSg0od43ncrYpTi0n438u3149nvunn8@{6}]@[9052njkvnbl,x+\u00b4\u00a8';:_,,.'^^??=".getBytes("UTF-8")
				);
				break;

			case 4:

				SecureRandom random = new SecureRandom();
				byte[] salt = new byte[64];
				random.nextBytes(salt);

				spec = new CryptoSpec(
						(byte)4,
						"AES/CBC/PKCS5Padding",
						"PBKDF2WithHmacSHA1",
						"AES",
						128,
						16,
						salt
				);
				break;

			default:
				throw new InvalidKeyException("Invalid crypto spec");
		}

		return spec;
	}

	/**
	 * Pads the hex with leading zeros to two digits per byte, because toString(16) drops them:
	 * {0x00, 0x0A} gives "a", a padding of 3, and the result "000a".
	 */
	private static String toHex(byte[] bytes) {
		BigInteger bi = new BigInteger(1, bytes);
		String hex = bi.toString(16);
		int paddingLength = (bytes.length * 2) - hex.length();
		if(paddingLength > 0)
			return String.format("%0" + paddingLength + "d", 0) + hex;
		else
			return hex;
	}

	public byte getVersion() {
		return version;
	}

	public void setSalt(byte[] salt) {
		this.salt = salt;
	}

	public String getCipherAlgorithm() {
		return cipherAlgorithm;
	}

	public String getSecretKeyFactoryAlgorithm() {
		return secretKeyFactoryAlgorithm;
	}

	public String getSecretKeySpecAlgorithm() {
		return secretKeySpecAlgorithm;
	}

	public int getKeyLength() {
		return pBEKeySpecLength;
	}

	public int getBlockSize() {
		return blockSize;
	}

	public byte[] getSalt() {
		return salt;
	}

	@Override
	public String toString() {

		return String.format("Version: %d\nCipherAlgorithm: %s\nSecretKeyFactoryAlgorithm: %s\n"+
				"SecretKeySpecAlgorithm: %s\npBEKeySpecLength: %d\nBlockSize: %d\nSalt: %s\n",
				getVersion(), getCipherAlgorithm(), getSecretKeyFactoryAlgorithm(), getSecretKeySpecAlgorithm(),
				getKeyLength(), getBlockSize(), toHex(getSalt()));
	}
}
