package com.drarerix.emoticon.love.screen.customize.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.CustomizeApplyCallback;
import com.drarerix.emoticon.love.screen.CustomizeServiceActivity;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.ScreenResult;
import com.drarerix.emoticon.love.screen.ThemeApplyController;
import com.drarerix.emoticon.love.screen.customize.view.CustomizeContentView;

/**
 * The customize centre: one page at a time (online themes, online wallpapers, keyboard themes,
 * local themes and wallpapers) in a CustomizeContentView, picked by the tab bar at the bottom.
 * The pages get the customize service once it is bound.
 */
public class CustomizeActivity extends CustomizeServiceActivity implements View.OnClickListener, ResultListener {

    private static final String EXTRA_FROM = "From";
    private static final String EXTRA_TAB = "extra_tab";
    private static final String EVENT_BIND_SERVICE = "notification_bind_customize_activity_customize_service";

    /** Tab the themes page opens on ("theme_tab"). */
    public int onlineThemeSetup;
    /** Tab the wallpapers page opens on ("wallpaper_tab"); negative skips its setup. */
    public int wallpaperId;
    /** Wallpaper to open once the wallpapers page is shown ("wallpaper_tab_item_name"). */
    public String pendingWallpaper = "";

    private CustomizeContentView contentView;
    private final TextView[] tabs = new TextView[4];
    private int selectedTab = -1;

    public static Intent createIntent(Context context, String from, int tab) {
        return createIntent(context, from, tab, false);
    }

    public static Intent createIntent(Context context, String from, int tab, boolean newTask) {
        Intent intent = new Intent(context, CustomizeActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_TAB, tab);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Lists shown above the tab bar get its height as bottom padding, so their last items scroll
     * clear of it. Other hosts leave the list as it is.
     */
    public static void setupRecyclerView(Context context, RecyclerView recyclerView, boolean aboveTabBar) {
        if (aboveTabBar && context instanceof CustomizeActivity) {
            int bar = context.getResources().getDimensionPixelSize(R.dimen.customize_tab_bar_height);
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                    recyclerView.getPaddingRight(), recyclerView.getPaddingBottom() + bar);
            recyclerView.setClipToPadding(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize);
        contentView = (CustomizeContentView) findViewById(R.id.customize_content);
        int[] ids = {R.id.customize_tab_themes, R.id.customize_tab_wallpapers,
                R.id.customize_tab_keyboard, R.id.customize_tab_local};
        for (int i = 0; i < ids.length; i++) {
            tabs[i] = (TextView) findViewById(ids[i]);
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(this);
        }
        EventBus.addObserver(EVENT_BIND_SERVICE, this);
        showIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showIntent(intent);
    }

    private void showIntent(Intent intent) {
        onlineThemeSetup = intent.getIntExtra("theme_tab", 0);
        wallpaperId = intent.getIntExtra("wallpaper_tab", 0);
        String item = intent.getStringExtra("wallpaper_tab_item_name");
        pendingWallpaper = item == null ? "" : item;
        selectTab(intent.getIntExtra(EXTRA_TAB, 0), true);
    }

    private void selectTab(int tab, boolean force) {
        if (tab < 0 || tab >= tabs.length || (tab == selectedTab && !force)) {
            return;
        }
        selectedTab = tab;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == tab);
        }
        contentView.setChildSelected(tab);
    }

    @Override
    public void onClick(View v) {
        selectTab((Integer) v.getTag(), false);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        super.onServiceConnected(name, binder);
        contentView.setCustomizeService(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        super.onServiceDisconnected(name);
        contentView.setCustomizeService(null);
    }

    /** A page asks for the service when it found none bound. */
    @Override
    public void onResult(String event, ScreenResult result) {
        if (service == null && !destroyed) {
            bindCustomizeService();
        }
    }

    /** Applies in place: the centre stays open, unlike the other customize screens. */
    @Override
    public void applyTheme(String theme) {
        ThemeApplyController controller = ThemeApplyController.newInstance(this);
        controller.service = service;
        controller.callback = new CustomizeApplyCallback(this);
        controller.applyTheme(theme);
    }

    /** OK on the "Default theme" confirmation (request 1) goes back to this app's own theme. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            applyTheme(getPackageName());
        }
    }

    @Override
    public void onDestroy() {
        EventBus.removeObserver(this);
        // Lists that keep ads or listeners (HotThemeAdapter, ThemeListAdapter3) release them on this event.
        EventBus.post("notification_customize_activity_onDestroy");
        super.onDestroy();
    }
}
