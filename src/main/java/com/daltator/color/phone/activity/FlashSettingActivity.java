package com.daltator.color.phone.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.drarerix.emoticon.love.screen.BaseActivity2;
import com.drarerix.emoticon.love.screen.Config2;
import com.drarerix.emoticon.love.screen.FlashSettings;
import com.drarerix.emoticon.love.screen.R;

/**
 * The call flash's settings: whether the torch flashes on an incoming call.
 */
public class FlashSettingActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acb_phone_flash_setting);
        findViewById(R.id.nav_back).setOnClickListener(v -> finish());
        final FlashSettings settings = Config2.getInstance().getFlashSettings();
        CompoundButton enable = findViewById(R.id.call_flash_switch);
        enable.setChecked(settings.isEnabled());
        enable.setOnCheckedChangeListener((button, checked) -> settings.setEnabled(checked));
    }
}
