/*
 * Builds the about screen in code as one centred TextView, with the label from the application
 * info on the first line and the package's version name on the second.
 */
package com.app.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The about screen: the app's name and version, centred.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getApplicationInfo().loadLabel(getPackageManager()) + "\nVersion " + getVersionName());
        setContentView(text);
    }

    /**
     * An unknown package name gives an empty string, so the second line then reads "Version " with
     * nothing after it.
     */
    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
