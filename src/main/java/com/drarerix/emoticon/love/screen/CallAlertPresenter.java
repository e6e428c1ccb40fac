package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltaria.assistant.ui.CallIdleAlertActivity;
import com.eltaria.assistant.ui.MarkAsSpamActivity;

/**
 * The alert shown after a call: who called, what kind of call it was and how long it lasted, with
 * call back, message and mark-as-spam actions.
 */
public class CallAlertPresenter extends AlertView {

    /** How the alert is brought up after a call. */
    public interface AlertConfig {
        boolean isShowDirectly();

        String getDirectPlacementId();

        boolean isDeferUntilUnlock();

        boolean isShowOnLauncher();

        boolean isShowOnAppsLongTime();

        long getAppsLongTimeMinutes();
    }

    /** Told of the user's actions on the alert. */
    public interface AlertCallback {
        void onAction(String action);
    }

    /** The call types that IncomingCallReceiver passes (its scene). */
    public static final class CallTypes {
        public static final int OUTGOING = 1;
        public static final int MISSED = 2;
        public static final int ANSWERED = 3;

        private CallTypes() {
        }

        public static String label(int type) {
            switch (type) {
                case OUTGOING:
                    return "Outgoing";
                case MISSED:
                    return "Missed";
                case ANSWERED:
                    return "Answered";
                default:
                    return "Unknown";
            }
        }
    }

    private final CallIdleAlertActivity.CallData callData;
    private final TextView nameView;
    private final TextView numberView;
    private final TextView infoView;

    public CallAlertPresenter(Context context, CallIdleAlertActivity.CallData callData) {
        super(context);
        this.callData = callData;
        LayoutInflater.from(context).inflate(R.layout.acb_phone_call_alert, this, true);
        nameView = (TextView) findViewById(R.id.call_alert_name);
        numberView = (TextView) findViewById(R.id.call_alert_number);
        infoView = (TextView) findViewById(R.id.call_alert_info);
        findViewById(R.id.call_alert_call_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startAction(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CallAlertPresenter.this.callData.phoneNumber)));
                dismiss(CloseReason.CALL_BACK);
            }
        });
        findViewById(R.id.call_alert_message).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startAction(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + CallAlertPresenter.this.callData.phoneNumber)));
                dismiss(CloseReason.MESSAGE);
            }
        });
        findViewById(R.id.call_alert_mark_spam).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startAction(new Intent(getContext(), MarkAsSpamActivity.class));
                dismiss(CloseReason.MARK_AS_SPAM);
            }
        });
        findViewById(R.id.call_alert_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(CloseReason.CLOSE);
            }
        });
        refresh();
    }

    private void startAction(Intent intent) {
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityLauncher.launch(getContext(), intent);
    }

    /** Shows the contact's name when the lookup found one, else the number alone. */
    @Override
    public void refresh() {
        boolean named = !TextUtils.isEmpty(callData.contactName);
        nameView.setText(named ? callData.contactName : callData.phoneNumber);
        numberView.setText(named ? callData.phoneNumber : "");
        long seconds = callData.duration / 1000L;
        infoView.setText(CallTypes.label(callData.callType) + " call  "
                + String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void dismiss() {
        dismiss(CloseReason.CLOSE);
    }

    @Override
    public void dismiss(CloseReason reason) {
        Analytics.logEvent("CallFinished_View_Closed", "reason", reason.name());
        if (reason != CloseReason.ACTIVITY_DESTROY && getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
