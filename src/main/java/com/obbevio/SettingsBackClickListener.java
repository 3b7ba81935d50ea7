/*
 * Navigation button handler of the settings toolbar; a click finishes SettingsActivity and returns
 * to the caller.
 */
package com.obbevio;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener
{
	final SettingsActivity activity;

	SettingsBackClickListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
