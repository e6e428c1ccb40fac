package com.drarerix.emoticon.love.screen;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
     * Returns the first non-loopback IPv4 address in interface order. Returns an empty string when
     * there is none or when the lookup throws.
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

                        // IPv6 text forms always contain a colon and dotted IPv4 forms never do,
                        // so "fe80::1" is skipped.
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
     * Never throws: any failure, including a failure while reporting it, yields null.
     */
    public static NetworkInfo getActiveNetworkInfo() {
        NetworkInfo activeNetworkInfo = null;
        try {
            activeNetworkInfo = ((ConnectivityManager) AppContext3.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
        } catch (Throwable e) {
            try {
                CrashReporter.getInstance().report(e);
            } catch (Throwable th) {
            }
        }
        return activeNetworkInfo;
    }

    public static boolean isConnected(NetworkInfo network) {
        // A null network counts as disconnected, and a network that is still connecting counts as
        // connected.
        return network != null && network.isConnectedOrConnecting();
    }

    /**
     * Matches by equals(). A null list or ad gives false.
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
}
