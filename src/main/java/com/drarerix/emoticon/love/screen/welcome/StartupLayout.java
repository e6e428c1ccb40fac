/*
 * Shows the start page with a start button and privacy and terms links, logging a show event each
 * time one is constructed. After inflation it styles the start button by theme, underlines the
 * links, lifts the bottom views above a navigation bar, and sends all three clicks to onClick. The
 * start button reports to the listener given through setOnDismissListener and logs analytics. The
 * links open WebViewActivity on URLs read from RemoteConfig.
 */
package com.drarerix.emoticon.love.screen.welcome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.superapps.view.TypefacedTextView;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BitmapUtils;
import com.drarerix.emoticon.love.screen.DeviceInfo;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.DrawableFactory;
import com.drarerix.emoticon.love.screen.LauncherApplication;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.DismissListener;
import com.drarerix.emoticon.love.screen.view.WebViewActivity;

public class StartupLayout extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private DismissListener dismissListener;

    public StartupLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Logged in the constructor, so each inflation counts once, before onFinishInflate binds
        // any views.
        AnalyticsLogger.logEvent("Opening_OpenStartPage_Showed", true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ImageView imageView = (ImageView) findViewById(R.id.ba_);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.bab);
        TypefacedTextView startButton = (TypefacedTextView) findViewById(R.id.baa);
        TypefacedTextView privacyButton = (TypefacedTextView) findViewById(R.id.bac);
        TypefacedTextView termsButton = (TypefacedTextView) findViewById(R.id.bad);
        // Light and dark themes get different start-button backgrounds; if neither check holds,
        // the background from the layout stays.
        if (LauncherApplication.isLightTheme()) {
            startButton.setBackground(DrawableFactory.createRipple(-1, DisplayUtils2.dpToPx(22.0f), true));
        } else if (LauncherApplication.isDarkTheme()) {
            startButton.setBackground(DrawableFactory.createRipple(-14606047, DisplayUtils2.dpToPx(22.0f), true));
        }
        // Underline the link texts
        privacyButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        termsButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        int navigationBarHeight = DisplayUtils2.getNavigationBarHeight(this.context);
        // A zero height means there is no bar and the margins stay. Otherwise the same height is
        // added to all three views: a 24 px margin with a 126 px bar becomes 150 px.
        if (navigationBarHeight != 0) {
            MarginLayoutParams marginLayoutParams = (LayoutParams) linearLayout.getLayoutParams();
            marginLayoutParams.bottomMargin += navigationBarHeight;
            marginLayoutParams = (LayoutParams) startButton.getLayoutParams();
            marginLayoutParams.bottomMargin += navigationBarHeight;
            marginLayoutParams = (LayoutParams) imageView.getLayoutParams();
            marginLayoutParams.bottomMargin += navigationBarHeight;
        }
        startButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        termsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baa:
                // The listener hears onDismiss, then onCancel, and only after that is the click
                // logged.
                this.dismissListener.onDismiss();
                this.dismissListener.onCancel();
                AnalyticsLogger.logEvent("Opening_Start_Clicked");
                // This check only adds analytics events; every branch of it returns without
                // further action.
                if (BitmapUtils.isDefaultLauncher()) {
                    AnalyticsLogger.logEvent("Opening_Start_SetAsHome_Default", true);
                    // A further event is logged only when the DeviceInfo flag is also set.
                    if (DeviceInfo.isHuaweiDevice) {
                        AnalyticsLogger.logEvent("Opening_Start_SetAsHome_Default_Huawei", true);
                        return;
                    }
                    return;
                }
                return;
            case R.id.bac:
                // The link comes from RemoteConfig under Application/PrivacyPolicyURL, and the
                // activity is started from the context this layout was built with.
                this.context.startActivity(WebViewActivity.newIntent(RemoteConfig.getString("", new String[]{"Application", "PrivacyPolicyURL"}), false, false));
                return;
            case R.id.bad:
                // Unlike the privacy link, the terms link logs a click event before opening.
                AnalyticsLogger.logEvent("LauncherSettings_TermsOfService_Clicked");
                this.context.startActivity(WebViewActivity.newIntent(RemoteConfig.getString("", new String[]{"Application", "TermsOfServiceURL"}), false, false));
                return;
            // Clicks from any other view are ignored.
            default:
                return;
        }
    }

    public void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // super still handles the event, but true is returned regardless, so touches don't reach
        // views behind the page.
        super.onTouchEvent(motionEvent);
        return true;
    }
}
