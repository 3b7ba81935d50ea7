/*
 * Cancel button of the storage rationale dialog: it shows the denied dialog, which still builds
 * navigation without storage access.
 */
package com.obbevio;

import android.content.DialogInterface;

class PermissionDeniedClickListener implements DialogInterface.OnClickListener
{
    final ObbeVioActivity activity;

    PermissionDeniedClickListener(ObbeVioActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.showPermissionDeniedDialog();
	}
}
