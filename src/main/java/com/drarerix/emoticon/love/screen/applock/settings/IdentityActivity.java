package com.drarerix.emoticon.love.screen.applock.settings;

import android.os.Bundle;
import android.widget.Toast;

import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.GuideActivity;
import com.drarerix.emoticon.love.screen.IdentityCloseClickListener;
import com.drarerix.emoticon.love.screen.IdentitySuccessListener;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.applock.AppLockProvider;

/**
 * Checks the app lock password. Started with INTENT_EXTRA_CHANGE_PASSWORD it then takes a new
 * pattern or PIN and stores it; otherwise it reports the success on the event bus
 * ("identity_success_from_activity") for whoever asked. It always reports
 * "identity_done_from_activity" when it goes away.
 */
public class IdentityActivity extends GuideActivity {
    public static final String EXTRA_CHANGE_PASSWORD = "INTENT_EXTRA_CHANGE_PASSWORD";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IdentityFloatWindow window = (IdentityFloatWindow) getLayoutInflater().inflate(R.layout.f2, null);
        setContentView(window);
        window.setOnCloseListener(new IdentityCloseClickListener(this));
        if (getIntent().getBooleanExtra(EXTRA_CHANGE_PASSWORD, false)) {
            window.setOnIdentitySuccessListener(this::showNewPasswordStep);
        } else {
            window.setOnIdentitySuccessListener(new IdentitySuccessListener(this));
        }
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
            Toast.makeText(this, R.string.identity_password_changed, Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.post("identity_done_from_activity");
    }
}
