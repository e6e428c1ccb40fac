/*
 * Unchecked wrapper for an exception raised by an Executor, with a fixed message.
 */
package com.drarerix.emoticon.love.screen;

public final class ExecutorException extends RuntimeException {
   public ExecutorException(Exception cause) {
      super("An exception was thrown by an Executor", cause);
   }
}
