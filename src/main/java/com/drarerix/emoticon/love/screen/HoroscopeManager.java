/*
 * Singleton, reached through InstanceHolder.INSTANCE, that requests the horoscope for the sign
 * stored under "user_horoscope" (0 if unset) and today's time. It stores the result as the model's
 * ratings.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Date;

public final class HoroscopeManager {

  public HoroscopeModel model;

  private HoroscopeManager() {
    this.model = new HoroscopeModel();
  }

  public final void refreshHoroscope() {
    refreshHoroscope(null);
  }

  private void refreshHoroscope(final HoroscopeRequest.HoroscopeCallback callback) {
    // The callback writes into this captured model. An optional caller callback runs only after
    // the ratings have been replaced.
    final HoroscopeModel model = this.model;
    PrefsManager prefs = PrefsManager.getInstance(AppContext2.USER_PREFS);
    HoroscopeRequest request = new HoroscopeRequest(HoroscopeData.ZodiacSign.fromValue(prefs.getInt("user_horoscope", 0)), new Date(HoroscopeModel.now()), new HoroscopeRequest.HoroscopeCallback() {
      @Override
      public final void onResult(HoroscopeData data) {
        model.ratings = data;
        if (callback != null) {
          callback.onResult(data);
        }
      }
    });
    request.execute();
  }

  public static final class InstanceHolder {

    public static final HoroscopeManager INSTANCE = new HoroscopeManager();
  }

}
