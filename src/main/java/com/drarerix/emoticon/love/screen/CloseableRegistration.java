/*
 * A handle that, once closed, removes itself from its CloseableRegistry's registrations and drops
 * its references. close takes its own lock first and then the registry's lock, and only the first
 * call has any effect.
 */
package com.drarerix.emoticon.love.screen;

import java.io.Closeable;

public final class CloseableRegistration implements Closeable {
   private Runnable onClose;
   private final Object lock = new Object();
   private CloseableRegistry registry;
   private boolean closed;

   CloseableRegistration(CloseableRegistry registry) {
      this.registry = registry;
   }

   @Override
   public final void close() {
      Object closeLock = this.lock;
      synchronized(closeLock) {
         if (!this.closed) {
            this.closed = true;
            CloseableRegistry currentRegistry = this.registry;
            synchronized(currentRegistry.lock) {
               currentRegistry.ensureOpen();
               currentRegistry.registrations.remove(this);
            }

            // The closed flag already blocks repeat calls; clearing these references stops the
            // handle from keeping the registry and callback reachable.
            this.registry = null;
            this.onClose = null;
         }
      }
   }
}
