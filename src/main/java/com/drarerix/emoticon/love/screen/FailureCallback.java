/*
 * Receives a failure as an HTTP status (0 for transport errors) plus a message.
 */
package com.drarerix.emoticon.love.screen;

public interface FailureCallback {
    void onFail(int status, String msg);
}
