package com.drarerix.emoticon.love.screen;

/** The default options of every request of the image loader. */
public class RequestSettings extends BaseRequestOptions {
    public static RequestSettings forFormat(DecodeFormat decodeFormat) {
        RequestSettings settings = new RequestSettings();
        settings.format(decodeFormat);
        return settings;
    }
}
