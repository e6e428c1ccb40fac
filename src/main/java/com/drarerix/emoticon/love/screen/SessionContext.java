package com.drarerix.emoticon.love.screen;

/**
 * The typing session an entry was learnt in: the package of the editor being served.
 */
public final class SessionContext {
    public final String packageName;

    public SessionContext(String packageName) {
        this.packageName = packageName;
    }
}
