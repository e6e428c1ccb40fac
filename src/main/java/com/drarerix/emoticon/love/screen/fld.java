package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The feed's HTTP client: connect and read timeouts, and the interceptors every request passes.
 * Calls run on the client's own threads.
 */
public final class fld {
    final int connectTimeoutMillis;
    final int readTimeoutMillis;
    final List<fla> interceptors;
    final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "feast-http");
        t.setDaemon(true);
        return t;
    });

    fld(u2bb b) {
        connectTimeoutMillis = b.connectTimeoutMillis;
        readTimeoutMillis = b.readTimeoutMillis;
        interceptors = new ArrayList<>(b.谈);
    }

    public static final class u2bb {
        int connectTimeoutMillis = 10000;
        int readTimeoutMillis = 10000;
        public final List<fla> 谈 = new ArrayList<>();

        /** Connect timeout. */
        public u2bb 洋(long timeout, TimeUnit unit) {
            connectTimeoutMillis = (int) unit.toMillis(timeout);
            return this;
        }

        /** Read timeout. */
        public u2bb 松(long timeout, TimeUnit unit) {
            readTimeoutMillis = (int) unit.toMillis(timeout);
            return this;
        }

        public fld 松() {
            return new fld(this);
        }
    }
}
