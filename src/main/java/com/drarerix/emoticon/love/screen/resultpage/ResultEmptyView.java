/*
 * Builds up to two suggestion cards in items for five features and binds a click listener for each
 * feature. Callers pass loadItem a kind from 0 to 4, and a card is added only when that kind's
 * device condition holds; kinds 0, 1 and 4 also need five minutes since the feature was last used.
 * The first card is made in single-card form, and when a second card is added, updateFirstItem
 * converts the first to two-card form. onFinishInflate must run before setType, and
 * refreshRunnable runs only from the kind 0 path.
 */
package com.drarerix.emoticon.love.screen.resultpage;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.AppUsageScanner2;
import com.drarerix.emoticon.love.screen.BatteryHelper;
import com.drarerix.emoticon.love.screen.BatteryStatusProvider;
import com.drarerix.emoticon.love.screen.DrawableLoader;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ResultEmptyViewPopulator;
import com.drarerix.emoticon.love.screen.JunkCleanClickListener2;
import com.drarerix.emoticon.love.screen.BoostPlusClickListener;
import com.drarerix.emoticon.love.screen.BatteryCleanClickListener;
import com.drarerix.emoticon.love.screen.CpuCoolDownClickListener;
import com.drarerix.emoticon.love.screen.LauncherSettingsClickListener;
import com.drarerix.emoticon.love.screen.ThermalChecker;
import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;

import java.util.ArrayList;
import java.util.List;

public class ResultEmptyView extends RelativeLayout {
    /**
     * Indexed by the same kind numbers 0 to 4 that loadItem and bindClick use; for example, index
     * 3 is "CPU".
     */
    public static final String[] featureNames = {"Boost+", "JunkCleaner", "Battery", "CPU", "Notification"};
    private TextView titleView;
    public ImageView actionIcon;
    public TextView summaryText;
    public TextView detailText;
    public View primaryRow;
    public View secondRow;
    public View thirdRow;
    public ImageView firstIcon;
    public TextView firstLabel;
    public TextView secondLabel;
    public TextView thirdLabel;
    private AppCompatImageView badgeIcon;
    public ImageView secondIcon;
    public TextView fourthLabel;
    public TextView fifthLabel;
    public TextView sixthLabel;
    /**
     * Whole megabytes set by setMemoryCache. Kind 1 needs at least 50.
     */
    private long memoryCacheMb;
    private int resultType;
    private Runnable refreshRunnable;
    public View actionContainer;
    /**
     * App count from the last boost scan that produced a card, reused when a first boost card is
     * rewritten.
     */
    private int scannedCount;
    /**
     * Kind of the card added first. It is set to -1 once updateFirstItem has rebuilt that card, so
     * the card is not rebuilt again.
     */
    private int pendingType;
    public List<ResultItem> items;

    public ResultEmptyView(Context context) {
        this(context, null);
    }

    public ResultEmptyView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ResultEmptyView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        memoryCacheMb = 0;
        scannedCount = 0;
        items = new ArrayList<>();
        // Only the kind 0 path of loadItem runs this, after the scan result or after a failed
        // cooldown check.
        refreshRunnable = new ResultEmptyViewPopulator(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        badgeIcon = findViewById(R.id.abh);
        titleView = findViewById(R.id.abi);
        actionContainer = findViewById(R.id.abu);
        actionIcon = findViewById(R.id.abv);
        summaryText = findViewById(R.id.abx);
        detailText = findViewById(R.id.abw);
        primaryRow = findViewById(R.id.abj);
        secondRow = findViewById(R.id.abk);
        thirdRow = findViewById(R.id.abp);
        firstIcon = findViewById(R.id.abl);
        firstLabel = findViewById(R.id.abm);
        secondLabel = findViewById(R.id.abn);
        thirdLabel = findViewById(R.id.abo);
        secondIcon = findViewById(R.id.abq);
        fourthLabel = findViewById(R.id.abr);
        fifthLabel = findViewById(R.id.abs);
        sixthLabel = findViewById(R.id.abt);
    }

    /**
     * Only type 1 changes the badge and title; other values keep the inflated defaults. It uses
     * views looked up in onFinishInflate, so inflation must have finished first.
     */
    public void setType(int type) {
        resultType = type;
        if (resultType == 1) {
            badgeIcon.setImageDrawable(DrawableLoader.getInstance().load(MainApplication.getAppContext(), R.drawable.et, false));
            titleView.setText(getContext().getString(R.string.a4q));
        }
    }

    public void setMemoryCache(long cache) {
        // Integer division truncates: 52,000,000 bytes gives 49 MB, which fails the 50 MB check in
        // loadItem.
        memoryCacheMb = cache / 1024L / 1024L;
    }

    public final void bindClick(View view, final int type, final boolean isFirst) {
        // Each kind gets its own listener, built with this view, the kind and isFirst. Values
        // outside 0 to 4 leave the view's listener unchanged.
        switch (type) {
            case 0:
                view.setOnClickListener(new BoostPlusClickListener(this, type, isFirst));
                break;
            case 1:
                view.setOnClickListener(new JunkCleanClickListener2(this, type, isFirst));
                break;
            case 2:
                view.setOnClickListener(new BatteryCleanClickListener(this, type, isFirst));
                break;
            case 3:
                view.setOnClickListener(new CpuCoolDownClickListener(this, type, isFirst));
                break;
            case 4:
                view.setOnClickListener(new LauncherSettingsClickListener(this, type, isFirst));
                break;
        }
    }

    public final void loadItem(int priority) {
        // Caps the list at two cards. Once two exist, every call does nothing, including the kind
        // 0 refresh.
        if (items.size() < 2) {
            switch (priority) {
                case 0:
                    long lastBoostUsed = PrefsManager.getInstance(AppContext2.boostContext).getLong("last_boost_plus_used_time", -1L);
                    // The cooldown is 300,000 ms, or five minutes. The default of -1 for a feature
                    // never used makes the difference huge, so the check passes.
                    if (System.currentTimeMillis() - lastBoostUsed > 300000L) {
                        AppUsageScanner2.scan(new AppUsageScanner2.ScanListener() {
                            @Override
                            public final void onScanFinished(List<String> apps) {
                                // Needs at least two apps. It checks the two-card cap again in
                                // case other kinds added cards before this callback ran.
                                if (apps.size() >= 2 && items.size() < 2) {
                                    scannedCount = apps.size();
                                    // If the list is empty, this becomes the first card in
                                    // single-card form. Otherwise it takes two-card form with a
                                    // sub text, and the first card is converted.
                                    if (items.size() == 0) {
                                        pendingType = 0;
                                        ResultItem card = new ResultItem();
                                        card.kind = 0;
                                        card.iconRes = R.drawable.a86;
                                        card.text = getContext().getString(R.string.a6y, String.valueOf(apps.size()));
                                        card.actionRes = R.string.a6v;
                                        items.add(card);
                                    } else {
                                        ResultItem card = new ResultItem();
                                        card.kind = 0;
                                        card.iconRes = R.drawable.a87;
                                        card.text = getContext().getString(R.string.a6x, String.valueOf(apps.size()));
                                        card.subText = getContext().getString(R.string.a6w);
                                        card.actionRes = R.string.a6v;
                                        items.add(card);
                                        updateFirstItem();
                                    }
                                }
                                // Runs whether or not a card was added.
                                refreshRunnable.run();
                            }
                        });
                    } else {
                        refreshRunnable.run();
                    }
                    break;
                case 1:
                    long lastJunkUsed = PrefsManager.getInstance(AppContext2.junkContext).getLong("last_junk_clean_used_time", -1L);
                    // Needs both a cache of at least 50 MB and the five-minute cooldown; for
                    // example, 49 MB fails even if junk clean was never used.
                    if (memoryCacheMb >= 50L && System.currentTimeMillis() - lastJunkUsed > 300000L) {
                        if (items.size() == 0) {
                            pendingType = 1;
                            ResultItem card = new ResultItem();
                            card.kind = 1;
                            card.iconRes = R.drawable.a88;
                            card.text = getContext().getString(R.string.a71, String.valueOf(memoryCacheMb));
                            card.actionRes = R.string.a6z;
                            items.add(card);
                        } else {
                            ResultItem card = new ResultItem();
                            card.kind = 1;
                            card.iconRes = R.drawable.a89;
                            card.text = getContext().getString(R.string.cdv, String.valueOf(memoryCacheMb));
                            card.subText = getContext().getString(R.string.a70);
                            card.actionRes = R.string.a6z;
                            items.add(card);
                            updateFirstItem();
                        }
                    }
                    break;
                case 2:
                    // Needs battery below 40 percent and not charging: a level of 39 qualifies, 40
                    // does not.
                    if (BatteryStatusProvider.getInstance().getBatteryLevel() < 40 && !BatteryHelper.isCharging()) {
                        if (items.size() == 0) {
                            pendingType = 2;
                            ResultItem card = new ResultItem();
                            card.kind = 2;
                            card.iconRes = R.drawable.a84;
                            card.text = getContext().getString(R.string.a6u, String.valueOf(BatteryStatusProvider.getInstance().getBatteryLevel()));
                            card.actionRes = R.string.a6s;
                            items.add(card);
                        } else {
                            ResultItem card = new ResultItem();
                            card.kind = 2;
                            card.iconRes = R.drawable.a85;
                            card.text = getContext().getString(R.string.cdu, String.valueOf(BatteryStatusProvider.getInstance().getBatteryLevel()));
                            card.subText = getContext().getString(R.string.a6t);
                            card.actionRes = R.string.a6s;
                            items.add(card);
                            updateFirstItem();
                        }
                    }
                    break;
                case 3:
                    // The cast truncates, so 42.9 degrees becomes 42 and fails the 43 threshold.
                    // ThermalChecker.isThrottling() must also return false.
                    int temp = (int) BatteryStatusProvider.getInstance().getCpuTemperature();
                    if (temp >= 43 && !ThermalChecker.isThrottling()) {
                        if (items.size() == 0) {
                            pendingType = 3;
                            ResultItem card = new ResultItem();
                            card.kind = 3;
                            card.iconRes = R.drawable.a8_;
                            card.text = getContext().getString(R.string.a74, String.valueOf(temp));
                            card.actionRes = R.string.a72;
                            items.add(card);
                        } else {
                            ResultItem card = new ResultItem();
                            card.kind = 3;
                            card.iconRes = R.drawable.a8a;
                            card.text = getContext().getString(R.string.cdw, String.valueOf(temp));
                            card.subText = getContext().getString(R.string.a73);
                            card.actionRes = R.string.a72;
                            items.add(card);
                            updateFirstItem();
                        }
                    }
                    break;
                case 4:
                    int notifCount = NotificationCleanerProvider.getNotificationCount();
                    long lastNotifUsed = PrefsManager.getInstance(AppContext2.notificationContext).getLong("last_notification_cleaner_used_time", -1L);
                    // Needs six or more notifications plus the five-minute cooldown.
                    if (notifCount >= 6 && System.currentTimeMillis() - lastNotifUsed > 300000L) {
                        if (items.size() == 0) {
                            pendingType = 4;
                            ResultItem card = new ResultItem();
                            card.kind = 4;
                            card.iconRes = R.drawable.a8b;
                            card.text = getContext().getString(R.string.a78, String.valueOf(notifCount));
                            card.actionRes = R.string.a75;
                            items.add(card);
                        } else {
                            ResultItem card = new ResultItem();
                            card.kind = 4;
                            card.iconRes = R.drawable.a8c;
                            card.text = getContext().getString(R.string.a77, String.valueOf(notifCount));
                            card.subText = getContext().getString(R.string.a76);
                            card.actionRes = R.string.a75;
                            items.add(card);
                            updateFirstItem();
                        }
                    }
                    break;
            }
        }
    }

    private void updateFirstItem() {
        // A value of -1 means the first card was already rebuilt, so nothing happens.
        if (pendingType >= 0) {
            // A boost first card is rewritten in place with the saved scannedCount instead of
            // through loadItem(0), which would start another scan.
            if (pendingType == 0) {
                items.get(0).iconRes = R.drawable.a87;
                items.get(0).text = getContext().getString(R.string.a6x, String.valueOf(scannedCount));
                items.get(0).subText = getContext().getString(R.string.a6w);
            } else {
                int temp = pendingType;
                // Resetting before the recursive loadItem call stops that call's own
                // updateFirstItem from rebuilding again.
                pendingType = -1;
                // Trace: items [A kind 1, B kind 2] becomes [B], then loadItem(1) appends A in
                // two-card form, giving [B, A]. If kind 1's condition no longer holds, only [B]
                // remains.
                items.remove(0);
                loadItem(temp);
            }
        }
    }

    /**
     * The fields are mutable so updateFirstItem can rewrite a card in place. The private
     * constructor leaves creation to the enclosing view.
     */
    public static final class ResultItem {
        public int iconRes;
        public String subText;
        public int actionRes;
        public String text;
        public int kind;

        private ResultItem() {}
    }
}
