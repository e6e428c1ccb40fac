/*
 * Route request that carries a path, a group, an optional Uri and a Bundle of extras. Chained
 * withString and withInt calls fill the Bundle, and navigate hands the card to Router. flags
 * starts at -1 and timeout at 300. Every other field starts as zero, false or null.
 */
package com.drarerix.emoticon.love.screen;

import android.net.Uri;
import android.os.Bundle;

public final class Postcard extends RouteBase {

    public Uri uri;
    public Object tag;
    public Bundle mBundle;         // Data to transform
    public int flags = -1;         // Flags of route
    public int timeout = 300;      // Navigation over time
    public RouteProvider provider;
    public boolean greenChannel;
    public Bundle optionsCompat;
    public int enterAnim;
    public int exitAnim;

    public Postcard() {
        this(null, null);
    }

    public Postcard(String path, String group) {
        this(path, group, null);
    }

    /**
     * Every constructor ends here, so mBundle is never null after construction and the with
     * methods can always write to it.
     */
    private Postcard(String path, String group, Uri uri) {
        this.path = path;
        this.group = group;
        this.uri = uri;
        this.mBundle = new Bundle();
    }

    /**
     * Calls Router.init before each route and returns whatever Router.route gives back for this
     * card.
     */
    public Object navigate() {
        Router.init();
        return Router.route(this);
    }

    public Postcard withString(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    /**
     * Puts the parent's toString after a newline, following this class's own fields.
     */
    @Override
    public String toString() {
        return "Postcard{" +
                "uri=" + uri +
                ", tag=" + tag +
                ", mBundle=" + mBundle +
                ", flags=" + flags +
                ", timeout=" + timeout +
                ", provider=" + provider +
                ", greenChannel=" + greenChannel +
                ", optionsCompat=" + optionsCompat +
                ", enterAnim=" + enterAnim +
                ", exitAnim=" + exitAnim +
                "}\n" +
                super.toString();
    }
}
