/*
 * Routes clicks on the navigation toolbar's menu to ObbeVioActivity.onNavigationItemSelected, so
 * toolbar items and drawer items share one handler and return value.
 */
package com.obbevio;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

class ToolbarMenuItemClickListener implements Toolbar.OnMenuItemClickListener
{
    final ObbeVioActivity activity;

    ToolbarMenuItemClickListener(ObbeVioActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public boolean onMenuItemClick(MenuItem item)
	{
		return (activity.onNavigationItemSelected(item));
	}
}
