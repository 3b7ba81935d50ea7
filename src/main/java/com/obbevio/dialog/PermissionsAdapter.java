/*
 * Presents each permission entry as a checkbox image cell in a grid, setting the cell's checked
 * state from the entry on every bind, whether the cell is newly inflated or recycled.
 */
package com.obbevio.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.b.util.DeviceUtils;
import com.obbevio.R;
import com.obbevio.model.Permission;
import com.obbevio.view.CheckBoxImageView;

import java.util.List;

class PermissionsAdapter extends ArrayAdapter {
	
	final PermissionsFragment fragment;
	
	PermissionsAdapter(PermissionsFragment fragment, Context context, int resource, List permissions) {
		super(context, resource, permissions);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The checked state is copied from the model into a new view and into a recycled
		// convertView alike.
		View item = null;
		if (convertView == null) {
		    LayoutInflater inflater = LayoutInflater.from(getContext());
		    // Inflated without a parent, so the layout attributes on the layout's root are not
		    // applied.
		    item = inflater.inflate(R.layout.check_box_image_view, null);		 
		    CheckBoxImageView iv = (CheckBoxImageView) item;
		    Permission permission = (Permission) this.getItem(position);
		    iv.setChecked(permission.isChecked());
		} else {
			item = convertView;
			((CheckBoxImageView) item).setChecked(((Permission) this.getItem(position)).isChecked());
		}		
		item.setMinimumHeight(DeviceUtils.dpToPx(48));
		// Cells are neither clickable nor focusable so the tap reaches the GridView's item click
		// listener, which toggles the cell and the model together.
		item.setClickable(false);
		item.setFocusable(false);
		return item;
	}

}
