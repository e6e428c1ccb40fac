/*
 * Ignores both the success and the failure of the request it is attached to; the manager argument
 * is not kept.
 */
package com.drarerix.emoticon.love.screen;

public final class FeastManager2$3 extends FeastHttpCallback {

    public FeastManager2$3(final FeastManager2 manager2) {
    }

    @Override
    public void onSuccess(int statusCode, Object object) {
    }

    @Override
    public void onFailure(int statusCode, String response) {
    }
}
