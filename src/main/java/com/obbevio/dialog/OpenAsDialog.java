package com.obbevio.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.b.a.list.ItemAdapter;
import com.b.a.list.OnItemClickListener;
import com.b.a.list.model.Item;
import com.obbevio.ObbeVioActivity;
import com.obbevio.R;
import com.obbevio.model.ApkFile;
import com.obbevio.model.FileItem;
import com.obbevio.fragment.FileBrowserFragment;

import java.util.ArrayList;

/**
 * Lists actions for an APK file and starts the matching system screen.
 */
public class OpenAsDialog extends BaseToolbarDialog implements OnItemClickListener {

    RecyclerView recyclerView;
    ArrayList<Item> actions;
    FileBrowserFragment host;
    FileItem item;

    /**
     * Host and item are passed through setters, not arguments. The base dialog retains the
     * instance, so they stay set across configuration changes; onCreateView then takes the new
     * activity's browser as host.
     */
    public static OpenAsDialog newInstance(FileBrowserFragment fragment, FileItem item) {
        Bundle args = new Bundle();
        args.putString(Intent.EXTRA_TITLE, fragment.getString(R.string.action_open_as));
        OpenAsDialog dialog = new OpenAsDialog();
        dialog.setArguments(args);
        dialog.setHost(fragment);
        dialog.setItem(item);
        return dialog;
    }

    private void setItem(FileItem item) {
        this.item = item;
    }

    private void setHost(FileBrowserFragment host) {
        this.host = host;
    }

    /**
     * Clicks are matched by icon resource, so every action here needs its own icon.
     */
    private void buildActions() {
        actions = new ArrayList<>();
        actions.add(new Item(R.drawable.ic_shop_two_black_24dp, "Google Play"));
        actions.add(new Item(R.drawable.ic_build_black_24dp, "Install apk"));
        actions.add(new Item(R.drawable.ic_delete_black_24dp, "Uninstall apk"));
        actions.add(new Item(R.drawable.ic_android_24dp, host.getString(R.string.action_application)));
        actions.add(new Item(R.drawable.ic_info_outline_black_24dp, "Application info"));
    }

    @Override
    public String getTitle() {
        return item.getPath();
    }

    @Override
    public void onMenuAction(MenuItem item) {

    }

    /**
     * Play reads the package name of an ApkFile only; a plain item (a search result, or an archive
     * the package manager could not read) has none. Info and uninstall cast the item to ApkFile
     * inside their try blocks, so a plain item gets their fallback. The dialog closes after any
     * action.
     */
    @Override
    public void onItemClick(Item item, int position) {
        if (item.getIcon() == R.drawable.ic_shop_two_black_24dp) {
            String pak = this.item instanceof ApkFile ? ((ApkFile) this.item).getPackageName() : null;
            try {
                // If no app handles the market scheme, the same page is opened as a web address.
                host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pak)));
            } catch (ActivityNotFoundException anfe) {
                host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pak)));
            }
        } else if (item.getIcon() == R.drawable.ic_info_outline_black_24dp) {
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + ((ApkFile) this.item).getPackageName()));
                host.startActivity(intent);
            } catch (Exception e) {
                // If the details screen can't be opened for this package, the general application
                // list is shown instead.
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                host.startActivity(intent);
            }
        } else if (item.getIcon() == R.drawable.ic_build_black_24dp) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(this.item.getFile()), "application/vnd.android.package-archive");
            host.getActivity().startActivity(intent);
        } else if (item.getIcon() == R.drawable.ic_delete_black_24dp) {
            try {
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse("package:" + ((ApkFile) this.item).getPackageName()));
                host.getActivity().startActivity(intent);
            } catch (Exception e) {
                host.showErrorMessage("Unable to uninstall apk");
            }
        } else if (item.getIcon() == R.drawable.ic_android_24dp) {
            host.showOpenAsDialog(this.item);
        }
        closeDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, which happens once for a retained instance. host must already be set,
        // because one label comes from it; a dialog made again after a process restart has none
        // and closes (BaseToolbarDialog).
        if (savedInstanceState == null)
            buildActions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Kept across a rotation, the dialog acts for the browser of the new activity.
        host = ((ObbeVioActivity) getActivity()).getFileBrowserFragment();

        // The list is built once for each activity, so no list holds a destroyed one. Later views
        // of the same activity reuse it, which keeps the retained adapter and scroll state.
        if (recyclerView == null || recyclerView.getContext() != getActivity()) {
            recyclerView = new RecyclerView(host.getActivity());
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            recyclerView.setScrollbarFadingEnabled(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(host.getActivity()));
            recyclerView.setAdapter(new ItemAdapter(actions, R.layout.simple_listview_item, this));
            FrameLayout containerView = (FrameLayout) root.findViewById(R.id.container);
            containerView.addView(recyclerView);
        } else {
            // The retained list is moved from the old view hierarchy into the new one
            if (recyclerView.getParent() != null) {
                ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
                FrameLayout containerView = (FrameLayout) root.findViewById(R.id.container);
                containerView.addView(recyclerView);
            }
        }
        return root;
    }
}
