/*
 * Dispatches the file browser's selection toolbar actions to the fragment: clipboard, copy, cut,
 * delete, checksum compare, archive, crypto and share. Most actions pass the adapter's selected
 * items on to a fragment dialog. Archive first checks that the current directory is writable, and
 * share leaves folders out.
 */
package com.obbevio.fragment;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.b.util.VibratorUtils;
import com.obbevio.R;
import com.obbevio.dialog.ChecksumDialog;
import com.obbevio.model.ClipboardMode;
import com.obbevio.model.FileItem;

import java.io.File;
import java.util.ArrayList;

class FileMenuClickListener implements Toolbar.OnMenuItemClickListener {

    final FileBrowserFragment fragment;

    FileMenuClickListener(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false for every item. Unknown ids fall through with no action.
        switch (item.getItemId()) {
            case R.id.action_clipboard:
                fragment.showClipboardDialog(fragment.adapter.getClipboardItems());
                break;
            case R.id.action_copy:
                fragment.onFileActionSelected(ClipboardMode.COPY);
                break;
            case R.id.action_cut:
                fragment.onFileActionSelected(ClipboardMode.CUT);
                break;
            case R.id.action_delete:
                fragment.showDeleteDialog(fragment.adapter.getSelectedItems());
                break;
            case R.id.action_compare_files:
                fragment.showDialog(ChecksumDialog.newInstance(fragment, fragment.adapter.getSelectedItems()));
                break;
            case R.id.action_archive:
                // An archive needs write access to the current directory. Without it an error is
                // shown and no dialog opens.
                File currentDir = new File(fragment.getCurrentPath());
                if (!currentDir.canWrite()) {
                    fragment.showErrorMessage("You can not write archive here:\n" + fragment.getCurrentPath());
                } else {
                    fragment.showArchiveDialog(fragment.adapter.getSelectedItems());
                }
                break;
            case R.id.action_cryptography:
                fragment.showCryptoDialog(fragment.adapter.getSelectedItems());
                break;
            case R.id.action_share:
                // Only plain files are shared; folders are noted but left out. For example, two
                // files and one folder share the two files and warn that folders are skipped,
                // while a selection of only folders shares nothing and reports that no files are
                // selected.
                ArrayList<FileItem> filesToShare = new ArrayList<>();
                boolean hasDir = false;
                boolean hasFiles = false;
                for (FileItem selectedItem : fragment.adapter.getSelectedItems()) {
                    if (selectedItem.isDirectory()) {
                        hasDir = true;
                    } else {
                        filesToShare.add(selectedItem);
                        hasFiles = true;
                    }
                }
                if (hasFiles) {
                    if (hasDir) {
                        // Each warning here comes with a vibration.
                        VibratorUtils.vibratePattern(fragment.getActivity());
                        fragment.showErrorMessage("Folders will not be shared");
                    }
                    fragment.shareFiles(filesToShare);
                } else {
                    VibratorUtils.vibratePattern(fragment.getActivity());
                    fragment.showMessage("No files selected");
                }
                break;
        }
        return false;
    }

}
