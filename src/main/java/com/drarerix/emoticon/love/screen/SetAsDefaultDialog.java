/*
 * Builds the prompt that asks the user to set the app as the default home screen, in one of two
 * layouts. Both layouts send the action button and the close control to onClick. The action button
 * logs an event based on the source, opens the set-as-default warning and posts a report for 30
 * seconds later. The close control finishes the host activity.
 */
package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressLint("ViewConstructor")
public final class SetAsDefaultDialog extends FrameLayout implements View.OnClickListener {

    /**
     * Replaced by the constructor argument. It must not be null, because onClick switches on it.
     */
    private String source = "return";

    public SetAsDefaultDialog(Context context, String source) {
        super(context);
        this.source = source;
        // Compact mode, or a false R.bool.an, uses the banner layout filled in by
        // GuideCardBuilder. Otherwise the simpler layout gets its texts set directly.
        if (LauncherApplication.isCompactMode() || !getResources().getBoolean(R.bool.an)) {
            boolean isHideX = LauncherApplication.isCompactMode();
            final ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ie, this, true);
            View close = view.findViewById(R.id.wv);
            View button = view.findViewById(R.id.wu);
            button.setOnClickListener(this);
            int backgroundId = R.color.hv;

            view.setBackgroundColor(getResources().getColor(backgroundId));
            // The close icon follows the light theme.
            @DrawableRes int closeId = (LauncherApplication.isLightTheme()) ? R.drawable.a3w : R.drawable.aps;
            ((ImageView) close).setImageDrawable(ContextCompat.getDrawable(getContext(), closeId));
            @ColorRes int blueId;
            // The accent color depends first on compact mode and then on the highlight theme.
            if (isHideX) {
                blueId = R.color.hw;
            } else {
                blueId = LauncherApplication.isHighlightTheme() ? R.color.tl : R.color.rj;
            }
            close.setOnClickListener(this);
            @ColorRes int bg = R.color.ps;
            @DrawableRes int iconId = isHideX ? R.drawable.alm : R.drawable.all;
            // In compact mode the center, yes and no resource ids are all passed as 0.
            @BoolRes int centerId = isHideX ? 0 : R.bool.ap;
            @StringRes int yesId = isHideX ? 0 : R.string.cep;
            @StringRes int noId = isHideX ? 0 : R.string.ceo;
            MarginSpec spec = new MarginSpec(bg, centerId, yesId, noId, iconId, blueId);
            TypedValue tv = new TypedValue();
            // resolveRefs is true and tv is reused for both sizes. getFloat reads each value as a
            // raw float, not as a dimension scaled to the display.
            getResources().getValue(R.dimen.km, tv, true);
            float titleSize = tv.getFloat();
            String title = SetAsHomeText.getPopUpTitle();
            int fontColor = getResources().getColor(R.color.g_);
            TextRun titleRun = new TextRun(title, fontColor, titleSize);
            getResources().getValue(R.dimen.ki, tv, true);
            float descriptionSize = tv.getFloat();
            String description = SetAsHomeText.getPopUpDescription();
            int descriptionColor = getResources().getColor(R.color.g8);
            TextRun descriptionRun = new TextRun(description, descriptionColor, descriptionSize);
            GuideCardBuilder.populateBannerWithTitle(view, getContext(), spec, titleRun, null,
                    descriptionRun, 0, SetAsHomeText.getPopUpButton());
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.ru, this, true);
            findViewById(R.id.avh).setOnClickListener(this);
            TextView mButton = (TextView) findViewById(R.id.b_i);
            mButton.setOnClickListener(this);
            mButton.setText(SetAsHomeText.getPopUpButton());
            ((TextView) findViewById(R.id.br)).setText(SetAsHomeText.getPopUpTitle());
            ((TextView) findViewById(R.id.b_h)).setText(SetAsHomeText.getPopUpDescription());
        }
        // Runs for both layouts, so every constructed dialog counts as a shown alert.
        SetAsHomeText.onPopUpAlertShown();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.wu:
            case R.id.b_i:
                // Kept for any source other than the three cases below, and in that case no click
                // event is logged.
                DefaultLauncherChecker.Source s = DefaultLauncherChecker.Source.BALL_GUIDE;
                // "back" and "return" both map to BACK_TO_DESKTOP, but only "back" and "home" log
                // with the true flag.
                switch (source) {
                    case "back":
                        AnalyticsLogger.logEvent("SetAsHome_Alert_Back_Click", true);
                        s = DefaultLauncherChecker.Source.BACK_TO_DESKTOP;
                        break;
                    case "home":
                        AnalyticsLogger.logEvent("SetAsHome_Alert_Quit_Click", true);
                        s = DefaultLauncherChecker.Source.BALL_GUIDE;
                        break;
                    case "return":
                        AnalyticsLogger.logEvent("SetAsHome_Alert_Return_Click");
                        s = DefaultLauncherChecker.Source.BACK_TO_DESKTOP;
                        break;
                }
                SetAsHomeText.onPopUpAlertClicked();
                // The set-as-default warning opens with the source's ordinal.
                FeatureFlags.openSetAsDefaultWarning(getContext(), "show.set.default.source", s.ordinal());
                // Posts StringReportRunnable with this dialog's source to run 30000 ms after the
                // click.
                UiHandler.postDelayed(new StringReportRunnable(source), 30000L);
                break;
            case R.id.avh:
            case R.id.wv:
                // If the context is not an Activity, tapping close does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
                break;
        }
    }
}
