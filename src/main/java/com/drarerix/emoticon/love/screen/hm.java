package com.drarerix.emoticon.love.screen;

import org.json.JSONObject;

/** A request whose answer is a JSON object. */
public class hm extends gt<JSONObject> {
    private final gv.u2bc listener;
    private final gv.u2bb errorListener;

    public hm(String url, gv.u2bc listener, gv.u2bb errorListener) {
        super(url);
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    protected JSONObject parse(byte[] body) throws Exception {
        return new JSONObject(new String(body, "UTF-8"));
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.松(response);
        }
    }

    @Override
    protected void deliverError(ha error) {
        if (errorListener != null) {
            errorListener.松(error);
        }
    }
}
