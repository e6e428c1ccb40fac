// Stand-in for the MoPub SDK (an ad network's SDK, not rebuilt here).
package com.mopub.nativeads;

import java.util.EnumSet;

public final class RequestParameters {
    public enum NativeAdAsset {
        TITLE, TEXT, MAIN_IMAGE, CALL_TO_ACTION_TEXT, ICON_IMAGE
    }

    public final EnumSet<NativeAdAsset> desiredAssets;
    public final String keywords;

    RequestParameters(Builder b) {
        desiredAssets = b.assets;
        keywords = b.keywords;
    }

    public static final class Builder {
        EnumSet<NativeAdAsset> assets;
        String keywords;

        public Builder desiredAssets(EnumSet<NativeAdAsset> assets) {
            this.assets = assets;
            return this;
        }

        public Builder keywords(String keywords) {
            this.keywords = keywords;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
