package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Loads the AdCaffe client's images ahead (into the ad resource cache): with(context).load(url)
 * .listener(listener).preload(). The listener hears on the main thread.
 */
public final class AdImageLoader {
    private final Context context;

    private AdImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AdImageLoader with(Context context) {
        return new AdImageLoader(context);
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(context, url);
    }

    /** A drawable resource of the app. */
    public RequestBuilder load(int resId) {
        RequestBuilder b = new RequestBuilder(context, null);
        b.resId = resId;
        return b;
    }

    public static final class RequestBuilder {
        private final Context context;
        private final String url;
        private AdImageListener listener;
        int resId;

        RequestBuilder(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public RequestBuilder listener(AdImageListener listener) {
            this.listener = listener;
            return this;
        }

        /** Shows the image in view (a url's image once it is loaded). */
        public void into(final android.widget.ImageView view) {
            if (resId != 0) {
                view.setImageResource(resId);
                return;
            }
            final AdImageListener given = listener;
            listener = new AdImageListener() {
                @Override
                public boolean onResourceReady(Object resource) {
                    if (resource instanceof File) {
                        view.setImageBitmap(android.graphics.BitmapFactory.decodeFile(((File) resource).getPath()));
                    }
                    return given != null && given.onResourceReady(resource);
                }

                @Override
                public boolean onLoadFailed(AdImageLoadException e) {
                    return given != null && given.onLoadFailed(e);
                }
            };
            preload();
        }

        /** Loads the image into the cache. */
        public void preload() {
            final Handler main = new Handler(Looper.getMainLooper());
            if (url == null || url.isEmpty()) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLoadFailed(new AdImageLoadException("no image url"));
                        }
                    }
                });
                return;
            }
            final ResourceRequest2 request = new ResourceRequest2(context, url, null);
            request.callback = new ResourceRequest2.ResourceCallback() {
                @Override
                public void onSuccess() {
                    final File file = request.file;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResourceReady(file);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final AdError error) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onLoadFailed(new AdImageLoadException(error == null ? "failed" : error.message));
                            }
                        }
                    });
                }
            };
            ResourceManager.getInstance().enqueue(request, false);
        }
    }
}
