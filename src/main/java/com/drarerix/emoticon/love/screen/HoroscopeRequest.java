/*
 * Asks the horoscope service for the daily reading of one sign and date, and hands the parsed
 * HoroscopeData to the listener on the thread that called execute. The server base comes from the
 * horoscope_server_url preference and falls back to a built-in default when that preference is
 * empty.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Date;

import org.json.JSONObject;

public final class HoroscopeRequest extends ApiRequest {

    private final HoroscopeData.ZodiacSign sign;
    private final Date date;
    private HoroscopeCallback listener;

    public HoroscopeRequest(HoroscopeData.ZodiacSign sign, Date date, HoroscopeCallback listener) {
        this.sign = sign;
        this.date = date;
        this.listener = listener;
    }

    @Override
    public final String getUrl() {
        // The horoscope service can be set in the preferences (e.g. a server on this machine).
        String server = AppContext3.getPreferences().getString("horoscope_server_url", "");
        return (server.isEmpty() ? "https://service.vallara.net" : server) + "/horoscope/api/daily";
    }

    @Override
    public final JSONObject getParams() {
        JSONObject obj = new JSONObject();
        try {
            // A null date or sign is simply left out of the parameters.
            if (date != null) {
                obj.put("date", HoroscopeData.DATE_FORMAT.format(date));
            }
            if (sign != null) {
                obj.put("horo", sign.value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    protected final ApiResult parseResponse(JSONObject jsonObject) {
        return new HoroscopeData(sign, date, jsonObject);
    }

    @Override
    protected final void deliverResult(ApiResult obj) {
        if (listener != null) {
            listener.onResult((HoroscopeData) obj);
        }
    }

    @Override
    protected final String getCacheKey() {
        // The key is the sign name plus the formatted date, such as horoscope/LEO followed by
        // eight date digits, so the same sign and day is served from the cache after the first
        // success.
        String key = HoroscopeData.DATE_FORMAT.format(date);
        return "horoscope/" + sign + key;
    }

    public interface HoroscopeCallback {
        /**
         * Callback when daily horoscope got from server.
         *
         * @param Data Details of daily horoscope, see {@link HoroscopeData}
         */
        void onResult(HoroscopeData Data);
    }

}
