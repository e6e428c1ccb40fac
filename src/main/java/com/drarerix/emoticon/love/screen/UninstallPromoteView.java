/*
 * Recommendation panel inside the uninstall popup with three slots. The left slot's icon, title
 * and target come from getFirstRecommendApp, the center slot opens the boost screen, and the right
 * slot opens themes. Each tap goes to a private handler that logs analytics and starts an activity
 * or route; the emoji, boost and theme paths then dismiss the owning popup without animation. The
 * popup given at construction supplies the launcher for boost and is the object those paths
 * dismiss.
 */
package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.superapps.view.TypefacedTextView;
import com.drarerix.emoticon.love.screen.actionsheet.uninstall.UninstallPromoteFeatureView;
import com.drarerix.emoticon.love.screen.customize.activity.CustomizeActivity;
import com.drarerix.emoticon.love.screen.emoji.EmojiActivity;
import com.daltator.color.phone.activity.ColorPhoneActivity;

@SuppressLint({"ViewConstructor"})
public final class UninstallPromoteView extends LinearLayout {
    // Owning popup, used for getLauncher() and dismiss(false).
    private UninstallPopupView popup;

    // Choice for the left slot: type is a RecommendType code, icon is a drawable resource id and
    // title is already-resolved text.
    final class RecommendApp {
        int type;
        int icon;
        String title;

        private RecommendApp() {
        }
    }

    // Codes switched on by onRecommendClick; getFirstRecommendApp assigns only LIVE, ZMOJI, EMOJI,
    // HOROSCOPE, SECURITY or LAUNCHER.
    static final class RecommendType {
        public static final int LIVE = 1;
        public static final int ZMOJI = 2;
        public static final int EMOJI = 3;
        public static final int LAUNCHER = 4;
        public static final int HOROSCOPE = 5;
        public static final int CHOCOLATE = 6;
        public static final int SECURITY = 7;
        public static final int JELLY = 8;
    }

    public UninstallPromoteView(UninstallPopupView parent) {
        super(parent.getContext());
        this.popup = parent;
        LayoutInflater.from(parent.getContext()).inflate(R.layout.sn, this);
        // Resolved once here; both left-slot lambdas capture this object and pass its type on
        // every tap.
        RecommendApp first = getFirstRecommendApp();
        UninstallPromoteFeatureView leftFeatureView = (UninstallPromoteFeatureView) findViewById(R.id.bbn);
        leftFeatureView.setFeatureImageView(first.icon);
        leftFeatureView.setOnClickListener(v -> onRecommendClick(v, first.type));
        TypefacedTextView leftDesc = (TypefacedTextView) findViewById(R.id.bbo);
        leftDesc.setText(first.title);
        leftDesc.setOnClickListener(v -> onRecommendClick(v, first.type));
        UninstallPromoteFeatureView centerFeatureView = (UninstallPromoteFeatureView) findViewById(R.id.bbp);
        // Center slot: the icon and its text both call openBoost with the tapped view.
        centerFeatureView.setFeatureImageView(R.drawable.amz);
        centerFeatureView.setOnClickListener(v -> openBoost(v));
        ((TypefacedTextView) findViewById(R.id.bbq)).setOnClickListener(v -> openBoost(v));
        UninstallPromoteFeatureView rightFeatureView = (UninstallPromoteFeatureView) findViewById(R.id.bbr);
        // Right slot: the icon uses ThemeClickListener and its text uses RecommendClickListener,
        // and both end in openThemes.
        rightFeatureView.setFeatureImageView(R.drawable.an3);
        rightFeatureView.setOnClickListener(new ThemeClickListener(this));
        ((TypefacedTextView) findViewById(R.id.bbs)).setOnClickListener(new RecommendClickListener(this));
    }

    final void onThemesClick() {
        openThemes();
    }

    final void onThemesRequested() {
        openThemes();
    }

    // Dispatches a left-slot tap by type. EMOJI dismisses the popup itself, and CHOCOLATE and
    // JELLY do so through openThemes and openBoost. The SECURITY, HOROSCOPE, LIVE, LAUNCHER and
    // ZMOJI branches start their screen and leave the popup showing, and an unknown type does
    // nothing.
    private void onRecommendClick(View view, int type) {
        switch (type) {
            case RecommendType.EMOJI:
                AnalyticsLogger.logEvent("Uninstall_Popups_RecommendClick", "mClickType", "Emoji");
                AnalyticsLogger.logEvent("Emoji_OpenFrom", "mClickType", "From Uninstall popup window");
                getContext().startActivity(new Intent(getContext(), EmojiActivity.class));
                AnalyticsLogger.logEvent("Uninstall_Popups_Disappear", "mClickType", "Recommendicon");
                this.popup.dismiss(false);
                break;
            case RecommendType.CHOCOLATE:
                openThemes();
                break;
            case RecommendType.SECURITY: {
                AnalyticsLogger.logEvent("Uninstall_View_Antivirus");
                Intent intent = new Intent();
                // Targets the activity by explicit package and class name strings rather than a
                // class reference.
                intent.setComponent(new ComponentName("com.drarerix.emoticon.love.screen", "com.drarerix.emoticon.love.screen.desktop.antivirus.AntivirusActivity"));
                ActivityLauncher.launch(getContext(), intent);
                break;
            }
            case RecommendType.HOROSCOPE: {
                // Stored horoscope index, or -1 when unset. For example, 3 navigates to the detail
                // route with bundle_horoscope_index 3, while -1 goes to the guide route.
                // Router.reset() runs before each build.
                int index = PrefsManager.getInstance(AppContext2.context).getInt("user_horoscope", -1);
                try {
                    if (index >= 0) {
                        Router.reset();
                        Router.build("/horoscope/detail").withInt("bundle_horoscope_index", index).navigate();
                        // This break inside try leaves the whole switch, so the guide route is
                        // skipped once the detail route has been opened.
                        break;
                    }
                    Router.reset();
                    Router.build("/horoscope/guide").navigate();
                } catch (Exception e) {
                    // Any exception from routing is only printed; no screen opens and the popup
                    // stays.
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            }
            case RecommendType.JELLY:
                openBoost(view);
                break;
            case RecommendType.LIVE: {
                Intent intent = new Intent(getContext(), ColorPhoneActivity.class);
                getContext().startActivity(intent, null);
                break;
            }
            case RecommendType.LAUNCHER: {
                Intent intent = CustomizeActivity.createIntent(getContext(), "Uninstall_View", 1, true);
                getContext().startActivity(intent, null);
                break;
            }
            case RecommendType.ZMOJI:
                AnalyticsLogger.logEvent("Zmoji_Opened_From_Uninstall_View");
                try {
                    // The splash class is looked up by name at run time; if it is absent, the
                    // exception is printed and nothing is started.
                    Intent intent = new Intent(getContext(), ClassLoaderHelper.loadClass("com.futurebits.zmoji.lib.splash.ZMSplashActivity"));
                    ActivityLauncher.launch(getContext(), intent);
                } catch (ClassNotFoundException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            default:
                break;
        }
    }

    // Passes the tapped view to the launcher's boost call and logs the click, open and disappear
    // events before removing the popup at once.
    private void openBoost(View view) {
        AnalyticsLogger.logEvent("Uninstall_Popups_RecommendClick", "mClickType", "Boost");
        AnalyticsLogger.logEvent("BoostPlus_Open", true, "Type", "Uninstall popup window");
        this.popup.getLauncher().startBoostPlusActivity(view);
        AnalyticsLogger.logEvent("Uninstall_Popups_Disappear", "mClickType", "Recommendicon");
        this.popup.dismiss(false);
    }

    private void openThemes() {
        AnalyticsLogger.logEvent("Uninstall_Popups_RecommendClick", "mClickType", "Themes");
        // Opens customize with mode argument 0, where the LAUNCHER branch passes 1 with a
        // different source label.
        Intent intent = CustomizeActivity.createIntent(getContext(), "From Uninstall popup window", 0, true);
        getContext().startActivity(intent);
        AnalyticsLogger.logEvent("Uninstall_Popups_Disappear", "mClickType", "Recommendicon");
        this.popup.dismiss(false);
    }

    // Picks the left-slot recommendation from a flavor string. Traced with the current value
    // "launcherLollipop", the switch takes the emoji group and sets icon an1, type EMOJI and title
    // string yy. Any unlisted flavor falls to the default LAUNCHER choice.
    private RecommendApp getFirstRecommendApp() {
        RecommendApp recommendApp = new RecommendApp();
        // build flavor of this app
        String flavor = "launcherLollipop";
        switch (flavor) {
            case "launcherFlash":
            case "launcherLive":
                recommendApp.icon = R.drawable.an0;
                recommendApp.type = RecommendType.LIVE;
                recommendApp.title = getResources().getString(R.string.e2);
                break;
            case "launcherZmoji":
                recommendApp.icon = R.drawable.amy;
                recommendApp.type = RecommendType.ZMOJI;
                recommendApp.title = getResources().getString(R.string.ag2);
                break;
            case "launcherEmoji":
            case "launcherLollipop":
            case "launcherSP":
            case "launcherChocolate":
            case "launcherCookie":
                recommendApp.icon = R.drawable.an1;
                recommendApp.type = RecommendType.EMOJI;
                recommendApp.title = getResources().getString(R.string.yy);
                break;
            case "launcherHoroscope":
            case "launcherJelly":
                recommendApp.icon = R.drawable.an2;
                recommendApp.type = RecommendType.HOROSCOPE;
                recommendApp.title = getResources().getString(R.string.x4);
                break;
            case "launcherSecurity":
                recommendApp.icon = R.drawable.amx;
                recommendApp.type = RecommendType.SECURITY;
                // The title id is looked up by name in the app's package at run time.
                // getIdentifier returns 0 when no such string exists, and getString(0) then throws
                // Resources.NotFoundException.
                recommendApp.title = getResources().getString(getResources().getIdentifier("settings_header_antivirus", "string", "com.drarerix.emoticon.love.screen"));
                break;
            default:
                recommendApp.icon = R.drawable.an4;
                recommendApp.type = RecommendType.LAUNCHER;
                recommendApp.title = getResources().getString(R.string.qu);
                break;
        }
        return recommendApp;
    }
}
