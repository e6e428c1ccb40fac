// Stand-in for the MoPub SDK (an ad network's SDK, not rebuilt here).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL, NETWORK_INVALID_STATE, UNSPECIFIED
}
