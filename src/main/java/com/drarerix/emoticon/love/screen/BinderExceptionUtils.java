/*
 * Reports whether a throwable's immediate cause is a DeadObjectException or a
 * TransactionTooLargeException.
 */
package com.drarerix.emoticon.love.screen;

import android.os.DeadObjectException;
import android.os.TransactionTooLargeException;

public final class BinderExceptionUtils {
    public static boolean isTransactionError(Throwable exception) {
        // Only getCause() is tested, so the throwable itself and any deeper cause are ignored. A
        // null cause fails both instanceof tests and gives false.
        if (exception.getCause() instanceof DeadObjectException ||
                exception.getCause() instanceof TransactionTooLargeException) {
            return true;
        }
        return false;
    }
}
