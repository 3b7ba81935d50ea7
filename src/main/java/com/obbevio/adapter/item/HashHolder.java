/*
 * Row holder that shows a checksum of the file in place of the usual details. bind runs the
 * FileHolder binding, shows a placeholder, hides the checkbox and starts a HashTask. The task
 * calls computeDigest off the UI thread, then writes the hex digest colored by colorFor. Colors
 * are kept in the shared ItemConstants.colorCache, so rows with equal digests get the same color.
 */
package com.obbevio.adapter.item;

import android.util.Log;
import android.view.View;

import com.obbevio.model.FileItem;
import com.obbevio.model.ViewMode;
import com.obbevio.adapter.ItemConstants;
import com.obbevio.adapter.ChecksumAdapter;
import com.obbevio.fragment.FileBrowserFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Random;

public class HashHolder extends FileHolder {

    public static final String TAG = HashHolder.class.getSimpleName();

    /**
     * File of the current item. HashTask reads it in the background, so bind sets it before
     * starting the task.
     */
    File file;
    /**
     * Task for the current item; it is cancelled when the holder is bound again.
     */
    HashTask hashTask;

    public HashHolder(View parent, View itemView, ViewMode mode) {
        super(parent, itemView, mode);
    }

    /**
     * Streams the file through the algorithm named by ChecksumAdapter.algorithm and returns the
     * digest as lower-case hex, two digits per byte. It returns null when the algorithm or the
     * file cannot be obtained, and throws RuntimeException on a read error. Once opened, the
     * stream is closed in the finally block.
     */
    public static String computeDigest(File file) {

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(ChecksumAdapter.algorithm);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Exception while getting Digest", e);
            return null;
        }

        InputStream is;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Exception while getting FileInputStream", e);
            return null;
        }


        byte[] buffer = new byte[8192];
        int read;
        try {
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] hashBytes = digest.digest();
            // Signum 1 keeps the value positive so the hex never starts with '-'. The format pads
            // the zeros BigInteger drops, so a digest whose first byte is 0x0a gives "0a...".
            BigInteger bigInt = new BigInteger(1, hashBytes);
            String output = String.format("%0" + (hashBytes.length * 2) + "x", bigInt);
            Log.i(TAG, "Generated: " + output);
            return output;
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Log.e(TAG, "Exception on closing MD5 input stream", e);
            }
        }
    }

    /**
     * Each channel is 50 + nextInt(130), giving 50 to 179, so colors stay away from pure black and
     * white; alpha 0xFF is added on top. Channels 50, 100 and 179 give 0xFF3264B3.
     */
    public int colorFor(String hash) {
        // Look up the hash in the color cache; a new hash gets a random opaque color
        if (!ItemConstants.colorCache.containsKey(hash)) {
            Random r = new Random();
            int color = (50 + r.nextInt(130)) << 16 |
                    (50 + r.nextInt(130)) << 8 |
                    (50 + r.nextInt(130));

            System.out.println(Integer.toHexString(0xFF << 24 | color));
            ItemConstants.colorCache.put(hash, 0xFF << 24 | color);
        }
        // Grab the color for this hash and return it.
        return ItemConstants.colorCache.get(hash);
    }

    @Override
    public void bind(FileBrowserFragment fragment, FileItem item, HashMap clipboard, Object folderIcon, int position, int iconSetId) {
        super.bind(fragment, item, clipboard, folderIcon, position, iconSetId);

        file = item.getFile();
        // Replaces the details text from super.bind until the task finishes. The layout must have
        // a details view.
        details.setText("Computing hash...");

        checkBox.setVisibility(View.GONE);

        // A task from an earlier bind would otherwise write into this reused holder's details.
        // Cancelling it keeps its onPostExecute from running.
        if (hashTask != null) {
            hashTask.cancel(true);
            hashTask = null;

        }

        hashTask = new HashTask(this);
        hashTask.execute();
    }
}
