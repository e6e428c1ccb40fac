// Stand-in for the MoPub SDK (an ad network's SDK, not rebuilt here).
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL, UNSPECIFIED
}
