package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The list's item animations: rows fade in and out and slide to their new places.
 */
public class ItemAnimator extends DefaultItemAnimator {
}
