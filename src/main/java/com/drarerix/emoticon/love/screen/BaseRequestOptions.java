package com.drarerix.emoticon.love.screen;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * How a request loads and shows its image: placeholder and error images, the memory cache, a
 * target size, the decode format and how the image is fitted into its view. apply() copies the
 * options that another set gives onto this one.
 */
public class BaseRequestOptions implements Cloneable {
    private static final int PLACEHOLDER = 1, ERROR = 1 << 1, SKIP_MEMORY = 1 << 2, SIZE = 1 << 3,
            FORMAT = 1 << 4, SCALE = 1 << 5, NO_ANIMATE = 1 << 6;

    private int set;
    Drawable placeholderDrawable;
    int placeholderId;
    Drawable errorDrawable;
    int errorId;
    boolean skipMemoryCache;
    int overrideWidth = -1;
    int overrideHeight = -1;
    DecodeFormat format = DecodeFormat.DEFAULT;
    ImageView.ScaleType scaleType;
    boolean dontAnimate;

    protected final BaseRequestOptions cloneOptions() {
        try {
            return (BaseRequestOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public BaseRequestOptions apply(BaseRequestOptions o) {
        if ((o.set & PLACEHOLDER) != 0) {
            placeholderDrawable = o.placeholderDrawable;
            placeholderId = o.placeholderId;
        }
        if ((o.set & ERROR) != 0) {
            errorDrawable = o.errorDrawable;
            errorId = o.errorId;
        }
        if ((o.set & SKIP_MEMORY) != 0) {
            skipMemoryCache = o.skipMemoryCache;
        }
        if ((o.set & SIZE) != 0) {
            overrideWidth = o.overrideWidth;
            overrideHeight = o.overrideHeight;
        }
        if ((o.set & FORMAT) != 0) {
            format = o.format;
        }
        if ((o.set & SCALE) != 0) {
            scaleType = o.scaleType;
        }
        if ((o.set & NO_ANIMATE) != 0) {
            dontAnimate = o.dontAnimate;
        }
        set |= o.set;
        return this;
    }

    /** Takes on a preset's options. */
    public BaseRequestOptions transformWith(ImageOptions imageOptions) {
        return apply(imageOptions);
    }

    public BaseRequestOptions options(ImageOptions imageOptions) {
        return apply(imageOptions);
    }

    public BaseRequestOptions placeholderDrawable(Drawable drawable) {
        placeholderDrawable = drawable;
        placeholderId = 0;
        set |= PLACEHOLDER;
        return this;
    }

    public BaseRequestOptions placeholder(Drawable drawable) {
        return placeholderDrawable(drawable);
    }

    public BaseRequestOptions placeholderRes(int resourceId) {
        placeholderId = resourceId;
        placeholderDrawable = null;
        set |= PLACEHOLDER;
        return this;
    }

    public BaseRequestOptions placeholder(int resourceId) {
        return placeholderRes(resourceId);
    }

    public BaseRequestOptions errorDrawable(Drawable drawable) {
        errorDrawable = drawable;
        errorId = 0;
        set |= ERROR;
        return this;
    }

    public BaseRequestOptions errorRes(int resourceId) {
        errorId = resourceId;
        errorDrawable = null;
        set |= ERROR;
        return this;
    }

    public BaseRequestOptions error(int resourceId) {
        return errorRes(resourceId);
    }

    public BaseRequestOptions skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        set |= SKIP_MEMORY;
        return this;
    }

    public BaseRequestOptions overrideSize(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        set |= SIZE;
        return this;
    }

    public BaseRequestOptions diskCacheStrategy(DecodeFormat decodeFormat) {
        return format(decodeFormat);
    }

    public BaseRequestOptions format(DecodeFormat decodeFormat) {
        format = decodeFormat;
        set |= FORMAT;
        return this;
    }

    private BaseRequestOptions scale(ImageView.ScaleType type) {
        scaleType = type;
        set |= SCALE;
        return this;
    }

    public BaseRequestOptions centerCrop() {
        return scale(ImageView.ScaleType.CENTER_CROP);
    }

    public BaseRequestOptions fitCenter() {
        return scale(ImageView.ScaleType.FIT_CENTER);
    }

    public BaseRequestOptions dontTransform() {
        return scale(null);
    }

    public BaseRequestOptions dontAnimate() {
        dontAnimate = true;
        set |= NO_ANIMATE;
        return this;
    }
}
