package com.drarerix.emoticon.love.screen;

/** A request whose answer is text: NetStringRequest, under the name the AdCaffe client uses. */
public class hp extends NetStringRequest {
    public hp(String url, gv.u2bc listener, gv.u2bb errorListener) {
        super(url, listener, errorListener);
    }
}
