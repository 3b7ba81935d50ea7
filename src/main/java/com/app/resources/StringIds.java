package com.app.resources;

/**
 * Integer handles for string entries. All values share the upper half 0x7f0e. Each must equal the
 * id of the matching string in the packaged app, which res/values/public.xml pins.
 */
public final class StringIds {

    public static final int navigation_drawer_open = 0x7f0e0000;
    public static final int navigation_drawer_close = 0x7f0e0001;

}
