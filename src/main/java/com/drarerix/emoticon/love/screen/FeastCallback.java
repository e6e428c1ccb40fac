/*
 * Reports how a list load ended: success, or failure with a type code and text.
 */
package com.drarerix.emoticon.love.screen;

public interface FeastCallback {
    void onSuccess();

    void onFail(int errorType, String desc);
}
