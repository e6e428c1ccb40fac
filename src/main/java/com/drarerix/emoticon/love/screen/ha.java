package com.drarerix.emoticon.love.screen;

/**
 * A failed request of the AdCaffe client's HTTP queue; 松 holds the server's answer when there
 * was one (its status in 松.松).
 */
public class ha extends NetError {
    public static final class Answer {
        public final int 松;
        public final byte[] body;

        Answer(int status, byte[] body) {
            this.松 = status;
            this.body = body;
        }
    }

    public final Answer 松;

    public ha(String message, Answer answer) {
        super(message, null);
        this.松 = answer;
    }

    ha(Throwable cause) {
        super(String.valueOf(cause), cause);
        this.松 = null;
    }
}
