package com.drarerix.emoticon.love.screen;

/**
 * Thrown when a dictionary file header lacks a required attribute.
 */
public final class InvalidHeaderException extends Exception {
    /**
     * A checked exception, so FileHeader callers must handle a missing attribute.
     */
    public InvalidHeaderException(final String message) {
        super(message);
    }
}
