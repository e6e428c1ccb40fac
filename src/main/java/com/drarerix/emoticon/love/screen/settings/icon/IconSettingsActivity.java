package com.drarerix.emoticon.love.screen.settings.icon;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;

import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ToolbarActivity;

/**
 * Icon settings: dark icon labels (for light wallpapers), kept as "icon_font_light_mode"; a change
 * is announced as "icon_font_lightness_changed", on which the desktop's views update.
 */
public class IconSettingsActivity extends ToolbarActivity {
    public static final String PREF_LIGHT_MODE = "icon_font_light_mode";

    @Override
    protected int getContentLayout() {
        return R.layout.icon_settings;
    }

    @Override
    protected int getTitleRes() {
        return R.string.icon_settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PrefsManager prefs = PrefsManager.getInstance(AppContext2.context);
        final SwitchCompat lightMode = findViewById(R.id.icon_light_mode_switch);
        lightMode.setChecked(prefs.getBoolean(PREF_LIGHT_MODE, false));
        lightMode.setOnCheckedChangeListener((button, checked) -> {
            prefs.putBoolean(PREF_LIGHT_MODE, checked);
            EventBus.post("icon_font_lightness_changed");
        });
        findViewById(R.id.icon_light_mode_row).setOnClickListener(v -> lightMode.toggle());
    }
}
