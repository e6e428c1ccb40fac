/*
 * Shows the themes of one category in a vertical list under a white toolbar titled with the
 * category name. onCreate reads the category name and identifier from the launching intent and
 * hands the identifier to the list adapter before the adapter fills its data. It also sets up
 * padding, spacing and a scroll analytics callback on the list. When the customize service binds,
 * the adapter receives the activity's service reference, and the toolbar's up arrow goes through
 * the normal back handling.
 */
package com.drarerix.emoticon.love.screen.customize.activity;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.CustomizeServiceActivity;
import com.drarerix.emoticon.love.screen.FeatureFlags2;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ScrollTrackingListener;
import com.drarerix.emoticon.love.screen.SpacingItemDecoration;
import com.drarerix.emoticon.love.screen.ThemeListAdapter3;
import com.drarerix.emoticon.love.screen.view.recyclerview.SafeLinearLayoutManager;

public class ThemeCategoryActivity extends CustomizeServiceActivity {
    private String categoryIdentifier;
    private String categoryName;
    private ThemeListAdapter3 adapter;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl);
        // Without an intent both extras stay null, so the toolbar title and the adapter's category
        // id are then null as well.
        if (getIntent() != null) {
            this.categoryName = getIntent().getStringExtra("extra_category_name");
            this.categoryIdentifier = getIntent().getStringExtra("extra_category_identifier");
        }
        String title = this.categoryName;
        int iconColor = ContextCompat.getColor(ThemeCategoryActivity.this, R.color.ma);
        Toolbar toolbar = (Toolbar) findViewById(R.id.k2);
        if (toolbar != null) {
            toolbar.setTitle(title);
            toolbar.setTitleTextColor(iconColor);
            toolbar.setBackgroundColor(-1);
            setSupportActionBar(toolbar);
            // With the flag set, elevation 0 removes the action bar's shadow so it sits flat on
            // the page.
            if (FeatureFlags2.transparentToolbar) {
                getSupportActionBar().setElevation(0.0f);
            }

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().show();
        }

        recyclerView = (RecyclerView) findViewById(R.id.a37);
        int dimensionPixelSize = this.getResources().getDimensionPixelSize(R.dimen.il);
        // Padding goes on the left, right and bottom but not the top. Together with clipToPadding
        // false, rows can scroll through the padded area instead of being cut off at its edge.
        recyclerView.setPadding(dimensionPixelSize, 0, dimensionPixelSize, dimensionPixelSize);
        recyclerView.setClipToPadding(false);
        recyclerView.setHasFixedSize(true);
        final SafeLinearLayoutManager manager = new SafeLinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The callback logs Theme_List_Slided_Up with Page2 as its From value, which tells this
        // list's slides apart from other lists using the same event.
        recyclerView.addOnScrollListener(new ScrollTrackingListener(() -> AnalyticsLogger.logEvent("Theme_List_Slided_Up", new String[]{"From", "Page2"}), null));
        int spacing = this.getResources().getDimensionPixelSize(R.dimen.il);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        adapter = new ThemeListAdapter3(this, 2);
        // The category id has to be set before populateData, or the adapter would fill itself
        // without knowing which category to show.
        this.adapter.categoryId = this.categoryIdentifier;
        this.adapter.populateData();
        recyclerView.setAdapter(adapter);
        CustomizeActivity.setupRecyclerView(this, recyclerView, true);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The superclass call runs first, and only then does the adapter receive the activity's
        // service field, so the adapter has no service until binding completes.
        super.onServiceConnected(name, service);
        this.adapter.setCustomizeService(this.service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        super.onServiceDisconnected(name);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate behaves exactly like the back key.
            case android.R.id.home: {
                onBackPressed();
                handled = true;
                break;
            }
            default: {
                handled = super.onOptionsItemSelected(item);
                break;
            }
        }
        return handled;
    }
}
