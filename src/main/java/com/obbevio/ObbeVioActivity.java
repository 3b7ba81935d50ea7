/*
 * Main activity of the file browser: it checks storage permissions, then shows the file browser
 * fragment and wires the drawer toolbar. A custom dispatchTouchEvent turns two-finger pinches into
 * a UI scale of 0 to 2, stored through SettingsActivity, and refreshes the file list after each
 * step. Back presses go through dialogs, the task drawer and the start drawer before moving to
 * parent directories. exitRequested, set by the Exit item or by back at the root, makes onDestroy
 * kill the process. onSaveInstanceState writes toolbar keys that ToolbarRestoreTask reads back
 * after a recreate.
 */
package com.obbevio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.app.resources.DrawerActivity;
import com.b.util.DeviceUtils;
import com.app.util.LocaleUtils;
import com.b.util.VibratorUtils;
import com.obbevio.fragment.FileBrowserFragment;
import com.obbevio.fragment.TaskManagerFragment;

import java.util.ArrayList;
import java.util.Locale;

public class ObbeVioActivity extends DrawerActivity
{

	public static final String TAG = ObbeVioActivity.class.getSimpleName();

	public static boolean enabled = true;
	private static ArrayList entries = new ArrayList();

	private FileBrowserFragment fileBrowserFragment;
	public boolean exitRequested = false;
	private boolean settingsLaunched = false;

	/**
	 * Euclidean distance in pixels between the first two pointers; only called on events that
	 * carry a second pointer (pointer down, or a move while zooming).
	 */
	private float spacing(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Gesture state: 0 none, 1 single-finger drag, 2 pinch zoom.
	 */
	int touchMode = 0;
	/**
	 * -1 means not yet loaded; the first dispatched event reads the stored scale, which defaults
	 * to 1.
	 */
	int scaleLevel = -1;
	/**
	 * Finger distance at the last scale step; each step resets it, so the next step needs another
	 * 200 px of change.
	 */
	float previousSpacing = 1.0F;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// Handle multi-touch zoom

		if (scaleLevel == -1) scaleLevel = SettingsActivity.getUiScale(getApplicationContext());

		// Events manager
		int action = (event.getAction() & MotionEvent.ACTION_MASK);
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				Log.d(TAG, "mode=DRAG");
				touchMode = 1;
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				Log.d(TAG, "mode=NONE");
				touchMode = 0;
				break;

			// A second finger starts zoom only if the fingers are more than 5 px apart, so nearly
			// coincident pointers stay out of zoom mode.
			case MotionEvent.ACTION_POINTER_DOWN:
				previousSpacing = spacing(event);
				Log.d(TAG, "oldDist=" + previousSpacing);
				if (previousSpacing > 5f)
				{
					touchMode = 2;
					Log.d(TAG, "mode=ZOOM");
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (touchMode == 2)
				{
					float newDist = spacing(event);
					// Example: fingers 300 px apart at pointer-down, then 520 px: distDiff is 220
					// > 200, sign is +1, spacing becomes 520 and the scale grows one step. The int
					// cast truncates, so a 200.9 px change gives 200 and no step.
					int TOLERANCE = 200;
					int distDiff = (int) (newDist - previousSpacing);

					// A diff of 0 is labeled -1 but never passes the tolerance check.
					int sign = 0;
					if (distDiff > 0)
					{
						sign = 1; // Zoom in, bigger font size
					}
					else
					{
						sign = -1; // Zoom out, smaller font size
					}

					distDiff = Math.abs(distDiff);
					if (distDiff > TOLERANCE)
					{
						Log.d(TAG, "DIFF DIST: " + distDiff + ", SIGN: " + sign);
						previousSpacing = newDist;

						changeScale(sign);
					}
				}
				break;
		}

		// Only events in drag mode and the final ACTION_UP reach the views unchanged; pointer
		// events, moves while zooming and moves after a pointer lifts go down as ACTION_CANCEL.
		if (touchMode == 1 || action == MotionEvent.ACTION_UP)
		{
			return super.dispatchTouchEvent(event);
		}
		else
		{
			// While zooming, the children receive a cancel instead of the gesture
			event.setAction(MotionEvent.ACTION_CANCEL);
			return super.dispatchTouchEvent(event);
		}
	}

	/**
	 * Moves the scale one step within 0..2; a step that would leave the range is dropped, so at
	 * level 2 a further pinch-out does nothing. setUiScale also rewrites icon and text sizes, so
	 * the list is rebuilt with its scroll position saved before and restored after.
	 */
	private void changeScale(int sign)
	{
		if ((this.scaleLevel + sign >= 0) && (this.scaleLevel + sign <= 2))
		{
			this.scaleLevel += sign;
			SettingsActivity.setUiScale(getApplicationContext(), this.scaleLevel);
			VibratorUtils.vibrateTwice(this);

			// These 3 lines refresh the file list
			(getFileBrowserFragment()).saveScrollPosition();
			(getFileBrowserFragment()).refreshFileList(false);
			(getFileBrowserFragment()).scrollToSavedPosition();

			Log.d(TAG, "SCALE: " + scaleLevel);
		}
	}

	/**
	 * Shows the file browser as master fragment and caches it for onNavigationItemSelected;
	 * toolbar setup is posted to the navigation view's queue, so it runs on a later UI pass rather
	 * than inside this call.
	 */
	private void setupNavigation()
	{
		fileBrowserFragment = (FileBrowserFragment) showMasterFragment(FileBrowserFragment.TAG, FileBrowserFragment.class);

		findViewById(R.id.nav_view).post(new NavigationSetupTask(ObbeVioActivity.this));

		((DrawerLayout) findViewById(R.id.drawer_layout)).setScrimColor(0xF0000000);
	}

	final void setupToolbar()
	{
		final Toolbar toolbar = (Toolbar) findViewById(R.id.nav_toolbar);
		toolbar.inflateMenu(R.menu.navigation_toolbar_menu);
		tintMenuIcons(toolbar.getMenu());

		toolbar.setOnMenuItemClickListener(new ToolbarMenuItemClickListener(ObbeVioActivity.this));
	}

	/**
	 * If the system says a rationale is due for either permission, explains first and lets the
	 * dialog buttons request or decline; otherwise requests both at once. Request code 10 is the
	 * one onRequestPermissionsResult handles.
	 */
	private void requestStoragePermissions()
	{
		if (
			(ActivityCompat.shouldShowRequestPermissionRationale(ObbeVioActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE))
			||
				(ActivityCompat.shouldShowRequestPermissionRationale(ObbeVioActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
		)
		{
			new android.support.v7.app.AlertDialog.Builder(ObbeVioActivity.this, R.style.DialogStyleWhite)
				.setTitle("Read/Write permission")
				.setMessage("Do you want to allow Root Spy to read and write to the external storage?")
				.setNegativeButton(android.R.string.cancel, new PermissionDeniedClickListener(ObbeVioActivity.this))
				.setPositiveButton(android.R.string.ok, new PermissionRequestClickListener(ObbeVioActivity.this))
				.show();
		}
		else
		{
			ActivityCompat.requestPermissions(ObbeVioActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
		}
	}

	/**
	 * Reached on denial, from either the rationale dialog's cancel button or a refused request;
	 * navigation is still built, so the browser runs without external storage.
	 */
	final void showPermissionDeniedDialog()
	{
		new android.support.v7.app.AlertDialog.Builder(ObbeVioActivity.this, R.style.DialogStyleRed)
			.setTitle("Read/Write permission")
			.setMessage("You will not be able to read or write to external storage (sd card).")
			// A null listener allows the button to dismiss the dialog and take no further action.
			.setPositiveButton(android.R.string.ok, null)
			.show();

		setupNavigation();
	}

	/**
	 * Tablets get a floating dialog; phones get the fragment added over android.R.id.content and
	 * pushed on the back stack under its class name. Using that same string as both tag and back
	 * stack name is what lets getCurrentFragment find it and onBackPressed pop it.
	 */
	public void showDialog(DialogFragment dialogFragment)
	{
		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
		if (DeviceUtils.isTablet(ObbeVioActivity.this))
		{
			dialogFragment.show(fm, dialogFragment.getClass().getName());
		}
		else
		{
			FragmentTransaction ft = fm.beginTransaction();
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

			ft.add(android.R.id.content, dialogFragment, dialogFragment.getClass().getName()).addToBackStack(dialogFragment.getClass().getName()).commit();
		}
	}


	public void setSettingsLaunched(boolean settingsLaunched)
	{
		this.settingsLaunched = settingsLaunched;
	}

	@Override
	public int getLayoutResId()
	{
		return R.layout.activity_root_toolbar_scrolling_navigation_layout;
	}

	/**
	 * Returns the fragment whose tag equals the top back stack entry's name, or null when the
	 * stack is empty; this relies on showDialog using the same string for both.
	 */
	public Fragment getCurrentFragment()
	{
		Fragment fragment = null;
		if (getSupportFragmentManager().getBackStackEntryCount() == 0)
		{
			fragment = null;
		}
		else
		{
			String tag = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
			fragment = getSupportFragmentManager().findFragmentByTag(tag);
		}
		return fragment;
	}

	public FileBrowserFragment getFileBrowserFragment()
	{
		return (FileBrowserFragment) findFragment(FileBrowserFragment.TAG);
	}

	public TaskManagerFragment getTaskManagerFragment()
	{
		return (TaskManagerFragment) findFragment(TaskManagerFragment.TAG);
	}

	public boolean isSettingsLaunched()
	{
		return settingsLaunched;
	}

	/**
	 * Checks in order: a dialog fragment on top of the back stack is popped, then an open task
	 * drawer or start drawer is closed, and only then does back change directory or leave.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onBackPressed()
	{
		Log.d(TAG, "onBackPressed()");

		Log.d(TAG, "onBackPressed() >>>>>>>>>>>>> " + getCurrentFragment());

		if (getCurrentFragment() instanceof DialogFragment)
		{
			super.onBackPressed();

		}
		else if (getTaskManagerFragment().isTaskDrawerOpen())
		{
			getTaskManagerFragment().closeTaskDrawer();
		}
		else if (isDrawerOpen())
		{
			closeStartDrawer();
		}
		else
		{
			FileBrowserFragment navigationFragment = (FileBrowserFragment) findFragment(FileBrowserFragment.TAG);
			String path = navigationFragment.getCurrentPath();

			if (path.equals("/"))
			{
				// Set only when back leaves, so a later onDestroy (e.g. a recreate) does not kill the
				// process when back only toggled the drawer.
				exitRequested = !SettingsActivity.isPreventBackpressExit(this);
				if (SettingsActivity.isPreventBackpressExit(this))
				{
					toggleDrawer();
				}

				else
				{
					super.onBackPressed();
				}
			}
			else
			{
				// Goes to the parent: "/sdcard/Download" is cut at index 7 to "/sdcard"; "/sdcard"
				// is cut at index 0 to an empty string, which becomes "/".
				int position = path.lastIndexOf("/");
				path = path.substring(0, position);
				path = (path.equals("")) ? "/" : path;
				navigationFragment.listDirectory(path);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The locale is forced before super.onCreate, so everything created from there on uses
		// English resources.
		LocaleUtils.setLocale(this, Locale.ENGLISH);
		super.onCreate(savedInstanceState);

		CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.findViewById(R.id.coordinator_layout);
		if (coordinatorLayout != null)
		{
			// The listener consumes touches that reach the coordinator layout itself; zoom
			// handling lives in dispatchTouchEvent.
			View.OnTouchListener touch = new ActivityTouchListener(ObbeVioActivity.this);
			coordinatorLayout.setOnTouchListener(touch);
		}

		// Storage permissions are requested at run time only from API 23; earlier versions grant
		// them at install, so navigation is built at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			int readStorageApproved = ActivityCompat.checkSelfPermission(ObbeVioActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
			int writeStorageApproved = ActivityCompat.checkSelfPermission(ObbeVioActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

			// Navigation waits for the permission result when either permission is missing.
			if (readStorageApproved == PackageManager.PERMISSION_DENIED || writeStorageApproved == PackageManager.PERMISSION_DENIED)
			{
				requestStoragePermissions();
			}
			else
			{
				setupNavigation();
			}
		}
		else
		{
			setupNavigation();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// True after the Exit item, or after back at the root path when exit isn't prevented; a
		// plain recreate leaves it false and keeps the process.
		if (exitRequested)
		{
			Process.killProcess(Process.myPid());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		Log.d(TAG, "onBackPressed()");

		// Detect api level
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR)
		{
			// Before API 5 the framework does not call onBackPressed, so a first, non-repeated
			// back key press dispatches it here.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
			{
				onBackPressed();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		// Marks settings as launched, so onRestart reopens the shell and reloads the list on
		// return.
		if (id == R.id.nav_action_settings)
		{
			setSettingsLaunched(true);

			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
		}
		else if (id == R.id.nav_action_about)
		{
			Intent intent = new Intent(this, InfoActivity.class);
			startActivity(intent);
		}
		else if (id == R.id.nav_action_exit)
		{
			// Lets onDestroy kill the process once finish has destroyed the activity.
			exitRequested = true;
			finish();
		}

		// Every item, including settings, about and exit, is also passed to the file browser
		// fragment.
		fileBrowserFragment.onNavigationItemSelected(item);

		return super.onNavigationItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		switch (requestCode)
		{
			// Both results must be granted; indices 0 and 1 follow the order of the requested
			// array, read then write.
			case 10:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 1
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED
						&& grantResults[1] == PackageManager.PERMISSION_GRANTED)
				{
					// Permission granted: restart the activity
					Toast.makeText(ObbeVioActivity.this, "Permission granted", Toast.LENGTH_SHORT).show();

					// Restarts this activity as a new task with the back stack cleared, then kills
					// the current process, so the activity comes back in a new process with the
					// permissions in place.
					Intent intent = new Intent(ObbeVioActivity.this, ObbeVioActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					Process.killProcess(Process.myPid());
				}
				else
				{
					// Permission denied
					showPermissionDeniedDialog();
				}
			break;
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();

		// Only a return from settings reopens the shell and reloads the list; the flag is cleared
		// on every restart, so other returns change nothing.
		if (isSettingsLaunched())
		{
			getFileBrowserFragment().openShell();
			getFileBrowserFragment().refreshFileList(true);
		}

		setSettingsLaunched(false);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);

		final Toolbar actionBar = (Toolbar) this.findViewById(R.id.actionbar);
		if (actionBar != null)
		{
			// Posted so the restore runs after the toolbar and its menu are set up;
			// ToolbarRestoreTask reads the keys written by onSaveInstanceState.
			actionBar.post(new ToolbarRestoreTask(ObbeVioActivity.this, actionBar, savedInstanceState));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// Saves the subtitle and search state under AB_SUBTITLE, SV_QUERY and SV_IS_EXPANDED; a
		// missing subtitle or search item leaves its keys out.
		final Toolbar actionBar = (Toolbar) this.findViewById(R.id.actionbar);
		if (actionBar != null)
		{
			if (actionBar.getSubtitle() != null)
			{
				outState.putString("AB_SUBTITLE", actionBar.getSubtitle().toString());
			}

			final MenuItem searchItem = actionBar.getMenu().findItem(R.id.action_search);
			if (searchItem != null)
			{
				SearchView actionView = (SearchView) MenuItemCompat.getActionView(searchItem);
				outState.putString("SV_QUERY", actionView.getQuery().toString());
				outState.putBoolean("SV_IS_EXPANDED", MenuItemCompat.isActionViewExpanded(searchItem));
			}
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Sets the title on the actionbar toolbar through a posted ToolbarTitleTask instead of the
	 * framework title, so the change lands on a later pass of the UI queue.
	 */
	@Override
	public void setTitle(CharSequence title)
	{
		Toolbar actionBar = (Toolbar) findViewById(R.id.actionbar);
		actionBar.post(new ToolbarTitleTask(ObbeVioActivity.this, title));
	}
}
