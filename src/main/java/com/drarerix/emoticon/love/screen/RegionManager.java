/*
 * Process-wide holder of the device country code. detectCountry reads the code from the SIM, then
 * from the network, and returns empty when telephony is unset or both are empty. Non-empty results
 * are saved under region.countrycode, which getCountryCode reads back.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class RegionManager {

    public Context context;
    public TelephonyManager telephony;
    public volatile String countryCode;
    public CountryRequest countryFetcher;

    static void storeCountryCode(String countryCode) {
        saveCountryCode(countryCode);
    }

    public static synchronized RegionManager getInstance() {
        return instance;
    }

    private RegionManager() {
    }

    private static RegionManager instance = new RegionManager();



    public static String getCountryCode() {
        return AppContext3.getPreferences().getString("region.countrycode", "");
    }

    private static void saveCountryCode(String countryCode) {
        // Empty codes are never stored, so an earlier saved code survives a failed detection.
        if (!TextUtils.isEmpty(countryCode)) {
            SharedPreferences.Editor editor = AppContext3.getPreferences().edit();
            editor.putString("region.countrycode", countryCode);
            editor.commit();
        }
    }



    public final String detectCountry() {
        String code = "";
        // The do-while(false) block lets each source exit early with break, so a SIM country wins
        // over the network country.
        do {
            if (telephony == null) {
                break;
            }
            String simCountry = telephony.getSimCountryIso();
            if (!TextUtils.isEmpty(simCountry)) {
                code = simCountry.trim();
                break;
            }
            String netCountry = telephony.getNetworkCountryIso();
            if (!TextUtils.isEmpty(netCountry)) {
                code = netCountry.trim();
            }
        } while (false);

        saveCountryCode(code);
        return code;
    }
}
