/*
 * Lazily created singleton over the private "track" preferences. Its constructor sets the static
 * prefs and editor, so init or getInstance must run before those fields are read.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.SharedPreferences;

public final class TrackStore {

  static SharedPreferences prefs;
  private static TrackStore instance;
  static SharedPreferences.Editor editor;

  private TrackStore(Context context) {
    prefs = context.getSharedPreferences("track", Context.MODE_PRIVATE);
    editor = prefs.edit();
  }

  public static synchronized void init(Context context) {
    // Because this check runs under the class lock, later calls keep the preferences opened with
    // the first context.
    if(instance == null) {
      instance = new TrackStore(context);
    }
  }

  public static synchronized TrackStore getInstance(Context context) {
    if(instance == null) {
      init(context.getApplicationContext());
    }

    return instance;
  }

}
