package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.File;

/**
 * Starts requests for one host (an activity or the application) with its default options, and
 * stops them when the host goes away.
 */
public class RequestManager implements ImageRequests, Lifecycle.Listener {
    protected final ImageLoader imageLoader;
    protected final Lifecycle lifecycle;
    protected final RequestManagerTreeNode treeNode;
    private BaseRequestOptions requestOptions;

    public RequestManager(ImageLoader imageLoader, Lifecycle lifecycle, RequestManagerTreeNode treeNode) {
        this.imageLoader = imageLoader;
        this.lifecycle = lifecycle;
        this.treeNode = treeNode;
        setRequestOptions(imageLoader.getDefaultRequestOptions());
        lifecycle.addListener(this);
    }

    /** Copies the given options as this manager's defaults. */
    protected void setRequestOptions(BaseRequestOptions options) {
        this.requestOptions = options.cloneOptions();
    }

    BaseRequestOptions getDefaultRequestOptions() {
        return requestOptions;
    }

    public <R> BaseRequestBuilder<R> as(Class<R> resourceClass) {
        return new BaseRequestBuilder<>(imageLoader, this, resourceClass);
    }

    @Override
    public BaseRequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class);
    }

    public BaseRequestBuilder<Drawable> asDrawable() {
        return as(Drawable.class);
    }

    public BaseRequestBuilder<Drawable> asImage() {
        return asDrawable();
    }

    public BaseRequestBuilder<File> asFile() {
        return as(File.class);
    }

    public BaseRequestBuilder<Drawable> load(Object model) {
        return asDrawable().load(model);
    }

    @Override
    public BaseRequestBuilder<Drawable> loadAny(Object model) {
        return load(model);
    }

    /** Stops the view's request and takes its image away. */
    public void clear(View view) {
        imageLoader.clear(view);
    }

    /** Stops all requests this manager started. */
    public void release() {
        imageLoader.cancelAll(this);
    }

    @Override
    public void onDestroy() {
        release();
    }
}
