package com.drarerix.emoticon.love.screen;

import android.content.Context;

import net.vallara.feast.model.request.FeastListResponse;

/**
 * The content feed's state in this process: the feast list last loaded, the advertising id sent
 * with requests, and the event sampling (a number drawn per list and the server's ratio, kept in
 * the feed's preferences).
 */
public final class FeastConfig {
    private static final FeastConfig INSTANCE = new FeastConfig();

    public volatile boolean loggingEnabled;
    public volatile boolean refreshing;
    public volatile String gaid = "";
    private volatile FeastListResponse feastListResponse;

    private FeastConfig() {
    }

    public static FeastConfig getInstance() {
        return INSTANCE;
    }

    public void setFeastListResponse(FeastListResponse response) {
        feastListResponse = response;
    }

    public FeastListResponse getFeastListResponse() {
        return feastListResponse;
    }

    public void setEventRatio(Context context, int ratio) {
        SharedPrefs.putInt(context, "sp_event_event_ratio", ratio);
    }

    public void setEventNumber(Context context, int number) {
        SharedPrefs.putInt(context, "sp_event_event_current_ratio", number);
    }
}
