/*
 * Shows a read-only list of key and value rows describing one file, built once when the view is
 * created and handed to a RecyclerView inside the base dialog's container. The rows come from the
 * FileItem plus, for names ending in .rslock, the cipher mode read from the file's last byte. The
 * menu action does nothing.
 */
package com.obbevio.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.b.util.DateUtils;
import com.b.util.FileUtils;
import com.obbevio.R;
import com.obbevio.crypto.CipherMode;
import com.obbevio.fragment.FileBrowserFragment;
import com.obbevio.model.FileItem;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class PropertiesFragment extends BaseToolbarDialog {

	FileItem file;

	/**
	 * Only the title goes into the arguments; the file is held in a field.
	 */
	public static PropertiesFragment newInstance(FileBrowserFragment fragment, FileItem file) {
		Bundle args = new Bundle();
		args.putString(Intent.EXTRA_TITLE, fragment.getString(R.string.action_properties));
		PropertiesFragment instance = new PropertiesFragment();
		instance.setArguments(args);
		instance.setFile(file);
		return instance;
	}

	private void setFile(FileItem file) {
		this.file = file;
	}

	@Override
	public String getTitle() {
		return file.getPath();
	}

	@Override
	public void onMenuAction(MenuItem item) {

	}

	public RecyclerView.Adapter createAdapter() {
		return new KeyValueAdapter(buildItems());
	}

	/**
	 * Rows for name, path, permissions, modification time, owner and group always appear; a Link
	 * row only for links, a Cipher mode row only when the last byte can be read, and then either a
	 * Sub files count or a Size.
	 */
	public ArrayList buildItems() {
		ArrayList items = new ArrayList();
		items.add(new KeyValueItem("Name", file.getName()));
		items.add(new KeyValueItem("Path", file.getPath()));
		items.add(new KeyValueItem("Permissions", file.getPermissions()));
		items.add(new KeyValueItem("Last modified", DateUtils.formatTimestamp(file.getLastModified())));
		items.add(new KeyValueItem("Owner", file.getOwner()));
		items.add(new KeyValueItem("Group", file.getGroup()));
		if (file.isLink()) {
			items.add(new KeyValueItem("Link", "true"));
		}
		if (file.getName().endsWith(".rslock")) {
			try {
				CipherMode mode = readCipherMode();
				items.add(new KeyValueItem("Cipher mode", mode.getTransformation()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A directory whose listing comes back null, for example one that cannot be read, falls
		// through to the Size row.
		if (file.isDirectory() && file.getFile().listFiles() != null) {
			items.add(new KeyValueItem("Sub files", file.getFile().listFiles().length + ""));
		} else {
			String size = String.format("%s (%s b)", FileUtils.formatSize((double)file.getFile().length()), FileUtils.groupDigits(file.getFile().length()));
			items.add(new KeyValueItem("Size", size));
		}

		return items;
	}    

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		toolbar.setSubtitle(getTitle());


		RecyclerView list = new RecyclerView(getActivity());
		// Width and height are MATCH_PARENT.
		list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		list.setScrollbarFadingEnabled(true);
		// A RecyclerView lays out no rows without a layout manager.
		list.setLayoutManager(new LinearLayoutManager(getActivity()));
		list.setAdapter(createAdapter());
		FrameLayout containerView = (FrameLayout) view.findViewById(R.id.container);
		containerView.addView(list);

		return view;
	}

	// The cipher mode of an encrypted file is stored in its last byte
	private CipherMode readCipherMode() throws IOException {
		RandomAccessFile raf = new RandomAccessFile(file.getPath(), "r");
		try {
			raf.seek(raf.length() - 1L);
			// readByte returns a signed value, so a last byte above 0x7F reaches fromCode as a
			// negative number.
			return CipherMode.fromCode(raf.readByte());
		} finally {
			// Closed on the exception path too, e.g. the rejected seek of an empty file.
			raf.close();
		}
	}
}
