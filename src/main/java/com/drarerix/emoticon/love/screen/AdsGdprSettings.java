package com.drarerix.emoticon.love.screen;

/**
 * The GDPR consent that the ads are served under: the purpose (4 in a GDPR region, 5 outside it,
 * 6 unknown) and the permission (1 accepted, 2 declined, 3 not decided), as MainApplication sets
 * them.
 */
public final class AdsGdprSettings {
    private int purpose;
    private int permission;

    private AdsGdprSettings() {
    }

    public void setConsent(int gdprPurpose, int gdprPermission) {
        purpose = gdprPurpose;
        permission = gdprPermission;
    }

    public int getPurpose() {
        return purpose;
    }

    public int getPermission() {
        return permission;
    }

    /** Personalised ads only with the user's accepted consent. */
    public boolean isPersonalizedAllowed() {
        return permission == 1;
    }

    public static final class Holder {
        private static final AdsGdprSettings instance = new AdsGdprSettings();

        private Holder() {
        }

        public static AdsGdprSettings getInstance() {
            return instance;
        }
    }
}
