/*
 * Runs work on the main thread by posting it to a Handler bound to the main Looper, or on one
 * background thread. Background tasks therefore run one at a time, in the order they were
 * submitted.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors implements ThreadPoster {
   private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
   private final Handler mainHandler = new Handler(Looper.getMainLooper());

   @Override
   public final void runOnMainThread(Runnable runnable) {
      this.mainHandler.post(runnable);
   }

   @Override
   public final void runOnBackground(Runnable runnable) {
      this.backgroundExecutor.execute(runnable);
   }
}
