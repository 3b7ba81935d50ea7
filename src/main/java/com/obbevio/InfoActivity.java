/*
 * Declares an activity whose creation only runs the inherited BaseActivity setup.
 */
package com.obbevio;

import android.os.Bundle;

import com.app.ui.BaseActivity;

public class InfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
