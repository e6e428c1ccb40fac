/*
 * Logs show and success events for the set-as-home guide and the resolver, in static state for the
 * whole process. logShow records which variant was shown so that logSuccess can name the matching
 * success event. The source is read from the DefaultLauncherChecker instance each time, and no
 * source means nothing is logged. Each event name is logged at most once until reset.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.DefaultLauncherChecker.Source;

import java.util.HashSet;
import java.util.Set;

public final class SetAsHomeAnalytics {
    /**
     * Event names already logged, shared by logOnce and the Hub card event.
     */
    private static Set<String> loggedEvents = new HashSet<>(6);
    // Indicate which resolver variant was used for the last show()
    // 0 - Invalid
    // 1 - resolver variant 1
    // 2 - resolver variant 2
    private static int showVariant = 0;
    private static int eventCount = 0;

    /**
     * Lets every event log again and forgets the shown variant.
     */
    static void reset() {
        loggedEvents.clear();
        showVariant = 0;
        eventCount = 0;
    }

    static void logShow(int mode, boolean isVar2) {
        Source source = DefaultLauncherChecker.getInstance().listener;
        if (source == null) {
            return;
        }

        if (source == Source.OPENING) {
            logOnce("SetAsHome_Guide_Opening_Viewed_" + (isVar2 ? "2" : "1"),
                    "type", typeName(mode), "from", fromName(source));
        } else {
            logOnce("SetAsHome_Resolver_Show_" + (isVar2 ? "2" : "1"),
                    "type", typeName(mode), "from", fromName(source));
        }
        // Recorded even when logOnce skipped a duplicate, so a later success still picks the right
        // suffix.
        showVariant = isVar2 ? 2 : 1;
    }

    static void logSuccess(boolean showing) {
        // Any call that logs no success events also clears the variant.
        if (!showing) {
            showVariant = 0;
            return;
        }
        Source source = DefaultLauncherChecker.getInstance().listener;
        if (source == null) {
            showVariant = 0;
            return;
        }
        if (source == Source.OPENING) {
            // Only a variant of 1 gives "_1". Both 2 and 0 give "_2", so a success with no
            // recorded show is named as variant 2. The type comes from WizardMode.lastMode, not
            // from the mode given to logShow.
            logOnce("SetAsHome_Guide_Opening_Succeed_" + (showVariant == 1 ? "1" : "2"),
                    "type", typeName(WizardMode.lastMode), "from", fromName(source));
        } else {
            logOnce("SetAsHome_Resolver_Success_" + (showVariant == 1 ? "1" : "2"),
                    "type", typeName(WizardMode.lastMode), "from", fromName(source));

            // Hub success is deduplicated through the same set but logged without the true flag.
            if (source == Source.MOMENT) {
                String event = "Hub_SetAsDefault_Card_Clicked";
                if (!loggedEvents.contains(event)) {
                    loggedEvents.add(event);
                    AnalyticsLogger.logEvent(event, "type", "Succeed");
                }
            }
        }
        // These two events skip deduplication and are logged on every successful call.
        if (source == Source.BOOST_TIP) {
            AnalyticsLogger.logEvent("SetAsHome_Alert_Boost_Success");
        } else if (source == Source.ALL_APPS_BANNER) {
            AnalyticsLogger.logEvent("SetAsHome_AppDrawer_Success");
        }

    }

    /**
     * Modes outside the three known ones give an empty type.
     */
    private static String typeName(int mode) {
        final String varName;
        if (mode == WizardMode.DefaultMode.SETTINGS_PAGE) {
            varName = "SettingsOnly";
        } else if (mode == WizardMode.DefaultMode.CLEAR_ACTIVITY) {
            varName = ResolverGuideView.getWizardTypeString();
        } else if (mode == WizardMode.DefaultMode.CLEAR_DEFAULT) {
            varName = "SettingsThenResolver";
        } else {
            varName = "";
        }
        return varName;
    }

    /**
     * DEBUG and any source not listed give an empty label.
     */
    private static String fromName(Source source) {
        final String fromName;
        switch (source) {
            case DEBUG:
                fromName = "";
                break;
            case OPENING:
                fromName = "Opening";
                break;
            case SETTINGS:
                fromName = "Launcher Settings";
                break;
            case AIR_TIP:
                fromName = "SetAsHome_Air";
                break;
            case BOOST_TIP:
                fromName = "SetAsHome_Boost";
                break;
            case MOMENT:
                fromName = "Hub";
                break;
            case ALL_APPS_BANNER:
                fromName = "AppDrawer";
                break;
            case BALL_GUIDE:
                fromName = "SetAsHome_Quit";
                break;
            case BACK_TO_DESKTOP:
                fromName = "SetAsHome_Back";
                break;
            default:
                fromName = "";
        }
        return fromName;
    }

    /**
     * Deduplicates by event name only, so a second call with different params is dropped.
     */
    private static void logOnce(String event, String ... params) {
        if (!loggedEvents.contains(event)) {
            loggedEvents.add(event);
            AnalyticsLogger.logEvent(event, true, params);
        }
    }
}
