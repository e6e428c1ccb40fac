// Stand-in for the MoPub SDK (an ad network's SDK, not rebuilt here).
package com.mopub.nativeads;

public final class ViewBinder {
    public final int layoutId;

    ViewBinder(Builder b) {
        layoutId = b.layoutId;
    }

    public static final class Builder {
        private final int layoutId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
