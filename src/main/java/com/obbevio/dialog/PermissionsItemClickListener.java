/*
 * Handles a tap on a permission cell: the cell's own click handling runs first, its resulting
 * checked state is copied into the Permission at that position, and the fragment's summary is
 * redrawn.
 */
package com.obbevio.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.obbevio.model.Permission;
import com.obbevio.view.CheckBoxImageView;

class PermissionsItemClickListener implements AdapterView.OnItemClickListener {

	final PermissionsFragment fragment;
	
	PermissionsItemClickListener(PermissionsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		 CheckBoxImageView iv = (CheckBoxImageView) view;
	     iv.performClick();
	     Permission permission = (Permission) parent.getItemAtPosition(position);
	     permission.setChecked(iv.isChecked());
	     fragment.updateText();
	}
	
}
