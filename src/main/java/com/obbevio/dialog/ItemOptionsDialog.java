/*
 * Shows the actions that apply to one file or directory and carries out the tapped one by calling
 * into the FileBrowserFragment. newInstance keeps the host and the item in fields, not in the
 * argument bundle. onCreate fills the action list before onCreateView hands it to an ItemAdapter
 * and rebinds the host to the browser of the current activity. onItemClick finds the action by the
 * icon id of the tapped entry, so each icon id stands for one action; encrypt and decrypt share an
 * icon and both open the crypto dialog.
 */
package com.obbevio.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.b.a.list.ItemAdapter;
import com.b.a.list.OnItemClickListener;
import com.b.a.list.model.Item;
import com.b.util.VibratorUtils;
import com.obbevio.R;
import com.obbevio.ObbeVioActivity;
import com.obbevio.model.ClipboardMode;
import com.obbevio.model.FileItem;
import com.obbevio.fragment.FileBrowserFragment;
import com.obbevio.fragment.ViewMode;
import com.obbevio.task.CryptoOperation;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the actions available for a file or directory
 */
public class ItemOptionsDialog extends BaseToolbarDialog implements OnItemClickListener {
    RecyclerView recyclerView;
    /**
     * Set only by newInstance and not saved in the arguments.
     */
    FileItem item;
    /**
     * Set by newInstance, then replaced in onCreateView by the browser of the current activity.
     */
    FileBrowserFragment host;
    ArrayList<Item> actions;
    public static ItemOptionsDialog newInstance(FileBrowserFragment host, FileItem file) {
        Bundle arguments = new Bundle();
        arguments.putString(Intent.EXTRA_TITLE, host.getString(R.string.title_options));
        ItemOptionsDialog dialog = new ItemOptionsDialog();
        dialog.setArguments(arguments);
        dialog.setHost(host);
        dialog.setItem(file);
        return dialog;
    }

    private void setItem(FileItem item) {
        this.item = item;
    }

    private void setHost(FileBrowserFragment host) {
        this.host = host;
    }


    /**
     * Entries depend on the item's type and read access, in this order. Example: a readable,
     * unencrypted file notes.txt in the folder being browsed gets open as, share, cut, copy,
     * rename, delete, encrypt, zip, permissions and properties, ten entries in all.
     */
    private void buildActions() {
        actions = new ArrayList<>();
        // target becomes the folder the item lives in, or the item itself when it is a directory.
        File   target = this.item.getFile();
        if (!target.isDirectory()) {
            target = target.getParentFile();
        }
        // Shown only for files outside the browsed folder, checked by a suffix test on the path:
        // /sdcard/Download/a.txt while browsing /sdcard/Download gets no entry.
        if (!this.item.isDirectory() && !target.getAbsolutePath().endsWith(host.getCurrentPath())) {
            actions.add(new Item(R.drawable.ic_folder_black_24dp, host.getString(R.string.action_go_to_directory)));
        }
        // Offered only for directories whose path is an entry in the host's mount table.
        if (item.isDirectory() && host.getMountTable().containsEntry(item.getPath())) {
            actions.add(new Item(R.drawable.ic_warning_black_24dp, host.getString(R.string.action_mount)));
        }
        // Opening and sharing need a readable item that is not a directory.
        if (!item.isDirectory() && item.getFile().canRead()) {
            actions.add(new Item(R.drawable.ic_file_black_24dp, host.getString(R.string.action_open_as)));
            actions.add(new Item(R.drawable.ic_share_black_24dp, host.getString(R.string.action_share)));
        }
        // An unreadable item skips this whole block and gets only the entries above plus
        // permissions and properties.
        if (item.getFile().canRead()) {
            actions.add(new Item(R.drawable.ic_content_cut_file_24, host.getString(R.string.action_cut)));
            actions.add(new Item(R.drawable.ic_content_copy_black_24dp, host.getString(R.string.action_copy)));
            actions.add(new Item(R.drawable.ic_create_black_24dp, host.getString(R.string.action_rename)));
            actions.add(new Item(R.drawable.ic_delete_black_24dp, host.getString(R.string.action_delete)));
            if (!item.isDirectory()) {
                // Both choices use the same icon, so a click on either opens the same crypto
                // dialog.
                if(CryptoOperation.isEncrypted(item)) {
                    actions.add(new Item(R.drawable.ic_security_black_24dp, host.getString(R.string.action_decrypt)));
                } else {
                    actions.add(new Item(R.drawable.ic_security_black_24dp, host.getString(R.string.action_encrypt)));
                }
            }
            // The test is on the name and is case-sensitive: a.zip offers decompress while a.ZIP
            // offers zip, and a directory named x.zip also offers decompress.
            if (item.getName().endsWith(".zip")) {
                actions.add(new Item(R.drawable.ic_unzip_black_24dp, host.getString(R.string.action_decompress_here)));
            } else {
                actions.add(new Item(R.drawable.ic_archive_black_24dp, host.getString(R.string.action_zip)));
            }

            if (item.isDirectory()) {
                actions.add(new Item(R.drawable.ic_book_black_24dp, host.getString(R.string.action_bookmark)));
            }
        }

        // Added for every item, so the list is never empty.
        actions.add(new Item(R.drawable.ic_lock_black_24dp, host.getString(R.string.action_permissions)));
        actions.add(new Item(R.drawable.ic_info_outline_black_24dp, host.getString(R.string.action_properties)));
    }

    @Override
    public String getTitle() {
        // The item's full path serves as the title.
        return item.getPath();
    }

    @Override
    public void onMenuAction(MenuItem item) {

    }

    /**
     * The fragment back stack is popped at once, before the tapped action runs and may show
     * another dialog. The entry is then looked up by position in actions, the same list the
     * adapter shows, and matched by its icon id.
     */
    @Override
    public void onItemClick(Item option, int position) {
        ((ObbeVioActivity) getActivity()).getSupportFragmentManager().popBackStackImmediate();
        if (actions.get(position).getIcon() == R.drawable.ic_file_black_24dp) {
            host.showOpenAsDialog(this.item);
        } else if (actions.get(position).getIcon() == R.drawable.ic_share_black_24dp) {
            ArrayList itemList = new ArrayList();
            itemList.add(this.item);
            host.shareFiles(itemList);
        } else if (actions.get(position).getIcon() == R.drawable.ic_content_cut_file_24) {
            // Cut needs write access to the item; without it the phone vibrates and an error is
            // shown. Copy checks nothing beyond the read access the list already required.
            if (this.item.getFile().canWrite()) {
                // The item is marked selected before the host receives the clipboard mode.
                this.item.setSelected(true);
                host.onFileActionSelected(ClipboardMode.CUT);
            } else {
                    VibratorUtils.vibratePattern(host.getActivity());
                    host.showErrorRes(R.string.toast_permission_denied);
            }
        } else if (actions.get(position).getIcon() == R.drawable.ic_content_copy_black_24dp) {
            this.item.setSelected(true);
            host.onFileActionSelected(ClipboardMode.COPY);
        } else if (actions.get(position).getIcon() == R.drawable.ic_create_black_24dp) {
            host.showRenameDialog(this.item);
        } else if (actions.get(position).getIcon() == R.drawable.ic_delete_black_24dp) {
            ArrayList itemList = new ArrayList();
            itemList.add(this.item);
            // A shallow copy of the one-item list is passed on.
            host.showDeleteDialog((ArrayList) itemList.clone());
        } else if (actions.get(position).getIcon() == R.drawable.ic_lock_black_24dp) {
            host.showPermissionsDialog(this.item);
        } else if (actions.get(position).getIcon() == R.drawable.ic_info_outline_black_24dp) {
            host.showPropertiesDialog(this.item);
        } else if (actions.get(position).getIcon() == R.drawable.ic_archive_black_24dp) {
            // Checks the browser's current folder, where the message says the archive would be
            // written, not the item's own folder.
            if (new File(host.getCurrentPath()).canWrite()) {
                ArrayList itemList = new ArrayList();
                itemList.add(this.item);
                host.showArchiveDialog(itemList);
            } else {
                host.showErrorMessage("You can not write archive here:\n" + host.getCurrentPath());
            }
        } else if (actions.get(position).getIcon() == R.drawable.ic_unzip_black_24dp) {
            host.showUnzipDialog(this.item);
        } else if (actions.get(position).getIcon() == R.drawable.ic_security_black_24dp) {
            ArrayList itemList = new ArrayList();
            itemList.add(this.item);
            host.showCryptoDialog(itemList);
        } else if (actions.get(position).getIcon() == R.drawable.ic_book_black_24dp) {
            // Adds the bookmark at once, with no dialog.
            host.getBookmarkStore().addItem(host.getActivity(), this.item);
            host.showMessage("Bookmark added");
        } else if (actions.get(position).getIcon() == R.drawable.ic_warning_black_24dp) {
            host.showMountDialog(this.item);
        } else if (actions.get(position).getIcon() == R.drawable.ic_folder_black_24dp) {
            // Same parent-folder rule as in buildActions; the view mode switches to FILES before
            // the folder is listed.
            File targetFile = this.item.getFile();

            if (!targetFile.isDirectory()) {
                targetFile = targetFile.getParentFile();
            }
            host.setNavigationMode(ViewMode.FILES);
            host.listDirectory(targetFile.getAbsolutePath());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog made again after a process restart has no item and closes (BaseToolbarDialog).
        if (savedInstanceState == null)
            buildActions();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before the window content is set, as requestWindowFeature requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Kept across a rotation, the dialog acts for the browser of the new activity.
        host = ((ObbeVioActivity) getActivity()).getFileBrowserFragment();
        // Built once for each activity and kept across other view recreation, so the same adapter
        // and actions stay in use and no list holds a destroyed activity.
        if (recyclerView == null || recyclerView.getContext() != getActivity()) {
            recyclerView = new RecyclerView(host.getActivity());
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            recyclerView.setScrollbarFadingEnabled(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(host.getActivity()));
            // ItemAdapter gets the actions built in onCreate and this dialog as its click
            // listener, so each tap reaches onItemClick with its position in actions.
            recyclerView.setAdapter(new ItemAdapter(actions, R.layout.simple_listview_item, this));
            ((FrameLayout) view.findViewById(R.id.container)).addView(recyclerView);
        } else {
            // reuse the existing list after the view is recreated
            if (recyclerView.getParent() != null) {
                ((ViewGroup)recyclerView.getParent()).removeView(recyclerView);
                ((FrameLayout) view.findViewById(R.id.container)).addView(recyclerView);
            }
        }
        return view;
    }

}
