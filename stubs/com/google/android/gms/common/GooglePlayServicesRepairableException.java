// Stand-in for Google Play services (play-services-basement), not served on Maven Central.
package com.google.android.gms.common;

/** Play services are there but need an update or to be enabled. */
public final class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
