package com.drarerix.emoticon.love.screen;

/** A request whose answer is text. */
public class hp extends gt<String> {
    private final gv.u2bc listener;
    private final gv.u2bb errorListener;

    public hp(String url, gv.u2bc listener, gv.u2bb errorListener) {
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
