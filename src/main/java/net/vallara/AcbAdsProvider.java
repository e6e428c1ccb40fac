package net.vallara;

import com.drarerix.emoticon.love.screen.AppContext3;

/**
 * This install's sample draw for the ad SDK's event logging: a number in [0, 1) drawn once and
 * kept, so that the install stays in or out of the sampled share.
 */
public final class AcbAdsProvider {
    private AcbAdsProvider() {
    }

    public static synchronized float getSampling() {
        android.content.SharedPreferences sp = AppContext3.getPreferences();
        float v = sp.getFloat("trident_sampling", -1f);
        if (v < 0f) {
            v = (float) Math.random();
            sp.edit().putFloat("trident_sampling", v).apply();
        }
        return v;
    }
}
