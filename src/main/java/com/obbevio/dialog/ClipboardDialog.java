/*
 * Shows clipboard items in the tabbed dialog with Clear, Remove and Paste tabs. Paste calls
 * checkConflicts, which compares selected items with the browser's current listing. Items with a
 * taken name go to a ConflictDialog that reports back through resolve. Cut items whose path is
 * already listed go to an ErrorDialog. resolve either starts the tasks at once for KEEP_BOTH or
 * repeats the check after 100 ms through ConflictActionRunnable. runTasks queues a move for cut
 * items and a copy for copied items in the task manager, then opens the task drawer.
 */
package com.obbevio.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.b.util.VibratorUtils;
import com.obbevio.R;
import com.obbevio.ObbeVioActivity;
import com.obbevio.model.ClipboardMode;
import com.obbevio.model.ConflictAction;
import com.obbevio.model.FileItem;
import com.obbevio.fragment.FileBrowserFragment;
import com.obbevio.fragment.TaskManagerFragment;
import com.obbevio.task.CopyOperation;
import com.obbevio.task.MoveOperation;

import java.util.ArrayList;
import java.util.Iterator;

public class ClipboardDialog extends TabbedDialog implements DialogInterface.OnDismissListener, ConflictResolver {

    public static ClipboardDialog newInstance(FileBrowserFragment host, ArrayList<FileItem> selections) {
        return (ClipboardDialog) create(ClipboardDialog.class, R.string.title_clipboard, host, selections);
    }

    private void runTasks(ConflictAction action) {
        host.getFileAdapter().notifyDataSetChanged();
        if (adapter.countSelected() == 0) {
            showMessage(getActivity().getResources().getString(R.string.toast_no_files_selected));
            return;
        }

        ArrayList<FileItem> cutList = new ArrayList<>();
        ArrayList<FileItem> copyList = new ArrayList<>();
        // Stays null when no item is cut, and that null is what the copy operation receives.
        MoveOperation waitThread = null;

        System.out.println("FCS SIZE: " + getAdapterItems().size() + ", " + getAdapterItems());
        // Selected items in a mode other than CUT or COPY go into neither list.
        for (FileItem fileItem : getAdapterItems()) {
            if (fileItem.isSelected()) {
                if (fileItem.getClipboardMode() == ClipboardMode.CUT) {
                    cutList.add(fileItem);
                } else if (fileItem.getClipboardMode() == ClipboardMode.COPY) {
                    copyList.add(fileItem);
                }
            }
        }

        TaskManagerFragment manager = ((ObbeVioActivity) host.getActivity()).getTaskManagerFragment();

        if (cutList.size() > 0) {
            waitThread = new MoveOperation(manager.getCallback(), host.getCurrentPath(), cutList, action);
            manager.addTask(waitThread);
        }

        if (copyList.size() > 0) {
            // The copy waits for the move to finish
            CopyOperation copyOperation = new CopyOperation(manager.getCallback(), host.getCurrentPath(), copyList, action);
            copyOperation.setWaitThread(waitThread);
            manager.addTask(copyOperation);
        }

        // Reached when every selected item has a mode other than CUT or COPY.
        if (copyList.size() == 0 && cutList.size() == 0) {
            host.showErrorMessage("No files selected");
        } else {
            manager.openTaskDrawer();
        }
    }

    public void onTabAction(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            // Clear resets every item, selected or not, then closes the dialog.
            for (FileItem item : getAdapterItems()) {
                item.setClipboardMode(ClipboardMode.NORMAL);
                item.setSelected(false);
            }
            host.getFileAdapter().clearClipboard();
            host.getFileAdapter().notifyDataSetChanged();
            host.updateSelectionToolbar();
            Toast.makeText(host.getContext(), "Clipboard cleared", Toast.LENGTH_SHORT).show();
            closeDialog();
        } else if (tab.getPosition() == 1) {
            Iterator<FileItem> iterator = adapter.getItems().iterator();
            while (iterator.hasNext()) {
                FileItem item = iterator.next();
                if (item.isSelected()) {
                    item.setClipboardMode(ClipboardMode.NORMAL);
                    item.setSelected(false);
                    host.getFileAdapter().removeFromClipboard(item);
                    // Runs before iterator.remove, so the item is still in the list and each index
                    // whose path matches is reported as removed.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (item.getPath().equals(adapter.getItems().get(i).getPath())) {
                            adapter.notifyItemRemoved(i);
                        }
                    }
                    iterator.remove();
                }
            }
            host.getFileAdapter().notifyDataSetChanged();
        } else if (tab.getPosition() == 2) {
            // false makes the check match by name, which catches any file that would collide in
            // the current folder.
            checkConflicts(false);
        }
        host.updateSelectionToolbar();
    }

    @Override
    public void onMenuAction(MenuItem item) {

    }

    @Override
    public void resolve(ConflictAction result, ArrayList<FileItem> conflicts) {
        Toast.makeText(getContext(), "" + result.name(), Toast.LENGTH_SHORT).show();
        // On SKIP the conflicting items are deselected, so the repeated check and the tasks only
        // use the rest.
        if (result == ConflictAction.SKIP) {
            ArrayList<FileItem> cl = getAdapterItems();
            for (int i = 0; i < cl.size(); i++) {
                for (FileItem item : conflicts) {
                    if (item.getPath().equals(cl.get(i).getPath())) {
                        cl.get(i).setSelected(false);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
        // KEEP_BOTH starts the tasks at once; any other choice repeats the check.
        if (result == ConflictAction.KEEP_BOTH) {
            runTasks(result);
            closeDialog();
        } else {
            new Handler().postDelayed(new ConflictActionRunnable(this, result), 100);
        }
    }

    protected void checkConflicts(boolean ignoreCut) {
        boolean anySelected = false;
        for (FileItem item : getAdapterItems()) {
            if (item.isSelected()) {
                anySelected = true;
                break;
            }
        }
        if (!anySelected) {
            showMessage("No files selected");
            return;
        }
        ArrayList<FileItem> hostItems = host.getFileAdapter().getItems();
        ArrayList<FileItem> conflicts = new ArrayList<>();
        ArrayList<FileItem> nameConflicts = new ArrayList<>();
        // Matching by name: a selected "a.txt" conflicts with any "a.txt" in the current listing,
        // whatever its folder.
        if (!ignoreCut) {
            for (FileItem hostItem : hostItems) {
                for (FileItem item : getAdapterItems()) {
                    if (item.isSelected() && hostItem.getName().equals(item.getName())) {
                        conflicts.add(item);
                    }
                }
            }
        } else {
            // Matching by path (after OVERWRITE): only items already in this exact folder are
            // reported, and they are deselected so they are not pasted.
            for (FileItem hostItem : hostItems) {
                for (FileItem item : getAdapterItems()) {
                    if (item.isSelected() && hostItem.getPath().equals(item.getPath())) {
                        nameConflicts.add(item);
                        item.setSelected(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // A cut item pasted onto its own path is not a conflict to resolve
        Iterator<FileItem> iterator = conflicts.iterator();
        while (iterator.hasNext()) {
            FileItem conflict = iterator.next();
            for (FileItem hostItem : hostItems) {
                if (conflict.getPath().equals(hostItem.getPath())) {
                    // A copied item at its own path stays a conflict; only a cut item moves to the
                    // error list.
                    if (conflict.getClipboardMode() == ClipboardMode.CUT) {
                        nameConflicts.add(conflict);
                        conflict.setSelected(false);
                        iterator.remove();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Both dialogs can be shown together when both lists have entries.
        if (conflicts.size() > 0) {
            ConflictDialog conflictDialog = ConflictDialog.newInstance(host, conflicts);
            conflictDialog.setResolver(this);
            ((ObbeVioActivity)getActivity()).showDialog(conflictDialog);
        }
        if (nameConflicts.size() > 0) {
            ErrorDialog nameErrorDialog = ErrorDialog.newInstance(host, nameConflicts);
            // This dialog becomes the ErrorDialog's dismiss listener, so closing the error reaches
            // this dialog's onDismiss.
            nameErrorDialog.setDismissListener(this);
            ((ObbeVioActivity)getActivity()).showDialog(nameErrorDialog);
        }
        // Tasks run only when both lists are empty; otherwise the device vibrates and the dialog
        // stays open for the user's choice.
        if (conflicts.size() == 0 && nameConflicts.size() == 0) {
            runTasks(ConflictAction.OVERWRITE);
            closeDialog();
        } else {
            VibratorUtils.vibratePattern(getActivity());
        }
    }

    @Override
    public void setupTabs() {
        tabLayout.setVisibility(View.VISIBLE);
        // The order of the tabs sets positions 0, 1 and 2, which onTabAction uses to pick the
        // action.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.button_clear));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.button_remove));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.button_paste));
        tabLayout.setOnTabSelectedListener(new ClipboardTabListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, so an empty clipboard is reported every time the dialog is
        // shown.
        if (getAdapterItems().size() == 0) {
            showMessage(R.string.toast_no_items_in_clipboard);
        }
    }
}
