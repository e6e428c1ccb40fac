/*
 * Keeps a Context, given at construction, in a private field.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

public final class ContextHolder {
    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
