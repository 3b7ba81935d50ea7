/*
 * Handles a tap on a file row, choosing the action from the item: directories are opened in the
 * browser, and files go to a dialog or viewer picked by their name's suffix.
 */
package com.obbevio.adapter;

import android.view.View;

import com.obbevio.model.FileItem;

import java.util.ArrayList;

class ItemClickListener implements View.OnClickListener {

    final FileAdapter adapter;
    final int position;
    final FileItem item;

    ItemClickListener(FileAdapter adapter, int position, FileItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        System.out.println(position + ", Name: " + item);
        try {
            // The directory check comes first, so a folder named like "x.zip" is still listed, not
            // unzipped; the suffix checks are case-sensitive.
            if(item.isDirectory())
                adapter.fragment.listDirectory(item.getPath());
            else if(item.getName().endsWith(".rslock")) {
                // showCryptoDialog takes a list, so the single tapped item is wrapped in one.
                ArrayList<FileItem> items = new ArrayList<>();
                items.add(item);
                adapter.fragment.showCryptoDialog(items);
            } else if(item.getName().endsWith(".zip")) {
                adapter.fragment.showUnzipDialog(item);
            } else if(item.getName().endsWith(".apk"))
                adapter.fragment.showApkDialog(item);
            else
                adapter.fragment.openFile(item);
        } catch (Exception e) {
            // Any failure in the chosen action is printed and swallowed, so a tap never crashes
            // the list.
            e.printStackTrace();
        }
    }
}
