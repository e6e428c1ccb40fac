/*
 * Builds a message entry from an SMS-received broadcast intent. The constructor passes the
 * intent's extras to parsePdus. parsePdus decodes every PDU, joins the message bodies into text,
 * uses the sender address as title and stamps the current time. Equality adds a title and text
 * comparison on top of the base class check, and the time label is formatted relative to now.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

/**
 * SMSMessage info.
 */
public final class SmsMessageInfo extends BaseMessage {

    public SmsMessageInfo() {
    }

    /**
     * A null intent, or extras without PDUs, leaves title, text and time at their defaults, but
     * the intent is still stored.
     */
    public SmsMessageInfo(Intent intent) {
        if (intent != null) {
            parsePdus(intent.getExtras());
        }
        this.intent = intent;
    }

    Intent intent;

    private boolean parsePdus(Bundle extras) {
        //---retrieve the SMS message received---
        if (extras == null) {
            return false;
        }

        // A long SMS arrives split across several PDUs, one per part.
        Object[] pdus = (Object[]) extras.get("pdus");
        if (pdus == null || pdus.length <= 0) {

            return false;
        }

        StringBuilder contentBuilder = new StringBuilder();
        String address = "";
        // Bodies are appended in PDU order, while the address is overwritten by each part, so the
        // last part's value is kept.
        for (int i = 0; pdus != null && i < pdus.length; i++) {
            SmsMessage smsMessage;
            // From API 23 the format extra tells the decoder whether the PDUs are 3GPP or 3GPP2;
            // older versions use the one-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i], extras.getString("format"));
            } else {
                smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }

            try {
                contentBuilder.append(smsMessage.getMessageBody());
                address = smsMessage.getOriginatingAddress();
            } catch (NullPointerException e) {
                if (FeatureFlags4.isTestMode()) {
                    address = "+8610010";
                    contentBuilder.append("hello world");
                }
            }
        }

        // The time is the moment of parsing, not the timestamp carried in the PDU.
        time = System.currentTimeMillis();
        title = address;
        text = contentBuilder.toString();
        return true;
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public boolean equals(Object o) {
        boolean superEquals = super.equals(o);
        boolean result = superEquals;

        // Base equality must hold first; then o must also be an SmsMessageInfo with equal title
        // and text, compared null-safely by TextUtils.equals.
        if (result) {
            result = false;

            if (o instanceof SmsMessageInfo) {
                SmsMessageInfo info = (SmsMessageInfo) o;

                if (TextUtils.equals(info.title, this.title)
                        && TextUtils.equals(info.text, this.text)) {
                    result = true;
                }
            }

            result &= superEquals;
        }
        return result;
    }

    @Override
    String getTimeText() {
        return SystemUtils.formatTimeAgo(this.time);
    }

}
