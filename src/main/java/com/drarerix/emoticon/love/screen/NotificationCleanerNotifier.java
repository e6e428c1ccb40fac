/*
 * Posts the ongoing notification that summarises blocked notifications, all under the id 17061. If
 * the cleaner is not fully enabled, it cancels that id and stops. Otherwise, on a background
 * thread, it sets up the cleaner channel and reads the blocked count and blocked packages from
 * NotificationCleanerProvider. It fills a custom RemoteViews layout with the highlighted count and
 * up to four app icons, and posts the builder from buildNotification through
 * NotificationHelper2.notify. A count of zero or less cancels the notification instead of building
 * a layout.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.notification.NotificationReceiver;
import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;

import java.util.ArrayList;
import java.util.List;

public final class NotificationCleanerNotifier {

    /**
     * The five icon slots, in display order. Their count caps how many blocked packages are
     * examined, and the last slot is shown without an icon.
     */
    private static final int[] viewIds =
            {R.id.b1r, R.id.b1s, R.id.b1t, R.id.b1u, R.id.b1v};

    public static void showCleanerNotification() {
        // This check runs on the caller's thread, so a disabled cleaner cancels at once and no
        // background work is queued.
        if (!NotificationCleanerUtils.isCleanerEnabled()) {
            NotificationHelper2.cancelNotification(17061);
            return;
        }
        UiHandler.runInBackground(() -> {
            // Any exception in the background work, including from span offsets or bitmap
            // creation, is caught and printed, so that pass posts nothing instead of crashing.
            try {
                NotificationChannel channel = NotificationHelper2.createChannel(NotificationHelper2.CHANNEL_ID_CLEANER,
                        MainApplication.getAppContext().getResources().getString(R.string
                                .a29), MainApplication.getAppContext().getResources().getString(R
                                .string.a2_));
                // Lights, vibration and sound are switched off for the cleaner channel only on API
                // 26 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    channel.enableLights(false);
                    channel.enableVibration(false);
                    channel.setSound(null, null);
                }
                int notifyBlockNum = NotificationCleanerProvider
                        .getNotificationCount();
                RemoteViews remoteView;
                // A count of zero or less cancels the notification and leaves remoteView null.
                if (notifyBlockNum <= 0) {
                    ((NotificationManager) MainApplication.getAppContext().getSystemService(Context
                            .NOTIFICATION_SERVICE)).cancel(17061);
                    remoteView = null;
                }
                else {
                    remoteView = new RemoteViews(MainApplication.getAppContext().getPackageName(),
                            R.layout.or);
                    remoteView.setViewVisibility(R.id.b1l, View
                            .GONE);
                    remoteView.setViewVisibility(R.id.b2f, View.VISIBLE);
                    // Inside this branch the count is always positive, so the count area is always
                    // made visible.
                    remoteView.setViewVisibility(R.id.b1p, notifyBlockNum > 0 ?
                            View.VISIBLE : View.GONE);
                    if (notifyBlockNum > 0) {
                        SpannableString blockString = new SpannableString(
                                MainApplication.getAppContext().getString(R.string
                                        .a3c, String.valueOf(notifyBlockNum)));
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                                ContextCompat.getColor(MainApplication
                                        .getAppContext(), R.color.n6));
                        // The highlight covers the count digits. Their position is found from
                        // "%1$s" in the raw template, which works because text before the
                        // placeholder is identical in the formatted string; e.g. placeholder at
                        // index 4 and count 12 gives span 4 to 6.
                        int start = MainApplication.getAppContext().getString(R.string.a3c).indexOf
                                ("%1$s");
                        int end = start + String.valueOf(notifyBlockNum).length();
                        blockString.setSpan(colorSpan, start, end, Spannable
                                .SPAN_INCLUSIVE_INCLUSIVE);
                        blockString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable
                                .SPAN_INCLUSIVE_EXCLUSIVE);
                        remoteView.setTextViewText(R.id.b1q, blockString);
                        // Every slot is hidden first, so only the slots filled in the loop below
                        // end up visible.
                        for (int viewId : viewIds) {
                            remoteView.setViewVisibility(viewId, View.GONE);
                        }
                        List<String> blockedPkgs = NotificationCleanerProvider
                                .getBlockedPackages();
                        List<Drawable> apps = new ArrayList<>();
                        final int maxIconNum = viewIds.length;
                        // Looks at no more than the first five blocked packages and skips any
                        // whose icon is null, so apps can hold fewer icons than there are
                        // packages.
                        for (int i = 0; i < blockedPkgs.size() && i < viewIds.length; i++) {
                            Drawable icon = FeatureFlags3.getAppIcon(blockedPkgs
                                    .get(i));
                            if (icon != null) {
                                apps.add(icon);
                            }
                        }

                        blockedPkgs.clear();

                        // 最后一个位置只显示，不设置图标
                        for (int i = 0; i < apps.size(); i++) {
                            // With seven blocked packages that all have icons, apps holds five:
                            // slots 0 to 3 get bitmaps and slot 4 is only made visible. With three
                            // icons, slots 0 to 2 are filled and slots 3 and 4 stay hidden.
                            if (i == maxIconNum - 1) {
                                remoteView.setViewVisibility(viewIds[i],
                                        View.VISIBLE);
                                break;
                            } else if (i > maxIconNum - 1) {
                                break;
                            }
                            remoteView.setViewVisibility(viewIds[i], View.VISIBLE);
                            Drawable drawable = apps.get(i);
                            Bitmap bitmap;
                            // RemoteViews takes bitmaps, so a BitmapDrawable is used as is and any
                            // other drawable is drawn into a new bitmap at its intrinsic size.
                            if (drawable instanceof BitmapDrawable) {
                                bitmap = ((BitmapDrawable) drawable).getBitmap();
                            } else {
                                final int width = drawable.getIntrinsicWidth();
                                final int height = drawable.getIntrinsicHeight();
                                // A non-opaque drawable needs an alpha channel (ARGB_8888), while
                                // an opaque one fits in RGB_565.
                                bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity()
                                        != PixelFormat.OPAQUE ? Bitmap.Config
                                        .ARGB_8888 : Bitmap.Config.RGB_565);
                                drawable.setBounds(0, 0, width, height);
                                drawable.draw(new Canvas(bitmap));
                            }
                            remoteView.setImageViewBitmap(viewIds[i], bitmap);
                        }
                        apps.clear();
                    }
                }
                // The builder is posted under the same id that is cancelled above, so each call
                // replaces the earlier notification.
                NotificationBuilderCompat.Builder builder = buildNotification(remoteView);
                NotificationHelper2.notify(17061, builder,
                        channel);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        });
    }

    private static NotificationBuilderCompat.Builder buildNotification(RemoteViews content) throws Exception {
        // Returns null when there is no layout to show, which is the case when the blocked count
        // is zero or less.
        if (content == null) return null;
        Context appCtx = MainApplication.getAppContext();
        // The request code comes from the current time truncated to int, so successive posts
        // create separate broadcast PendingIntents under FLAG_UPDATE_CURRENT.
        int reqCode = (int) System.currentTimeMillis();
        Intent intent = new Intent(appCtx, NotificationReceiver.class);
        // A tap goes to NotificationReceiver as "action_notification_cleaner" with "auto_collapse"
        // set to true.
        intent.putExtra("auto_collapse", true);
        intent.setAction("action_notification_cleaner");
        PendingIntent contentIntent = PendingIntent.getBroadcast(appCtx,
                reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationBuilderCompat.Builder builder =
                new NotificationBuilderCompat.Builder(MainApplication.getAppContext());
        builder.contentIntent = contentIntent;
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away.
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true)
                .setSmallIcon(R.drawable.ahv)
                .setContent(content);
        builder.channelId = NotificationHelper2.CHANNEL_ID_CLEANER;
        builder.setTimeout(0L);
        // Priority is set only on API 16 and above, and any exception from that assignment is
        // printed rather than dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                builder.priority = Notification.PRIORITY_MAX;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return builder;
    }
}
