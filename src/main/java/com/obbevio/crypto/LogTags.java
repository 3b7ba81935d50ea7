package com.obbevio.crypto;

/**
 * Class containing the TAGs used within this project. Specially used by {@link android.util.Log}
 *
 */

public class LogTags {

	/**
	 * Evaluates to "LogTags", the simple class name.
	 */
	public static final String TAG = LogTags.class.getSimpleName();
}
