/*
 * Reports the device's Android API level as an int.
 */
package com.b.util;

import android.os.Build;

public class SdkVersion {

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
