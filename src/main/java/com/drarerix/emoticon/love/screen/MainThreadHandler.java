/*
 * Lazily creates one shared Handler bound to the application's main looper, so code on any thread
 * can post work to the main thread.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;

public final class MainThreadHandler {
   private static MainThreadHandler instance;
   public Handler handler;


   private MainThreadHandler() {
      this.handler = new Handler(MainApplication.getAppContext().getMainLooper());
   }

   public static MainThreadHandler getInstance() {
      if(instance == null) {
         synchronized(MainThreadHandler.class) {
            // This second check, made inside the lock, stops a thread that waited on the lock from
            // creating another instance.
            if(instance == null) {
               instance = new MainThreadHandler();
            }
         }
      }

      return instance;
   }
}
