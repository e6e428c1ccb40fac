/*
 * Analytics sink that ChargingShowManager forwards events and page views to when one is set; extra
 * values are passed as string varargs.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

public interface EventReporter {

    void initialize(Context context);

    void logEvent(String eventName);

    void logEventWithValues(String eventName,String ... values);

    void logPage(String pageName);
    void logPageWithValues(String pageName,String ... values);
}
