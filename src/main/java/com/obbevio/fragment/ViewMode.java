/*
 * Three views the browser can show: files, mount points and applications.
 */
package com.obbevio.fragment;

public enum ViewMode {

    FILES, MOUNT_POINTS, APPLICATIONS

}
