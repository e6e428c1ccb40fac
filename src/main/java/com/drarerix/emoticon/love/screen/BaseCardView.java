/*
 * Abstract RelativeLayout card that binds a ValueTag and draws it through the subclass's render.
 * bindData stores the tag and then calls render, but skips null tags and tags with null data. The
 * public constructor chains through two private ones to the RelativeLayout constructor with null
 * attributes and default style 0, keeping only a weak reference to the context.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public abstract class BaseCardView extends RelativeLayout implements BindableViewHolder.Bindable<ValueTag> {
    protected ValueTag tag;
    protected WeakReference<Context> contextRef;

    public final void bindData(ValueTag valueTag) {
        // A rejected tag leaves the earlier tag and its rendering in place.
        if (valueTag != null && valueTag.data != null) {
            this.tag = valueTag;
            render();
        }
    }

    /**
     * Called after tag is set, so tag and tag.data are non-null here.
     */
    protected abstract void render();

    public BaseCardView(Context context) {
        this(context, (byte) 0);
    }

    private BaseCardView(Context context, byte b) {
        this(context, '\0');
    }

    private BaseCardView(Context context, char c) {
        super(context, null, 0);
        this.contextRef = new WeakReference<>(context);
    }
}
