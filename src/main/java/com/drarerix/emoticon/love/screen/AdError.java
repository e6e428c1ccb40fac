package com.drarerix.emoticon.love.screen;

/**
 * Why a load gave no ad: a code of the SDK (see AdErrorCode) and a message. Vendor errors carry
 * the vendor's name and its own code in the message, under code 3.
 */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static AdError create(int code) {
        return new AdError(code, AdErrorCode.messageOf(code));
    }

    public static AdError create(int code, String message) {
        return new AdError(code, message);
    }

    /** A vendor's own error code, e.g. ("Admob Interstitial", 3). */
    public static AdError create(String vendor, int vendorCode) {
        return new AdError(AdErrorCode.VENDOR_ERROR, vendor + " error: " + vendorCode);
    }

    /** A vendor's own error message. */
    public static AdError create(String vendor, String vendorMessage) {
        return new AdError(AdErrorCode.VENDOR_ERROR, vendor + " error: " + vendorMessage);
    }

    @Override
    public String toString() {
        return "AdError(" + code + ", " + message + ")";
    }
}
