package com.drarerix.emoticon.love.screen;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.ContentObserver;

/**
 * Every accessor delegates to store. The shared instance and each instance from create hold their
 * own store.
 */
@TargetApi(9)
public final class RemoteSettings {
   public SettingsStore store;

   private RemoteSettings() {
   }

   /**
    * Each call rebinds the shared instance, so a store set earlier through getInstanceFor is
    * replaced by the application context's default store.
    */
   public static RemoteSettings getInstance() {
      initStore(MainApplication.getAppContext());
      return RemoteSettings.InstanceHolder.INSTANCE;
   }

   public static RemoteSettings getInstanceFor(Context context) {
      initStore(context);
      return RemoteSettings.InstanceHolder.INSTANCE;
   }

   // Re-binds the shared instance to the default store of the given context.
   private static void initStore(Context context) {
      // Rebinding runs under the instance's monitor, so concurrent initStore calls apply one after
      // the other.
      synchronized (RemoteSettings.InstanceHolder.INSTANCE) {
         RemoteSettings.InstanceHolder.INSTANCE.store = SettingsStore.getInstance(context);
      }
   }

   /**
    * Returns a new, unshared instance bound to the named store. Later getInstance calls leave it
    * untouched.
    */
   public static RemoteSettings create(Context context, String name) {
      RemoteSettings settings = new RemoteSettings();
      settings.store = SettingsStore.getInstance(context, name);
      return settings;
   }

   public static void registerObserver(ContentObserver observer, String name, String key) {
      SettingsStore.registerObserver(MainApplication.getAppContext(), observer, name, key);
   }

   public final boolean getBoolean(String key) {
      return this.store.getBoolean(key);
   }

   public final void remove(String key) {
      this.store.remove(key);
   }

   public final int getInt(String key, int defaultValue) {
      return this.store.getInt(key, defaultValue);
   }

   public final int getIntFallback(String key, int defaultValue) {
      return this.store.getIntFallback(key, defaultValue);
   }

   public final String getString(String key, String defaultValue) {
      return this.store.getString(key, defaultValue);
   }

   public final String getStringFallback(String key, String defaultValue) {
      return this.store.getStringFallback(key, defaultValue);
   }

   public final long getLong(String key, long defaultValue) {
      return this.store.getLong(key, defaultValue);
   }

   /**
    * Same as getLongFallback with 0 as the default.
    */
   public final long getLongOrZero(String key) {
      return this.store.getLongFallback(key, 0L);
   }

   public final float getFloat(String key, float defaultValue) {
      return this.store.getFloat(key, defaultValue);
   }

   public final float getFloatFallback(String key, float defaultValue) {
      return this.store.getFloatFallback(key, defaultValue);
   }

   public final boolean getBooleanOr(String key, boolean defaultValue) {
      return this.store.getBoolean(key, defaultValue);
   }

   public final boolean getBooleanOrFalse(String key) {
      return this.store.getBooleanFallback(key, false);
   }

   public final void putString(String key, String value) {
      this.store.putString(key, value);
   }

   public final void putStringCommit(String key, String value) {
      this.store.putStringCommit(key, value);
   }

   public final void putInt(String key, int value) {
      this.store.putInt(key, value);
   }

   public final void putIntCommit(String key, int value) {
      this.store.putIntCommit(key, value);
   }

   public final void putLong(String key, long value) {
      this.store.putLong(key, value);
   }

   public final void putLongCommit(String key, long value) {
      this.store.putLongCommit(key, value);
   }

   public final void putBoolean(String key, boolean value) {
      this.store.putBoolean(key, value);
   }

   public final void putBooleanCommit(String key, boolean value) {
      this.store.putBooleanCommit(key, value);
   }

   public final void putFloat(String key, float value) {
      this.store.putFloat(key, value);
   }

   public final void putFloatCommit(String key, float value) {
      this.store.putFloatCommit(key, value);
   }

   /**
    * INSTANCE is built when InstanceHolder is first used, and class initialization makes that
    * creation happen once across threads.
    */
   static final class InstanceHolder {
      private static final RemoteSettings INSTANCE = new RemoteSettings();
   }
}
