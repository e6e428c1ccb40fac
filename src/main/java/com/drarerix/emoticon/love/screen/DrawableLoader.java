package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/**
 * Loads drawables by resource id, decoding each resource once: later loads make a new drawable
 * from the kept state. A mutable drawable is a copy whose state can be changed on its own.
 */
public final class DrawableLoader {
    private static final DrawableLoader INSTANCE = new DrawableLoader();
    private final SparseArray<Drawable.ConstantState> states = new SparseArray<>();

    public static DrawableLoader getInstance() {
        return INSTANCE;
    }

    public synchronized Drawable load(Context context, int resourceId, boolean mutable) {
        Drawable drawable;
        Drawable.ConstantState state = states.get(resourceId);
        if (state != null) {
            drawable = state.newDrawable(context.getResources());
        } else {
            drawable = ContextCompat.getDrawable(context, resourceId);
            if (drawable == null) {
                return null;
            }
            if (drawable.getConstantState() != null) {
                states.put(resourceId, drawable.getConstantState());
            }
        }
        return mutable ? drawable.mutate() : drawable;
    }
}
