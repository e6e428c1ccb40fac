/*
 * Shows one received SMS as a popup with the sender's contact name or address, a close button, an
 * optional button that opens the default SMS app, a reply box and an ad slot. The message and
 * contact arrive as serializable intent extras, and with no message the activity finishes at once.
 * Focusing the text box, the keyboard send action and the reply button each open a SENDTO intent
 * for the sender and dismiss the popup, so no text is sent from here. Visible time is summed
 * across resume/pause pairs and logged as a bucket on destroy, and the module-supplied tracker is
 * started once the views are built.
 */
package com.calbefen.sms;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.AdFragment;
import com.drarerix.emoticon.love.screen.AppContext;
import com.drarerix.emoticon.love.screen.Analytics;
import com.drarerix.emoticon.love.screen.BaseActivity;
import com.drarerix.emoticon.love.screen.BaseMessage;
import com.drarerix.emoticon.love.screen.ContactInfo;
import com.drarerix.emoticon.love.screen.EventLogger;
import com.drarerix.emoticon.love.screen.LuckyDrawLoader;
import com.drarerix.emoticon.love.screen.MessageAdapter;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.SmsMessageInfo;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SmsMessageAlertActivity extends BaseActivity {

    private ImageView sendFailedTip;

    /**
     * Whole seconds spent visible, summed over every resume/pause pair; the fraction of each pair
     * is dropped when it is added.
     */
    private long totalStayTime;
    /**
     * Uptime at the last onResume, taken as the start of the current visible interval.
     */
    private long resumeTimeMillis;
    private SmsMessageInfo smsInfo;
    private ContactInfo contact;
    private String alertShowWhere;
    /**
     * Watches for Home and Recents presses, and both of them dismiss the popup; it is released in
     * dismiss and also in onDestroy.
     */
    private LuckyDrawLoader homeKeyWatcher;
    private Handler uiHandler = new Handler();
    private BroadcastReceiver screenReceiver;

    EditText editText;
    ImageView replyButton;
    private ProgressBar progressBar;
    private AdConfig adConfig;
    /**
     * Set when the ad is clicked; onDestroy stops the tracker only in that case.
     */
    boolean replySent;
    AlertTracker tracker;

    private static final String TAG = SmsMessageAlertActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adConfig = AppContext.getInstance().getModules().getAdConfig();
        tracker = AppContext.getInstance().getModules().getAlertTracker();
        smsInfo = (SmsMessageInfo) getIntent().getSerializableExtra("com.bravoria.service.extra.sms");
        contact = (ContactInfo) getIntent().getSerializableExtra("com.bravoria.service.extra.contact");

        setContentView(R.layout.acb_phone_sms_message_assistant_alert);

        // The watcher is registered before the null-message check, so a finish for missing data
        // still reaches onDestroy, which releases it.
        homeKeyWatcher = new LuckyDrawLoader(getApplicationContext());
        homeKeyWatcher.setCallback(new LuckyDrawLoader.HelperCallback() {
            @Override
            public final void onHomePressed() {
                int action = AlertAction.HOME_PRESSED;
                dismiss();
            }

            @Override
            public final void onRecentPressed() {
                int action = AlertAction.RECENT_PRESSED;
                dismiss();
            }
        });

        homeKeyWatcher.load();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // With no message there is nothing to show; alertShowWhere then stays null when the stay
        // time is logged on destroy.
        if (smsInfo == null) {
            finish();
            return;
        }
        show_alert(contact, smsInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTimeMillis = SystemClock.uptimeMillis();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onPause() {
        super.onPause();

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // The compound assignment converts back to long and drops the fraction: with 1 second
        // already stored and a 2500 ms interval, 1 + 2.5 becomes 3.
        totalStayTime += (SystemClock.uptimeMillis() - resumeTimeMillis) * 0.001;
    }

    @Override
    public void onDestroy() {
        if (homeKeyWatcher != null) {
            homeKeyWatcher.release();
        }
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        int action = AlertAction.DESTROYED;
        if (replySent) {
            tracker.stop();
        }
        Analytics.logEvent("Message_View_StayTime", "time", trimTime(totalStayTime), "AlertShowWhere", alertShowWhere);
        super.onDestroy();
    }

    /**
     * Maps whole seconds to a range label that includes its lower bound: 0 gives "0-1", 4 gives
     * "3-5", 10 gives "10-20", and anything from 20 up gives "20+".
     */
    private static String trimTime(long time) {
        if (time < 1) {
            return "0-1";
        } else if (time < 3) {
            return "1-3";
        } else if (time < 5) {
            return "3-5";
        } else if (time < 10) {
            return "5-10";
        } else if (time < 20) {
            return "10-20";
        } else {
            return "20+";
        }
    }

    /**
     * Builds every view of the popup from the message and contact, and relies on adConfig and
     * tracker having been set in onCreate.
     */
    private void show_alert(ContactInfo contact, SmsMessageInfo smsInfo) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        List<BaseMessage> messages = new ArrayList<>();
        // The list always holds exactly this one message.
        messages.add(smsInfo);
        recyclerView.setAdapter(new MessageAdapter(messages));

        TextView phoneNumberView = (TextView) findViewById(R.id.phone_number);
        // Falls back to the message title when there is no contact or its name is empty; the reply
        // intents also use that title as the address.
        if (contact != null && !TextUtils.isEmpty(contact.name)) {
            phoneNumberView.setText(contact.name);
        } else {
            phoneNumberView.setText(smsInfo.title);
        }

        findViewById(R.id.alert_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int action = AlertAction.CLOSE_CLICKED;
                dismiss();
                EventLogger.logEvent("Message_View_Close_Clicked");
            }
        });

        boolean canJump = adConfig.isJumpToDefaultAllowed();
        ImageView jumpToDefaultView = (ImageView) findViewById(R.id.jump_to_default);
        if (canJump) {
            jumpToDefaultView.setVisibility(View.VISIBLE);
            jumpToDefaultView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SENDTO");
                    // Opens the default SMS app's compose screen for the sender, then closes the
                    // popup.
                    intent.setData(Uri.parse("smsto:" + smsInfo.title));
                    ActivityLauncher.launch(SmsMessageAlertActivity.this, intent);
                    int action = AlertAction.TIMEOUT;
                    dismiss();
                    EventLogger.logEvent("Message_View_OpenApp_Clicked");
                }
            });
        }

        final String address = smsInfo.title;
        // Pan mode keeps the reply box in view above the keyboard without resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        editText = (EditText) findViewById(R.id.edit_text);
        editText.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        replyButton = (ImageView) findViewById(R.id.reply_button);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        sendFailedTip = (ImageView) findViewById(R.id.sms_send_failed_tip);

        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("smsto:" + address));
                    ActivityLauncher.launch(SmsMessageAlertActivity.this, intent);
                    int action = AlertAction.TIMEOUT;
                    dismiss();
                }
                // Returning false leaves the action to default handling, after the popup has
                // already been dismissed.
                return false;
            }
        });
        // Gaining focus already hands off to the SMS app, so the popup closes before the user can
        // type here; losing focus does nothing.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    return;
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SENDTO");
                intent.setData(Uri.parse("smsto:" + address));
                ActivityLauncher.launch(SmsMessageAlertActivity.this, intent);
                int action = AlertAction.TIMEOUT;
                dismiss();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            // Remembers the last state given to the reply button, so it is re-enabled only on the
            // change from empty to non-empty.
            private boolean replyEnabled;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                if (length == 0) {
                    replyButton.setEnabled(false);
                    replyEnabled = false;
                } else if (!replyEnabled) {
                    replyButton.setEnabled(true);
                    replyEnabled = true;
                }
                // Stop further input once the text reaches 137 bytes
                if (s.toString().getBytes().length >= 137) {
                    // The cap is the current character count, with bytes counted in the platform
                    // default charset, so multi-byte text is capped at fewer characters: 40
                    // characters that encode to 140 bytes are held at 40. The filter is not lifted
                    // if text is later deleted.
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // Enabled at the start even though the box is empty; the click handler ignores clicks
        // while the text is empty.
        replyButton.setEnabled(true);
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is not put into the intent; only the sender address is.
                if (!TextUtils.isEmpty(editText.getText())) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("smsto:" + address));
                    ActivityLauncher.launch(SmsMessageAlertActivity.this, intent);
                    int action = AlertAction.TIMEOUT;
                    dismiss();
                    EventLogger.logEvent("Message_View_Reply_Clicked");
                }
            }
        });
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.acb_phone_sms_reply_color), PorterDuff.Mode.SRC_IN);

        AdFragment loadingAdFragment = new AdFragment();
        // The ad container is shown only after an ad loads; dismissing the ad closes the popup,
        // and a click sets replySent so the tracker is stopped on destroy.
        loadingAdFragment.listener = new AdFragment.AdListener2() {
            @Override
            public void onAdLoaded() {
                findViewById(R.id.ad_fragment).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdDismissed() {
                tracker.showAd();
                int action = AlertAction.AD_DISMISSED;
                dismiss();
            }

            @Override
            public void onAdClicked() {
                replySent = true;
            }
        };
        Bundle arg = new Bundle();
        // Reads the same ad config as adConfig; the flag tells the fragment whether to show an ad.
        boolean screenFlashOn = AppContext.getInstance().getModules().getAdConfig().isAdFeatureEnabled();
        arg.putBoolean("ACB_PHONE_MESSAGE_AD_SHOW", screenFlashOn);
        arg.putString("ad_placement", adConfig.getAdPlacement());
        loadingAdFragment.setArguments(arg);
        getFragmentManager().beginTransaction().add(R.id.ad_fragment, loadingAdFragment).commit();

        // This is the only value assigned here, so the logged stay time is always tagged as shown
        // off the lock screen.
        alertShowWhere = "NotOnLockScreen";
        // Started last, after the views and the ad fragment are set up; stop() runs later only
        // when replySent is true.
        tracker.start();
    }

    /**
     * Shared exit for each user action: it releases the key watcher, drops every pending callback
     * on uiHandler and finishes, and onDestroy then does the remaining cleanup and logging.
     */
    final void dismiss() {
        if (homeKeyWatcher != null) {
            homeKeyWatcher.release();
        }
        uiHandler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The base call already finishes the activity; dismiss still runs to release the key
        // watcher and clear the handler.
        super.onBackPressed();
        int action = AlertAction.BACK_PRESSED;
        dismiss();
    }

    /**
     * Supplied through the app modules; isAdDisplayed gates the SMS receiver, and the other
     * methods set this popup's jump button and ad slot.
     */
    public static abstract class AdConfig {
        public abstract boolean isAdDisplayed();

        /**
         * By default the open-in-SMS-app button is shown; subclasses may override this.
         */
        public boolean isJumpToDefaultAllowed() {
            return true;
        }

        /**
         * Reads the ShowAds flag from remote config under the Application, ScreenFlash,
         * CallAssistant key path.
         */
        public boolean isAdFeatureEnabled() {
            return RemoteConfig.getBoolean(false, new String[]{"Application", "ScreenFlash", "CallAssistant", "ShowAds"});
        }

        public abstract String getAdPlacement();
    }

    /**
     * Receives lifecycle signals from the popup: start when the views are built, showAd when the
     * ad is dismissed, and stop on destroy only after an ad click.
     */
    public static abstract class AlertTracker {
        public void start(){}

        public abstract void stop();

        public abstract void showAd();
    }

    /**
     * Integer codes for the ways the popup can close or change; ALL_ACTIONS lists all nine, and
     * with the class final the protected constructor keeps it from being created outside its
     * package.
     */
    public static final class AlertAction {
        public static final int BACK_PRESSED = 1;
        public static final int HOME_PRESSED = 2;
        public static final int RECENT_PRESSED = 3;
        public static final int CLOSE_CLICKED = 4;
        public static final int TIMEOUT = 5;
        public static final int SEND_FAILED = 6;
        public static final int AD_DISMISSED = 7;
        public static final int AD_LOADED = 8;
        public static final int DESTROYED = 9;

        private static final int[] ALL_ACTIONS = {
                BACK_PRESSED,
                HOME_PRESSED,
                RECENT_PRESSED,
                CLOSE_CLICKED,
                TIMEOUT,
                SEND_FAILED,
                AD_DISMISSED,
                AD_LOADED,
                DESTROYED};

        protected AlertAction() {
        }
    }
}
