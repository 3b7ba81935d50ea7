/*
 * Base for in-place file encryption and decryption. The constructor opens the file read-write and
 * runs a fixed order: the subclass picks the CryptoSpec, a key is derived from password and salt,
 * the subclass supplies the IV, and the cipher is initialised. Any failure along the way closes
 * the file. process() streams the file through the cipher once, writes the final block, calls the
 * subclass's finish and closes the file, so an instance serves a single pass.
 */
package com.obbevio.filecrypto;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class FileCipher {

	private static final String TAG = FileCipher.class.getSimpleName();
	protected CryptoSpec spec;
	protected SecretKeySpec keySpec;
	protected RandomAccessFile raf;
	protected final File file;
	protected byte[] iv;
	protected Hmac hmac;
	protected IvParameterSpec ivSpec;
	protected final char[] password;
	protected final int mode;
    protected long seekPos = 0;
    protected long totalBytes = 0;
	private Cipher cipher;

	public FileCipher(String passwd, File file, int mode)
			throws FileNotFoundException, UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException {

		this.password = new String(passwd.getBytes("UTF-8")).toCharArray();
		this.file = file;
		this.mode = mode;
		this.raf = new RandomAccessFile(file, "rw");

		try {
			long t = System.currentTimeMillis();
			initCryptoSpec();
			Log.d(TAG, ">>>>> initCryptoSpec : " + (System.currentTimeMillis() - t));

			t = System.currentTimeMillis();
			deriveKey();
			Log.d(TAG, ">>>>> initSecretKeySpec : " + (System.currentTimeMillis() - t));

			t = System.currentTimeMillis();
			initIvSpec();
			Log.d(TAG, ">>>>> initIvSpec : " + (System.currentTimeMillis() - t));

			this.ivSpec = new IvParameterSpec(iv);

			cipher = Cipher.getInstance(spec.getCipherAlgorithm());
			cipher.init(mode, keySpec, ivSpec);
		} catch (Exception e) {
			// Closes the file opened above before rethrowing, since the caller gets no object to
			// close it through.
			try { raf.close(); } catch (IOException closeFailure) { closeFailure.printStackTrace(); }
			throw e;
		}
	}

	private void deriveKey()
			throws NoSuchAlgorithmException,
			InvalidKeySpecException {

		SecretKeyFactory factory = SecretKeyFactory.getInstance(spec.getSecretKeyFactoryAlgorithm());
		// PBKDF2 with 2500 iterations and the spec's key length in bits, where 128 gives a 16-byte
		// AES key. The salt must be settled before this runs, which is why DecryptCipher reads it
		// in initCryptoSpec.
		SecretKey tmp = factory.generateSecret(new PBEKeySpec(password, spec.getSalt(), 2500, spec.getKeyLength()));
		this.keySpec = new SecretKeySpec(tmp.getEncoded(), spec.getSecretKeySpecAlgorithm());
	}

	abstract void initCryptoSpec() throws UnsupportedEncodingException, InvalidKeyException;

	protected void initMac(String passwd)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException {

		// Versions below 3 key the MAC with the raw password and later ones with the derived key.
		// For version 1, Hmac.create returns null, so hmac stays null.
		if(spec.getVersion() < 3)
			this.hmac = Hmac.create(spec.getVersion(), passwd);
		else
			this.hmac = Hmac.create(spec.getVersion(), keySpec);
	}

	protected void writeMac(byte[] mac) throws IOException {

		raf.write(mac);
	}

	protected byte[] update(byte[] input, int offset, int len) {

		return cipher.update(input, offset, len);
	}
	
	abstract void initIvSpec() throws InvalidKeyException;

	protected void writeIv(byte[] iv) throws IOException {

		raf.write(iv);
	}

	public void process() throws IOException {

		int fBufferSize = 2097152; //2MB
		byte[] fBuffer = new byte[fBufferSize];
        byte[] cipherBuff = null;
        int fRead;
        int fWritten;
        long t = System.currentTimeMillis();
        // the file is processed in place: read ahead, then write the output back at seekPos
        while((fRead = raf.read(fBuffer)) != -1) {
			// Writing cannot overtake unread data: for this CBC cipher, the total that update has
			// returned never exceeds the total fed in, so seekPos stays at or below totalBytes.
			// The read position is then put back at totalBytes.
			raf.seek(seekPos);
            totalBytes += fRead;
            fWritten = 0;
            try {
                cipherBuff = update(fBuffer, 0, fRead);
                raf.write(cipherBuff);
            } catch(Exception e) {e.printStackTrace(); raf.close(); throw e;}
            fWritten = cipherBuff.length;
			seekPos += fWritten;
			raf.seek(totalBytes);
		}
		Log.d(TAG, String.format("TOTAL: %s\nSEEKP: %s", totalBytes, seekPos));
		try {
			Log.d(TAG, "DO FINAL");
			// When encrypting, padding adds 1 to 16 bytes here (43 plaintext bytes become 48), so
			// the output may run past the original length. When decrypting with a wrong key, this
			// call can fail with BadPaddingException, which is wrapped as IOException.
			fBuffer = doFinal();
			Log.d(TAG, "FINAL BUFF: " + fBuffer.length);
			raf.seek(seekPos);
			raf.write(fBuffer);
			seekPos += fBuffer.length;
			raf.seek(seekPos);
		} catch(Exception e) {e.printStackTrace(); raf.close(); throw new IOException(e.getMessage(), e);}
		Log.d(TAG, String.format("TOTAL: %s\nSEEKP: %s", totalBytes, seekPos));
		try {
			finish();
		} finally {
			raf.close();
		}
		Log.d(TAG, String.format("CRYPTO TIME: %d", System.currentTimeMillis() - t));
		hmac = null;
	}

	protected void writeSalt(byte[] salt) throws IOException {
		
		// Only version 4 and up store the salt; earlier versions use the fixed salt from
		// CryptoSpec.
		if(spec.getVersion() >= 4) {

			raf.write(salt);
		}
	}
	public abstract void finish() throws IOException;

	protected byte[] doFinal() throws BadPaddingException, IllegalBlockSizeException {

		return cipher.doFinal();
	}

	protected void writeVersion() throws IOException {

		raf.writeByte(spec.getVersion());
	}
}
