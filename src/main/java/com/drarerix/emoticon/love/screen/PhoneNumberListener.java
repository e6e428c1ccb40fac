/*
 * Notified, without data, once a phone-number submission succeeds.
 */
package com.drarerix.emoticon.love.screen;

public interface PhoneNumberListener {
    void onComplete();
}
