/*
 * Stand-in for the autopilot SDK's country detector (the SDK is the maker's outside code). It asks
 * the app's IP-to-country service (CountryRequest) and keeps the answer as the detected country.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.text.TextUtils;

public class CountryDetector {
    /** Told once the service answered: success when it gave a country. */
    public interface CountryListener {
        void onCountryDetected(boolean isSuccess, CountryDetector detected);
    }

    public final Context context;

    public CountryDetector(Context context) {
        this.context = context;
    }

    public void detect(final CountryListener listener) {
        new CountryRequest(new CountryRequest.CountryCallback() {
            @Override
            public void onCountry(String countryCode) {
                boolean found = !TextUtils.isEmpty(countryCode);
                if (found) {
                    PrefsUtils.saveDetectedCountry(context, countryCode);
                }
                listener.onCountryDetected(found, CountryDetector.this);
            }
        }).execute();
    }
}
