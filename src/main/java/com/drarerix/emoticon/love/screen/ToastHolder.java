/*
 * Holds one shared, mutable Toast reference, null until something assigns it.
 */
package com.drarerix.emoticon.love.screen;

import android.widget.Toast;

public final class ToastHolder {
  public static Toast toast = null;
}
