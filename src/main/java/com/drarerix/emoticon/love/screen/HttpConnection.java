package com.drarerix.emoticon.love.screen;

/**
 * The request methods under the names some callers use.
 */
public final class HttpConnection {
    private HttpConnection() {
    }

    public static final class Method {
        public static final Http.HttpMethod GET = Http.HttpMethod.GET;
        public static final Http.HttpMethod POST = Http.HttpMethod.POST;

        private Method() {
        }
    }

    public static final class RequestMethod {
        public static final Http.HttpMethod GET = Http.HttpMethod.GET;
        public static final Http.HttpMethod POST = Http.HttpMethod.POST;

        private RequestMethod() {
        }
    }

    public static final class HttpMethod {
        public static final Http.HttpMethod GET = Http.HttpMethod.GET;
        public static final Http.HttpMethod POST = Http.HttpMethod.POST;

        private HttpMethod() {
        }
    }
}
