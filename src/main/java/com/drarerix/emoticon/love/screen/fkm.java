package com.drarerix.emoticon.love.screen;

import java.io.IOException;

/**
 * Hears how a call of the feed's HTTP client ended: a failure (no answer) or the answer.
 */
public interface fkm {
    void 松(IOException e);

    void 松(fli response) throws IOException;
}
