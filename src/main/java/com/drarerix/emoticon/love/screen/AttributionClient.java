package com.drarerix.emoticon.love.screen;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the install-attribution service client, which is not rebuilt here. No attribution
 * server answers, so every call reports an install of unknown type with no campaign data.
 */
public final class AttributionClient {

    private AttributionClient() {
    }

    public static Attribution getAttribution(Context context) {
        return new Attribution();
    }

    /** Acquisition data of this install as the service reports it. */
    public static final class Attribution {
        public enum InstallType {UNKNOWN, ORGANIC, NON_ORGANIC}

        public enum Gender {UNKNOWN, MALE, FEMALE}

        public InstallType installType = InstallType.UNKNOWN;
        public String mediaSource = "";
        public String campaign = "";
        public String adGroup = "";
        public String adSetId = "";
        public String adId = "";
        public String publisherInfo = "";
        public String keyword = "";
        public Gender gender = Gender.UNKNOWN;
        public String creative = "";
        public String network = "";
        public String landingPage = "";
        public String referrer = "";
        public JSONObject rawData = new JSONObject();
        /** False: no attribution was received. */
        public boolean valid;
    }
}
