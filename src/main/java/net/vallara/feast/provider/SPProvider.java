package net.vallara.feast.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.drarerix.emoticon.love.screen.CallProvider;

import com.drarerix.emoticon.love.screen.PreferenceStore;

/**
 * Serves the content feed's preferences to the app's other processes: METHOD_GET_* and
 * METHOD_PUT_* with the store (BUNDLE_SPNAME), key (BUNDLE_KEY) and value or default
 * (BUNDLE_VALUE). A get answers under its method's name.
 */
public class SPProvider extends CallProvider {

    /** The provider's uri for the app of context. */
    public static Uri contentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".feast.sp");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (extras == null || method == null) {
            return null;
        }
        SharedPreferences sp = PreferenceStore.getInstance(getContext(), extras.getString("BUNDLE_SPNAME")).preferences;
        String key = extras.getString("BUNDLE_KEY");
        Bundle result = new Bundle();
        switch (method) {
            case "METHOD_GET_BOOLEAN":
                // answered under METHOD_GET_LONG as well, where the feed's callers look for it
                boolean b = sp.getBoolean(key, extras.getBoolean("BUNDLE_VALUE"));
                result.putBoolean("METHOD_GET_BOOLEAN", b);
                result.putBoolean("METHOD_GET_LONG", b);
                break;
            case "METHOD_PUT_BOOLEAN":
                sp.edit().putBoolean(key, extras.getBoolean("BUNDLE_VALUE")).apply();
                break;
            case "METHOD_GET_STRING":
                result.putString("METHOD_GET_STRING", sp.getString(key, extras.getString("BUNDLE_VALUE")));
                break;
            case "METHOD_PUT_STRING":
                sp.edit().putString(key, extras.getString("BUNDLE_VALUE")).apply();
                break;
            case "METHOD_GET_INT":
                result.putInt("METHOD_GET_INT", sp.getInt(key, extras.getInt("BUNDLE_VALUE")));
                break;
            case "METHOD_PUT_INT":
                sp.edit().putInt(key, extras.getInt("BUNDLE_VALUE")).apply();
                break;
            case "METHOD_GET_LONG":
                result.putLong("METHOD_GET_LONG", sp.getLong(key, extras.getLong("BUNDLE_VALUE")));
                break;
            case "METHOD_PUT_LONG":
                sp.edit().putLong(key, extras.getLong("BUNDLE_VALUE")).apply();
                break;
            default:
                return null;
        }
        return result;
    }
}
