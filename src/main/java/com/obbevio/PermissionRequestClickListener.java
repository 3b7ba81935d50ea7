/*
 * OK button of the storage rationale dialog: it requests read and write storage permission with
 * code 10, whose result ObbeVioActivity.onRequestPermissionsResult handles by restarting or by
 * showing the denied dialog.
 */
package com.obbevio;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class PermissionRequestClickListener implements DialogInterface.OnClickListener
{
    final ObbeVioActivity activity;

    PermissionRequestClickListener(ObbeVioActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
	}
}
