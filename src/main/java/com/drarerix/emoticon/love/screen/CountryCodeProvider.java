/*
 * Holds the device's uppercase country code, taken from a detector result, the SIM or network ISO
 * code, or the default locale, and saves it through PrefsUtils. The telephony manager, context and
 * detector are public fields assigned from outside before use.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public final class CountryCodeProvider {
    private static CountryCodeProvider instance = new CountryCodeProvider();
    public TelephonyManager telephonyManager;
    public Context context;
    public volatile String countryCode;
    public CountryDetector detector;

    /**
     * Runs on a new thread; a detected code that is empty or equal to the current one is ignored;
     * otherwise a SIM or network code takes precedence, and the result is saved.
     */
    CountryDetector.CountryListener countryListener = new CountryDetector.CountryListener() {
        @Override
        public void onCountryDetected(boolean isSuccess, final CountryDetector detected) {
            if (isSuccess) {
                new Thread() {
                    @Override
                    public void run() {
                        String code = PrefsUtils.getDetectedCountry(detected.context);
                        if (TextUtils.isEmpty(code) || TextUtils.equals(code, countryCode)) {
                            return;
                        }

                        countryCode = code.toUpperCase();

                        String simCode = detectCountry();
                        if (!TextUtils.isEmpty(simCode)) {
                            countryCode = simCode;
                        }

                        saveCountry(countryCode);
                    }
                }.start();

            }
        }
    };

    private CountryCodeProvider() {
    }

    public static synchronized CountryCodeProvider getInstance() {
        return instance;
    }

    private void saveCountry(String simCode) {
        if (!TextUtils.isEmpty(simCode)) {
            PrefsUtils.saveCountry(context, simCode);
        }
    }

    /**
     * Prefers the SIM country, then the network country; returns "" without a telephony manager,
     * and saves only a non-empty code.
     */
    final String detectCountry() {

        String simCode = "";
        if (telephonyManager != null) {

            if (!TextUtils.isEmpty(telephonyManager.getSimCountryIso())) {
                simCode = telephonyManager.getSimCountryIso().trim();
            } else if (!TextUtils.isEmpty(telephonyManager.getNetworkCountryIso())) {
                simCode = telephonyManager.getNetworkCountryIso().trim();
            }
        }

        saveCountry(simCode);

        return simCode;
    }

    /**
     * Detects only while no code is cached, falls back to the locale's country, and uppercases,
     * e.g. SIM "us" gives "US".
     */
    final String getCountryCode() {
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = detectCountry();
        }

        return (TextUtils.isEmpty(countryCode) ? Locale.getDefault().getCountry().trim() : countryCode).toUpperCase();
    }

}
