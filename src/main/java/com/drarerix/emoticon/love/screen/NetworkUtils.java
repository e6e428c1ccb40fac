/*
 * Static helpers for network state and the device's local address. The context comes from
 * different places: AppContext3 for getActiveNetworkInfo, MainApplication for
 * isNetworkAvailable(), AppContext for the type-based checks, and the caller for
 * getNetworkType(Context). The type-based checks all go through activeNetwork and isConnected(int)
 * and differ only in name. getNetworkType(Context) maps the active connection onto the constants
 * below.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Utility class to obtain network related attributes
 */
public final class NetworkUtils {
    /**
     * The kind of network the device is on: 0 none, 1 Wi-Fi (or wired), 2 2G, 3 3G, 4 4G or newer.
     */
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE_2G = 2;
    public static final int MOBILE_3G = 3;
    public static final int MOBILE_4G = 4;

    private NetworkUtils() {
    }

    /**
     * Returns the first non-loopback IPv4 address in interface order, or "" when there are only
     * loopback or IPv6 addresses or when enumeration throws.
     */
    public static String getLocalIpAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (Iterator<NetworkInterface> iterator = interfaces.iterator(); iterator.hasNext(); ) {
                NetworkInterface intf = iterator.next();

                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());

                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();

                        // IPv6 text forms always contain a colon and IPv4 ones never do.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (isIPv4) {

                            return sAddr;
                        }
                    }
                }
            }

        } catch (Exception ignored) {
        }

        return "";
    }


    /**
     * Returns null when no network is active or the lookup fails; failures are sent to
     * CrashReporter, and any error from CrashReporter itself is ignored.
     */
    public static NetworkInfo getActiveNetworkInfo() {
        NetworkInfo activeNetworkInfo = null;
        try {
            activeNetworkInfo = ((ConnectivityManager) AppContext3.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
        } catch (Throwable e) {
            try {
                CrashReporter.getInstance().recordException(e);
            } catch (Throwable th) {
            }
        }
        return activeNetworkInfo;
    }

    public static boolean isConnected(NetworkInfo network) {
        // A network that is still connecting counts as connected.
        return network != null && network.isConnectedOrConnecting();
    }

    /**
     * Linear search using Ad.equals; returns false for a null list or a null ad.
     */
    public static boolean containsAd(List<? extends Ad> ads, Ad ad) {
        if (ads == null || ad == null) {
            return false;
        }
        for (Ad other : ads) {
            if (other.equals(ad)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks type 0 (mobile) and type 1 (wifi) through getNetworkInfo; for example, mobile
     * DISCONNECTED and wifi CONNECTED gives true. Any exception gives false.
     */
    public static boolean isNetworkAvailable() {
        boolean isNetworkAvailable = true;
        try {
            Context context = MainApplication.getAppContext();
            MainApplication.getAppContext();
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // mobile first, then wifi
            NetworkInfo networkInfo = conn.getNetworkInfo(0);
            if (networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED) {
                NetworkInfo wifiInfo = conn.getNetworkInfo(1);
                if (wifiInfo == null || wifiInfo.getState() != NetworkInfo.State.CONNECTED) {
                    isNetworkAvailable = false;
                }
            }
            return isNetworkAvailable;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    /**
     * Network state by connection type: -1 any, 0 mobile (ConnectivityManager.TYPE_MOBILE), 1 wifi
     * (TYPE_WIFI).
     */
    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when the service is missing or no network is active.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(int type) {
        NetworkInfo info = activeNetwork();
        // Needs an active network that is fully connected. With type 1, a connected mobile network
        // gives false; with -1, any connected network gives true.
        return info != null && info.isConnected() && (type == -1 || info.getType() == type);
    }

    /**
     * isNetworkAvailable(int), isNetwork and isAllowed all return isConnected(type) unchanged.
     */
    public static boolean isNetworkAvailable(int type) {
        return isConnected(type);
    }

    public static boolean isNetwork(int type) {
        return isConnected(type);
    }

    public static boolean isAllowed(int type) {
        return isConnected(type);
    }

    /** The type of the active network when it is of type (-1: any), else -1. */
    public static int getNetworkType(int type) {
        // For example, type -1 on Wi-Fi returns 1, and type 0 on Wi-Fi returns -1.
        NetworkInfo info = activeNetwork();
        return isConnected(type) ? info.getType() : -1;
    }

    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        // A null context, a missing service, or a network that is not connected all give NONE
        // rather than an exception.
        if (context == null) {
            return NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        // Only TYPE_MOBILE goes on to the subtype check; every other connection type returns WIFI.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return MOBILE_3G;
            // Every subtype not listed above, including LTE, newer ones and NETWORK_TYPE_UNKNOWN,
            // reports MOBILE_4G.
            default:
                return MOBILE_4G;
        }
    }
}
