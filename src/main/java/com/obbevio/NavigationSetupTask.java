/*
 * Posted to the navigation view; when run it calls setupToolbar on the activity.
 */
package com.obbevio;

class NavigationSetupTask implements Runnable
{
	final ObbeVioActivity activity;

	NavigationSetupTask(ObbeVioActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.setupToolbar();
	}
}
