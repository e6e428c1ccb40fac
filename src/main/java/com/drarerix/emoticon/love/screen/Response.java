package com.drarerix.emoticon.love.screen;

/** The answer to a download: its url, its text (for a file, where it was saved) and what the caller keeps with it. */
public class Response {
    public final String url;
    private final String text;
    private Object payload;

    public Response(String url, String text) {
        this.url = url;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public Response withPayload(Object payload) {
        this.payload = payload;
        return this;
    }
}
