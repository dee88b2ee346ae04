/*
 * Passes every item chosen in a NavigationView straight to MainActivity.selectDrawerItem.
 * Returning true tells NavigationView to show that item as selected.
 */
package com.sybenor.dailyanatomy;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

/**
 * Forwards navigation drawer item selections to MainActivity.
 */
class NavigationItemListener
        implements NavigationView.OnNavigationItemSelectedListener {

    final MainActivity activity;

    NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        activity.selectDrawerItem(item);
        return true;
    }
}
