/*
 * Process-wide holder of three executors. The pool depends on the runtime: AndroidExecutors'
 * executor on Android, a cached thread pool elsewhere. There is also a single-thread scheduler and
 * a direct executor that runs tasks on the calling thread. The direct executor counts nesting per
 * thread and hands tasks to the pool once nesting passes 15, which bounds stack growth when tasks
 * are run inline inside each other.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class TaskExecutors {
   private static final TaskExecutors INSTANCE = new TaskExecutors();
   private final ExecutorService cachedPool;
   private final Executor directExecutor;
   private final ScheduledExecutorService scheduler;

   private TaskExecutors() {
      // Android is detected from the runtime name property; if the property is missing, the
      // runtime counts as not Android.
      String runtimeName = System.getProperty("java.runtime.name");
      boolean isAndroid;
      if (runtimeName != null && runtimeName.toLowerCase(Locale.US).contains("android")) {
         isAndroid = true;
      } else {
         isAndroid = false;
      }

      ExecutorService pool;
      if (isAndroid) {
         pool = AndroidExecutors.getAndroidExecutor();
      } else {
         pool = Executors.newCachedThreadPool();
      }

      this.cachedPool = pool;
      this.scheduler = Executors.newSingleThreadScheduledExecutor();
      this.directExecutor = new TaskExecutors.DirectExecutor((byte)0);
   }

   public static ExecutorService getCachedPool() {
      return INSTANCE.cachedPool;
   }

   static Executor getDirectExecutor() {
      return INSTANCE.directExecutor;
   }

   static final class DirectExecutor implements Executor {
      /**
       * Nesting depth of execute calls on each thread; an absent value means zero.
       */
      private ThreadLocal<Integer> depth;

      private DirectExecutor() {
         this.depth = new ThreadLocal<>();
      }

      DirectExecutor(byte unused) {
         this();
      }

      /**
       * The entry is removed when depth returns to zero, so idle threads keep no thread-local
       * value.
       */
      private int decrementDepth() {
         Integer current = this.depth.get();
         if (current == null) {
            current = 0;
         }

         int newDepth = current - 1;
         if (newDepth == 0) {
            this.depth.remove();
         } else {
            this.depth.set(newDepth);
         }

         return newDepth;
      }

      @Override
      public final void execute(Runnable runnable) {
         Integer current = this.depth.get();
         if (current == null) {
            current = 0;
         }

         // For example, the sixteenth nested execute on one thread sees depth 16 and goes to the
         // pool instead of running inline.
         int newDepth = current + 1;
         this.depth.set(newDepth);

         try {
            // Run inline until the nesting gets too deep, then hand off to the pool
            if (newDepth <= 15) {
               runnable.run();
            } else {
               TaskExecutors.getCachedPool().execute(runnable);
            }
         } finally {
            // The finally step keeps the count balanced even when the task throws, so later calls
            // on this thread start from the right depth.
            this.decrementDepth();
         }

      }
   }
}
