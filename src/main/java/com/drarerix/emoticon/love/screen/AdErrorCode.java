package com.drarerix.emoticon.love.screen;

/**
 * The SDK's error codes, as the loaders and adapters use them, and the AdError factories that go
 * with them.
 */
public final class AdErrorCode {
    public static final int ALREADY_CANCELLED = 0;
    public static final int BAD_PARAMETER = 1;
    public static final int NO_PLACEMENT_CONFIG = 2;
    public static final int VENDOR_ERROR = 3;
    public static final int TIMEOUT = 4;
    public static final int UNEXPECTED_EXCEPTION = 9;
    public static final int FREQUENCY_CAPPED = 14;
    public static final int NO_PLACEMENT_ID = 15;
    public static final int NO_WRAPPED_AD = 17;
    public static final int NULL_AD = 20;
    public static final int STANDBY_TIMEOUT = 25;
    public static final int TEST_NO_FILL = 26;
    public static final int TEST_FAKE = 27;

    private AdErrorCode() {
    }

    static String messageOf(int code) {
        switch (code) {
            case ALREADY_CANCELLED:
                return "Already cancelled";
            case BAD_PARAMETER:
                return "Parameter is not legal";
            case NO_PLACEMENT_CONFIG:
                return "Placement is not configured";
            case VENDOR_ERROR:
                return "Vendor error";
            case TIMEOUT:
                return "Load timed out";
            case UNEXPECTED_EXCEPTION:
                return "Unexpected exception";
            case FREQUENCY_CAPPED:
                return "Frequency cap reached";
            case NO_PLACEMENT_ID:
                return "No placement id";
            case NO_WRAPPED_AD:
                return "No wrapped adapter";
            case NULL_AD:
                return "Vendor returned a null ad";
            case STANDBY_TIMEOUT:
                return "Standby timeout";
            case TEST_NO_FILL:
                return "Test flag all_no_fill";
            case TEST_FAKE:
                return "Test flag all_fake";
            default:
                return "Error " + code;
        }
    }

    public static AdError create(int code) {
        return AdError.create(code);
    }

    public static AdError create(int code, String message) {
        return AdError.create(code, message);
    }

    public static AdError create(String vendor, String vendorMessage) {
        return AdError.create(vendor, vendorMessage);
    }

    public static AdError toError(int code) {
        return AdError.create(code);
    }

    public static AdError withMessage(int code, String message) {
        return AdError.create(code, message);
    }

    public static AdError fromVendor(String vendor, int vendorCode) {
        return AdError.create(vendor, vendorCode);
    }

    /** The reason reported in load-failed events: "code:message". */
    public static String describe(AdError error) {
        return error == null ? "" : error.code + ":" + error.message;
    }
}
