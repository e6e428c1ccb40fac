package com.drarerix.emoticon.love.screen;

import android.content.Context;

import org.json.JSONObject;

/**
 * Use this when you want to get attribution information about the app.
 */
public final class AttributionProvider {

    /**
     * This method returns the attribution of the app.
     *
     * @param context     Context passed on to the attribution client
     * @return            Attribution object containing acquisition data
     */
    public static AttributionInfo getAttribution(Context context) {
        AttributionClient.getAttribution(context);
        final AttributionClient.Attribution attribution = AttributionClient.getAttribution(context);
        return new AttributionInfo(attribution);
    }

    /**
     * App-side copy of AttributionClient.Attribution that uses its own acquisition and gender
     * types.
     */
    public static final class AttributionInfo {
        /**
         * Acquisition type of the current user.
         */
        public AcquisitionType acquisitionType;

        /**
         * Media source of the current user.
         */
        public String mediaSource;

        /**
         * Ad campaign of the current user.
         */
        public String campaign;

        /**
         * Ad group (ad set) of the current user, with its id.
         */
        public String adSet;

        public String adSetId;

        /**
         * Id of the ad the user came from.
         */
        public String adId;

        /**
         * Publisher of the ad the user came from.
         */
        public String publisherInfo;

        /**
         * Ad keyword of the current user.
         */
        private String keyword;

        /**
         * Gender of the current user, one of the {@link Gender} constants.
         */
        private int gender;

        /**
         * Ad creative of the current user.
         */
        private String creative;

        /**
         * Ad network of the current user.
         */
        public String network;

        /**
         * Landing page of the current user.
         */
        public String landingPage;

        /**
         * Referrer of the current user.
         */
        public String referrer;

        /**
         * Raw attribution data.
         */
        private JSONObject rawData;

        /**
         * Whether the data is valid.
         */
        private boolean isValid;


        /**
         * Defaults describe a valid organic install with no campaign data.
         */
        public AttributionInfo() {
            this.acquisitionType = AcquisitionType.ORGANIC;
            this.mediaSource = "Others";
            this.campaign = "";
            this.adSet = "";
            this.adSetId = "";
            this.adId = "";
            this.publisherInfo = "";
            this.keyword = "unknown";
            this.gender = Gender.UNKNOWN;
            this.creative = "";
            this.network = "";
            this.landingPage = "";
            this.referrer = "";
            this.isValid = true;
        }

        public AttributionInfo(AttributionClient.Attribution attribution) {
            // Any install type other than UNKNOWN or NON_ORGANIC counts as ORGANIC.
            if (attribution.installType == AttributionClient.Attribution.InstallType.UNKNOWN) {
                this.acquisitionType = AcquisitionType.UNKNOWN;
            } else if (attribution.installType == AttributionClient.Attribution.InstallType.NON_ORGANIC) {
                this.acquisitionType = AcquisitionType.NON_ORGANIC;
            } else {
                this.acquisitionType = AcquisitionType.ORGANIC;
            }
            // Strings are copied as received, without the fallbacks used by the no-argument
            // constructor.
            this.mediaSource = attribution.mediaSource;
            this.adSet = attribution.adGroup;
            this.adSetId = attribution.adSetId;
            this.adId = attribution.adId;
            this.publisherInfo = attribution.publisherInfo;
            this.campaign = attribution.campaign;
            this.isValid = attribution.valid;
            this.keyword = attribution.keyword;
            // Any gender other than FEMALE or MALE maps to UNKNOWN.
            if (attribution.gender == AttributionClient.Attribution.Gender.FEMALE) {
                this.gender = Gender.FEMALE;
            } else if (attribution.gender == AttributionClient.Attribution.Gender.MALE) {
                this.gender = Gender.MALE;
            } else {
                this.gender = Gender.UNKNOWN;
            }
            this.rawData = attribution.rawData;
            this.creative = attribution.creative;
            this.network = attribution.network;
            this.landingPage = attribution.landingPage;
            this.referrer = attribution.referrer;
        }

        /**
         * UNKNOWN is only set from the client's UNKNOWN install type, never by the default
         * constructor.
         */
        public enum AcquisitionType {UNKNOWN, ORGANIC, NON_ORGANIC}


        /**
         * Plain int constants starting at 1, stored in the int gender field.
         */
        public static final class Gender {
            protected Gender() {
            }

            public static final int UNKNOWN = 1,
                    MALE = 2,
                    FEMALE = 3;

        }
    }
}
