/*
 * Stand-in for the maker's autopilot SDK provider (remote A/B testing and event logging, an outside
 * service not rebuilt here). The app calls it through the content resolver; this provider answers
 * each call with a bundle and keeps the values the app sets (customer user id, GDPR consent).
 * On its first call it starts the SDK's config pieces that the first commit carries: the remote
 * config, the config manager and the network watch that fetches the test cases. A variation query
 * is answered by the config manager from the topics that the config holds.
 */
package net.vallara.autopilot.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.drarerix.emoticon.love.screen.AutopilotConfigManager;
import com.drarerix.emoticon.love.screen.CallProvider;
import com.drarerix.emoticon.love.screen.NetworkMonitor;
import com.drarerix.emoticon.love.screen.PrefsUtils;
import com.drarerix.emoticon.love.screen.VersionUtils2;

public class AutopilotProvider extends CallProvider {
    /** The provider's authority for this app. */
    public static String authority(Context context) {
        return context.getPackageName() + ".net.vallara.autopilot.core.AutopilotProvider";
    }

    /** The provider's address for calls. */
    public static Uri callUri(Context context) {
        return Uri.parse("content://" + authority(context));
    }

    /** The provider's address for activity life-cycle calls. */
    public static Uri activityUri(Context context) {
        return Uri.parse("content://" + authority(context) + "/activity");
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences("autopilot_provider", Context.MODE_PRIVATE);
    }

    private boolean started;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Once, after the app has named its config file (RemoteConfig2.initialize calls first). */
    private synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Context context = getContext();
        RemoteConfig.InstanceHolder.getInstance().init(context);
        AutopilotConfigManager.InstanceHolder.getInstance().init();
        PrefsUtils.saveVersionCode(context, VersionUtils2.getVersionCode(context));
        NetworkMonitor.getInstance().start();
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        start();
        Bundle result = new Bundle();
        if ("CALL_GET_VARIATION_TO_TEST_NOW".equals(method) && extras != null) {
            result.putString(method, AutopilotConfigManager.InstanceHolder.getInstance().getVariationToTestNow(
                    extras.getString("EXTRA_KEY_TOPIC_ID"), extras.getString("EXTRA_KEY_VARIATION_NAME")));
        } else if ("CALL_SET_CUSTOMER_USERID".equals(method) && extras != null) {
            prefs().edit().putString("customer_user_id", extras.getString("EXTRA_KEY_CUSTOMER_USERID_VALUE")).apply();
        } else if ("CALL_SET_GDPR".equals(method) && extras != null) {
            prefs().edit().putBoolean("gdpr_granted", extras.getBoolean("EXTRA_KEY_GDPR_STATE_VALUE")).apply();
        } else if ("CALL_AUDIENCE_STRING_PROPERTY".equals(method) && extras != null) {
            prefs().edit().putString("property_" + extras.getString("EXTRA_KEY_PROPERTY_NAME"),
                    extras.getString("EXTRA_KEY_PROPERTY_VALUE")).apply();
        }
        return result;
    }
}
