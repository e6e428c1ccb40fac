package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Loads the AdCaffe client's images ahead (into the ad resource cache): 洋(context).松(url)
 * .松(listener).宇(). The listener hears on the main thread.
 */
public final class na {
    private final Context context;

    private na(Context context) {
        this.context = context.getApplicationContext();
    }

    public static na 洋(Context context) {
        return new na(context);
    }

    public u2bb 松(String url) {
        return new u2bb(context, url);
    }

    /** A drawable resource of the app. */
    public u2bb 松(int resId) {
        u2bb b = new u2bb(context, null);
        b.resId = resId;
        return b;
    }

    public static final class u2bb {
        private final Context context;
        private final String url;
        private up listener;
        int resId;

        u2bb(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public u2bb 松(up listener) {
            this.listener = listener;
            return this;
        }

        /** Shows the image in view (a url's image once it is loaded). */
        public void 松(final android.widget.ImageView view) {
            if (resId != 0) {
                view.setImageResource(resId);
                return;
            }
            final up given = listener;
            listener = new up() {
                @Override
                public boolean 松(Object resource) {
                    if (resource instanceof File) {
                        view.setImageBitmap(android.graphics.BitmapFactory.decodeFile(((File) resource).getPath()));
                    }
                    return given != null && given.松(resource);
                }

                @Override
                public boolean 松(pj e) {
                    return given != null && given.松(e);
                }
            };
            宇();
        }

        /** Loads the image into the cache. */
        public void 宇() {
            final Handler main = new Handler(Looper.getMainLooper());
            if (url == null || url.isEmpty()) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.松(new pj("no image url"));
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
                                listener.松((Object) file);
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
                                listener.松(new pj(error == null ? "failed" : error.message));
                            }
                        }
                    });
                }
            };
            ResourceManager.getInstance().enqueue(request, false);
        }
    }
}
