/*
 * Tests file encryption at two levels. Through the browser, the cryptography action encrypts the
 * checked file into a .rslock file, and tapping that file decrypts it. Directly,
 * CipherFactory.create(password, file) gives an object whose process() rewrites the file in place.
 * A wrong password is expected either as a CryptoException from create or, for the older format,
 * as an IOException with a cause from process. versionOneFile builds the older format by hand with
 * javax.crypto, so decrypting such files stays covered.
 */
package com.obbevio;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

import com.obbevio.filecrypto.CipherFactory;
import com.obbevio.filecrypto.CryptoException;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class CryptoTest extends BrowserTestBase {

    /**
     * The selection is encrypted once both key fields match; tapping the .rslock file
     * decrypts it, and a wrong key is reported with the file left as it was.
     */
    @Test
    public void encryptThenDecryptFromTheScreen() throws Exception {
        File dir = temp.newFolder("crypt");
        write(dir, "secret.txt", "top secret words");
        startIn(dir);
        check("secret.txt");
        bottomAction(R.id.action_cryptography);

        AlertDialog dialog = latestDialog();
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        ((EditText) dialog.findViewById(R.id.key)).setText("pass1");
        ((EditText) dialog.findViewById(R.id.key_validate)).setText("pass2");
        // OK stays disabled while the two key fields differ and becomes enabled once they match.
        assertFalse("mismatched keys refused", ok.isEnabled());
        ((EditText) dialog.findViewById(R.id.key_validate)).setText("pass1");
        assertTrue(ok.isEnabled());
        ok.performClick();
        waitForRow("secret.txt.rslock");
        File locked = new File(dir, "secret.txt.rslock");
        assertFalse(new File(dir, "secret.txt").exists());
        byte[] encrypted = Files.readAllBytes(locked.toPath());
        // ISO-8859-1 maps each byte to one character, so contains here is a plain byte search for
        // the plaintext word.
        assertFalse(new String(encrypted, "ISO-8859-1").contains("secret"));

        decrypt("wrong");
        assertEquals("Invalid password (red)", waitForSnackbar("password"));
        // The idle time and a fresh listing come before the byte comparison, so the file is
        // compared after the failed decryption is done with it.
        idleFor(500);
        waitForListing();
        assertArrayEquals(encrypted, Files.readAllBytes(locked.toPath()));

        decrypt("pass1");
        waitForRow("secret.txt");
        assertEquals("top secret words", read(dir, "secret.txt"));
        assertFalse(locked.exists());
    }

    /**
     * A file of the first format (a trailer of iv and version byte 1, no MAC) decrypts
     * with its password; with another, the failed final block is reported.
     */
    @Test
    public void versionOneFilesDecryptAndAWrongPasswordFails() throws Exception {
        // process decrypts in place, so reading the same name afterwards gives back the plaintext.
        CipherFactory.create("key", versionOneFile("a.rslock", "old words")).process();
        assertEquals("old words", read(temp.getRoot(), "a.rslock"));
        try {
            CipherFactory.create("other", versionOneFile("b.rslock", "old words")).process();
            fail("wrong password decrypted");
        } catch (IOException e) {
            // The exception message serves as the failure text; the check is only that a cause is
            // attached.
            assertTrue(e.getMessage(), e.getCause() != null);
        }
    }

    /** Encrypts text with password "key" as the first format did. */
    private File versionOneFile(String name, String text) throws Exception {
        // The iv is 16 bytes, the AES block size, which CBC requires.
        byte[] iv = new byte[16];
        // PBKDF2 with 2500 iterations and a 128-bit output gives a 16-byte AES key.
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(
                "key".toCharArray(), "S4l1InGiSg0od43ncrYpTi0n".getBytes("UTF-8"), 2500, 128)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The order of these writes fixes the layout: the ciphertext comes first, and the last 17
        // bytes (16 of iv plus 1 version byte) form the trailer.
        out.write(cipher.doFinal(text.getBytes("UTF-8")));
        out.write(iv);
        out.write(1);
        return Files.write(new File(temp.getRoot(), name).toPath(), out.toByteArray()).toFile();
    }

    private void decrypt(String key) throws Exception {
        // Taps the locked file, types the key and presses the positive button; each caller checks
        // the result.
        tap("secret.txt.rslock");
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.key)).setText(key);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The in-place ciphers give back the exact bytes for empty, sub-block, whole-block and
     * multi-buffer (over 2 MB) files; a wrong password fails and leaves the encrypted file intact.
     */
    @Test
    public void cipherRoundTripAndWrongPassword() throws Exception {
        // The fixed seed 7 makes the random contents the same on every run.
        Random random = new Random(7);
        // The sizes are 0 (empty), 5 (under one block), 16 (exactly one AES block), and
        // 2*1024*1024+37 = 2097189 bytes, which spans more than one buffer.
        for (int size : new int[]{0, 5, 16, 2 * 1024 * 1024 + 37}) {
            byte[] plain = new byte[size];
            random.nextBytes(plain);
            File file = temp.newFile("f" + size);
            FileOutputStream out = new FileOutputStream(file);
            out.write(plain);
            out.close();

            CipherFactory.create("key", file).process();
            File locked = new File(file.getPath() + ".rslock");
            // Encryption leaves the data under the original name; the test renames it to the
            // .rslock name before decrypting.
            assertTrue(file.renameTo(locked));
            byte[] encrypted = Files.readAllBytes(locked.toPath());
            // For size 0 nothing is compared; otherwise the first size bytes of the output must
            // differ from the plaintext.
            assertFalse("size " + size, size > 0 && Arrays.equals(plain, Arrays.copyOf(encrypted, size)));

            try {
                // The wrong password is rejected by create itself, before process is called.
                CipherFactory.create("other", locked);
                fail("wrong password accepted, size " + size);
            } catch (CryptoException e) {
                assertEquals("Invalid password", e.getMessage());
            }
            // The rejection leaves every byte of the encrypted file as it was.
            assertArrayEquals("size " + size, encrypted, Files.readAllBytes(locked.toPath()));

            CipherFactory.create("key", locked).process();
            // Decryption restores the exact bytes, length included.
            assertArrayEquals("size " + size, plain, Files.readAllBytes(locked.toPath()));
        }
    }
}
