/*
 * Parsed daily horoscope for one sign and date, built by HoroscopeRequest from the response's data
 * object and cached by the dispatcher under that request's key. The constructor reads a tip, five
 * integer ratings and three sign matches; absent parts keep their defaults, which are an empty
 * tip, zero ratings and null matches. ZodiacSign maps the server's integer codes 0 to 11 to signs,
 * and the same codes are sent back as the request's horo parameter.
 */
package com.drarerix.emoticon.love.screen;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public final class HoroscopeData implements ApiResult {

    /**
     * Request parameters, cache keys and toString all share this format, so the date sent, the key
     * and the log text all use eight digits of year, month and day.
     */
    static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

    public final ZodiacSign type;
    public final Date date;

    public int careerRating;
    public int healthRating;
    public int loveRating;
    public int moneyRating;
    private int overallRating;

    private ZodiacSign careerMatch;
    private ZodiacSign friendshipMatch;
    private ZodiacSign loveMatch;

    private String tip;

    HoroscopeData(ZodiacSign type, Date date, JSONObject object) {
        this.date = date;
        this.type = type;

        tip = object.optString("tip", "");
        // Without a ratings object all five ratings stay 0, which callers cannot tell apart from a
        // real rating of 0.
        JSONObject ratings = object.optJSONObject("ratings");
        if (ratings != null) {
            careerRating = ratings.optInt("Career", 0);
            healthRating = ratings.optInt("Health", 0);
            loveRating = ratings.optInt("Love", 0);
            moneyRating = ratings.optInt("Money", 0);
            overallRating = ratings.optInt("Overall", 0);
        }

        JSONObject matches = object.optJSONObject("matches");
        if (matches != null) {
            // Inside a present matches object, a missing entry reads as 0 and so becomes ARIES,
            // while an out-of-range code such as 12 gives null.
            careerMatch = ZodiacSign.fromValue(matches.optInt("Career", 0));
            friendshipMatch = ZodiacSign.fromValue(matches.optInt("Friendship", 0));
            loveMatch = ZodiacSign.fromValue(matches.optInt("Love", 0));
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AcbHoroscopeData: {type=").append(type);
        sb.append(", date=").append(date == null ? null : DATE_FORMAT.format(date));
        sb.append(", careerRatings=").append(careerRating);
        sb.append(", healthRatings=").append(healthRating);
        sb.append(", loveRatings=").append(loveRating);
        sb.append(", moneyRatings=").append(moneyRating);
        sb.append(", overallRatings=").append(overallRating);
        sb.append(", careerMatches=").append(careerMatch);
        sb.append(", friendshipMatches=").append(friendshipMatch);
        sb.append(", loveMatches=").append(loveMatch);
        sb.append(", tip=").append(tip);
        sb.append("}");
        return sb.toString();
    }

    /**
     * The enum of zodiac sign
     */
    public enum ZodiacSign {
        ARIES(0),
        TAURUS(1),
        GEMINI(2),
        CANCER(3),
        LEO(4),
        VIRGO(5),
        LIBRA(6),
        SCORPIO(7),
        SAGITTARIUS(8),
        CAPRICORN(9),
        AQUARIUS(10),
        PISCES(11);

        public int value;

        ZodiacSign(int value) {
            this.value = value;
        }

        /**
         * Each case returns the constant whose value equals the code, so 7 gives SCORPIO; any
         * other code gives null, which callers must handle.
         */
        public static ZodiacSign fromValue(int value) {
            switch (value) {
                case 0:
                    return ARIES;
                case 1:
                    return TAURUS;
                case 2:
                    return GEMINI;
                case 3:
                    return CANCER;
                case 4:
                    return LEO;
                case 5:
                    return VIRGO;
                case 6:
                    return LIBRA;
                case 7:
                    return SCORPIO;
                case 8:
                    return SAGITTARIUS;
                case 9:
                    return CAPRICORN;
                case 10:
                    return AQUARIUS;
                case 11:
                    return PISCES;
                default:
                    return null;
            }
        }
    }
}
