package com.drarerix.emoticon.love.screen;

/**
 * A feed request's callback: the parsed answer (of responseType), or the failure's status and
 * message.
 */
public abstract class FeastHttpCallback extends GsonCallback {
    public abstract void onFailure(int statusCode, String response);

    @Override
    public final void onFail(int status, String msg) {
        onFailure(status, msg);
    }
}
