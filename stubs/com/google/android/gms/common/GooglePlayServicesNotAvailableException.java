// Stand-in for Google Play services (play-services-basement), not served on Maven Central.
package com.google.android.gms.common;

/** Play services are missing on the device. */
public final class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
