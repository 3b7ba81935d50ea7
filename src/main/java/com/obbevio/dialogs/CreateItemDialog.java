/*
 * Lets the user choose between creating a file or a directory in the browser's current directory.
 * The two choices appear as a RecyclerView list inside a dialog, and the chosen kind is passed
 * back to the fragment as "FILE" or "DIRECTORY".
 */
package com.obbevio.dialogs;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup.LayoutParams;

import com.b.a.list.ItemAdapter;
import com.b.a.list.OnItemClickListener;
import com.b.a.list.model.Item;
import com.b.util.VibratorUtils;
import com.obbevio.R;
import com.obbevio.fragment.FileBrowserFragment;

import java.io.File;
import java.util.ArrayList;

public class CreateItemDialog implements OnItemClickListener {

  /**
   * Instance of the caller FileBrowserFragment
   */
  FileBrowserFragment fragment;

  /**
   * Instance of the current dialog window
   */
  AlertDialog dialog;

  /**
   * ArrayList with items to populate adapter list
   */
  ArrayList<Item> items;

  /**
   * Constructor
   *
   * @param fragment FileBrowserFragment
   */
  public CreateItemDialog(FileBrowserFragment fragment) {
    this.fragment = fragment;
    buildDialog();
  }

  private void buildDialog() {
    // When the current directory is not writable, only the vibration and error appear; items and
    // dialog then stay null and no dialog is shown.
    if (!new File(fragment.getCurrentPath()).canWrite()) {
      VibratorUtils.vibratePattern(fragment.getActivity());
      fragment.showErrorRes(R.string.toast_permission_denied);
    } else {
      /*
       * Populate list with item info
       */
      items = new ArrayList<>();
      // Each row's icon identifies its kind; onItemClick matches on these drawable ids.
      items.add(new Item(R.drawable.ic_file_black_24dp, fragment.getString(R.string.action_file)));
      items.add(new Item(R.drawable.ic_folder_black_24dp,
          fragment.getString(R.string.action_directory)));

      /*
       * Build dialog window with adapter and show
       */
      AlertDialog.Builder builder =
          new AlertDialog.Builder(fragment.getActivity(), R.style.DialogStyleWhite);
      builder.setTitle("Create new");

      RecyclerView rv = new RecyclerView(fragment.getActivity());
      rv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      rv.setScrollbarFadingEnabled(true);
      rv.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
      // This object is the click listener, so taps on a row reach onItemClick.
      ItemAdapter itemAdapter =
          new ItemAdapter(items, R.layout.simple_listview_item_small, this);
      rv.setAdapter(itemAdapter);
      builder.setView(rv);

      dialog = builder.show();
    }
  }

  /**
   * The clicked row is looked up by position and its icon decides the kind; a row matching neither
   * icon creates nothing, and the dialog is dismissed either way.
   */
  @Override
  public void onItemClick(Item item, int position) {
    // Start new file task based on type
    if (items.get(position).getIcon() == R.drawable.ic_file_black_24dp) {
      fragment.createNewItem("FILE");
    } else if (items.get(position).getIcon() == R.drawable.ic_folder_black_24dp) {
      fragment.createNewItem("DIRECTORY");
    }
    dialog.dismiss();
  }
}
