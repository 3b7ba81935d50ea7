/*
 * Base for dialogs that list files in a RecyclerView above a row of tabs that act on them. create
 * and createWithMenu make the subclass by reflection, put the title and an optional menu into the
 * arguments, and keep the host and files in fields. onCreateView then rebinds the host, sets the
 * subtitle, builds the list through createAdapter and only then calls setupTabs, so tab handlers
 * in subclasses find adapter and tabLayout set.
 */
package com.obbevio.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.obbevio.ObbeVioActivity;
import com.obbevio.R;
import com.obbevio.adapter.FileAdapter;
import com.obbevio.adapter.FileSelectionListener;
import com.obbevio.adapter.OnItemChosenListener;
import com.obbevio.adapter.TabbedFileAdapter;
import com.obbevio.fragment.FileBrowserFragment;
import com.obbevio.model.FileItem;

import java.util.ArrayList;

/**
 * Shows a list of files in a dialog with tabs that act on them
 */
public abstract class TabbedDialog extends BaseToolbarDialog {

    TabLayout tabLayout;
    RecyclerView recyclerView;
    FileBrowserFragment host;
    FileAdapter adapter;
    private ArrayList items;

    public static TabbedDialog create(Class cls, int titleResource, FileBrowserFragment host, ArrayList fileItems) {
        return createWithMenu(cls, titleResource, host, fileItems, null);
    }

    /**
     * cls needs a public no-argument constructor. If newInstance or the cast fails, the stack
     * trace is printed and null is returned, so a subclass's newInstance hands back null.
     * EXTRA_MENU is stored only when a menu id is given; create passes none.
     */
    public static TabbedDialog createWithMenu(final Class cls, int titleResource, FileBrowserFragment host, ArrayList fileItems, Integer menu) {
        Bundle arguments = new Bundle();
        arguments.putString(Intent.EXTRA_TITLE, host.getString(titleResource));
        if (menu != null) {
            arguments.putInt("EXTRA_MENU", menu);
        }
        TabbedDialog dialog;
        try {
            dialog = ((TabbedDialog) cls.newInstance());
            dialog.setArguments(arguments);
            dialog.setHost(host);
            dialog.setItems(fileItems);
        } catch (Exception e) {
            e.printStackTrace();
            dialog = null;
        }
        return dialog;
    }

    @Override
    public String getTitle() {
        // The default subtitle is the browser's current path; subclasses override it.
        return host.getCurrentPath();
    }

    public void setHost(FileBrowserFragment host) {
        this.host = host;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public abstract void setupTabs();

    public FileAdapter createAdapter() {
        // The first of these interfaces the dialog implements picks the listener, with
        // FileSelectionListener checked before OnItemChosenListener; ErrorDialog, for example,
        // gets itself as FileSelectionListener. Rows start out selectable here.
        if (this instanceof FileSelectionListener) {
            adapter = new TabbedFileAdapter(host, (FileSelectionListener) this);
        } else if (this instanceof OnItemChosenListener) {
            adapter = new TabbedFileAdapter(host, (OnItemChosenListener) this);
        } else {
            adapter = new TabbedFileAdapter(host);
        }
        ((TabbedFileAdapter) adapter).setSelectable(true);
        adapter.setItems(items);
        adapter.setFragment(host);
        return adapter;
    }

    /**
     * Usable only once onCreateView has created the adapter; before that, adapter is null.
     */
    public ArrayList<FileItem> getAdapterItems() {
        return adapter.getItems();
    }

    public ArrayList getItems() {
        return items;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Kept across a rotation, the dialog acts for the browser of the new activity.
        host = ((ObbeVioActivity) getActivity()).getFileBrowserFragment();
        toolbar.setSubtitle(getTitle());
        // A fresh list and adapter are made for each view, built with the current activity.
        recyclerView = new RecyclerView(host.getActivity());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setScrollbarFadingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(host.getActivity()));
        recyclerView.setAdapter(createAdapter());
        ((FrameLayout) view.findViewById(R.id.container)).addView(recyclerView);
        // tabLayout must be found before setupTabs, which subclasses use to add their tabs.
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        setupTabs();
        return view;
    }

}
