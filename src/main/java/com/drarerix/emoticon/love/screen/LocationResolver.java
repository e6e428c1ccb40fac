/*
 * Finds the device's position and then its city, and reports both steps through LocationCallback.
 * In DEVICE mode it runs a DeviceLocationFetcher over fused or LocationManager providers and falls
 * back to the system's last fix, a position the app saved, or defaultLocation. In every other mode
 * a background thread posts nearby cell towers to a remote service and decrypts the coordinate in
 * its reply. Each coordinate found goes to resolveCity, which reverse-geocodes it over HTTP and
 * caches the last resolved point, so that moves under 10 km reuse the city fields. requestLocation
 * must run on a thread with a Looper, because its Handler carries every background result back to
 * that thread.
 */
package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds the latest coordinate, its source and the city fields. It can be asked again
 * through requestLocation, but a DEVICE request is ignored while gpsProvider is still set.
 */
public final class LocationResolver {
    /**
     * Used as the log tag in hasLocationPermission.
     */
    static final String tag = LocationCallback.class.getSimpleName();

    /**
     * Chosen once when the class loads, so changing DebugFlags later does not switch endpoints.
     */
    private static final String cityInfoUrl = DebugFlags.isDebug() ? "http://dev-service.sample-backend.example/location/get_cityinfo" : "https://service.sample-backend.example/location/get_cityinfo";
    private static int[] gsmNetworkTypes = new int[]{1, 2, 8, 3};
    @SuppressLint("InlinedApi")
    private static int[] cdmaNetworkTypes = new int[]{4, 7, 5, 6, 13};

    /**
     * Written by the device callback, the fallbacks and the IP thread's finally block, so it
     * becomes null after a failed IP lookup with no default set.
     */
    public Location location;

    private Context context;
    private LocationCallback callback;
    /**
     * Routing tags for notifyCallback: this value goes to onIpLocation and any other value goes to
     * onCellLocation, so the two must stay different.
     */
    int ipSourceId = 0;
    int cellSourceId = 1;
    public LocationSource locationSource;
    /**
     * Created by requestLocation on the calling thread, and resolveCity reports only when it is
     * non-null, so calling resolveCity before any requestLocation reports nothing.
     */
    Handler handler = null;
    /**
     * Last resort after every other source fails; when it is null, both callbacks receive false.
     */
    Location defaultLocation;
    /**
     * Non-null only while a device request is running; stopGpsProvider clears it so the next
     * DEVICE request builds a fresh fetcher.
     */
    DeviceLocationFetcher gpsProvider;
    /**
     * Only the IP path sets this, from the response's "source" field; device fixes leave the
     * previous value in place.
     */
    LocationFixType locationType;
    private int timezoneOffsetSeconds;
    private String city;
    private String state;
    private String country;
    private String sublocality;
    private String neighborhood;
    private String countryCode;

    private Location cityCenterLocation;

    /**
     * -1 keeps the fetcher's own timeout, and any value of 0 or more is copied into each new
     * fetcher at creation.
     */
    private int gpsIntervalMs;

    public LocationResolver(Context context) {
        this.locationType = LocationFixType.NO_VALUE;
        this.gpsIntervalMs = -1;
        this.context = context;
    }

    /**
     * Records which step in DEVICE mode produced location; the IP path sets only DEFAULT, and only
     * when it falls back.
     */
    public enum LocationSource {
        NO_VALUE(-1),
        GPS(0),
        LAST_KNOW(1),
        LAST_APP(2),
        DEFAULT(3);

        public int code;

        LocationSource(int code) {
            this.code = code;
        }

        /**
         * Unknown codes map to NO_VALUE, so fromCode(7) returns NO_VALUE.
         */
        public static LocationSource fromCode(int code) {
            switch (code) {
                case -1:
                    return NO_VALUE;
                case 0:
                    return GPS;
                case 1:
                    return LAST_KNOW;
                case 2:
                    return LAST_APP;
                case 3:
                    return DEFAULT;
                default:
                    return NO_VALUE;
            }
        }
    }

    /**
     * Sets the timeout both on a fetcher that is already running and on any fetcher built later by
     * requestLocation.
     */
    public void resetGpsTimeout() {
        this.gpsIntervalMs = 5000;
        if (this.gpsProvider != null) {
            this.gpsProvider.timeoutMs = 5000;
        }
    }

    /**
     * Starts one lookup. DEVICE mode uses on-device providers, and any other mode, NO_VALUE
     * included, takes the network branch below. Results arrive later through callback, usually as
     * onIpLocation followed by onCellLocation.
     */
    public void requestLocation(LocationMode locationMode, LocationCallback callback) {
        // A fresh Handler per call binds to the current thread, so background posts from this call
        // land where the request was made.
        this.handler = new Handler();
        this.callback = callback;
        // getRawOffset leaves out daylight saving; a zone eight hours ahead gives 28800000 ms /
        // 1000 = 28800 seconds.
        this.timezoneOffsetSeconds = TimeZone.getDefault().getRawOffset() / 1000;
        if (locationMode == LocationMode.DEVICE) {
            // hasLocationPermission accepts either permission alone; without both, the two false
            // results arrive synchronously before this method returns.
            if (!hasLocationPermission(this.context, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
                this.notifyCallback(false, this.ipSourceId);
                this.notifyCallback(false, this.cellSourceId);
            } else if (this.gpsProvider == null) {
                LocationManager lm = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
                boolean isNetWorkEnable = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean isGPSEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (!isNetWorkEnable && !isGPSEnable) {
                    // Posted instead of called inline, so the fallback callbacks fire after
                    // requestLocation returns.
                    new Handler().post(new Runnable() {
                        public void run() {
                            useFallbackLocation(LocationResolver.this);
                        }
                    });
                } else {
                    this.gpsProvider = new DeviceLocationFetcher(this.context);
                    // A negative stored value means resetGpsTimeout was never called, so the
                    // fetcher keeps its default.
                    if (this.gpsIntervalMs >= 0) {
                        this.gpsProvider.timeoutMs = this.gpsIntervalMs;
                    }
                    // Every outcome stops and clears the fetcher first, so a late event cannot run
                    // this callback for a finished request and a new request can start.
                    gpsProvider.callback = new DeviceLocationCallback() {
                        @Override
                        public void onLocation(Location location) {
                            if (location == null) {
                                LocationResolver.this.stopGpsProvider();
                                useFallbackLocation(LocationResolver.this);
                            } else {
                                LocationResolver.this.stopGpsProvider();
                                LocationResolver.this.location = location;
                                LocationResolver.this.locationSource = LocationSource.GPS;
                                // The coordinate is reported first, then resolveCity reports the
                                // city later through onCellLocation, and the fix is saved so
                                // useFallbackLocation can return it as LAST_APP.
                                LocationResolver.this.notifyCallback(true, LocationResolver.this.ipSourceId);
                                LocationResolver.this.resolveCity(location);
                                saveLastAppLocation(location);
                            }
                        }

                        @Override
                        public void onFailed() {
                            LocationResolver.this.stopGpsProvider();
                            useFallbackLocation(LocationResolver.this);
                        }
                    };
                    // Fused path: any earlier poll timer is cancelled, the client is connected if
                    // needed, and FusedPollTask runs through HandlerTimer on a Handler on this
                    // thread.
                    if (gpsProvider.useFused) {
                        if (gpsProvider.fusedPollTimer != null) {
                            gpsProvider.fusedPollTimer.cancel();
                        }
                        if (gpsProvider.apiClient != null) {
                            if (!gpsProvider.apiClient.isConnected()) {
                                gpsProvider.apiClient.connect();
                            }

                            DeviceLocationFetcher.FusedPollTask pollTask = new DeviceLocationFetcher.FusedPollTask(gpsProvider);
                            gpsProvider.fusedPollTimer = HandlerTimer.schedule(100, 100, true, new Handler(), pollTask);
                        }
                    } else {
                        // Non-fused path: any earlier provider request is stopped before a new one
                        // is wired to the same callback and the fetcher's minDistance.
                        if (gpsProvider.providerRequest != null) {
                            gpsProvider.providerRequest.stop();
                        }
                        gpsProvider.providerRequest = new ProviderLocationRequest();
                        ProviderLocationRequest pcll = gpsProvider.providerRequest;
                        Context mContext = gpsProvider.context;
                        float mMinDistance = DeviceLocationFetcher.minDistance;
                        DeviceLocationCallback mCallback = gpsProvider.callback;
                        pcll.context = mContext;
                        pcll.minDistance = mMinDistance;
                        pcll.callback = mCallback;
                        LocationManager locationManager = (LocationManager) pcll.context.getSystemService(Context.LOCATION_SERVICE);
                        boolean isEnable1 = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        boolean isEnable2 = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        // Provider state is read again here, and if both became disabled since the
                        // earlier check, onFailed runs the fallback synchronously.
                        if (!isEnable1 && !isEnable2) {
                            mCallback.onFailed();
                        } else {
                            // A listener is registered for each enabled provider, so both can run;
                            // the first fix reaches the callback, which stops the fetcher.
                            if (isEnable1) {
                                pcll.networkListener = pcll.requestUpdates(LocationManager.NETWORK_PROVIDER);
                            }
                            if (isEnable2) {
                                pcll.gpsListener = pcll.requestUpdates(LocationManager.GPS_PROVIDER);
                            }
                        }
                    }

                    // Cancelling the old timer keeps at most one timeout pending for this fetcher.
                    if (gpsProvider != null && gpsProvider.timeoutTimer != null) {
                        gpsProvider.timeoutTimer.cancel();
                        gpsProvider.timeoutTimer = null;
                    }
                    // A timeout of 0 or less schedules no TimeoutTask.
                    if (gpsProvider != null && gpsProvider.timeoutMs > 0) {
                        DeviceLocationFetcher.TimeoutTask onTimerExpire = new DeviceLocationFetcher.TimeoutTask(gpsProvider);
                        gpsProvider.timeoutTimer = HandlerTimer.schedule(gpsProvider.timeoutMs, 0, false, new Handler(), onTimerExpire);
                    }
                }
            }
        } else {
            // The network lookup runs on its own thread, since Android forbids network access on
            // the main thread; results return through handler.
            new Thread(new Runnable() {
                public void run() {
                    boolean success = false;
                    Location location = null;
                    LocationFixType fixType = LocationFixType.NO_VALUE;
                    JSONArray cellList = null;
                    try {
                        // Failures while collecting cells are logged and swallowed, and the
                        // request still goes out, just without a body.
                        cellList = LocationResolver.this.buildCellInfoJson();
                    } catch (Exception e) {
                        Analytics.logEvent("HSLocationException",
                                "type", "CellInfoArrayError", "msg", "CellInfoArrayError-" + e);
                    }
                    try {
                        String ipLocationServerUrl = RemoteConfigKeys.getIpLocationServerUrl();
                        // Normalises the configured URL, so ".../loc" becomes ".../loc/" and one
                        // already ending in "/" stays as it is.
                        if (!ipLocationServerUrl.endsWith("/")) {
                            ipLocationServerUrl = ipLocationServerUrl + "/";
                        }

                        HttpRequest request = new HttpRequest(ipLocationServerUrl, Http.HttpMethod.POST);
                        // The body is sent only when at least one cell was found, otherwise the
                        // POST is empty.
                        if (cellList != null && cellList.length() > 0) {
                            JSONObject json = new JSONObject();
                            json.put("cell", cellList);

                            // Sent form style, for example
                            // data={"cell":[{"radio":"lte","mcc":123,...}]}.
                            request.setBody("data=" + json.toString());
                        }

                        request.execute();
                        if (request.isSuccessful()) {
                            String response = request.getResponseString();
                            // The reply is decrypted with the remote-config key before JSON
                            // parsing, and any exception from here on goes to the ConnectionError
                            // log below.
                            JSONObject result = new JSONObject(decryptResponse(response, RemoteConfigKeys.getIpLocationKey()));
                            // Needs result.statusCode equal to 200; any other code leaves success
                            // false without an exception.
                            if (result.getJSONObject("result").getInt("statusCode") == 200) {
                                JSONObject data = result.getJSONObject("data");
                                location = new Location("IP_Location");
                                location.setLatitude(data.getDouble("latitude"));
                                location.setLongitude(data.getDouble("longitude"));
                                // optString gives "" for a missing key, so a missing source gives
                                // NO_VALUE, "cell" gives CELL, and an unknown name gives IP.
                                fixType = LocationFixType.fromName(data.optString("source"));
                                success = true;
                            }
                        }
                    } catch (Exception ex) {
                        Analytics.logEvent("HSLocationException", "type", "ConnectionError", "msg", "ConnectionError-" + ex);
                        ex.printStackTrace();
                    } finally {
                        // Runs on every outcome and on this background thread, so a failure
                        // overwrites location with null and locationType with NO_VALUE before the
                        // posted runnable reads them.
                        LocationResolver.this.location = location;
                        LocationResolver.this.locationType = fixType;
                        final boolean finalSuccess = success;
                        LocationResolver.this.handler.post(new Runnable() {
                            public void run() {
                                if (finalSuccess) {
                                    LocationResolver.this.notifyCallback(true, LocationResolver.this.ipSourceId);
                                    LocationResolver.this.resolveCity(LocationResolver.this.location);
                                } else if (LocationResolver.this.defaultLocation != null) {
                                    LocationResolver.this.location = LocationResolver.this.defaultLocation;
                                    LocationResolver.this.locationSource = LocationSource.DEFAULT;
                                    LocationResolver.this.notifyCallback(true, LocationResolver.this.ipSourceId);
                                    LocationResolver.this.resolveCity(LocationResolver.this.location);
                                } else {
                                    // Both false, since no city lookup will follow.
                                    LocationResolver.this.notifyCallback(false, LocationResolver.this.ipSourceId);
                                    LocationResolver.this.notifyCallback(false, LocationResolver.this.cellSourceId);
                                }
                            }
                        });
                    }
                }

            }).start();
        }
    }

    /**
     * Clearing the field is what lets the next DEVICE request build a new fetcher.
     */
    private void stopGpsProvider() {
        if (this.gpsProvider != null) {
            this.gpsProvider.stop();
            this.gpsProvider = null;
        }
    }

    /**
     * Synchronized, because it is reached both from handler posts and directly from callbacks; a
     * null callback drops the result silently.
     */
    private synchronized void notifyCallback(boolean success, int type) {
        if (LocationResolver.this.callback != null) {
            if (type == ipSourceId) {
                callback.onIpLocation(success, this);
            } else {
                callback.onCellLocation(success, this);
            }
        }
    }

    // Falls back to the system's last known location, then the one stored by the app, then the default.
    static void useFallbackLocation(LocationResolver resolver) {
        // The system's last known fix wins and is reported as LAST_KNOW.
        Location lastKnown = DeviceLocationFetcher.getLastKnownLocation();
        if (lastKnown != null) {
            resolver.location = lastKnown;
            resolver.locationSource = LocationSource.LAST_KNOW;
            resolver.notifyCallback(true, resolver.ipSourceId);
            resolver.resolveCity(resolver.location);
        } else {
            RemoteSettings settings = RemoteSettings.getInstance();
            String provider = settings.getString("LastAppDeviceLocationProvider", "");
            Location lastApp;
            // An empty saved provider means nothing was stored, because saveLastAppLocation always
            // writes the provider together with the coordinates.
            if (TextUtils.isEmpty(provider)) {
                lastApp = null;
            } else {
                lastApp = new Location(provider);
                // The defaults 91 and 181 lie outside valid latitude and longitude ranges and are
                // used only if the coordinate keys are missing while the provider key is present.
                lastApp.setLatitude(settings.getFloat("LastAppDeviceLocationLatitude", 91.0F));
                lastApp.setLongitude(settings.getFloat("LastAppDeviceLocationLongitude", 181.0F));
                lastApp.setTime(settings.getLong("LastAppDeviceLocationTime", 0L));
                settings.getFloat("LastAppDeviceLocationLatitude", 91.0F);
                settings.getFloat("LastAppDeviceLocationLongitude", 181.0F);
            }
            if (lastApp != null) {
                resolver.location = lastApp;
                resolver.locationSource = LocationSource.LAST_APP;
                resolver.notifyCallback(true, resolver.ipSourceId);
                resolver.resolveCity(resolver.location);
            } else if (resolver.defaultLocation != null) {
                resolver.location = resolver.defaultLocation;
                resolver.locationSource = LocationSource.DEFAULT;
                resolver.notifyCallback(true, resolver.ipSourceId);
                resolver.resolveCity(resolver.location);
            } else {
                // The only branch that sets NO_VALUE; both callbacks report false because no
                // coordinate exists to resolve.
                resolver.locationSource = LocationSource.NO_VALUE;
                resolver.notifyCallback(false, resolver.ipSourceId);
                resolver.notifyCallback(false, resolver.cellSourceId);
            }
        }
    }

    /**
     * Stores coordinates as floats, which keep about seven significant digits, so 37.123456789
     * comes back near 37.12346; these keys are read back by useFallbackLocation.
     */
    static void saveLastAppLocation(Location location) {
        RemoteSettings settings = RemoteSettings.getInstance();
        settings.putString("LastAppDeviceLocationProvider", location.getProvider());
        settings.putLong("LastAppDeviceLocationTime", location.getTime());
        settings.putFloat("LastAppDeviceLocationLatitude", (float) location.getLatitude());
        settings.putFloat("LastAppDeviceLocationLongitude", (float) location.getLongitude());
    }

    /**
     * Builds the cell list sent in IP mode. The getAllCellInfo path (argument 2) is tried first,
     * and the legacy cell-location path (argument 1) only when it yields nothing. Returns null
     * when neither finds a tower.
     */
    final JSONArray buildCellInfoJson() {
        JSONArray result = null;
        List<CellTower> cellTowerInfoList = getCellTowers(2);
        if (cellTowerInfoList == null || cellTowerInfoList.isEmpty()) {
            cellTowerInfoList = getCellTowers(1);
        }
        if (cellTowerInfoList != null && !cellTowerInfoList.isEmpty()) {
            result = new JSONArray();
            if (cellTowerInfoList != null) {
                for (int i = 0; i < cellTowerInfoList.size(); i++) {
                    JSONObject jsonCellInfo = new JSONObject();
                    try {
                        CellTower info = cellTowerInfoList.get(i);
                        if (info != null) {
                            if (!TextUtils.isEmpty(info.radio)) {
                                jsonCellInfo.put("radio", info.radio);
                            }
                            // -1 is the collectors' "unknown" marker and Integer.MAX_VALUE is the
                            // platform's "unavailable" value, so both are left out; a tower with
                            // every field unknown becomes {}.
                            if (info.mcc >= 0 && info.mcc < Integer.MAX_VALUE) {
                                jsonCellInfo.put("mcc", info.mcc);
                            }
                            if (info.mnc >= 0 && info.mnc < Integer.MAX_VALUE) {
                                jsonCellInfo.put("mnc", info.mnc);
                            }
                            if (info.lac >= 0 && info.lac < Integer.MAX_VALUE) {
                                jsonCellInfo.put("lac", info.lac);
                            }
                            if (info.cid >= 0 && info.cid < Integer.MAX_VALUE) {
                                jsonCellInfo.put("cid", info.cid);
                            }
                        }
                        // A null tower still adds an empty object, while a JSONException drops
                        // just that tower and the loop goes on.
                        result.put(jsonCellInfo);
                    } catch (JSONException j) {

                    }
                }
            }
        }
        return result;
    }


    /**
     * Never null, so callers and toString can concatenate it directly.
     */
    public final String getCountryCode() {
        return this.countryCode == null ? "" : this.countryCode;
    }

    /**
     * With 2, reads getAllCellInfo, which needs API 17 or above, and returns null on older
     * devices; with any other value, merges the legacy GSM and CDMA lists.
     */
    private List<CellTower> getCellTowers(int minApiLevel) {
        List<CellTower> cellTowers = new ArrayList<>();
        TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        int currentType = tm.getNetworkType();
        if (minApiLevel == 2) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                cellTowers = null;
            } else {
                // getAllCellInfo can return null; then an empty list is returned, which
                // buildCellInfoJson treats the same as null.
                List<CellInfo> cellInfoList = tm.getAllCellInfo();
                if (cellInfoList != null) {
                    for (int i = 0; i < cellInfoList.size(); i++) {
                        CellInfo cellInfo = cellInfoList.get(i);
                        // These defaults mean a CellInfo of an unmatched type is still added, as
                        // an all -1 entry that buildCellInfoJson turns into {}.
                        int mcc = -1;
                        int mnc = -1;
                        int lac = -1;
                        int cid = -1;
                        String radio = "";
                        if (cellInfo instanceof CellInfoGsm) {
                            CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                            mcc = cellInfoGsm.getCellIdentity().getMcc();
                            mnc = cellInfoGsm.getCellIdentity().getMnc();
                            lac = cellInfoGsm.getCellIdentity().getLac();
                            cid = cellInfoGsm.getCellIdentity().getCid();
                            radio = "gsm";
                        } else if (cellInfo instanceof CellInfoLte) {
                            CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                            mcc = cellInfoLte.getCellIdentity().getMcc();
                            mnc = cellInfoLte.getCellIdentity().getMnc();
                            // The LTE tracking area code fills the lac slot and the cell identity
                            // fills cid, so every radio yields the same JSON shape.
                            lac = cellInfoLte.getCellIdentity().getTac();
                            cid = cellInfoLte.getCellIdentity().getCi();
                            radio = "lte";
                        } else if (cellInfo instanceof CellInfoCdma) {
                            CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
                            // CDMA identities carry no country code, so it is read from the first
                            // three characters of the network operator; "12345" gives 123.
                            if (tm.getNetworkOperator().length() >= 3) {
                                try {
                                    mcc = Integer.parseInt(tm.getNetworkOperator().substring(0, 3));
                                } catch (Exception ex) {
                                    Analytics.logEvent("HSLocationException", "type", "getCellIDInfoList2",
                                            "msg", "getCellIDInfoList2-" + tm.getNetworkOperator());
                                }
                            }
                            // CDMA system, network and base station ids fill the mnc, lac and cid
                            // slots.
                            mnc = cellInfoCdma.getCellIdentity().getSystemId();
                            lac = cellInfoCdma.getCellIdentity().getNetworkId();
                            cid = cellInfoCdma.getCellIdentity().getBasestationId();
                            radio = "cdma";
                        } else if (cellInfo instanceof CellInfoWcdma) {
                            CellInfoWcdma cellInfoWCDMA = (CellInfoWcdma) cellInfo;
                            mcc = cellInfoWCDMA.getCellIdentity().getMcc();
                            mnc = cellInfoWCDMA.getCellIdentity().getMnc();
                            lac = cellInfoWCDMA.getCellIdentity().getLac();
                            cid = cellInfoWCDMA.getCellIdentity().getCid();
                            radio = "wcdma";
                        }
                        cellTowers.add(new CellTower(mcc, mnc, lac, cid, radio));
                    }
                }
            }
        } else {
            // Each helper returns null when the current cell location is not its type; both lists
            // are appended when present.
            List<CellTower> primaryList = this.getGsmCells(tm, currentType);
            List<CellTower> secondaryList = this.getCdmaCells(tm, currentType);
            if (primaryList != null) {
                cellTowers.addAll(primaryList);
            }

            if (secondaryList != null) {
                cellTowers.addAll(secondaryList);
            }
        }

        return cellTowers;
    }

    private List<CellTower> getGsmCells(TelephonyManager tm, int currentType) {
        String radio;
        List<CellTower> gsmCellList = new ArrayList<>();
        // An instanceof check on null is false, so a missing cell location also returns null here.
        if (!(tm.getCellLocation() instanceof GsmCellLocation)) {
            gsmCellList = null;
        } else {
            GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
            if (location == null) {
                gsmCellList = null;
            } else {
                int mcc = -1;
                int mnc = -1;
                int lac = location.getLac();
                // Operator "12345" gives mcc 123 and mnc 45; a shorter string leaves the value at
                // -1, and non-digits are logged and leave -1.
                if (tm.getNetworkOperator().length() >= 3) {
                    try {
                        mcc = Integer.parseInt(tm.getNetworkOperator().substring(0, 3));
                    } catch (Exception ex) {
                        Analytics.logEvent("HSLocationException", "type", "getGsmCellList1",
                                "msg", "getGsmCellList1-" + tm.getNetworkOperator());
                    }
                }
                if (tm.getNetworkOperator().length() >= 5) {
                    try {
                        // Only characters 3 and 4 are read, so "123456" gives mnc 45.
                        mnc = Integer.parseInt(tm.getNetworkOperator().substring(3, 5));
                    } catch (Exception ex) {
                        Analytics.logEvent("HSLocationException", "type", "getGsmCellList2",
                                "msg", "getGsmCellList2-" + tm.getNetworkOperator());
                    }
                }
                int cid = location.getCid();
                // The network type picks the label: 13 gives "lte", 3 gives "umts", and anything
                // else gives "gsm".
                if (currentType == 13) {
                    radio = "lte";
                } else {
                    radio = "gsm";
                    if (currentType == 3) {
                        radio = "umts";
                    }
                }
                gsmCellList.add(new CellTower(mcc, mnc, lac, cid, radio));
                // Neighbours reuse the serving cell's mcc, mnc, lac and radio; only cid differs.
                List<NeighboringCellInfo> mNeighboringCellInfo = tm.getNeighboringCellInfo();
                if (mNeighboringCellInfo != null) {
                    for (int j = 0; j < mNeighboringCellInfo.size(); ++j) {
                        int neighborCid = mNeighboringCellInfo.get(j).getCid();
                        gsmCellList.add(new CellTower(mcc, mnc, lac, neighborCid, radio));
                    }
                }
            }
        }

        return gsmCellList;
    }

    private List<CellTower> getCdmaCells(TelephonyManager tm, int currentType) {
        List<CellTower> cellTowerList = new ArrayList<>();
        if (!(tm.getCellLocation() instanceof CdmaCellLocation)) {
            cellTowerList = null;
        } else {
            CdmaCellLocation location = (CdmaCellLocation) tm.getCellLocation();
            if (location == null) {
                cellTowerList = null;
            } else {
                int mcc = -1;
                int lac = location.getNetworkId();
                if (tm.getNetworkOperator().length() >= 3) {
                    try {
                        mcc = Integer.parseInt(tm.getNetworkOperator().substring(0, 3));
                    } catch (Exception ex) {
                        Analytics.logEvent("HSLocationException", "type", "getCdmaCellList1",
                                "msg", "getCdmaCellList1-" + tm.getNetworkOperator());
                    }
                }

                // Starts at 0, not -1, so a failed parse gives 0, which buildCellInfoJson still
                // sends.
                int mnc = 0;
                try {
                    mnc = Integer.parseInt(String.valueOf(location.getSystemId()));
                } catch (Exception ex) {
                    Analytics.logEvent("HSLocationException", "type", "getCdmaCellList2",
                            "msg", "getCdmaCellList2-" + location.getSystemId());
                }

                int cid = location.getBaseStationId();
                String radio;
                // Type 13 is labelled "lte" and every other type "cdma".
                if (currentType == 13) {
                    radio = "lte";
                } else {
                    radio = "cdma";
                }
                cellTowerList.add(new CellTower(mcc, mnc, lac, cid, radio));
                List<NeighboringCellInfo> mNeighboringCellInfo = tm.getNeighboringCellInfo();
                if (mNeighboringCellInfo != null) {
                    for (int j = 0; j < mNeighboringCellInfo.size(); ++j) {
                        int neighborCid = mNeighboringCellInfo.get(j).getCid();
                        cellTowerList.add(new CellTower(mcc, mnc, lac, neighborCid, radio));
                    }
                }
            }
        }

        return cellTowerList;
    }

    /**
     * Runs the city lookup on its own thread and reports through onCellLocation, via handler,
     * whatever the outcome. It writes the city fields directly from that thread.
     */
    final void resolveCity(final Location location) {
        new Thread(new Runnable() {
            public void run() {
                RemoteSettings sp = RemoteSettings.create(LocationResolver.this.context, "framework_location");
                // -1000 is outside every coordinate range, so it marks "never stored" in the
                // persisted cache.
                double lastLat = (double) sp.getFloatFallback("LastAppDeviceLocationCityLastLatitude", -1000.0F);
                double lastLng = (double) sp.getFloatFallback("LastAppDeviceLocationCityLastLongitude", -1000.0F);
                // Skip the lookup while still within 10 km of the last resolved position.
                if (lastLat != -1000.0D && lastLng != -1000.0D && !TextUtils.isEmpty(LocationResolver.this.city)) {
                    float[] disResult = new float[1];
                    // distanceBetween writes metres into disResult[0]; a point 9,500 m from the
                    // cached one reuses the current fields. Because city is kept only in memory, a
                    // new resolver always queries at least once.
                    Location.distanceBetween(lastLat, lastLng, location.getLatitude(), location.getLongitude(), disResult);
                    if ((double) disResult[0] < 10000.0D) {
                        notifyResult(true);
                        return;
                    }
                }

                JSONObject params = new JSONObject();
                try {
                    params.put("lng", location.getLongitude());
                    params.put("lat", location.getLatitude());
                    params.put("code", Locale.US);
                } catch (JSONException e) {
                }

                String url = cityInfoUrl;

                HttpRequest2 request = new HttpRequest2(url, Http.HttpMethod.POST, params);
                // The header name comes from remote config, and its value depends on the debug
                // flag.
                if (DebugFlags.isDebug()) {
                    request.addHeader(RemoteConfigKeys.getPlistServerHashKey(), "1");
                } else {
                    request.addHeader(RemoteConfigKeys.getPlistServerHashKey(), RemoteConfigKeys.getServerSigKeyName());
                }
                // Waits up to 30 s to connect and 30 s more to read.
                request.setConnectTimeout(30000);
                request.setReadTimeout(30000);
                request.execute();
                boolean success = false;
                if (request.isSuccessful()) {
                    request.logResponse();
                    JSONObject jsonObject = request.getJsonResponse();
                    try {
                        JSONObject status = jsonObject.getJSONObject("meta");
                        int statusCode = status.getInt("code");
                        // Only meta.code 200 updates anything; other codes log the response and
                        // report false.
                        if (statusCode == 200) {
                            JSONObject cityInfoObj = jsonObject.getJSONObject("data");
                            // getString throws when a key is missing, and the catch below swallows
                            // it, so all seven keys plus city_center must be present for success.
                            String city = cityInfoObj.getString("city");
                            String state = cityInfoObj.getString("State");
                            String country = cityInfoObj.getString("Country");
                            String sublocality = cityInfoObj.getString("Sublocality");
                            String neighborhood = cityInfoObj.getString("Neighborhood");
                            String countryCode = cityInfoObj.getString("Countrycode");
                            String county = cityInfoObj.getString("county");
                            // An empty state takes the country, and an empty city takes the
                            // county, then the state. With only a country set, both state and city
                            // become that country.
                            if (TextUtils.isEmpty(state)) {
                                state = country;
                            }

                            if (TextUtils.isEmpty(city)) {
                                city = county;
                                if (TextUtils.isEmpty(county)) {
                                    city = state;
                                }
                            }

                            // Takes the entry just before city in the comma list. For "A,B,C" with
                            // city "C", sublocality becomes "B", or "" if neighborhood is "B". The
                            // string is left as it is if city is first or absent, and the last
                            // match wins.
                            String[] subs = sublocality.split(",");
                            for (int i = 0; i < subs.length; i++) {
                                if (TextUtils.equals(subs[i], city)) {
                                    if (i > 0) {
                                        if (TextUtils.equals(subs[i - 1], neighborhood)) {
                                            sublocality = "";
                                        } else {
                                            sublocality = subs[i - 1];
                                        }
                                    }
                                }
                            }

                            JSONObject cityCenterObj = cityInfoObj.getJSONObject("city_center");
                            Double cityCenterLatitude = cityCenterObj.getDouble("lat");
                            Double cityCenterLongitude = cityCenterObj.getDouble("lng");

                            // Fields are assigned only after every value parsed, so a failed parse
                            // leaves the previous city data whole.
                            LocationResolver.this.city = city;
                            LocationResolver.this.state = state;
                            LocationResolver.this.country = country;
                            LocationResolver.this.sublocality = sublocality;
                            LocationResolver.this.neighborhood = neighborhood;
                            LocationResolver.this.countryCode = countryCode;
                            Location cityCenterLocation = new Location("CityCenter");
                            cityCenterLocation.setLatitude(cityCenterLatitude);
                            cityCenterLocation.setLongitude(cityCenterLongitude);
                            LocationResolver.this.cityCenterLocation = cityCenterLocation;
                            success = true;
                            // The cache point is stored only after a successful lookup, so
                            // failures never suppress a later retry.
                            sp.putFloatCommit("LastAppDeviceLocationCityLastLatitude", (float) location.getLatitude());
                            sp.putFloatCommit("LastAppDeviceLocationCityLastLongitude", (float) location.getLongitude());
                        } else {
                            request.logResponse();
                        }
                    } catch (JSONException e) {
                    }
                }

                notifyResult(success);
            }

            // Without a handler the result is dropped and no callback fires.
            private void notifyResult(final boolean success) {
                if (handler != null) {
                    handler.post(new Runnable() {
                        public void run() {
                            LocationResolver.this.notifyCallback(success, LocationResolver.this.cellSourceId);
                        }
                    });
                }

            }
        }).start();
    }

    public final String toString() {
        return "neighborhood: " + (this.neighborhood == null ? "" : this.neighborhood) + " sublocality: " + (this.sublocality == null ? "" : this.sublocality) + "city: = " + (this.city == null ? "" : this.city) + " state: " + (this.state == null ? "" : this.state) + " country: " + (this.country == null ? "" : this.country) + " country code: " + this.getCountryCode();
    }

    /**
     * Where the IP service says its coordinate came from.
     */
    public enum LocationFixType {
        NO_VALUE(-1),
        IP(0),
        CELL(1);

        private int code;
        static HashMap<String, Integer> nameToCode = new HashMap<>();

        static {
            nameToCode.put("", -1);
            nameToCode.put("ip", 0);
            nameToCode.put("cell", 1);

        }

        LocationFixType(int code) {
            this.code = code;
        }

        /**
         * A non-empty name missing from the map gives IP, so "wifi" gives IP, while null or ""
         * gives NO_VALUE.
         */
        public static LocationFixType fromName(String name) {
            if (TextUtils.isEmpty(name)) {
                return NO_VALUE;
            } else {
                Integer code = nameToCode.get(name);
                if (code == null) {
                    return IP;
                } else {
                    switch (code) {
                        case -1:
                            return NO_VALUE;
                        case 0:
                            return IP;
                        case 1:
                            return CELL;
                        default:
                            return IP;
                    }
                }
            }
        }
    }

    /**
     * Picks the branch in requestLocation; only DEVICE uses on-device providers.
     */
    public enum LocationMode {
        NO_VALUE(-1),
        IP(0),
        DEVICE(1);

        public int code;
        static HashMap<String, Integer> nameToCode = new HashMap<>();

        static {
            nameToCode.put("", -1);
            nameToCode.put("ip", 0);
            nameToCode.put("device", 1);
        }

        LocationMode(int code) {
            this.code = code;
        }

        /**
         * Unlike LocationSource.fromCode, an unknown code gives IP here, not NO_VALUE.
         */
        public static LocationMode fromCode(int code) {
            switch (code) {
                case -1:
                    return NO_VALUE;
                case 0:
                    return IP;
                case 1:
                    return DEVICE;
                default:
                    return IP;
            }
        }

        /**
         * Reverse lookup through nameToCode, so DEVICE gives "device" and NO_VALUE gives ""; "ip"
         * is returned if no entry matches.
         */
        public final String getName() {
            for (String name : nameToCode.keySet()) {
                // The Integer unboxes to int here, so the comparison is by value.
                if (nameToCode.get(name) == code) {
                    return name;
                }
            }

            return "ip";
        }
    }

    /**
     * onIpLocation reports the coordinate step and onCellLocation the city step, so a caller can
     * get onIpLocation(true) followed by onCellLocation(false).
     */
    public interface LocationCallback {
        void onIpLocation(boolean success, LocationResolver resolver);

        void onCellLocation(boolean success, LocationResolver resolver);
    }

    /**
     * Plain holder for one tower; -1 in a numeric field means the value was not found.
     */
    static final class CellTower {
        public int mcc;
        public int mnc;
        public int lac;
        public int cid;
        public String radio;

        public CellTower(int mcc, int mnc, int lac, int cid, String radio) {
            this.mcc = mcc;
            this.mnc = mnc;
            this.lac = lac;
            this.cid = cid;
            this.radio = radio;
        }

        public final String toString() {
            return "mcc: " + mcc + "\nmnc: " + mnc + "\nlac: " + lac + "\ncid: " + cid + "\nradio: " + radio;
        }
    }

    /**
     * Returns true as soon as any listed permission is granted, so coarse location alone passes.
     * Below API 23 permissions are granted at install time, so it always returns true.
     */
    private static boolean hasLocationPermission(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                int perm = ContextCompat.checkSelfPermission(context, permissions[i]);
                if (perm == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }

            return false;
        } else {
            Log.w(tag, "hasPermissions: API version < M, returning true by default");
            return true;
        }
    }


    // Base64-decodes the response and AES-decrypts it; returns null unless the key has 16 characters.
    private static String decryptResponse(String string, String key) throws Exception {
        if (key != null && key.length() == 16) {
            byte[] data = Base64.decode(string, Base64.DEFAULT);
            // Copies the decoded bytes in 1024-byte chunks; 2500 bytes take reads of 1024, 1024
            // and 452 before read returns -1.
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            ByteArrayInputStream input = new ByteArrayInputStream(data);

            int len;
            while ((len = input.read(buffer)) >= 0) {
                output.write(buffer, 0, len);
            }
            input.close();
            // Sixteen ASCII characters give 16 key bytes, which is an AES-128 key; other
            // characters can change the byte count and make init throw.
            byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            // Plain "AES" lets the security provider choose the default mode and padding, so the
            // server must encrypt the same way.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] decryptedJson = cipher.doFinal(output.toByteArray());
            output.close();
            // The plaintext is read as UTF-8 before JSON parsing.
            return new String(decryptedJson, "utf-8");
        }

        return null;
    }
}
