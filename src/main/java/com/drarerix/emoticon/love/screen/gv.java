package com.drarerix.emoticon.love.screen;

/** The callbacks of a request of the AdCaffe client's HTTP queue. */
public final class gv {
    private gv() {
    }

    /** Hears the parsed answer. */
    public interface u2bc {
        void 松(Object response);
    }

    /** Hears the failure. */
    public interface u2bb {
        void 松(ha error);
    }
}
