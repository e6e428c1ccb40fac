/*
 * Turns an explicit broadcast into an interstitial ad attempt on the UI thread. sendGiftBroadcast
 * packs a contain-gift flag and a source string into an intent aimed at this receiver, and
 * onReceive reads them back. For the wallpaper-theme source, onReceive first posts a one-time
 * badge and a click-time record, then stops unless InterstitialAdTimer allows a show. Only when
 * the flag is set does it post the ad request and its analytics event, catching any exception they
 * throw.
 */
package com.drarerix.emoticon.love.screen.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.BadgeManager;
import com.drarerix.emoticon.love.screen.InterstitialAdManager;
import com.drarerix.emoticon.love.screen.InterstitialAdTimer;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.UiHandler;

public class InterstitialGiftBroadcastReceiver extends BroadcastReceiver {


    private static final String BROADCAST_ACTION = "com.drarerix.emoticon.love.screen.intent.action.DISPLAY_GIFT";

    //------------------------------------------------------------------------------
    //
    //Bundle Values
    //
    //------------------------------------------------------------------------------
    private static final String INTENT_BUNDLE_KEY_CONTAIN_GIFT = "INTENT_BUNDLE_KEY_CONTAIN_GIFT";


    private static final String INTENT_BUNDLE_KEY_GIFT_SOURCE="INTENT_BUNDLE_KEY_GIFT_SOURCE";


    /**
     * Sources are matched by their label string: onReceive compares the raw extra with
     * WALLPAPER_THEME.label, and the same string goes unchanged to the ad manager and to
     * analytics.
     */
    public enum GiftSource{
        WEATHER("weather"),EMOJI("emoji"),SETTINGS("settings"),
        WALLPAPER_THEME("wallpaper_theme"),
        WALLPAPER_DETAIL("wallpaper_detail"),
        THEME_DETAIL("theme_detail"),
        FLASH_SCREEN("flash_screen"),
        FOLDER("folder"),
        ALL_APPS("all_apps"),
        SEARCH("search"),
        CHARGING_REPORT("charging_report"),
        COLOR_PHONE("color_phone"),
        CHARGING_IMPROVER("charging_improver"),
        ;

        public String label;

        private GiftSource(String label) {
            this.label = label;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null intent has no extras to read, so nothing is done.
        if(intent==null){
            return;
        }


        /***********************GET INTENT PARAM*****/

        //1. ad source
        final String giftSource = intent.getStringExtra(INTENT_BUNDLE_KEY_GIFT_SOURCE);


        /***********************CHECK AD TIME INTERVAL*****/


        //for wallpaper theme entry
        if(TextUtils.equals(GiftSource.WALLPAPER_THEME.label,giftSource)) {

            UiHandler.post(() -> {
                // runOnce runs the badge callback at most once for this key.
                PrefsManager.getInstance(AppContext2.context).runOnce(()->{
                    BadgeManager.sendFeatureBadge(2);
                },"live_wallpaper_badge_allowed");

                PrefsManager.getInstance().recordTime("theme_entry_click_time");
            });

            // The badge and time record above are posted before this check, so they happen on each
            // wallpaper-theme entry even when the timer blocks the ad; other sources skip the
            // timer entirely.
            if(!InterstitialAdTimer.shouldShow()){
                return;
            }
        }

        /***********************CHECK CONTAIN GIFT INTENT PARAM*****/

        boolean containGift=intent.getBooleanExtra(INTENT_BUNDLE_KEY_CONTAIN_GIFT,false);


        // Defaults to false when the extra is absent, so an intent without it shows no ad.
        if(containGift) {

            UiHandler.post(() -> {

                // Any exception from the ad manager or the logger is printed and does not
                // propagate out of the posted task.
                try {


                    InterstitialAdManager.getInstance().tryShowAd(giftSource);
                    AnalyticsLogger.logEvent("Weel_10_Situations_Analysis","ad_show_from",giftSource);

                }catch (Exception e){
                    e.printStackTrace();
                }
            });



        }


    }



    /**
     * Builds the intent that onReceive consumes, so the extra keys here must match the ones read
     * there; setClass makes it explicit to this receiver class.
     */
    public static void sendGiftBroadcast(Context applicationContext, boolean containGift,String giftSource) {


        Intent intent = new Intent();
        intent.putExtra(INTENT_BUNDLE_KEY_CONTAIN_GIFT,containGift);
        intent.putExtra(INTENT_BUNDLE_KEY_GIFT_SOURCE,giftSource);


        intent.setAction(BROADCAST_ACTION);
        intent.setClass(applicationContext, InterstitialGiftBroadcastReceiver.class);


        applicationContext.sendBroadcast(intent);
    }


}
