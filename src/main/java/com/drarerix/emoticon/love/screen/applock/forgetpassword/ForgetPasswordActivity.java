package com.drarerix.emoticon.love.screen.applock.forgetpassword;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.drarerix.emoticon.love.screen.BaseActivity3;
import com.drarerix.emoticon.love.screen.DateTimeDialog;
import com.drarerix.emoticon.love.screen.DateWheelPicker;
import com.drarerix.emoticon.love.screen.ForegroundTracker;
import com.drarerix.emoticon.love.screen.GuideActivity;
import com.drarerix.emoticon.love.screen.PasswordSettings;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.applock.AppLockProvider;

/**
 * The way back in when the app lock password is forgotten. The user answers with the security
 * date (month and day) chosen in the settings; the right date lets them set a new pattern or PIN,
 * which also replaces the safe box's password when one is set; a wrong date is refused. Started
 * with INTENT_EXTRA_SET_SECURITY_DATE (from the settings, behind the lock) it stores the date
 * instead.
 */
public class ForgetPasswordActivity extends GuideActivity {
    public static final String EXTRA_SET_SECURITY_DATE = "INTENT_EXTRA_SET_SECURITY_DATE";
    private DateWheelPicker picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_forget_password);
        picker = new DateWheelPicker(findViewById(R.id.lock_forget_wheels), DateTimeDialog.PickerType.MONTH_DAY);
        picker.initPicker(1, 1);
        TextView title = (TextView) findViewById(R.id.lock_forget_title);
        final boolean setting = getIntent().getBooleanExtra(EXTRA_SET_SECURITY_DATE, false);
        if (setting) {
            title.setText(R.string.lock_forget_set_title);
        } else if (TextUtils.isEmpty(AppLockProvider.getSecurityDate())) {
            title.setText(R.string.lock_forget_no_date);
            findViewById(R.id.lock_forget_wheels).setEnabled(false);
        } else {
            title.setText(R.string.lock_forget_answer_title);
        }
        findViewById(R.id.lock_forget_confirm).setOnClickListener(v -> {
            String answer = picker.getMonthDay();
            if (setting) {
                AppLockProvider.setSecurityDate(answer);
                Toast.makeText(this, R.string.lock_forget_date_saved, Toast.LENGTH_SHORT).show();
                finish();
            } else if (!TextUtils.isEmpty(AppLockProvider.getSecurityDate())
                    && answer.equals(AppLockProvider.getSecurityDate())) {
                showNewPasswordStep();
            } else {
                Toast.makeText(this, R.string.lock_forget_wrong, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showNewPasswordStep() {
        setContentView(R.layout.lock_guide_password);
        setupPasswordViews((password, type) -> {
            AppLockProvider.setPasswordType(type);
            if (type == 102) {
                AppLockProvider.setPinPassword(password);
            } else {
                AppLockProvider.setPatternPassword(password);
            }
            // The safe box's lock sends here too: its password, when set, becomes the new one.
            if (PasswordSettings.isPasswordSet()) {
                PasswordSettings.setPasswordStyle(type);
                PrefsManager.getStore("optimizer_safe_box").putString(
                        type == 102 ? "PREF_KEY_PIN_PASSWORD" : "PREF_KEY_GESTURE_PASSWORD", password);
            }
            BaseActivity3.setExcludedId(ForegroundTracker.getForegroundId());
            Toast.makeText(this, R.string.identity_password_changed, Toast.LENGTH_SHORT).show();
            finish();
        });
    }
}
