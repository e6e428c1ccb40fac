/*
 * Stand-in for the maker's trident SDK provider (ads mediation, an outside
 * service not rebuilt here). The app calls it through the content resolver; this provider answers
 * each call with a bundle and keeps the values the app sets (customer user id, GDPR consent).
 */
package net.vallara.trident.inner;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.drarerix.emoticon.love.screen.CallProvider;

public class TridentProvider extends CallProvider {
    /** The provider's authority for this app. */
    public static String authority(Context context) {
        return context.getPackageName() + ".net.vallara.trident.inner.TridentProvider";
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
        return getContext().getSharedPreferences("trident_provider", Context.MODE_PRIVATE);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if ("CALL_SET_CUSTOMER_USERID".equals(method) && extras != null) {
            prefs().edit().putString("customer_user_id", extras.getString("EXTRA_KEY_CUSTOMER_USERID_VALUE")).apply();
        } else if ("CALL_SET_GDPR".equals(method) && extras != null) {
            prefs().edit().putBoolean("gdpr_granted", extras.getBoolean("EXTRA_KEY_GDPR_STATE_VALUE")).apply();
        }
        return result;
    }
}
