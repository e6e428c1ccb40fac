/*
 * Keeps daily horoscope ratings for career, health, money and love. It pairs the ratings loaded by
 * HoroscopeManager with per-day copies in a preferences store stamped with a refresh time. Each
 * rating getter reads today's stored value and, if none exists, copies the loaded rating into
 * storage. needsRefresh and isComplete build on these to decide whether a new load is due and
 * whether every category has reached 5.
 */
package com.drarerix.emoticon.love.screen;

import android.content.SharedPreferences;
import android.text.format.DateUtils;

public final class HoroscopeModel {

  private final String tag;
  private static String refreshTimeKey = "pref_horoscope_lottery_ratings_refresh_time";
  private static String prefixKey = "pref_horoscope_lottery_ratings_prefix";
  private static String guideShowTimesKey = "pref_horoscope_lottery_guide_view_show_times";
  private PrefsManager prefs;
  public HoroscopeData ratings;

  /**
   * True when nothing is loaded, the loaded date is not today, or the loaded sign no longer
   * matches the sign saved under user_horoscope, e.g. after the user picks a new sign.
   */
  public final boolean needsRefresh() {
    return ratings == null || !DateUtils.isToday(ratings.date.getTime())
        || ratings.type.value != PrefsManager.getInstance(AppContext2.USER_PREFS).getInt("user_horoscope", 0);
  }

  /**
   * needsRefresh goes first so ratings is non-null before its fields are read. The getters it
   * calls may also persist loaded ratings as a side effect. A category passes if either today's
   * stored value or the loaded value is 5.
   */
  public final boolean isComplete() {
    return !needsRefresh() && (careerRating() == 5 || ratings.careerRating == 5)
        && (healthRating() == 5 || ratings.healthRating == 5)
        && (moneyRating() == 5 || ratings.moneyRating == 5)
        && (loveRating() == 5 || ratings.loveRating == 5);
  }

  /**
   * Worked case for all four getters: with yesterday's stamp, the first call gets -1 and takes the
   * loaded rating, say 3. Saving it wipes all four stored values, stamps today and writes career
   * 3. The other getters then find -1 stored and copy their own loaded values.
   */
  private int careerRating() {
    int rating;
    if (isRefreshedToday()) {
      rating = readRating("career");
    } else {
      rating = -1;
    }
    // Fall back to the loaded ratings and remember them for today
    if (rating == -1 && ratings != null) {
      rating = ratings.careerRating;
      saveCareerRating(rating);
    }
    return rating;
  }

  private void saveCareerRating(int rating) {
    touchRefreshTime();
    writeRating("career", rating);
  }

  private int healthRating() {
    int rating;
    if (isRefreshedToday()) {
      rating = readRating("health");
    } else {
      rating = -1;
    }
    if (rating == -1 && ratings != null) {
      rating = ratings.healthRating;
      saveHealthRating(rating);
    }
    return rating;
  }

  private void saveHealthRating(int rating) {
    touchRefreshTime();
    writeRating("health", rating);
  }

  private int loveRating() {
    int rating;
    if (isRefreshedToday()) {
      rating = readRating("love");
    } else {
      rating = -1;
    }
    if (rating == -1 && ratings != null) {
      rating = ratings.loveRating;
      saveLoveRating(rating);
    }
    return rating;
  }

  private void saveLoveRating(int rating) {
    touchRefreshTime();
    writeRating("love", rating);
  }

  private int moneyRating() {
    int rating;
    if (isRefreshedToday()) {
      rating = readRating("money");
    } else {
      rating = -1;
    }
    if (rating == -1 && ratings != null) {
      rating = ratings.moneyRating;
      saveMoneyRating(rating);
    }
    return rating;
  }

  private void saveMoneyRating(int rating) {
    touchRefreshTime();
    writeRating("money", rating);
  }

  /**
   * -1 marks a category with nothing stored.
   */
  private int readRating(String source) {
    return prefs.getInt(prefixKey + source, -1);
  }

  private void writeRating(String source, int rating) {
    prefs.putInt(prefixKey + source, rating);
  }

  /**
   * Clearing before stamping keeps ratings from an earlier day from being read back as today's.
   */
  private void touchRefreshTime() {
    if (!isRefreshedToday()) {
      clearRatings();
      prefs.putLong(refreshTimeKey, System.currentTimeMillis());
    }
  }

  private void clearRatings() {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt(prefixKey + "career", -1);
    editor.putInt(prefixKey + "health", -1);
    editor.putInt(prefixKey + "money", -1);
    editor.putInt(prefixKey + "love", -1);
    editor.apply();
  }

  private long readRefreshTime() {
    return prefs.getLong(refreshTimeKey, 0L);
  }

  private boolean isRefreshedToday() {
    return CalendarUtils.isSameDay(readRefreshTime(), System.currentTimeMillis());
  }

  static long now() {
    return System.currentTimeMillis();
  }

  HoroscopeModel() {
    this.tag = "HoroscopeModel";
    this.prefs = PrefsManager.getInstance(AppContext2.HOROSCOPE_PREFS);
  }

}
