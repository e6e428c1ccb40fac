package com.drarerix.emoticon.love.screen;

import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

/**
 * One request being set up: what to load (a URL, a file, a path, a resource id, a Uri), into
 * which type (a drawable, a bitmap, a file...) and with which options; into() starts it.
 */
public class BaseRequestBuilder<T> implements Cloneable {
    /** Options of a request that only fetches the data to a file. */
    protected static final BaseRequestOptions downloadOnlyOptions = new BaseRequestOptions().skipMemoryCache(true);

    protected final ImageLoader imageLoader;
    protected final RequestManager requestManager;
    protected final Class<T> transcodeClass;
    protected BaseRequestOptions requestOptions;
    TransitionOptions<?, ? super T> transitionOptions;
    Object model;
    RequestListener<T> requestListener;

    protected BaseRequestBuilder(ImageLoader imageLoader, RequestManager requestManager, Class<T> transcodeClass) {
        this.imageLoader = imageLoader;
        this.requestManager = requestManager;
        this.transcodeClass = transcodeClass;
        this.requestOptions = requestManager.getDefaultRequestOptions().cloneOptions();
    }

    protected BaseRequestBuilder(Class<T> transcodeClass, BaseRequestBuilder<?> other) {
        this.imageLoader = other.imageLoader;
        this.requestManager = other.requestManager;
        this.transcodeClass = transcodeClass;
        this.requestOptions = other.requestOptions.cloneOptions();
        this.model = other.model;
    }

    @SuppressWarnings("unchecked")
    protected BaseRequestBuilder<T> cloneRequest() {
        try {
            BaseRequestBuilder<T> copy = (BaseRequestBuilder<T>) super.clone();
            copy.requestOptions = requestOptions.cloneOptions();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** This request's own options, to change in place. */
    protected BaseRequestOptions getMutableOptions() {
        return requestOptions;
    }

    public BaseRequestBuilder<T> apply(BaseRequestOptions options) {
        getMutableOptions().apply(options);
        return this;
    }

    public BaseRequestBuilder<T> options(ImageOptions options) {
        return apply(options);
    }

    public BaseRequestBuilder<T> transition(TransitionOptions<?, ? super T> options) {
        this.transitionOptions = options;
        return this;
    }

    public BaseRequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public BaseRequestBuilder<T> loadAny(Object model) {
        return load(model);
    }

    public BaseRequestBuilder<T> load(String string) {
        return load((Object) string);
    }

    public BaseRequestBuilder<T> load(Uri uri) {
        return load((Object) uri);
    }

    public BaseRequestBuilder<T> load(File file) {
        return load((Object) file);
    }

    public BaseRequestBuilder<T> load(Integer resourceId) {
        return load((Object) resourceId);
    }

    /** The same request, fetching the data to a file. */
    public BaseRequestBuilder<File> asFile() {
        return new BaseRequestBuilder<>(File.class, this).apply(downloadOnlyOptions);
    }

    /** The same request, decoding to a bitmap. */
    public BaseRequestBuilder<android.graphics.Bitmap> asBitmap() {
        return new BaseRequestBuilder<>(android.graphics.Bitmap.class, this);
    }

    public BaseRequestBuilder<T> listener(RequestListener<T> listener) {
        this.requestListener = listener;
        return this;
    }

    /** The model's data as a file; the size bounds what is fetched, nothing is resized. */
    public ImageRequest<File> size(int width, int height) {
        return new ImageRequest<>(model, width, height);
    }

    public BaseRequestBuilder<T> placeholder(int resourceId) {
        getMutableOptions().placeholderRes(resourceId);
        return this;
    }

    public BaseRequestBuilder<T> error(int resourceId) {
        getMutableOptions().errorRes(resourceId);
        return this;
    }

    public BaseRequestBuilder<T> format(DecodeFormat format) {
        getMutableOptions().format(format);
        return this;
    }

    public BaseRequestBuilder<T> centerCrop() {
        getMutableOptions().centerCrop();
        return this;
    }

    public BaseRequestBuilder<T> dontAnimate() {
        getMutableOptions().dontAnimate();
        return this;
    }

    /** Loads into a view: the placeholder at once, the image when it is decoded. */
    public void into(ImageView view) {
        imageLoader.start(this, view, null);
    }

    /** Loads and hands the result to the target. */
    public <Y extends ImageLoadListener<T>> Y into(Y target) {
        imageLoader.start(this, null, target);
        return target;
    }
}
