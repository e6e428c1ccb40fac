package com.drarerix.emoticon.love.screen;

/**
 * The request methods under the name some callers use.
 */
public final class HttpConstants {
    private HttpConstants() {
    }

    public static final class HttpMethod {
        public static final Http.HttpMethod GET = Http.HttpMethod.GET;
        public static final Http.HttpMethod POST = Http.HttpMethod.POST;

        private HttpMethod() {
        }
    }
}
