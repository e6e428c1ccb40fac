package com.drarerix.emoticon.love.screen;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * A tool screen: a screen that can go back shows the up arrow in its action bar, which closes it.
 */
public class BaseScreenActivity extends AppCompatActivity {

    public boolean isBackNavigable() {
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && isBackNavigable()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isBackNavigable()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
