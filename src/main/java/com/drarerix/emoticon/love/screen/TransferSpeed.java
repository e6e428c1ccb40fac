package com.drarerix.emoticon.love.screen;

/** The speed of a transfer, measured from the bytes done so far. */
public final class TransferSpeed {
    private TransferSpeed() {
    }

    /** Measures a whole transfer, from its first to its last byte count. */
    public interface Monitor {
        void begin(long bytes);

        void end(long bytes);
    }

    /** Samples the speed as the transfer goes on. */
    public interface Tracker {
        void update(long bytes);

        void reset();
    }
}
