/*
 * Static accessors over the default SharedPreferences hold every setting the browser reads, and
 * the activity shows those settings from an XML resource. Values from list preferences are stored
 * as strings and parsed to int on read, while sort type, view and UI scale are stored as ints.
 * setUiScale is the one writer that updates several keys: it stores the scale and derives icon
 * size and both text-size keys from it. The screen hides one preference on old Android, injects
 * AppCompat widgets before Lollipop and adds a toolbar whose navigation button finishes the
 * activity.
 */
package com.obbevio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.b.util.DeviceUtils;

public class SettingsActivity extends PreferenceActivity
{
	public static final String TAG = SettingsActivity.class.getSimpleName();


	public static SharedPreferences getPreferences(Context context)
	{
		return (PreferenceManager.getDefaultSharedPreferences(context));
	}


	/**
	 * Stored as an int with default 2, unlike the list values read as strings.
	 */
	public static int getFileSortType(Context context)
	{
		return (getPreferences(context).getInt("key_file_sort_type", 2));
	}

	/**
	 * Stored as a string; a non-numeric value makes Integer.parseInt throw NumberFormatException.
	 */
	public static int getIconography(Context context)
	{
		return (Integer.parseInt(getPreferences(context).getString("key_iconography", "1")));
	}

	public static boolean isVideoCarousel(Context context)
	{
		return (getPreferences(context).getBoolean("key_video_carousel", false));
	}

	public static boolean isDirAlwaysAtTop(Context context)
	{
		return (getPreferences(context).getBoolean("key_dir_always_at_top", true));
	}


	public static int getIconSize(Context context)
	{
		// Default "64" matches what setIconSize writes for scale 1, the default UI scale.
		return (Integer.parseInt(getPreferences(context).getString("key_icon_size", "64")));
	}

	public static boolean isShowThumbnail(Context context)
	{
		return (getPreferences(context).getBoolean("key_show_thumbnail", true));
	}

	public static boolean isCacheThumbnails(Context context)
	{
		return (getPreferences(context).getBoolean("key_cache_thumbnails", false));
	}


	/**
	 * Picks a dimension by size setting and view: view 0 uses the larger of each pair, so size "1"
	 * gives the title size in view 0 and the small size in any other view. Any value besides "0"
	 * and "1" falls to the largest pair.
	 */
	public static int getFileNameTextSize(Context context)
	{
		int view = getView(context);
		String size = getPreferences(context).getString("key_file_name_text_size", "1"); // Mode can be 0, 1 or 2

		if (size.equals("0"))
		{
			return ((view == 0) ? (int)(context.getResources().getDimension(R.dimen.abc_text_size_medium_material)) : (int)(context.getResources().getDimension(R.dimen.abc_text_size_small_material)));
		}
		else if (size.equals("1"))
		{
			return ((view == 0) ? (int)(context.getResources().getDimension(R.dimen.abc_text_size_title_material)) : (int)(context.getResources().getDimension(R.dimen.abc_text_size_small_material)));
		}
		else
		{
			return ((view == 0) ? (int)(context.getResources().getDimension(R.dimen.abc_text_size_large_material)) : (int)(context.getResources().getDimension(R.dimen.abc_text_size_medium_material)));
		}
	}

	/**
	 * Size "0" is 11 dp, "1" is 13 dp and anything else 15 dp, converted to pixels.
	 */
	public static int getFileDetailsTextSize(Context context)
	{
		String size = getPreferences(context).getString("key_file_details_text_size", "1"); // Mode can be 0, 1 or 2

		if (size.equals("0"))
		{
			return (DeviceUtils.dpToPx(11));
		}
		else if (size.equals("1"))
		{
			return (DeviceUtils.dpToPx(13));
		}
		else
		{
			return (DeviceUtils.dpToPx(15));
		}
	}

	public static boolean isShowFileDetails(Context context)
	{
		return (getPreferences(context).getBoolean("key_show_file_details", true));
	}

	public static boolean isShowFilePath(Context context)
	{
		return (getPreferences(context).getBoolean("key_show_file_path", false));
	}


	/**
	 * When true, back at the root path toggles the drawer instead of leaving the app.
	 */
	public static boolean isPreventBackpressExit(Context context)
	{
		return (getPreferences(context).getBoolean("key_prevent_backpress_exit", false));
	}


	public static boolean isDefaultShellSu(Context context)
	{
		return (getPreferences(context).getBoolean("key_default_shell_su", false));
	}


	/**
	 * Stores the scale and derives three dependent keys: 0 gives icon 48 and text sizes "0", 1
	 * gives 64 and "1", 2 gives 80 and "2". Each write is committed separately.
	 */
	public static void setUiScale(final Context context, int scale)
	{
		getPreferences(context).edit().putInt("key_ui_scale", scale).commit();

		setIconSize(context, scale);
		setFileNameTextSize(context, scale);
		setFileDetailsTextSize(context, scale);
	}

	/**
	 * Default 1 matches the defaults of icon size and both text sizes.
	 */
	public static int getUiScale(Context context)
	{
		return (getPreferences(context).getInt("key_ui_scale", 1));
	}


	/**
	 * Any scale other than 1 or 2, including negatives, maps to 48.
	 */
	public static void setIconSize(Context context, int scale)
	{
		int size;
		if (scale == 1)
		{
			size = 64;
		}
		else if (scale == 2)
		{
			size = 80;
		}
		else
		{
			size = 48;
		}

		getPreferences(context).edit().putString("key_icon_size", ""+size).commit();
	}

	/**
	 * The scale is stored as the size string itself, so 0..2 map to the three sizes; any other
	 * value reads as the largest.
	 */
	public static void setFileNameTextSize(Context context, int scale)
	{
		getPreferences(context).edit().putString("key_file_name_text_size", ""+scale).commit();
	}

	public static void setFileDetailsTextSize(Context context, int scale)
	{
		getPreferences(context).edit().putString("key_file_details_text_size", ""+scale).commit();
	}

	public static void setFileSortType(Context context, int sort)
	{
		getPreferences(context).edit().putInt("key_file_sort_type", sort).commit();
	}

	public static void setBookmarks(Context context, String bookmarks)
	{
		getPreferences(context).edit().putString("key_bookmarks", bookmarks).commit();
	}

	/**
	 * Defaults to the external storage root path when nothing is saved.
	 */
	public static String getBookmarks(Context context)
	{
		return (getPreferences(context).getString("key_bookmarks", Environment.getExternalStorageDirectory().getAbsolutePath()));
	}


	public static void setView(Context context, int view)
	{
		getPreferences(context).edit().putInt("key_view", view).commit();
	}

	/**
	 * View 0 is the one that gets the larger file name sizes.
	 */
	public static int getView(Context context)
	{
		return (getPreferences(context).getInt("key_view", 0));
	}



	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Load the preferences from an XML resource
		addPreferencesFromResource(R.xml.settings);

		// Up to ICE_CREAM_SANDWICH the video carousel preference is removed from the icon
		// category, so it never shows there.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) // ICE_CREAM_SANDWICH
		{
			PreferenceCategory iconPreferenceCategory = (PreferenceCategory)findPreference("key_icon_category");
			Preference playIconPreference = iconPreferenceCategory.findPreference("key_video_carousel");
			iconPreferenceCategory.removePreference(playIconPreference);
		}
	}


	/**
	 * Lets the platform create the view first; only when that gives null on a pre-Lollipop device
	 * are these five widget names swapped for AppCompat versions. Returning null for anything else
	 * leaves inflation to the default path.
	 */
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs)
	{
		View view = super.onCreateView(name, context, attrs);

		// Allow super to try and create a view first

		if (view != null)
		{
			return view;
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{ // If we're running pre-L, we need to 'inject' our tint aware Views in place of the standard framework versions
			switch (name)
			{
				case "EditText":
					return new AppCompatEditText(this /* Activity context */, attrs);
				case "Spinner":
					return new AppCompatSpinner(this /* Activity context */, attrs);
				case "CheckBox":
					return new AppCompatCheckBox(this /* Activity context */, attrs);
				case "RadioButton":
					return new AppCompatRadioButton(this /* Activity context */, attrs);
				case "CheckedTextView":
					return new AppCompatCheckedTextView(this /* Activity context */, attrs);
			}
		}

		return null;
	}


	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);

		Toolbar bar;

		// From ICS the list sits three levels under a LinearLayout, and the toolbar is inserted as
		// its first child, above the list.
		if (Build.VERSION.SDK_INT >= (Build.VERSION_CODES.ICE_CREAM_SANDWICH))
		{
			LinearLayout root = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
			bar = (Toolbar) LayoutInflater.from(SettingsActivity.this).inflate(R.layout.toolbar_settings, root, false);
			root.addView(bar, 0); // insert at top
		}
		else
		{
			// Older versions rebuild the content frame: the list is removed, padded at the top by
			// the action bar height, and added back before the toolbar, so the toolbar is drawn
			// over that padding.
			ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
			ListView content = (ListView) root.getChildAt(0);

			root.removeAllViews();

			bar = (Toolbar) LayoutInflater.from(SettingsActivity.this).inflate(R.layout.toolbar_settings, root, false);

			int height;

			TypedValue tv = new TypedValue();

			// Height comes from the theme's actionBarSize when it resolves, otherwise from the
			// toolbar's current height.
			if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true))
			{
				height = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
			}
			else
			{
				height = bar.getHeight();
			}

			content.setPadding(0, height, 0, 0);

			root.addView(content);
			root.addView(bar);
		}

		bar.setTitle("Settings");
		bar.setTitleTextColor(Color.WHITE);
		// The navigation icon is tinted white, and its click closes settings through
		// SettingsBackClickListener.
		bar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
		bar.setNavigationOnClickListener(new SettingsBackClickListener(SettingsActivity.this));
	}


	/**
	 * About opens InfoActivity and the welcome entry only shows a toast; every click, handled or
	 * not, is passed on to super.
	 */
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference)
	{
		if (preference.getKey().equals("key_about"))
		{
			Intent intent = new Intent(this, InfoActivity.class);
			startActivity(intent);
		}
		else if (preference.getKey().equals("key_welcome_info_activity"))
		{
			Toast.makeText(getApplicationContext(), "Coming soon", Toast.LENGTH_SHORT).show();
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}



}
