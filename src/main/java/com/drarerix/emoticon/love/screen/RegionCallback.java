/*
 * Merges the server's IP-based country into RegionManager. An empty reply just re-saves the
 * current code and an equal one changes nothing; otherwise SIM or network detection overrides the
 * upper-cased server code before saving.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

public final class RegionCallback implements CountryRequest.CountryCallback {
    final RegionManager manager;

    public RegionCallback(RegionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCountry(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            RegionManager.storeCountryCode(manager.countryCode);
            return;
        }
        // This check runs before upper-casing, so a reply of us against a stored US still goes on.
        if (TextUtils.equals(countryCode, manager.countryCode)) {
            return;
        }
        manager.countryCode = countryCode.toUpperCase();
        String phoneCode = manager.detectCountry();
        if (!TextUtils.isEmpty(phoneCode)) {
            manager.countryCode = phoneCode;
        }
        RegionManager.storeCountryCode(manager.countryCode);
    }
}
