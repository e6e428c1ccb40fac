/*
 * Sends analytics events from the app to the autopilot content provider: each public method packs
 * its arguments into a Bundle under fixed extra keys and passes it, with a call name, to
 * ProviderCaller against AutopilotProvider's call URI. The shared static appContext is filled in
 * by RemoteConfig2.initialize, so these methods rely on that having run first. AdType holds the
 * integer codes that logAdClick maps to event names.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import net.vallara.autopilot.core.AutopilotProvider;

public final class ConfigEventLogger {
    /**
     * Integer codes for ad formats; values returns a copy of the array, so callers cannot change
     * the shared list.
     */
    public static final class AdType {
        protected AdType(){
        }
        public static final int NATIVE = 1;
        public static final int INTERSTITIAL = 2;
        public static final int REWARDED_VIDEO =3;
        public static final int BANNER = 4;
        private static final int[] ALL = {NATIVE, INTERSTITIAL, REWARDED_VIDEO, BANNER};

        public static int[] values() {
            return ALL.clone();
        }
    }

    static Context appContext;

    public static void logTopicEvent(String topicID, String eventName) {

        Bundle bundle = new Bundle();
        // An empty or null topic ID logs an error and sends nothing; the event name is not
        // checked.
        if( TextUtils.isEmpty(topicID) ){
            AutopilotLog.error(appContext,  "topicID must not be null. (topicID: "+topicID+")");
        }else {
            bundle.putString("EXTRA_KEY_TOPIC_ID", topicID);
            bundle.putString("EXTRA_KEY_EVENT_NAME", eventName);

            ProviderCaller
                    .call(appContext, AutopilotProvider.callUri(appContext), "CALL_LOG_TOPIC_EVENT", bundle);
        }
    }

    public static void activateFramework() {
        ProviderCaller
                .call(appContext, AutopilotProvider.callUri(appContext), "CALL_REQUEST_ACTIVE_FRAMEWORK", null);
    }

    public static void logAppEvent(String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_KEY_EVENT_NAME", eventName);
        ProviderCaller.call(appContext, AutopilotProvider.callUri(appContext), "CALL_LOG_APP_EVENT", bundle);
    }

    public static void logExtendedActive(){
        ProviderCaller.call(appContext, AutopilotProvider.callUri(appContext), "CALL_LOG_EXTENDED_ACTIVE", null);
    }

    public static void logExtendedDeactive(){
        ProviderCaller.call(appContext, AutopilotProvider.callUri(appContext), "CALL_LOG_EXTENDED_DEACTIVE", null);
    }

    public static void logAdClick(int type, String network) {
        // Stays empty for any code outside AdType, so an unknown type still sends a click event
        // with an empty ad type; for example logAdClick(4, network) sends "ad_click_banner".
        String adType = "";
        switch (type){
            case AdType.NATIVE:
                adType = "ad_click_native";
                break;
            case AdType.INTERSTITIAL:
                adType = "ad_click_interstitial";
                break;
            case AdType.BANNER:
                adType = "ad_click_banner";
                break;
            case AdType.REWARDED_VIDEO:
                adType = "ad_click_rewarded_video";
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_KEY_AD_TYPE", adType);
        bundle.putString("EXTRA_KEY_AD_NETWORK", network);
        ProviderCaller.call(appContext, AutopilotProvider.callUri(appContext), "CALL_LOG_AD_CLICK", bundle);
    }
}
