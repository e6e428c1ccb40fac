package com.drarerix.emoticon.love.screen;

/** Something with a charging show lifecycle (an activity that LifecycleReportFragment reports for). */
public interface ChargingShowHost {
    ChargingShowCallbacks getLifecycle();
}
