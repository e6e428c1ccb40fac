package com.drarerix.emoticon.love.screen;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages received since the alerts last showed them, newest last. A message received while
 * the device is in use pops up at once (SmsMessageAlertActivity), with the sender's contact.
 */
public final class NotificationHistory {
    private static final NotificationHistory INSTANCE = new NotificationHistory();

    private final List<BaseMessage> messages = new ArrayList<>();
    /** Other apps' notifications, as they were posted. */
    public final ArrayList<NotificationInfo> notifications = new ArrayList<>();
    /** The text lines last shown under each notification title. */
    private final Map<String, CharSequence[]> lines = new HashMap<>();

    private NotificationHistory() {
    }

    public static NotificationHistory getInstance() {
        return INSTANCE;
    }

    public void add(BaseMessage message, boolean showNow) {
        // The same message delivered twice is kept once.
        messages.remove(message);
        messages.add(message);
        if (showNow && message instanceof SmsMessageInfo) {
            showSmsAlert((SmsMessageInfo) message);
        }
    }

    public void addHistory(CharSequence title, CharSequence[] textLines) {
        lines.put(title.toString(), textLines);
    }

    public List<BaseMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    public void clear() {
        messages.clear();
    }

    private static void showSmsAlert(final SmsMessageInfo sms) {
        new ContactLoadTask() {
            @Override
            protected void onPostExecute(ContactInfo contact) {
                Intent intent = new Intent().setClassName(MainApplication.getAppContext(),
                        "com.calbefen.sms.SmsMessageAlertActivity");
                intent.putExtra("com.bravoria.service.extra.sms", sms);
                intent.putExtra("com.bravoria.service.extra.contact", contact);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainApplication.getAppContext().startActivity(intent);
            }
        }.execute(sms.title);
    }
}
