/*
 * Reads the country from the SIM or network on a background thread; if none is found, asks the
 * detector, whose listener saves the result.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

public final class CountryRefreshThread extends Thread {

    final CountryCodeProvider provider;

    public CountryRefreshThread(CountryCodeProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        //update prefs data asynchronously
        provider.countryCode = provider.detectCountry();

        if (TextUtils.isEmpty(provider.countryCode)) {
            provider.detector.detect(provider.countryListener);
        }

    }
}
