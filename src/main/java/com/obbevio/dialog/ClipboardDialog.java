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

/**
 * Shows clipboard items. Tab 0 clears them, tab 1 removes the selected ones, and tab 2 pastes into
 * the host's current path.
 */
public class ClipboardDialog extends TabbedDialog implements DialogInterface.OnDismissListener, ConflictResolver {

    public static ClipboardDialog newInstance(FileBrowserFragment host, ArrayList<FileItem> selections) {
        return (ClipboardDialog) create(ClipboardDialog.class, R.string.title_clipboard, host, selections);
    }

    /**
     * Starts one move task for cut items and one copy task for copied items. Items in NORMAL mode
     * are ignored.
     */
    private void runTasks(ConflictAction action) {
        host.getFileAdapter().notifyDataSetChanged();
        if (adapter.countSelected() == 0) {
            showMessage(getActivity().getResources().getString(R.string.toast_no_files_selected));
            return;
        }

        ArrayList<FileItem> cutList = new ArrayList<>();
        ArrayList<FileItem> copyList = new ArrayList<>();
        // Stays null when nothing is cut, so the copy then has no task to wait for.
        MoveOperation waitThread = null;

        System.out.println("FCS SIZE: " + getSelectedItems().size() + ", " + getSelectedItems());
        for (FileItem fileItem : getSelectedItems()) {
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

        if (copyList.size() == 0 && cutList.size() == 0) {
            host.showErrorMessage("No files selected");
        } else {
            // The task drawer opens only when at least one task was added.
            manager.openTaskDrawer();
        }
    }

    public void onTabAction(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            for (FileItem item : getSelectedItems()) {
                item.setClipboardMode(ClipboardMode.NORMAL);
                item.setSelected(false);
            }
            host.getFileAdapter().clearSelected();
            host.getFileAdapter().notifyDataSetChanged();
            host.navigateToParent();
            Toast.makeText(host.getContext(), "Clipboard cleared", Toast.LENGTH_SHORT).show();
            closeDialog();
        } else if (tab.getPosition() == 1) {
            Iterator<FileItem> iterator = adapter.getItems().iterator();
            while (iterator.hasNext()) {
                FileItem item2 = iterator.next();
                if (item2.isSelected()) {
                    item2.setClipboardMode(ClipboardMode.NORMAL);
                    item2.setSelected(false);
                    host.getFileAdapter().removeSelected(item2);
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (item2.getPath().equals(adapter.getItems().get(i).getPath())) {
                            adapter.notifyItemRemoved(i);
                        }
                    }
                    iterator.remove();
                }
            }
            host.getFileAdapter().notifyDataSetChanged();
        } else if (tab.getPosition() == 2) {
            checkConflicts(false);
        }
        host.navigateToParent();
    }

    @Override
    public void onMenuAction(MenuItem item) {

    }

    @Override
    public void resolve(ConflictAction result, ArrayList<FileItem> conflicts) {
        Toast.makeText(getContext(), "" + result.name(), Toast.LENGTH_SHORT).show();
        if (result == ConflictAction.SKIP) {
            ArrayList<FileItem> cl = getSelectedItems();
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
        if (result == ConflictAction.KEEP_BOTH) {
            runTasks(result);
            closeDialog();
        } else {
            new Handler().postDelayed(new ConflictActionRunnable(this, result), 100);
        }
    }

    /**
     * With ignoreCut false, selected items whose names match items in the host list go to the
     * conflict dialog. With true, path matches are deselected and reported instead. The paste runs
     * only when neither list has entries.
     */
    protected void checkConflicts(boolean ignoreCut) {
        boolean b = false;
        for (FileItem item : getSelectedItems()) {
            if (item.isSelected()) {
                b = true;
                break;
            }
        }
        if (!b) {
            showMessage("No files selected");
            return;
        }
        ArrayList<FileItem> clipboardItems = host.getFileAdapter().getItems();
        ArrayList<FileItem> conflicts = new ArrayList<>();
        ArrayList<FileItem> nameConflicts = new ArrayList<>();
        if (!ignoreCut) {
            for (FileItem item1 : clipboardItems) {
                for (FileItem item2 : getSelectedItems()) {
                    // An item matching several names is added once per match.
                    if (item2.isSelected() && item1.getName().equals(item2.getName())) {
                        conflicts.add(item2);
                    }
                }
            }
        } else {
            for (FileItem item1 : clipboardItems) {
                for (FileItem item2 : getSelectedItems()) {
                    if (item2.isSelected() && item1.getPath().equals(item2.getPath())) {
                        nameConflicts.add(item2);
                        item2.setSelected(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // A cut item pasted onto its own path is not a conflict to resolve
        Iterator<FileItem> iterator1 = conflicts.iterator();
        while (iterator1.hasNext()) {
            FileItem item1 = iterator1.next();
            for (FileItem item2 : clipboardItems) {
                if (item1.getPath().equals(item2.getPath())) {
                    if (item1.getClipboardMode() == ClipboardMode.CUT) {
                        nameConflicts.add(item1);
                        item1.setSelected(false);
                        iterator1.remove();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        if (conflicts.size() > 0) {
            ConflictDialog conflictDialog = ConflictDialog.newInstance(host, conflicts);
            // This dialog receives the choice through resolve.
            conflictDialog.setResolver(this);
            ((ObbeVioActivity)getActivity()).showDialog(conflictDialog);
        }
        if (nameConflicts.size() > 0) {
            ErrorDialog nameErrorDialog = ErrorDialog.newInstance(host, nameConflicts);
            // When the error dialog closes, this dialog is told through onDismiss.
            nameErrorDialog.setDismissListener(this);
            ((ObbeVioActivity)getActivity()).showDialog(nameErrorDialog);
        }
        if (conflicts.size() == 0 && nameConflicts.size() == 0) {
            // No conflicts remain, so existing files are overwritten.
            runTasks(ConflictAction.OVERWRITE);
            closeDialog();
        } else {
            VibratorUtils.vibratePattern(getActivity());
        }
    }

    @Override
    public void setupTabs() {
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.button_clear));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.button_remove));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.button_paste));
        tabLayout.setOnTabSelectedListener(new ClipboardTabListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getSelectedItems().size() == 0) {
            showMessage(R.string.toast_no_items_in_clipboard);
        }
    }
}
