/*
 * Reverses EncryptCipher on the same file. The superclass constructor calls initCryptoSpec, which
 * reads the version from the last byte and, for version 4 and up, the 64 salt bytes before it. It
 * then calls initIvSpec, which reads the IV and cuts IV, salt and version off the file. For
 * version 2 and up the constructor then checks the MAC that now forms the file's tail, and
 * process() decrypts in place before finish trims the padding bytes.
 */
package com.obbevio.filecrypto;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

class DecryptCipher extends FileCipher {

	private static final String TAG = DecryptCipher.class.getSimpleName();

	public DecryptCipher(String passwd, File file) throws CryptoException, IOException, InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
		super(passwd, file, Cipher.DECRYPT_MODE);

		verifyPassword(passwd);
	}

	/**
	 * Version 1 files carry no MAC, so they skip this check. The MAC covers every remaining
	 * ciphertext byte, so a wrong password or altered data fails here before anything is
	 * decrypted. On success raf is left at 0 for process().
	 */
	private void verifyPassword(String passwd) throws CryptoException, IOException,
			InvalidKeyException, NoSuchAlgorithmException {

		byte[] origMac;
		byte[] calcMac;
		if(spec.getVersion() > 1) {

			initMac(passwd);
			origMac = new byte[hmac.getMacLength()];
			raf.seek(raf.length() - hmac.getMacLength());
			raf.read(origMac);

			raf.setLength(raf.length() - hmac.getMacLength());
			raf.seek(0);
			byte[] fBuffer = new byte[2097152];
			int fRead;
			while((fRead = raf.read(fBuffer)) != -1)
				hmac.update(fBuffer, 0, fRead);

			calcMac = hmac.doFinal();

			Log.d(TAG, "ORIGINAL: " + Long.toHexString(new BigInteger(origMac).longValue()));
			Log.d(TAG, "CALCULATED: " + Long.toHexString(new BigInteger(calcMac).longValue()));

			if(!Arrays.equals(origMac, calcMac)) {

				// restore the stripped trailer before failing
				raf.seek(raf.length());
				// Appended in the order EncryptCipher.finish writes them, so the file returns to
				// its former bytes.
				writeMac(origMac);
				writeIv(iv);
				writeSalt(spec.getSalt());
				writeVersion();
				raf.close();
				throw new CryptoException("Invalid password");
			} else {
				raf.seek(0);
			}
		}
	}

	// trailer layout: iv, salt (version 4 and up), version byte
	private byte[] readIv()
			throws IOException {
		int ivSize = spec.getBlockSize();
		if(spec.getVersion() >= 4)
			ivSize += 64;

		// For version 4 this seeks 81 bytes before the end (16 IV + 64 salt + 1 version) and reads
		// only the first 16; setLength then drops all 81.
		raf.seek(raf.length() - (ivSize + 1));
		byte[] iv = new byte[spec.getBlockSize()];
		raf.read(iv);
		raf.setLength(raf.length() - (ivSize + 1));
		raf.seek(0);

		return iv;
	}


	@Override
	void initCryptoSpec() throws InvalidKeyException {
		byte version;
		try {
			raf.seek(raf.length() - 1);
			version = raf.readByte();
			spec = CryptoSpec.forVersion(version);

			if(version >= 4) {
				raf.seek(raf.length()- 1 - 64);
				byte[] salt = new byte[64];
				raf.read(salt);

				spec.setSalt(salt);
			}

			System.out.println(spec);
		} catch(IOException e) {

			e.printStackTrace();
			throw new InvalidKeyException("Error reading crypto spec version");
		}
	}

	@Override
	void initIvSpec() throws InvalidKeyException {
		try {

			this.iv = readIv();
		} catch(IOException e) {

			e.printStackTrace();
			throw new InvalidKeyException("IV parameter spec read error");
		}
	}

	@Override
	public void finish() throws IOException {

		// This equals seekPos, the plaintext length. For example, 48 ciphertext bytes with 5
		// padding bytes leave seekPos at 43, so the file is cut from 48 to 43; an empty file
		// (totalBytes 0) is left as it is.
		long truncatTo = totalBytes - (totalBytes - seekPos);
		Log.d(TAG+": "+file.getName(), String.format(">>>>>>>>>>> TRUNCAT final: %d, diff: %d", truncatTo, totalBytes - seekPos));
		if((totalBytes - seekPos) != 0) {
			if(totalBytes != 0)
				raf.setLength(truncatTo);
		}
	}
}
