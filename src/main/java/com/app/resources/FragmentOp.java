/*
 * Tells showFragment whether to add a fragment to its container or replace the container's
 * contents.
 */
package com.app.resources;

enum FragmentOp {

    ADD,
    REPLACE;

}
