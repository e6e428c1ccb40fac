/*
 * Holds two ad display policies parsed from a config map: a policy-breaking mode and an ad-corner
 * mode. Each enum turns strings into constants through a static upper-cased lookup table. A null
 * or unknown string falls back to POLICY for the corner mode and NONE for the policy mode.
 */
package com.drarerix.emoticon.love.screen;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class AdPolicyConfig {
    PolicyMode policyMode = PolicyMode.NONE;
    public AdCornerMode adCornerMode = AdCornerMode.POLICY;

    public enum AdCornerMode {
        POLICY, ALLSHOW, ALLHIDE;
        private static final HashMap<String, AdPolicyConfig.AdCornerMode> lookup = new HashMap<>();

        /**
         * Matching ignores case: "allshow" and "ALLSHOW" both give ALLSHOW, and anything unknown
         * gives POLICY.
         */
        public static AdPolicyConfig.AdCornerMode fromString(final String str) {
            if (str == null) {
                return AdCornerMode.POLICY;
            } else {
                AdPolicyConfig.AdCornerMode ret = lookup.get(str.toUpperCase(Locale.ENGLISH));
                return ret != null ? ret : AdCornerMode.POLICY;
            }
        }

        static {
            // Enum constants exist before this block runs, so every constant is in the table
            // before fromString is first called.
            for (AdPolicyConfig.AdCornerMode mode : AdPolicyConfig.AdCornerMode.values()) {
                lookup.put(mode.toString().toUpperCase(Locale.ENGLISH), mode);
            }

        }
    }

    @Override
    public final String toString() {
        // Prints both modes on separate tab-indented lines after Object's own toString.
        return super.toString() + ": { \n\tpolicyMode=" + policyMode.toString() + "\n\tadCornerShow=" + adCornerMode.toString() + "\n}";
    }

    public enum PolicyMode {
        TOAST, MIDDLEPAGE, NONE;
        private static final HashMap<String, AdPolicyConfig.PolicyMode> lookup = new HashMap<>();

        public static AdPolicyConfig.PolicyMode fromString(final String str) {
            if (str == null) {
                return AdPolicyConfig.PolicyMode.NONE;
            } else {
                AdPolicyConfig.PolicyMode ret = lookup.get(str.toUpperCase(Locale.ENGLISH));
                return ret != null ? ret : AdPolicyConfig.PolicyMode.NONE;
            }
        }

        static {
            for (AdPolicyConfig.PolicyMode mode : AdPolicyConfig.PolicyMode.values()) {
                lookup.put(mode.toString().toUpperCase(Locale.ENGLISH), mode);
            }

        }
    }

    /**
     * Keys policybreaking_mode and adcorner_mode are read with an empty default; whatever the read
     * returns goes through fromString, so unrecognised values land on the defaults.
     */
    public AdPolicyConfig(Map<String, ?> policy) {
        policyMode = AdPolicyConfig.PolicyMode.fromString(ConfigReader.read(policy, "", "policybreaking_mode"));
        adCornerMode = AdPolicyConfig.AdCornerMode.fromString(ConfigReader.read(policy, "", "adcorner_mode"));
    }
}
