package com.drarerix.emoticon.love.screen;

/** A tracking request whose answer is text. */
public class NetStringRequest extends NetRequest<String> {
    private final NetCallbacks.SuccessListener listener;
    private final NetCallbacks.ErrorListener errorListener;

    public NetStringRequest(String url, NetCallbacks.SuccessListener listener, NetCallbacks.ErrorListener errorListener) {
        super(url);
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    protected String parse(byte[] body) throws Exception {
        return new String(body, "UTF-8");
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected void deliverError(ha error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
