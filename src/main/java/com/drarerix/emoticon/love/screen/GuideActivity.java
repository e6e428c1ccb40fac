package com.drarerix.emoticon.love.screen;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.applock.view.LockPatternView;
import com.drarerix.emoticon.love.screen.applock.view.PINIndicatorView;
import com.drarerix.emoticon.love.screen.applock.view.PINKeyboardView;

/**
 * Base of the guide screens. The app lock and safe box guides use it to set their password: a
 * pattern (101) of at least four points or a four-digit PIN (102), entered twice.
 */
public class GuideActivity extends AppCompatActivity {

    public interface OnPasswordSetListener {
        void onPasswordSet(String password, int type);
    }

    private LockPatternView patternView;
    private PINIndicatorView pinIndicator;
    private PINKeyboardView pinKeyboard;
    private TextView titleView;
    private TextView switchView;
    private OnPasswordSetListener passwordListener;
    private String firstEntry;
    private int passwordType = 101;

    /**
     * Wires the password views of the layout lock_guide_password into this activity.
     */
    protected void setupPasswordViews(OnPasswordSetListener listener) {
        passwordListener = listener;
        patternView = (LockPatternView) findViewById(R.id.lock_guide_pattern);
        pinIndicator = (PINIndicatorView) findViewById(R.id.lock_guide_pin_indicator);
        pinKeyboard = (PINKeyboardView) findViewById(R.id.lock_guide_pin_keyboard);
        titleView = (TextView) findViewById(R.id.lock_guide_title);
        switchView = (TextView) findViewById(R.id.lock_guide_switch);

        patternView.setGestureFinishListener((count, password) -> {
            if (count < 4) {
                patternView.setState(3);
                titleView.setText(R.string.lock_guide_pattern_short);
            } else {
                onEntry(password);
            }
        });
        pinKeyboard.setOnKeyboardClickListener(key -> {
            if (key >= 0) {
                pinIndicator.append(key);
            } else {
                pinIndicator.removeLast();
            }
        });
        pinIndicator.setOnPINFinishedListener(this::onEntry);
        switchView.setOnClickListener(v -> showPasswordType(passwordType == 101 ? 102 : 101));
        showPasswordType(101);
    }

    private void showPasswordType(int type) {
        passwordType = type;
        firstEntry = null;
        boolean pattern = type == 101;
        patternView.setState(0);
        pinIndicator.reset();
        patternView.setVisibility(pattern ? View.VISIBLE : View.INVISIBLE);
        pinIndicator.setVisibility(pattern ? View.INVISIBLE : View.VISIBLE);
        pinKeyboard.setVisibility(pattern ? View.INVISIBLE : View.VISIBLE);
        titleView.setText(pattern ? R.string.lock_guide_draw_pattern : R.string.lock_guide_enter_pin);
        switchView.setText(pattern ? R.string.lock_guide_use_pin : R.string.lock_guide_use_pattern);
    }

    private void onEntry(String password) {
        if (firstEntry == null) {
            firstEntry = password;
            patternView.setState(0);
            pinIndicator.reset();
            titleView.setText(passwordType == 101 ? R.string.lock_guide_confirm_pattern : R.string.lock_guide_confirm_pin);
        } else if (firstEntry.equals(password)) {
            passwordListener.onPasswordSet(password, passwordType);
        } else {
            firstEntry = null;
            patternView.setState(3);
            pinIndicator.reset();
            titleView.setText(R.string.lock_guide_mismatch);
        }
    }
}
