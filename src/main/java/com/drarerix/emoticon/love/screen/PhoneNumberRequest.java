/*
 * Sends a phone number and tags, along with device details, to the number-collection service, and
 * calls the listener when the server replies successfully. The parameters add an upper-cased
 * country code, the package name, the app version, the OS release and a per-install UUID kept in
 * preferences. parseResponse returns null, so nothing is cached, and each call made after the
 * previous one ends goes to the network again.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PhoneNumberRequest extends ApiRequest {

    private String phoneNumber;
    private String[] tags;
    public PhoneNumberListener listener;

    public PhoneNumberRequest(String phoneNumber, String[] tags, PhoneNumberListener listener) {
        // A null number becomes empty, so the parameters and the cache key never hold null; tags
        // get no such default and must not be null, because getCacheKey iterates them.
        this.phoneNumber = phoneNumber == null ? "" : phoneNumber;
        this.tags = tags;
        this.listener = listener;
    }

    @Override
    protected final String getUrl() {
        // The number service can be set in the preferences (e.g. a server on this machine).
        String server = AppContext3.getPreferences().getString("phone_number_server_url", "");
        return (server.isEmpty() ? "https://service.vallara.net" : server) + "/phonenumber/api/collection";
    }

    @Override
    protected final JSONObject getParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("phone_number", phoneNumber);

            RegionManager regionManager = RegionManager.getInstance();
            // Detection from the SIM or network runs only when no code is known yet; if it finds
            // none, the default locale's country is used.
            if (TextUtils.isEmpty(regionManager.countryCode)) {
                regionManager.countryCode = regionManager.detectCountry();
            }
            obj.put("country_code", (TextUtils.isEmpty(regionManager.countryCode)
                    ? Locale.getDefault().getCountry().trim() : regionManager.countryCode).toUpperCase());

            String bundleId = AppContext3.getContext().getPackageName();
            obj.put("bundle_id", bundleId);

            obj.put("app_version", AppVersionInfo.getVersionName());
            obj.put("os_version", Build.VERSION.RELEASE);
            obj.put("os", "android");

            String uuid = AppContext3.getPreferences().getString("PREFS_KEY_UUID", "");
            // The id is generated once and committed synchronously, so later requests reuse the
            // same id.
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                AppContext3.getPreferences().edit().putString("PREFS_KEY_UUID", uuid).commit();
            }
            obj.put("unique_id", uuid);

            obj.put("tags", new JSONArray(tags));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    protected final ApiResult parseResponse(JSONObject jsonObject) {
        return null;
    }

    @Override
    protected final void deliverResult(ApiResult obj) {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    protected final String getCacheKey() {
        StringBuilder key = new StringBuilder("phonenumber/");
        key.append(phoneNumber);
        // Tags are appended in array order, so number 123 with tags a and b gives
        // phonenumber/123-a-b, and reordered tags give a different key.
        for (String s : tags) {
            key.append("-").append(s);
        }
        return key.toString();
    }
}
