package com.drarerix.emoticon.love.screen;

/** A name with its mode, as CnJsonReader reads them ("nm" and "mm"). */
final class NamedMode {
    final String name;
    final Mode mode;

    NamedMode(String name, Mode mode) {
        this.name = name;
        this.mode = mode;
    }

    /** Whether the named change is broadcast (1) or kept quiet (0); other values are unknown. */
    enum Mode {
        SILENT(0), BROADCAST(1);

        final int value;

        Mode(int value) {
            this.value = value;
        }

        static Mode fromValue(int value) {
            for (Mode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return null;
        }
    }
}
