/*
 * Posted by onRestoreInstanceState, it restores the saved subtitle and, if the search view was
 * expanded, expands it again with its query. A missing subtitle key sets a null subtitle.
 */
package com.obbevio;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

class ToolbarRestoreTask implements Runnable
{
	final ObbeVioActivity activity;
	final Toolbar actionBar;
	final Bundle savedInstanceState;

	ToolbarRestoreTask(ObbeVioActivity activity, Toolbar actionBar, Bundle savedInstanceState)
	{
		this.activity = activity;
		this.actionBar = actionBar;
		this.savedInstanceState = savedInstanceState;
	}

	@Override
	public void run()
	{
		actionBar.setSubtitle(savedInstanceState.getString("AB_SUBTITLE"));
		final MenuItem searchItem = actionBar.getMenu().findItem(R.id.action_search);
		// setQuery with submit false refills the text without running a search, and clearFocus
		// leaves the field unfocused.
		if (savedInstanceState.getBoolean("SV_IS_EXPANDED") && (searchItem != null))
		{
			MenuItemCompat.expandActionView(searchItem);
			final SearchView actionView = (SearchView) MenuItemCompat.getActionView(searchItem);
			actionView.setQuery(savedInstanceState.getString("SV_QUERY"), false);
			actionView.clearFocus();
		}
	}
}
