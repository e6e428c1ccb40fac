package com.drarerix.emoticon.love.screen.applock.intruderselfie;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drarerix.emoticon.love.screen.BaseActivity3;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.applock.AppLockProvider;

/**
 * Intruder selfie settings: whether a wrong password takes a photo, and after how many tries.
 */
public class IntruderSelfieSettingActivity extends BaseActivity3 {
    private static final int[] TIMES = {1, 2, 3, 5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_intruder_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.intruder_settings_toolbar);
        toolbar.setTitle(R.string.in);
        toolbar.setNavigationIcon(R.drawable.dp);
        toolbar.setNavigationOnClickListener(v -> finish());

        CheckBox enabled = (CheckBox) findViewById(R.id.intruder_settings_enabled);
        enabled.setChecked(AppLockProvider.isIntruderSnapEnabled());
        enabled.setOnCheckedChangeListener((button, checked) -> AppLockProvider.setIntruderSnapEnabled(checked));

        RadioGroup group = (RadioGroup) findViewById(R.id.intruder_settings_times);
        int current = AppLockProvider.getIntruderSnapThreshold();
        for (int times : TIMES) {
            RadioButton button = new RadioButton(this);
            button.setId(times);
            button.setText(getResources().getQuantityString(R.plurals.intruder_times, times, times));
            group.addView(button);
            if (times == current) {
                group.check(times);
            }
        }
        group.setOnCheckedChangeListener((g, checkedId) -> AppLockProvider.setIntruderSelfieTimes(checkedId));
    }
}
