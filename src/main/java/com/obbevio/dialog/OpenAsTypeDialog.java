/*
 * Offers five ways to open one file (image, video, audio, text or any type) and starts an
 * ACTION_VIEW intent with the matching MIME type. As in ItemOptionsDialog, newInstance keeps host
 * and item in fields, onCreate builds the entries, and onCreateView hands them to an ItemAdapter
 * whose clicks reach onItemClick. The dialog closes after every tap, whether or not an app opened
 * the file.
 */
package com.obbevio.dialog;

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
import com.obbevio.model.FileItem;
import com.obbevio.fragment.FileBrowserFragment;

import java.util.ArrayList;

/**
 * Lets the user open a file as image, video, audio, text or any type
 */
public class OpenAsTypeDialog extends BaseToolbarDialog implements OnItemClickListener {
    RecyclerView recyclerView;
    /**
     * Set only by newInstance and not saved in the arguments.
     */
    FileItem item;
    FileBrowserFragment host;
    /**
     * Raw list of the Item entries made by buildActions.
     */
    ArrayList actions;
    /**
     * The title comes from the action_open_as string stored under Intent.EXTRA_TITLE; host and
     * item go into fields.
     */
    public static OpenAsTypeDialog newInstance(FileBrowserFragment host, FileItem file) {
        Bundle arguments = new Bundle();
        arguments.putString(Intent.EXTRA_TITLE, host.getString(R.string.action_open_as));
        OpenAsTypeDialog dialog = new OpenAsTypeDialog();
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
     * Each entry has its own icon id, which onItemClick maps back to a MIME type; the order here
     * is the order shown.
     */
    private void buildActions() {
        actions = new ArrayList();

        actions.add(new Item(R.drawable.ic_photo_size_select_actual_black_24dp, host.getString(R.string.action_image)));
        actions.add(new Item(R.drawable.ic_movie_creation_black_24dp, host.getString(R.string.action_video)));
        actions.add(new Item(R.drawable.ic_audiotrack_black_24dp, host.getString(R.string.action_audio)));
        actions.add(new Item(R.drawable.ic_description_black_24dp, host.getString(R.string.action_text)));
        actions.add(new Item(R.drawable.ic_android_24dp, host.getString(R.string.action_application)));

    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onMenuAction(MenuItem item) {

    }

    @Override
    public void onItemClick(Item option, int position) {
        String mimeType = "";
        if (option.getIcon() == R.drawable.ic_photo_size_select_actual_black_24dp) {
            mimeType = "image/*";
        } else if (option.getIcon() == R.drawable.ic_movie_creation_black_24dp) {
            mimeType = "video/*";
        } else if (option.getIcon() == R.drawable.ic_audiotrack_black_24dp) {
            mimeType = "audio/*";
        } else if (option.getIcon() == R.drawable.ic_description_black_24dp) {
            mimeType = "text/*";
        } else if (option.getIcon() == R.drawable.ic_android_24dp) {
            mimeType = "*/*";
        }
        // The file is passed as a file URI from Uri.fromFile. Any exception, such as
        // ActivityNotFoundException when no app handles the type, shows an error message instead
        // of escaping the click.
        try {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(item.getFile()), mimeType);
            host.getActivity().startActivity(intent);
        } catch (Exception ex) {
            host.showErrorRes(R.string.toast_open_as_failed);
        }
        // Runs on success and failure alike.
        closeDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, which hands actions to the adapter. A dialog made again after a
        // process restart has no host and closes (BaseToolbarDialog).
        if (savedInstanceState == null)
            buildActions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Kept across a rotation, the dialog acts for the browser of the new activity.
        host = ((ObbeVioActivity) getActivity()).getFileBrowserFragment();
        // The list is built once for each activity and kept across other view recreation, so no
        // list holds a destroyed activity. Later views of the same activity reuse it.
        if (recyclerView == null || recyclerView.getContext() != getActivity()) {
            recyclerView = new RecyclerView(host.getActivity());
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            recyclerView.setScrollbarFadingEnabled(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(host.getActivity()));
            // ItemAdapter receives the entries from onCreate, with this dialog as its click
            // listener.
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
