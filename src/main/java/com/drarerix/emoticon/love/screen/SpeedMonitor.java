/*
 * Measures transfer speed in bytes per millisecond from the byte counts the caller reports. begin
 * and end compute one average over a whole span, while update samples at intervals in between. end
 * and reset clear the sampling time, so the next update starts a fresh sample.
 */
package com.drarerix.emoticon.love.screen;

import android.os.SystemClock;

public final class SpeedMonitor implements TransferSpeed.Monitor, TransferSpeed.Tracker {
   private long lastBytes;
   private long lastTime;
   private int minInterval = 1000;
   private int speed;
   private long startBytes;
   private long startTime;


   @Override
   public final void begin(long bytes) {
      this.startTime = SystemClock.uptimeMillis();
      this.startBytes = bytes;
   }

   @Override
   public final void end(long bytes) {
      // Does nothing unless begin has been called.
      if(this.startTime > 0L) {
         long transferred = bytes - this.startBytes;
         this.lastTime = 0L;
         long elapsed = SystemClock.uptimeMillis();
         elapsed -= this.startTime;
         if(elapsed <= 0L) {
            // With zero elapsed milliseconds, the raw byte count is used as the speed.
            this.speed = (int)transferred;
         } else {
            // For example, 50,000 bytes over 200 ms gives 250.
            this.speed = (int)(transferred / elapsed);
         }
      }

   }

   @Override
   public final void reset() {
      this.lastTime = 0L;
      this.speed = 0;
   }

   @Override
   public final void update(long bytes) {
      if(this.minInterval > 0) {
         // Recomputes the speed once the interval has passed, or early while no speed is known yet.
         boolean sample = true;
         if(this.lastTime != 0L) {
            long elapsed = SystemClock.uptimeMillis() - this.lastTime;
            if(elapsed < (long)this.minInterval && (this.speed != 0 || elapsed <= 0L)) {
               sample = false;
            } else {
               // For example, 8,000 bytes over 1,000 ms gives 8; a falling byte count is clamped
               // to 0.
               this.speed = (int)((bytes - this.lastBytes) / elapsed);
               this.speed = Math.max(0, this.speed);
            }
         }

         // The first call after a reset only records the baseline and leaves the speed unchanged.
         if(sample) {
            this.lastBytes = bytes;
            this.lastTime = SystemClock.uptimeMillis();
         }
      }

   }
}
