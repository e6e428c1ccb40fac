package com.bravoria.call;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.Config2;
import com.drarerix.emoticon.love.screen.ContactManager;
import com.drarerix.emoticon.love.screen.LauncherSetup;
import com.drarerix.emoticon.love.screen.PhoneActionHelper;
import com.drarerix.emoticon.love.screen.PlaybackActions;
import com.drarerix.emoticon.love.screen.PlaybackActionsStopper;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ScreenUtils;
import com.drarerix.emoticon.love.screen.ThemeItem4;

/**
 * The screen flash of an incoming call (FlashScreenManager starts it): the caller's number in the
 * caller's contact theme (ContactManager) or else the chosen call theme, with the torch flashing while it shows when the call flash is on (FlashSettings). Started again without a number, it
 * closes. Answer and Decline send the call's actions that the notification listener kept (PhoneActionHelper).
 */
public class FlashScreenActivity extends Activity {
    /** The extra with the caller's number; none closes the screen. */
    public static final String EXTRA_NUMBER = "flash_screen_number";

    private PlaybackActions playback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acb_phone_flash_screen);
        findViewById(R.id.flash_screen_answer).setOnClickListener(v -> sendAndClose(PhoneActionHelper.getInstance().acceptIntent));
        findViewById(R.id.flash_screen_decline).setOnClickListener(v -> sendAndClose(PhoneActionHelper.getInstance().rejectIntent));
        show(getIntent());
    }

    /** Answer and Decline send the ringing call's own actions (from its notification) and close the screen. */
    private void sendAndClose(PendingIntent action) {
        PhoneActionHelper.send(action);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        show(intent);
    }

    private void show(Intent intent) {
        String number = intent.getStringExtra(EXTRA_NUMBER);
        if (number == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.flash_screen_number)).setText(number);
        int contactTheme = ContactManager.getInstance().getThemeId(number);
        ThemeItem4 theme = ScreenUtils.findPhoneCallConfig(contactTheme > 0 ? contactTheme : LauncherSetup.getSetupType());
        ((TextView) findViewById(R.id.flash_screen_theme)).setText(theme != null && theme.name != null
                ? theme.name : getString(R.string.acb_phone_flash_default_theme));
        if (playback == null && Config2.getInstance().getFlashSettings().isEnabled()) {
            playback = new PlaybackActions(this);
            playback.play(number);
        }
    }

    @Override
    protected void onDestroy() {
        if (playback != null) {
            playback.stop();
            playback.handler.postDelayed(new PlaybackActionsStopper(playback), 600);
            playback = null;
        }
        super.onDestroy();
    }
}
