/*
 * Popup panel that lists up to eight suggested apps from ShareTargets in a four-column table, with
 * a close button and a control that opens a tip offering to turn the feature off. The constructor
 * inflates the layout, routes clicks to this view, fills the table, records the show time and logs
 * analytics. onClick either launches a tapped app through the Launcher context, dismisses through
 * host, or builds the AnimatedScreen tip once and shows it next to the pressed control. Clicks on
 * the tip itself go to DisableClickListener.
 */
package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

import java.util.List;

@SuppressLint("ViewConstructor")
public final class RecentAppsPopupView extends FrameLayout implements View.OnClickListener, Desktop.ContainerInfoProvider {
    private TableLayout appTable;
    private int cellWidth;
    private View footerView;

    /**
     * Tip width used to line the tip's right edge up with the control; it is estimated first, then
     * corrected after real layout.
     */
    int tipWidth = 0;

    /**
     * Built on the first press of the disable control and reused afterwards.
     */
    AnimatedScreen smartAssistantTip;

    /**
     * Receives isDismissed after an app launch, a close press, or disabling the feature.
     */
    TipListener host;

    public RecentAppsPopupView(Context context, TipListener host) {
        super(context);
        this.host = host;
        View.inflate(context, R.layout.s0, this);

        View closeBtn = findViewById(R.id.ba6);
        closeBtn.setBackground(DrawableFactory.createRipple(0xff3f9cf7, DisplayUtils2.dpToPx(20), true));
        closeBtn.setOnClickListener(this);

        findViewById(R.id.ba4).setOnClickListener(this);

        appTable = findViewById(R.id.ba5);

        // Four equal columns across the screen minus 72 dp; for example, 1080 px at density 3
        // gives (1080-216)/4 = 216 px per cell.
        cellWidth = (DisplayUtils2.getScreenWidth(getContext()) - DisplayUtils2.dpToPx(72)) / 4;

        footerView = findViewById(R.id.ba2);

        populateApps();
        // Recorded on every construction, even when no apps were found.
        PrefsManager.getInstance(AppContext2.context).putLong("pref_key_last_show_smart_assistant_time", System.currentTimeMillis());

        AnalyticsLogger.logEvent("RecentApps_Popup_Show", true);
        if ("AllAllow".equals(RemoteConfig.getString("", new String[]{"SegmentName"}))) {
            AnalyticsLogger.logEvent("LauncherDesktop_Popup_Show", true, new String[]{"type", "RecentApps"});
        }
    }

    private void populateApps() {
        List<AppEntry2> recentApps = ShareTargets.getShareTargets();
        for (int index = 0; index < recentApps.size(); index++) {
            AppEntry2 appInfo = recentApps.get(index);

            ComponentName componentName = appInfo.componentName;
            Intent intent = new Intent();
            intent.setComponent(componentName);
            AppInfo info = null;
            // Entries whose package is the literal "feature" are resolved by class name through
            // BadgeProvider instead of from an intent URI.
            if ("feature".equals(componentName.getPackageName())) {
                info = BadgeProvider.forClassName(componentName.getClassName()).createAppInfo();
            } else {
                // If the AppInfo cannot be built, the null check below drops the entry without any
                // message.
                try {
                    info = new AppInfo(MainApplication.getAppContext(), intent.toUri(0), appInfo.user);
                } catch (Exception e) {
                    // ignore
                }
            }
            if (info == null) {
                continue;
            }
            BubbleTextView iconView = (BubbleTextView) LayoutInflater.from(getContext()).inflate(R.layout.g3, null);
            iconView.setOnClickListener(this);
            iconView.setApp(info, true);
            iconView.setTextColor(Color.BLACK);
            // onClick relies on this AppInfo tag to tell app icons apart from the close and
            // disable controls.
            iconView.setTag(info);
            TableLayout.LayoutParams trParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
            trParams.topMargin = DisplayUtils2.dpToPx(10);

            // Icons go into the last row until it holds four, then a new row starts; six apps give
            // rows of 4 and 2.
            if (appTable.getChildCount() > 0) {
                TableRow tableRow = (TableRow) appTable.getChildAt(appTable.getChildCount() - 1);
                boolean shouldAddRow = false;
                if (tableRow.getChildCount() >= 4) {
                    shouldAddRow = true;
                    tableRow = new TableRow(getContext());
                }

                TableRow.LayoutParams cellParams = new TableRow.LayoutParams(cellWidth, TableRow.LayoutParams.WRAP_CONTENT);
                tableRow.addView(iconView, cellParams);
                if (shouldAddRow) {
                    // A new row is attached after its first icon is added; an existing row is
                    // already in the table.
                    appTable.addView(tableRow, trParams);
                }
            } else {
                TableRow tableRow = new TableRow(getContext());
                TableRow.LayoutParams cellParams = new TableRow.LayoutParams(cellWidth, TableRow.LayoutParams.WRAP_CONTENT);
                tableRow.addView(iconView, cellParams);
                appTable.addView(tableRow, trParams);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (v.getTag() instanceof AppInfo) {
            AnalyticsLogger.logEvent("RecentApps_List_Clicked", true);
            ((Launcher) getContext()).onClick(v);
            host.isDismissed();
        } else {
            switch (v.getId()) {
                case R.id.ba4: {
                    AnalyticsLogger.logEvent("RecentApps_Disable_Clicked", true);
                    final Context context = getContext();

                    if (smartAssistantTip == null) {
                        smartAssistantTip = new AnimatedScreen(context, this);

                        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.gt);
                        final View tipContainer =
                                LayoutInflater.from(wrapper).inflate(R.layout.im, this, false);

                        final TextView tipView = tipContainer.findViewById(R.id.alv);
                        tipView.requestLayout();

                        // Before layout the width is zero, so an unconstrained measure gives a
                        // first value, and a one-shot layout listener replaces it with the real
                        // width.
                        if (tipView.getWidth() <= 0) {
                            tipView.measure(0, 0);
                            tipWidth = tipView.getMeasuredWidth();

                            final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    if (tipView.getWidth() > 0) {
                                        tipView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        tipWidth = tipView.getWidth();
                                    }
                                }
                            };
                            tipView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                        } else {
                            tipWidth = tipView.getWidth();
                        }

                        tipView.setOnClickListener(new DisableClickListener(this));

                        smartAssistantTip.gravity = 0;
                        smartAssistantTip.setupAnimators(tipContainer);

                        smartAssistantTip.dismissListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                smartAssistantTip.startExitAnimation();
                            }
                        };
                    }

                    // Shifts the tip left by its width minus the control's width, which lines up
                    // the right edges, and up by half of 80 dp plus the control's height. Example:
                    // a 300 px tip and a 100 px control give an x offset of -200.
                    smartAssistantTip.show(v, -(tipWidth - v.getWidth()), -(DisplayUtils2.dpToPx(80) + v.getHeight()) / 2);
                }
                break;
                case R.id.ba6: {
                    AnalyticsLogger.logEvent("RecentApps_Popup_Closed", true);
                    host.isDismissed();
                }
                break;
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch so views behind the popup do not react.
        return true;
    }

    @Override
    public final void saveState(Bundle bundle) {
        // Marks this container as recent_guide in saved state.
        bundle.putString("container", "recent_guide");
    }
}
