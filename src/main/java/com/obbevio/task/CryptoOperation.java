/*
 * Encrypts or decrypts each non-directory file in the list with a cipher built from the key, then
 * renames it to add or drop ".rslock". The direction is chosen per file from its suffix, so one
 * run can do both. Per-direction counts feed the final summary, and a CryptoException ends the
 * loop early.
 */
package com.obbevio.task;

import com.obbevio.R;
import com.obbevio.filecrypto.CipherFactory;
import com.obbevio.filecrypto.CryptoException;
import com.obbevio.model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class CryptoOperation extends BaseTask {

    int processedCount = 0;
    /**
     * Successes per direction. A failure is subtracted again in the catch block.
     */
    int encryptedCount = 0;
    int decryptedCount = 0;
    String label = "";

    String key;
    ArrayList files;

    /**
     * Looks only at the entry's name, while run decides from the canonical path.
     */
    public static final boolean isEncrypted(FileItem file) {
        return file.getName().endsWith(".rslock");
    }

    public CryptoOperation(TaskListener taskListener, String key, ArrayList files) {
        super(taskListener);
        this.key = key;
        this.files = files;
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_security_black_48dp;
    }

    @Override
    public void run() {
        int idx = 0;

        for (Iterator iterator = files.iterator(); iterator.hasNext(); ) {
            FileItem file = (FileItem) iterator.next();
            // Cancellation is checked before each file, so a file already being processed is
            // finished first.
            if (cancelled)
                break;
            if (!file.isDirectory()) {
                String newPath = "";
                try {
                    File fileObj = new File(file.getPath());


                    // getCanonicalPath resolves links and relative segments before the suffix
                    // test. It can throw IOException, which the catch below handles.
                    if (fileObj.getCanonicalPath().endsWith(".rslock")) {
                        setDescription(String.format("Decrypting %d / %d",
                                ++idx, files.size()));
                        // replace removes every ".rslock" in the name, not just the suffix, so
                        // "a.rslock" becomes "a" in the same folder.
                        newPath = String.format("%s/%s", fileObj.getParent(),
                                fileObj.getName().replace(".rslock", ""));
                        ++decryptedCount;
                    } else {
                        setDescription(String.format("Encrypting %d / %d", ++idx,
                                files.size()));
                        // For example, "notes.txt" becomes "notes.txt.rslock" in the same folder.
                        newPath = String.format("%s/%s%s", fileObj.getParent(),
                                fileObj.getName(), ".rslock");
                        ++encryptedCount;
                    }
                    // Progress is reported before processing so the UI shows which file is being
                    // worked on.
                    reportProgress();
                    // The rename happens only after process returns. If process throws, the file
                    // keeps its name.
                    CipherFactory.create(key, fileObj).process();
                    fileObj.renameTo(new File(newPath));

                    // Clears the per-file text once a file succeeds. An error message set on an
                    // earlier file is cleared as well.
                    setDescription("");

                } catch (Exception e) {
                    // ERROR stays set for the rest of the run, even when later files succeed.
                    setStatus(TaskStatus.ERROR);
                    setDescription("" + e.getMessage());
                    setDetail("" + e.getMessage());
                    postMessage("" + e.getMessage());
                    e.printStackTrace();
                    // The count of the file's direction is taken back: only encrypting appends
                    // ".rslock" to the name, and newPath stays "" until a count is made.
                    if (newPath.endsWith(file.getName() + ".rslock"))
                        --encryptedCount;
                    else if (!newPath.isEmpty())
                        --decryptedCount;
                    // A CryptoException stops the whole run. Any other exception skips only this
                    // file.
                    if (e instanceof CryptoException)
                        break;
                }
            }
        }

        // With 2 encrypted and 1 decrypted, the result is "Encrypted 2 files\nDecrypted 1 file".
        // If both counts are 0, the description is left as it was.
        if (encryptedCount > 0)
            setDescription(String.format("Encrypted %d file%s%s", encryptedCount,
                    encryptedCount > 1 ? "s" : "", decryptedCount > 0 ? "\n" : ""));
        if (decryptedCount > 0) {
            setDescription(String.format("%sDecrypted %d file%s",
                    getDescription(), decryptedCount,
                    decryptedCount > 1 ? "s" : ""));
        }

        reportProgress();

        super.run();
    }
}
