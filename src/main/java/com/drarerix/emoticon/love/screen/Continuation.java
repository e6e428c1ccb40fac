/*
 * Callback that turns a finished Task into a result of another type, and is allowed to throw.
 */
package com.drarerix.emoticon.love.screen;

public interface Continuation<TTaskResult, TContinuationResult> {
   TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
