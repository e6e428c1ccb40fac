package com.drarerix.emoticon.love.screen;

/**
 * Makes sure the content feed has its context before it touches its preferences: the
 * application's, when the app has not handed one in yet.
 */
public final class FeastInit {
    private static final FeastInit INSTANCE = new FeastInit();

    private FeastInit() {
    }

    public static FeastInit getInstance() {
        init();
        return INSTANCE;
    }

    public static void init() {
        FeastManager manager = FeastManager.getInstance();
        if (manager.context == null) {
            manager.context = AppContext3.getContext();
        }
    }
}
