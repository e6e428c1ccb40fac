/*
 * Builds an ad-server request URL by appending query parameters that describe the app, device,
 * locale and network to the base AdUrls.requestUrl held in the public field url. Each append
 * method picks '?' for the first parameter and '&' after that by checking whether url already
 * contains '?', then returns this so calls can be chained. The static helpers fill placeholders in
 * an ad's impression and click templates with MD5-derived ids. The shared impIds table carries
 * each impression id over to the later click URL, so buildImpressionUrl must run for an ad before
 * buildClickUrls if the click is to carry a real impid. Several appends catch failures and simply
 * leave their parameter out.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.ihandysoft.ad.adcaffe.Model.Ad;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

public final class AdRequestUrlBuilder {
    /**
     * Uppercase lookup table used by toHex, so digests come out as uppercase hex such as "0F"
     * rather than "0f".
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Static table shared by every builder and caller, mapping an ad id to its latest impression
     * id. buildImpressionUrl writes it and buildClickUrls reads it. A later impression for the
     * same ad overwrites the earlier id. Hashtable refuses null keys, so ad.ad_id must be
     * non-null.
     */
    public static Hashtable<String, String> impIds = new Hashtable<>();
    private Context context;
    /**
     * Mutated in place by every append call. A reused builder keeps accumulating parameters, so
     * read this field only after the whole chain has run.
     */
    public String url = AdUrls.requestUrl;

    public AdRequestUrlBuilder(Context context) {
        this.context = context;
    }

    /**
     * The separator rule shared by all append methods works like this: with a base of "host/req",
     * the first call gives "host/req?sdkversion=1.0.3", and a following appendOs adds "&os=1"
     * because '?' is now present.
     */
    public final AdRequestUrlBuilder appendSdkVersion() {
        if (this.url.contains("?")) {
            this.url += "&sdkversion=1.0.3";
        } else {
            this.url += "?sdkversion=1.0.3";
        }
        return this;
    }

    public final AdRequestUrlBuilder appendAppVersion() {
        String appVersion = "";
        // The version name comes from the package manager entry for the app's own package. If the
        // lookup throws, the value stays empty and the parameter is still sent as "appversion="
        // with nothing after it.
        try {
            appVersion = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.url.contains("?")) {
            this.url += "&appversion=" + appVersion;
        } else {
            this.url += "?appversion=" + appVersion;
        }
        return this;
    }

    public final AdRequestUrlBuilder appendOs() {
        if (this.url.contains("?")) {
            this.url += "&os=1";
        } else {
            this.url += "?os=1";
        }
        return this;
    }

    public final AdRequestUrlBuilder appendOsVersion() {
        // The release string is appended without URL encoding.
        String osv = android.os.Build.VERSION.RELEASE;
        if (this.url.contains("?")) {
            this.url += "&osv=" + osv;
        } else {
            this.url += "?osv=" + osv;
        }
        return this;
    }

    public final AdRequestUrlBuilder appendDeviceType() {
        if (this.url.contains("?")) {
            if (isTablet()) {
                this.url += "&devicetype=1";
            } else {
                this.url += "&devicetype=1";
            }
        } else {
            if (isTablet()) {
                this.url += "?devicetype=1";
            } else {
                this.url += "?devicetype=1";
            }
        }
        return this;
    }

    /**
     * Masks screenLayout down to its size bits. Because the size constants increase with screen
     * size, both LARGE and XLARGE count as a tablet.
     */
    private boolean isTablet() {
        return (this.context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public final AdRequestUrlBuilder appendManufacturer() {
        if (this.url.contains("?")) {
            // The single-argument URLEncoder.encode uses the platform default charset and turns
            // spaces into '+', so a manufacturer "Acme Corp" is sent as "Acme+Corp".
            this.url += "&manufacture=" + URLEncoder.encode(android.os.Build.MANUFACTURER);
        } else {
            this.url += "?manufacture=" + URLEncoder.encode(android.os.Build.MANUFACTURER);
        }
        return this;
    }

    public final AdRequestUrlBuilder appendModel() {
        if (this.url.contains("?")) {
            this.url += "&model=" + URLEncoder.encode(android.os.Build.MODEL);
        } else {
            this.url += "?model=" + URLEncoder.encode(android.os.Build.MODEL);
        }
        return this;
    }

    /**
     * Prefers the network country ISO reported by telephony. It falls back to the default locale's
     * country when that value is empty or when anything in the try block throws.
     */
    public final AdRequestUrlBuilder appendCountry() {
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) this.context.getSystemService(
                            Context.TELEPHONY_SERVICE);
            String networkCountry = telephonyManager != null
                    ? telephonyManager.getNetworkCountryIso()
                    : "";
            // A null network country would throw here on length() and reach the catch fallback, so
            // both empty and null values end up using the locale country.
            if (networkCountry.length() <= 0) {
                final String country = Locale.getDefault().getCountry();
                if (this.url.contains("?")) {
                    this.url += "&country=" + URLEncoder.encode(country);
                } else {
                    this.url += "?country=" + URLEncoder.encode(country);
                }
            } else {
                if (this.url.contains("?")) {
                    this.url += "&country=" + URLEncoder.encode(networkCountry);
                } else {
                    this.url += "?country=" + URLEncoder.encode(networkCountry);
                }
            }
        } catch (Exception e) {
            // Prevents a second country parameter when the exception happened after one was
            // already appended. The same check also skips the append if an earlier call left
            // "country=" in the url.
            if (!this.url.contains("country=")) {
                final String country = Locale.getDefault().getCountry();
                if (this.url.contains("?")) {
                    this.url += "&country=" + URLEncoder.encode(country);
                } else {
                    this.url += "?country=" + URLEncoder.encode(country);
                }
            }
        }
        return this;
    }

    public final AdRequestUrlBuilder appendAdFormat(int format) {
        if (this.url.contains("?")) {
            this.url += "&adformat=" + format;
        } else {
            this.url += "?adformat=" + format;
        }
        return this;
    }

    public final AdRequestUrlBuilder appendCarrier() {
        // Unlike the network appends, this lookup is not wrapped in try. Without a telephony
        // service the carrier parameter is omitted, and an empty operator name is sent as
        // "carrier=".
        TelephonyManager tm =
                (TelephonyManager) this.context.getSystemService(
                        Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String networkOperator = tm.getNetworkOperatorName();
            if (this.url.contains("?")) {
                this.url += "&carrier=" + URLEncoder.encode(networkOperator);
            } else {
                this.url += "?carrier=" + URLEncoder.encode(networkOperator);
            }
        }
        return this;
    }

    public final AdRequestUrlBuilder appendLanguage() {
        // getDisplayLanguage returns the language name localized for the default locale, for
        // example "English", rather than a code. It is URL-encoded because such names can contain
        // spaces or non-ASCII characters.
        String language = Locale.getDefault().getDisplayLanguage();
        if (this.url.contains("?")) {
            this.url += "&language=" + URLEncoder.encode(language);
        } else {
            this.url += "?language=" + URLEncoder.encode(language);
        }
        return this;
    }

    public final AdRequestUrlBuilder appendNetworkType() {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) this.context.getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // The value is a ConnectivityManager TYPE_ constant, for example 1 for Wi-Fi and 0
                // for mobile. With no active network getActiveNetworkInfo returns null, so getType
                // throws and the catch leaves networktype out of the url.
                int networkType = connectivityManager.getActiveNetworkInfo().getType();
                if (this.url.contains("?")) {
                    this.url += "&networktype=" + networkType;
                } else {
                    this.url += "?networktype=" + networkType;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public final AdRequestUrlBuilder appendNetwork() {
        try {
            ConnectivityManager connectivityMgr =
                    (ConnectivityManager) this.context.getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            if (connectivityMgr != null) {
                // Sends the same connectivity type as appendNetworkType, but under the key
                // "network". When there is no active network the parameter is likewise omitted.
                int networkType = connectivityMgr.getActiveNetworkInfo().getType();
                if (this.url.contains("?")) {
                    this.url += "&network=" + networkType;
                } else {
                    this.url += "?network=" + networkType;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public final AdRequestUrlBuilder appendAdNum(int adNum) {
        if (this.url.contains("?")) {
            this.url += "&adnum=" + adNum;
        } else {
            this.url += "?adnum=" + adNum;
        }
        return this;
    }

    public final AdRequestUrlBuilder appendGaid(String gaid) {
        try {
            // The id is added only when AdCaffeManager reports gaidEnabled. Any exception,
            // including one from getInstance, is dropped silently and leaves gaid out. The value
            // is not URL-encoded.
            if (AdCaffeManager.getInstance(this.context).gaidEnabled) {
                if (this.url.contains("?")) {
                    this.url += "&gaid=" + gaid;
                } else {
                    this.url += "?gaid=" + gaid;
                }
            }
        } catch (Exception ignored) {
        }
        return this;
    }

    public final AdRequestUrlBuilder appendScreenWidth(int sw) {
        if (this.url.contains("?")) {
            this.url += "&sw=" + sw;
        } else {
            this.url += "?sw=" + sw;
        }
        return this;
    }

    public final AdRequestUrlBuilder appendScreenHeight(int sh) {
        if (this.url.contains("?")) {
            this.url += "&sh=" + sh;
        } else {
            this.url += "?sh=" + sh;
        }
        return this;
    }

    public final AdRequestUrlBuilder appendAppId() {
        String pkgName = this.context.getApplicationContext().getPackageName();
        if (this.url.contains("?")) {
            this.url += "&appid=" + pkgName;
        } else {
            this.url += "?appid=" + pkgName;
        }
        return this;
    }

    public final AdRequestUrlBuilder appendPublisherId(String publisherId) {
        if (this.url.contains("?")) {
            this.url += "&publisherid=" + publisherId;
        } else {
            this.url += "?publisherid=" + publisherId;
        }
        return this;
    }

    public final AdRequestUrlBuilder appendRequestId(String requestId) {
        if (this.url.contains("?")) {
            this.url += "&requestid=" + requestId;
        } else {
            this.url += "?requestid=" + requestId;
        }
        return this;
    }

    public final AdRequestUrlBuilder appendGdpr() {
        try {
            // 0 when the advertising id may be sent, 1 otherwise
            final int isGdpr =
                    AdCaffeManager.getInstance(this.context).gaidEnabled ? 0 : 1;
            // When the manager lookup throws, the catch below means no isgdpr parameter is added
            // at all.
            if (this.url.contains("?")) {
                this.url += "&isgdpr=" + isGdpr;
            } else {
                this.url += "?isgdpr=" + isGdpr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public final AdRequestUrlBuilder appendIp() {
        // The address returned by NetworkUtils is appended without URL encoding.
        String ip = NetworkUtils.getLocalIpAddress();
        if (this.url.contains("?")) {
            this.url += "&ip=" + ip;
        } else {
            this.url += "?ip=" + ip;
        }
        return this;
    }

    public final AdRequestUrlBuilder appendRequestTime() {
        // Milliseconds since the epoch, rendered as a decimal string.
        String curTime = System.currentTimeMillis() + "";
        if (this.url.contains("?")) {
            this.url += "&reqtime=" + curTime;
        } else {
            this.url += "?reqtime=" + curTime;
        }
        return this;
    }

    /**
     * The impression id is the MD5 of gaid, ad id, "1" and the current time in milliseconds. For
     * example, with gaid disabled, ad id "42" and time "1000", the input is "4211000", which
     * hashes to 32 uppercase hex chars. Those chars replace {impid} in the ad's template and are
     * remembered in impIds for the click.
     */
    public static String buildImpressionUrl(Ad ad, Context context, String placementId) {
        String impEventUrl = ad.imp_event_url;
        String gaid = AdCaffeManager
                .getInstance(context.getApplicationContext())
                .gaidEnabled
                ? AdCaffeManager
                .getInstance(context.getApplicationContext())
                .gaid
                : "";
        String adId = ad.ad_id + "";
        String actionType = "1";
        String impTime = System.currentTimeMillis() + "";
        // The bytes start out empty so that a failed encoding hashes empty input. UTF-8 support is
        // required of every Java platform, so the catch is not reached in practice.
        byte[] bytes = new byte[0];
        try {
            bytes = (gaid + adId + actionType + impTime).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // impression id is the MD5 of gaid, ad id, action type and time
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] hash = digest.digest(bytes);

        String impId = "";
        if (null != hash) {
            impId = toHex(hash);
        }

        // String.replace substitutes every occurrence of each placeholder. A null placementId
        // makes replace throw, so callers must pass a non-null value.
        impEventUrl = impEventUrl
                .replace("{impid}", impId)
                .replace("{imptime}", impTime)
                .replace("{placementid}", placementId);

        impIds.put(ad.ad_id, impId);
        return impEventUrl;
    }

    /**
     * Returns a two-element list: index 0 is the click event URL and index 1 is the click track
     * URL. The click id is hashed like the impression id but with action type "2", so an
     * impression and a click for the same ad in the same millisecond still get different ids.
     */
    public static ArrayList<String> buildClickUrls(
            Ad ad, Context context, String placementId) {
        ArrayList<String> result = new ArrayList<>();
        String clickEventUrl = ad.click_event_url;
        String clickTrackUrl = ad.click_track_url;
        String gaid = AdCaffeManager
                .getInstance(context.getApplicationContext())
                .gaidEnabled
                ? AdCaffeManager
                .getInstance(context.getApplicationContext())
                .gaid
                : "";
        String adId = ad.ad_id + "";
        String actionType = "2";
        String clickTime = System.currentTimeMillis() + "";
        byte[] bytes = new byte[0];
        try {
            bytes = (gaid + adId + actionType + clickTime).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String clickId = "";
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] hash = digest.digest(bytes);
        if (null != hash) {
            clickId = toHex(hash);
        }

        clickEventUrl = clickEventUrl.replace("{clickid}", clickId)
                .replace("{clicktime}", clickTime)
                .replace("{placementid}", placementId);

        // If buildImpressionUrl never ran for this ad id, the literal text "null" is substituted
        // for {impid}.
        String impId = impIds.get(ad.ad_id);
        clickEventUrl = clickEventUrl.replace(
                "{impid}", null == impId ? "null" : impId);

        // The track URL only receives the click id and placement id. Any {clicktime} or {impid}
        // placeholder in it is left unreplaced.
        clickTrackUrl = clickTrackUrl.replace("{clickid}", clickId)
                .replace("{placementid}", placementId);

        result.add(clickEventUrl);
        result.add(clickTrackUrl);

        return result;
    }

    /**
     * Turns each byte into two hex chars, high nibble first. For byte -1, 0xff & b is 255, so the
     * high nibble is 15 giving 'F' and the low nibble is 15 giving 'F', producing "FF". The mask
     * stops sign extension from making the index negative.
     */
    private static String toHex(byte[] hash) {
        StringBuilder sb = new StringBuilder();
        // Two chars per byte, so a 16-byte MD5 digest yields 32 chars.
        char[] chars = new char[hash.length * 2];
        int count = 0;
        for (byte b : hash) {
            chars[count * 2 + 0] = HEX_DIGITS[(0xff & b) >>> 4];
            chars[count * 2 + 1] = HEX_DIGITS[0xf & b];
            count++;
        }
        sb.append(chars);
        return sb.toString();
    }

    /**
     * The event type, action and error code values are appended as given without URL encoding.
     * Only appendDetail encodes its value.
     */
    public final AdRequestUrlBuilder appendEventType(String eventType) {
        if (this.url.contains("?")) {
            this.url += "&event_type=" + eventType;
        } else {
            this.url += "?event_type=" + eventType;
        }
        return this;
    }

    public final AdRequestUrlBuilder appendAction(String action) {
        if (this.url.contains("?")) {
            this.url += "&action=" + action;
        } else {
            this.url += "?action=" + action;
        }
        return this;
    }

    public final AdRequestUrlBuilder appendErrorCode(String errorCode) {
        if (this.url.contains("?")) {
            this.url += "&error_code=" + errorCode;
        } else {
            this.url += "?error_code=" + errorCode;
        }
        return this;
    }

    public final AdRequestUrlBuilder appendDetail(String detail) {
        // Free-text detail is encoded because it may contain spaces, '&' or '=', which would
        // otherwise split or corrupt the query string.
        detail = URLEncoder.encode(detail);
        if (this.url.contains("?")) {
            this.url += "&detail=" + detail;
        } else {
            this.url += "?detail=" + detail;
        }
        return this;
    }
}
