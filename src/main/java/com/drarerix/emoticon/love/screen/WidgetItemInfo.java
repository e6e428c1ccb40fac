package com.drarerix.emoticon.love.screen;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.os.Bundle;

/** A widget picked to go on the desktop: its provider, its options and, once made, its view. */
public class WidgetItemInfo extends PendingItemInfo {
    public AppWidgetProviderInfo providerInfo;
    /** The widget's view when it is made already (its id bound), else null. */
    public AppWidgetHostView hostView;
    public Bundle options;
    /** The widget's id once it is bound and on the desktop, else -1. */
    public int appWidgetId = -1;
}
