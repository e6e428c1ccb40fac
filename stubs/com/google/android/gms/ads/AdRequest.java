// Stand-in for Google Mobile Ads (play-services-ads), an ad service that is not rebuilt here.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An ad request: content url, test devices and per-network extras. */
public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

    public final String contentUrl;
    public final List<String> testDevices;
    public final Map<String, Bundle> networkExtras;

    protected AdRequest(Builder b) {
        contentUrl = b.contentUrl;
        testDevices = b.testDevices;
        networkExtras = b.networkExtras;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass.getName());
    }

    public static class Builder {
        String contentUrl;
        final List<String> testDevices = new ArrayList<>();
        final Map<String, Bundle> networkExtras = new HashMap<>();

        public Builder setContentUrl(String url) {
            contentUrl = url;
            return this;
        }

        public Builder addTestDevice(String id) {
            testDevices.add(id);
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
