/*
 * Holds one search hit read from a JSON object with the keys l, name, c, lat and lon.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Locale;

import org.json.JSONObject;

public final class Place {

    public static int MISSING_VALUE = -999;

    public String label;
    public String name;
    private String country;
    private double latitude;
    private double longitude;

    public Place(JSONObject json) {
        label = json.optString("l");
        label.isEmpty();

        name = json.optString("name");
        name.isEmpty();

        country = json.optString("c");
        country.isEmpty();

        // An absent lat or lon becomes -999 from MISSING_VALUE.
        latitude = json.optDouble("lat", MISSING_VALUE);
        longitude = json.optDouble("lon",  MISSING_VALUE);
    }

    @Override
    public final String toString() {
        // Uses the default locale, so 12.34567 prints as 12.3457 or 12,3457 depending on that
        // locale.
        return String.format(Locale.getDefault(), "%s: %s at (%.4f, %.4f)", name, label, latitude, longitude);
    }
}
