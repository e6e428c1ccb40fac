/*
 * On each network change, starts country detection only while the provider still has no country
 * code.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

public final class CountryNetworkCallback implements NetworkMonitor.NetworkCallback {

    final CountryCodeProvider provider;

    public CountryNetworkCallback(CountryCodeProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onNetworkChanged() {
        if (TextUtils.isEmpty(provider.countryCode)) {
            provider.detector.detect(provider.countryListener);
        }
    }
}
