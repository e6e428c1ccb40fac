/*
 * Declares the contract for a task object: read-only accessors for its state, plus methods that
 * return a TransferTask for a given options object, payload or name, and copyResponse. Nested
 * interfaces add a separate size source, a cursor that hands out tasks through getNext and can
 * skip, rewind, reset and recycle, and a callback with two outcomes.
 */
package com.drarerix.emoticon.love.screen;

public interface TransferTask {
    Throwable getThrowable();

    int getPriority();

    int getOrder();

    String getTitle();

    int getIndex();

    long getTimestamp();

    String getText();

    boolean isEnabled();

    boolean isVisible();

    boolean isReady();

    Object getPayload();

    byte getFlags();

    boolean isLocked();

    int getCount();

    TransferTask copyResponse();

    TransferTask withConfig(TaskOptions options);

    TransferTask withPayload(Object payload);

    TransferTask withName(String name);

    String getKey();

    /**
     * Size is read through this separate provider rather than through a direct getter on the task.
     */
    TransferTask.SizeProvider getSizeProvider();

    int getWidth();

    TaskOptions getOptions();

    int getHeight();

    boolean isActive();

    int getLength();

    String getLabel();

    int getLimit();

    boolean isFavorite();

    long getDuration();

    boolean isCancelled();

    boolean isPaused();

    public interface SizeProvider {
        int getSize();
    }

    public interface Cursor {
        boolean isOpen();

        int getSize();

        TaskDispatcher.Source getSource();

        boolean isEmpty();

        void reset();

        TransferTask getNext();

        boolean skip(int count);

        void flush();

        void rewind();

        void recycle();

        boolean isReadable();

        Object getTag();
    }

    /**
     * Both outcomes take no arguments, so a failure reports no cause through this callback.
     */
    public interface Callback {
        void onSuccess();

        void onFailure();
    }
}
