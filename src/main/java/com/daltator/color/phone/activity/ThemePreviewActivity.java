package com.daltator.color.phone.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.BaseActivity2;
import com.drarerix.emoticon.love.screen.LauncherSetup;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteSettings;
import com.drarerix.emoticon.love.screen.ThemeItem4;

import java.util.List;

/**
 * One call theme at full size (the "position" extra: its place among the themes), with a button
 * that makes it the current theme of the screen flash.
 */
public class ThemePreviewActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<ThemeItem4> themes = ThemeItem4.getAll();
        int position = getIntent().getIntExtra("position", 0);
        if (position < 0 || position >= themes.size()) {
            finish();
            return;
        }
        final ThemeItem4 theme = themes.get(position);
        setContentView(R.layout.acb_phone_theme_preview);
        ((TextView) findViewById(R.id.theme_name)).setText(theme.name);
        findViewById(R.id.nav_back).setOnClickListener(v -> finish());
        findViewById(R.id.theme_apply).setOnClickListener(v -> {
            LauncherSetup.setUp();
            RemoteSettings.getInstance().putInt("PREFS_SCREEN_FLASH_SELECTOR_INDEX", theme.id);
            finish();
        });
    }
}
