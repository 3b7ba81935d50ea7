/*
 * Lets the user edit a file's nine read, write and execute bits in a three-column grid and apply
 * them with chmod. setupGrid seeds the entries from the file, PermissionsItemClickListener flips
 * them on taps and calls updateText, and the save action turns the checked entries into a numeric
 * code for a ChmodTask queued on the activity's task manager. The inflated content view is cached
 * in a field and moved into each new dialog view rather than built again.
 */
package com.obbevio.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.obbevio.R;
import com.obbevio.ObbeVioActivity;
import com.obbevio.fragment.FileBrowserFragment;
import com.obbevio.fragment.TaskManagerFragment;
import com.obbevio.model.FileItem;
import com.obbevio.model.Permission;
import com.obbevio.task.ChmodTask;

import java.util.ArrayList;

public class PermissionsFragment extends BaseToolbarDialog {
	
	View dialogView;
	
	FileBrowserFragment fragment;
	
	ArrayAdapter adapter;
	
	ArrayList<Permission> permissions;
	
	FileItem file;
		
	/**
	 * The title and menu travel in the arguments, but the browser and the file are only set on
	 * fields; onCreateView looks the browser up again from the activity.
	 */
	public static PermissionsFragment newInstance(FileBrowserFragment fragment, FileItem file) {
	    Bundle args = new Bundle();
	    args.putString(Intent.EXTRA_TITLE, fragment.getString(R.string.action_permissions));
	    args.putInt("EXTRA_MENU", R.menu.save_menu);
	    PermissionsFragment instance = new PermissionsFragment();
	    instance.setArguments(args);
	    instance.setFragment(fragment);
	    instance.setFile(file);
	    return instance;
	  }

	private void setFile(FileItem file) {
		this.file = file;
	}
	
	private void setFragment(FileBrowserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMenuAction(MenuItem item) {
		// Only the save item acts; without a superuser shell an error is shown instead of queuing
		// the task, and either way the activity's back handling is then triggered.
		if (item.getItemId() == R.id.action_save) {
			if (!fragment.isSuperUserShell()) {
				fragment.showErrorDialog("Permission denied\nShell is not running as Super User (su)");
			} else {
				TaskManagerFragment mgr = ((ObbeVioActivity)fragment.getActivity()).getTaskManagerFragment();
				mgr.addTask(new ChmodTask(fragment, mgr.getCallback(), getPermissionCode(), file.getPath()));
			}
			getActivity().onBackPressed();
		}		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);  
	}
	
	 @Override
	  public Dialog onCreateDialog(Bundle savedInstanceState) {
	  	Dialog dialog = super.onCreateDialog(savedInstanceState);
	  	// A title bar has to be refused before the dialog gets its content, so it is done straight
	  	// after the dialog is created.
	  	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    return dialog;
	  }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View view = super.onCreateView(inflater, container, savedInstanceState);
	    // Kept across a rotation, the dialog acts for the browser of the new activity.
	    fragment = ((ObbeVioActivity) getActivity()).getFileBrowserFragment();
	    // On the first call the content is inflated, stretched to fill and filled with the grid;
	    // on later calls a view still attached to the old container is moved into the new one and
	    // given the adapter again.
	    if (dialogView == null) {	        
	        dialogView = inflater.inflate(R.layout.dialog_permissions, container, false);
	        if (dialogView.getLayoutParams() != null) {
	        	dialogView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
	        	dialogView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
	        }
	        FrameLayout containerView = (FrameLayout)view.findViewById(R.id.container);
	        containerView.addView(dialogView);
	        setupGrid();
	    } else if (dialogView.getParent() != null) { 
	    	((ViewGroup)dialogView.getParent()).removeView(dialogView);
	    	FrameLayout containerView = (FrameLayout)view.findViewById(R.id.container);
	        containerView.addView(dialogView);
	    	((GridView)dialogView.findViewById(R.id.grid)).setAdapter(adapter);
  	  	}
	    
	    return view;
	  }
	
	private void setupGrid() {
		GridView grid = (GridView)dialogView.findViewById(R.id.grid);
		// Three columns give one row each for owner, group and others, with read, write and
		// execute across, matching the order the entries are added below.
		grid.setNumColumns(3);
		permissions = new ArrayList<>();
		permissions.add(Permission.OWNER_R.setChecked(file.ownerCanRead()));
		permissions.add(Permission.OWNER_W.setChecked(file.ownerCanWrite()));
		permissions.add(Permission.OWNER_E.setChecked(file.ownerCanExecute()));
		permissions.add(Permission.GROUP_R.setChecked(file.groupCanRead()));
		permissions.add(Permission.GROUP_W.setChecked(file.groupCanWrite()));
		permissions.add(Permission.GROUP_E.setChecked(file.groupCanExecute()));
		permissions.add(Permission.OTHER_R.setChecked(file.othersCanRead()));
		permissions.add(Permission.OTHER_W.setChecked(file.othersCanWrite()));
		permissions.add(Permission.OTHER_E.setChecked(file.othersCanExecute()));
		
		adapter = new PermissionsAdapter(this, fragment.getActivity(), R.layout.check_box_image_view, permissions);
		grid.setAdapter(adapter);
		
		grid.setClickable(true);
		grid.setSelector(new ColorDrawable(fragment.getResources().getColor(android.R.color.transparent)));
		grid.setOnItemClickListener(new PermissionsItemClickListener(this));
		// The summary shows the current permissions before the first tap.
		updateText();
	}
	
	/**
	 * Builds a nine-character line, the entry's symbol where checked and a dash where not, over a
	 * code that always gets a leading 0 before padding to three digits; checked values summing to
	 * 7 give 0007 and a sum of 640 gives 0640.
	 */
	final void updateText() {
		int code = 0;
		String str = "";
		for (int i = 0; i < this.permissions.size(); i++) {
			Permission p = permissions.get(i);
			code += p.isChecked() ? p.getValue() : 0;
			str = str + (p.isChecked() ? p.getSymbol() : "-");
		}
		String num = "";
		num = num + "0";
		num = num + (code < 100 ? "0" : "");
		num = num + (code < 10 ? "0" : "");		
		num = num + code;
		str = str + "\n" + num;
		((TextView)dialogView.findViewById(R.id.permissions_txt)).setText(str);
	}
	
	/**
	 * Sums the values of the checked entries and zero-pads to at least three digits without the
	 * extra leading 0 of updateText, so a sum of 7 gives 007 and 640 gives 640; this string goes
	 * to ChmodTask as is.
	 */
	public String getPermissionCode() {
		int code = 0;
		for (int i = 0; i < this.permissions.size(); i++) {
			Permission p = permissions.get(i);
			code += p.isChecked() ? p.getValue() : 0;
		}
		String num = "";
		num = num + (code < 100 ? "0" : "");
		num = num + (code < 10 ? "0" : "");
		num = num + code;
		return num;
	}
}
