// Stand-in for Google Mobile Ads (play-services-ads), an ad service that is not rebuilt here.
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

/** A DFP ad request; the same fields as AdRequest. */
public final class PublisherAdRequest extends AdRequest {
    PublisherAdRequest(AdRequest.Builder b) {
        super(b);
    }

    public static final class Builder extends AdRequest.Builder {
        @Override
        public Builder setContentUrl(String url) {
            super.setContentUrl(url);
            return this;
        }

        @Override
        public Builder addTestDevice(String id) {
            super.addTestDevice(id);
            return this;
        }

        @Override
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            super.addNetworkExtrasBundle(adapterClass, extras);
            return this;
        }

        @Override
        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
