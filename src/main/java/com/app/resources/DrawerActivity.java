/*
 * Abstract activity built on BaseFragmentActivity that sets a subclass-chosen layout, installs its
 * toolbar as the action bar and links a navigation drawer to it. onCreate must run before any
 * other method here, because each of them looks up drawer_layout or nav_view in the content view
 * that onCreate sets. The start drawer is opened, closed or toggled by these helpers and closed on
 * Back and on every navigation item tap.
 */
package com.app.resources;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;

// base activity with a navigation drawer and a toolbar
public abstract class DrawerActivity extends BaseFragmentActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * The returned layout must contain drawer_layout, actionbar and nav_view, because onCreate
     * casts each lookup without a null check.
     */
    public abstract int getLayoutResId();

    public boolean isDrawerOpen() {
        DrawerLayout drawer = (DrawerLayout) findViewById(Id.drawer_layout);
        return drawer.isDrawerOpen(Gravity.START);
    }

    /**
     * Closes the start drawer when it is open, and opens it otherwise.
     */
    public void toggleDrawer() {

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(Id.drawer_layout);

        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            closeStartDrawer();
        }
        else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Closes the drawer on the END side, which is the opposite edge from the one the other helpers
     * use.
     */
    public void closeEndDrawer() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(Id.drawer_layout);
        drawerLayout.closeDrawer(Gravity.END);
    }

    public void closeStartDrawer() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(Id.drawer_layout);
        drawerLayout.closeDrawer(Gravity.START);
    }

    public NavigationView getNavigationView() {
        return (NavigationView) findViewById(Id.nav_view);
    }

    /**
     * When the start drawer is open, Back only closes it; the normal back handling runs only after
     * that.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(Id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the findViewById calls below, which search this content view.
        setContentView(getLayoutResId());

        Toolbar toolbar = (Toolbar) findViewById(Id.actionbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(Id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, StringIds.navigation_drawer_open, StringIds.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Makes the toolbar's drawer icon match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(Id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        DrawerLayout drawer = (DrawerLayout) findViewById(Id.drawer_layout);
        // Closes the drawer for any item. Returning true tells NavigationView to show the item as
        // selected.
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

}
