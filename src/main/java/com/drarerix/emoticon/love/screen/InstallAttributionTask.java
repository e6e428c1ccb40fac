package com.drarerix.emoticon.love.screen;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Install attribution tracking task.
 * Reports install type and sets up delayed attribution based on version.
 */
final class InstallAttributionTask implements Runnable {
    private final LauncherApplication app;

    InstallAttributionTask(LauncherApplication application) {
        this.app = application;
    }

    @Override
    public void run() {
        LauncherApplication application = this.app;
        AttributionProvider.AttributionInfo attributionInfo =
                AttributionProvider.getAttribution(application);

        Map<String, String> eventData = new HashMap<>();
        // This is kept in a local because the lambda below needs an effectively final value.
        String installTypeName = attributionInfo.acquisitionType.name();
        eventData.put("ad_set", attributionInfo.adSet);
        eventData.put("ad_set_id", attributionInfo.adSetId);
        eventData.put("ad_id", attributionInfo.adId);
        // This gives a value shaped like "TYPE|publisher|adSet".
        String debugInfo = installTypeName + "|" + attributionInfo.publisherInfo + "|" + attributionInfo.adSet;
        eventData.put("install_type", installTypeName);
        eventData.put("publisher_debug_info", debugInfo);

        AnalyticsLogger.logEvent("install_type", false, false, eventData);

        // The attribution is reported 10 seconds later, whatever the user type.
        UiHandler.postDelayed(
            () -> LauncherApplication.reportAttribution(installTypeName, attributionInfo),
            10000L
        );

        // New users are tracked once; older versions get a delayed attribution
        if (FeatureFlags3.isNewUser()) {
            // selling_point_id acts as the once-only marker for new users.
            if (!PrefsManager.getInstance(AppContext2.COMMON).contains("selling_point_id")) {
                boolean isTablet = application.getResources().getBoolean(R.bool.l);
                String deviceType = isTablet ? "Tablet" : "Phone";

                if (isTablet) {
                    AnalyticsLogger.logEvent("New_User_With_Tablet", true,
                                    new String[]{
                                            "Country",
                                            Locale.getDefault().getCountry().trim()
                                    });
                }
                // It is written before the reports are scheduled, so a later run skips this block.
                PrefsManager.getInstance(AppContext2.COMMON)
                        .putString("selling_point_id", attributionInfo.adSet);

                // The delays are in seconds. The largest, 22000 s times 1000, is 22,000,000 ms,
                // which fits in an int, or about 6.1 hours.
                int[] delaySeconds = {20, 40, 65, 95, 125, 365, 1850, 7300, 11000, 15000, 22000};
                for (int delay : delaySeconds) {
                    UiHandler.postDelayed(
                            new LauncherApplication$5(
                                    application, delay, installTypeName, deviceType
                            ),
                            delay * 1000
                    );
                }
            }
        } else if (MainApplication.getPluginInfo().versionCode < 290) {
            PrefsManager prefsManager = PrefsManager.getInstance(AppContext2.COMMON);
            // runOnce keyed by "old_user_attribution" limits this to users on version codes below
            // 290.
            prefsManager.runOnce(
                    new DelayedAttributionTask(application),
                    "old_user_attribution"
            );
        }
    }
}
