package com.drarerix.emoticon.love.screen;

import java.io.IOException;

/**
 * Sees each request of the feed's HTTP client on its way out (and may change it) and hands it on.
 */
public interface fla {
    fli 松(u2bb chain) throws IOException;

    /** The request so far (松()) and the rest of the way (松(request)). */
    interface u2bb {
        flg 松();

        fli 松(flg request) throws IOException;
    }
}
