package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The image loader: fetches an image from a URL, a file, a resource or a content Uri off the
 * main thread, decodes it, keeps the bitmap in the memory cache (and downloads in the disk
 * cache) and hands it to its view or target on the main thread. The app's module
 * (glide.LauncherGlide) sets up its caches and transcoders.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static final String MODULE = "com.drarerix.emoticon.love.screen.glide.LauncherGlide";
    private static volatile ImageLoader instance;

    private final Context context;
    private final LruMemoryCache memoryCache;
    private final DiskCacheFactory diskCache;
    private final BaseRequestOptions defaultOptions;
    private final ComponentRegistry registry = new ComponentRegistry();
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Context, RequestManager> managers = new WeakHashMap<>();
    private final Map<Object, Job> jobsByTarget = new WeakHashMap<>();

    ImageLoader(Context context, ImageLoaderBuilder builder) {
        this.context = context;
        this.memoryCache = builder.memoryCache;
        this.diskCache = builder.diskCacheFactory;
        this.defaultOptions = builder.requestSettings;
        registry.register(GifData.class, GifDrawableResource.class, new BufferTransformation());
    }

    public static ImageLoader get(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = create(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    private static ImageLoader create(Context appContext) {
        BaseGlideModule module = null;
        try {
            module = (BaseGlideModule) Class.forName(MODULE).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            Log.w(TAG, "No image loader module, defaults used", e);
        }
        ImageLoaderBuilder builder = new ImageLoaderBuilder();
        if (module != null) {
            module.applyOptions(appContext, builder);
        }
        ImageLoader loader = builder.build(appContext);
        if (module != null) {
            module.registerComponents(appContext, loader, loader.registry);
        }
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(loader.new DestroyWatcher());
        }
        return loader;
    }

    public static ImageLoader getInstance(Context context) {
        return get(context);
    }

    /** Drops the decoded images kept in memory. */
    public void clearCache() {
        memoryCache.clearMemory();
    }

    public static RequestManager with(Context context) {
        return get(context).managerFor(context);
    }

    public static RequestManager with(View view) {
        return with(view.getContext());
    }

    public static RequestManager withContext(Context context) {
        return with(context);
    }

    public static RequestManager fromContext(Context context) {
        return with(context);
    }

    public LruMemoryCache getMemoryCache() {
        return memoryCache;
    }

    BaseRequestOptions getDefaultRequestOptions() {
        return defaultOptions;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** One manager an activity, one for everything else. */
    private synchronized RequestManager managerFor(Context context) {
        Activity activity = activityOf(context);
        Context key = activity != null ? activity : this.context;
        RequestManager manager = managers.get(key);
        if (manager == null) {
            manager = new ImageRequestManager(this, new Lifecycle(), RequestManagerTreeNode.EMPTY);
            managers.put(key, manager);
        }
        return manager;
    }

    private final class DestroyWatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityDestroyed(Activity activity) {
            RequestManager manager;
            synchronized (ImageLoader.this) {
                manager = managers.remove(activity);
            }
            if (manager != null) {
                manager.lifecycle.onDestroy();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    /** One started request. */
    private static final class Job {
        final Object model;
        final Class<?> transcodeClass;
        final BaseRequestOptions options;
        final RequestManager manager;
        final ImageView view;
        final ImageLoadListener<Object> target;
        /** Told first of the result; when it returns true the view or target is left alone. */
        RequestListener<Object> listener;
        volatile boolean cancelled;

        Job(Object model, Class<?> transcodeClass, BaseRequestOptions options, RequestManager manager,
            ImageView view, ImageLoadListener<Object> target) {
            this.model = model;
            this.transcodeClass = transcodeClass;
            this.options = options;
            this.manager = manager;
            this.view = view;
            this.target = target;
        }

        String key() {
            return model + "|" + options.overrideWidth + "x" + options.overrideHeight + "|" + options.format;
        }
    }

    @SuppressWarnings("unchecked")
    <T> void start(BaseRequestBuilder<T> builder, ImageView view, ImageLoadListener<T> target) {
        final Job job = new Job(builder.model, builder.transcodeClass, builder.requestOptions.cloneOptions(),
                builder.requestManager, view, (ImageLoadListener<Object>) target);
        job.listener = (RequestListener<Object>) builder.requestListener;
        Object targetKey = keyOf(view, target);
        synchronized (this) {
            Job previous = jobsByTarget.put(targetKey, job);
            if (previous != null) {
                previous.cancelled = true;
            }
        }
        if (job.model == null) {
            fail(job, new IOException("No model to load"));
            return;
        }
        boolean bitmapResult = job.transcodeClass != File.class;
        if (bitmapResult && !job.options.skipMemoryCache) {
            Bitmap cached = memoryCache.get(job.key());
            if (cached != null) {
                try {
                    deliver(job, transcode(cached, job.transcodeClass));
                    return;
                } catch (IOException ignored) {
                    // not shown from the cache; loaded again below
                }
            }
        }
        Drawable placeholder = drawable(job.options.placeholderDrawable, job.options.placeholderId);
        if (view != null) {
            view.setImageDrawable(placeholder);
        } else if (target != null) {
            target.onLoadStarted(placeholder);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (job.cancelled) {
                    return;
                }
                try {
                    final Object result = load(job);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(job, result);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            fail(job, e);
                        }
                    });
                }
            }
        });
    }

    private Drawable drawable(Drawable drawable, int resourceId) {
        if (drawable != null) {
            return drawable;
        }
        return resourceId != 0 ? ContextCompat.getDrawable(context, resourceId) : null;
    }

    /** Runs off the main thread: fetches, decodes, caches and transcodes. */
    private Object load(Job job) throws IOException {
        Object model = job.model;
        if (model instanceof Uri && isHttp(model.toString())) {
            model = model.toString();
        }
        if (job.transcodeClass == File.class) {
            return toFile(model);
        }
        Bitmap bitmap;
        if (model instanceof Bitmap) {
            bitmap = (Bitmap) model;
        } else if (model instanceof Drawable) {
            return model;
        } else if (model instanceof Integer) {
            bitmap = decode(new ResourceSource((Integer) model), job.options);
            if (bitmap == null) {
                Drawable d = ContextCompat.getDrawable(context, (Integer) model);
                if (d != null && Drawable.class.isAssignableFrom(job.transcodeClass)) {
                    return d;
                }
            }
        } else {
            final byte[] data = readAll(new StreamSource(model).open());
            Object gif = decodeGif(data, job.transcodeClass);
            if (gif != null) {
                return gif;
            }
            bitmap = decode(new Source() {
                @Override
                public InputStream open() {
                    return new java.io.ByteArrayInputStream(data);
                }
            }, job.options);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + job.model);
        }
        if (!job.options.skipMemoryCache) {
            memoryCache.put(job.key(), bitmap);
        }
        return transcode(bitmap, job.transcodeClass);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** GIF data asked for as a drawable (or a type a transcoder makes) becomes an animation. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object decodeGif(byte[] data, Class<?> transcodeClass) {
        boolean gif = data.length > 6 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8';
        if (!gif) {
            return null;
        }
        ResourceTranscoder transcoder = registry.get(GifData.class, transcodeClass);
        if (transcoder == null) {
            return null;
        }
        final GifData gifData = new GifData(java.nio.ByteBuffer.wrap(data));
        final int size = data.length;
        Resource<?> result = transcoder.transcode(new Resource<GifData>() {
            @Override
            public Class<GifData> getResourceClass() {
                return GifData.class;
            }

            @Override
            public GifData get() {
                return gifData;
            }

            @Override
            public int getSize() {
                return size;
            }

            @Override
            public void recycle() {
            }
        });
        return result == null ? null : result.get();
    }

    private static boolean isHttp(String s) {
        return s.startsWith("http://") || s.startsWith("https://");
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    private final class ResourceSource implements Source {
        final int id;

        ResourceSource(int id) {
            this.id = id;
        }

        @Override
        public InputStream open() throws IOException {
            return context.getResources().openRawResource(id);
        }
    }

    private final class StreamSource implements Source {
        final Object model;

        StreamSource(Object model) {
            this.model = model;
        }

        @Override
        public InputStream open() throws IOException {
            if (model instanceof byte[]) {
                return new java.io.ByteArrayInputStream((byte[]) model);
            }
            if (model instanceof File) {
                return new FileInputStream((File) model);
            }
            String s = model.toString();
            if (isHttp(s)) {
                return new FileInputStream(download(s));
            }
            if (s.startsWith("file:///android_asset/")) {
                return context.getAssets().open(s.substring("file:///android_asset/".length()));
            }
            if (model instanceof Uri || s.startsWith("content://") || s.startsWith("file://")
                    || s.startsWith("android.resource://")) {
                InputStream in = context.getContentResolver().openInputStream(Uri.parse(s));
                if (in == null) {
                    throw new IOException("Cannot open " + s);
                }
                return in;
            }
            return new FileInputStream(s);
        }
    }

    private Bitmap decode(Source source, BaseRequestOptions options) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPreferredConfig = options.format.config;
        if (options.overrideWidth > 0 && options.overrideHeight > 0) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = source.open()) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= options.overrideWidth
                    && bounds.outHeight / (sample * 2) >= options.overrideHeight) {
                sample *= 2;
            }
            o.inSampleSize = sample;
        }
        try (InputStream in = source.open()) {
            return BitmapFactory.decodeStream(in, null, o);
        }
    }

    /** Fetches a URL once into the disk cache. */
    private File download(String url) throws IOException {
        File cached = diskCache.get(url);
        if (cached != null) {
            return cached;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setInstanceFollowRedirects(true);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return diskCache.put(url, out.toByteArray());
            }
        } finally {
            connection.disconnect();
        }
    }

    private File toFile(Object model) throws IOException {
        if (model instanceof File) {
            return (File) model;
        }
        String s = model.toString();
        if (isHttp(s)) {
            return download(s);
        }
        return new File(s.startsWith("file://") ? Uri.parse(s).getPath() : s);
    }

    private static final class BitmapResource implements Resource<Bitmap> {
        private final Bitmap bitmap;

        BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @Override
        public Bitmap get() {
            return bitmap;
        }

        @Override
        public int getSize() {
            return bitmap.getAllocationByteCount();
        }

        @Override
        public void recycle() {
        }
    }

    private Object transcode(Bitmap bitmap, Class<?> transcodeClass) throws IOException {
        if (transcodeClass.isInstance(bitmap)) {
            return bitmap;
        }
        if (transcodeClass.isAssignableFrom(BitmapDrawable.class)) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        ResourceTranscoder<Bitmap, ?> transcoder = registry.get(Bitmap.class, transcodeClass);
        if (transcoder != null) {
            Resource<?> r = transcoder.transcode(new BitmapResource(bitmap));
            if (r != null) {
                return r.get();
            }
        }
        throw new IOException("No way to turn a bitmap into " + transcodeClass.getName());
    }

    /** A load is kept per view; a GIF target's load under its view once GifImageTarget.init ran. */
    private static Object keyOf(ImageView view, ImageLoadListener<?> target) {
        if (view != null) {
            return view;
        }
        return target instanceof GifImageTarget ? ((GifImageTarget<?>) target).loadKey() : target;
    }

    /** Whether the job is still its target's request; it is then done and let go. */
    private synchronized boolean finish(Job job) {
        Object key = keyOf(job.view, job.target);
        if (job.cancelled || jobsByTarget.get(key) != job) {
            return false;
        }
        jobsByTarget.remove(key);
        return true;
    }

    private void deliver(Job job, Object result) {
        if (!finish(job)) {
            return;
        }
        if (job.listener != null && job.listener.onResourceReady(result, job.model, null, true)) {
            return;
        }
        if (job.view != null) {
            if (job.options.scaleType != null) {
                job.view.setScaleType(job.options.scaleType);
            }
            if (result instanceof Drawable) {
                job.view.setImageDrawable((Drawable) result);
                if (result instanceof Animatable) {
                    ((Animatable) result).start();
                }
            } else if (result instanceof Bitmap) {
                job.view.setImageBitmap((Bitmap) result);
            }
        } else if (job.target != null) {
            job.target.onResourceReady(result, null);
        }
    }

    private void fail(Job job, Exception e) {
        Log.w(TAG, "Load failed: " + job.model, e);
        if (!finish(job)) {
            return;
        }
        if (job.listener != null && job.listener.onLoadFailed(e, job.model, null, true)) {
            return;
        }
        Drawable error = drawable(job.options.errorDrawable, job.options.errorId);
        if (error == null) {
            error = drawable(job.options.placeholderDrawable, job.options.placeholderId);
        }
        if (job.view != null) {
            job.view.setImageDrawable(error);
        } else if (job.target != null) {
            job.target.onLoadFailed(error);
        }
    }

    synchronized void clear(View view) {
        Job job = jobsByTarget.remove(view);
        if (job != null) {
            job.cancelled = true;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }

    synchronized void cancelAll(RequestManager manager) {
        for (Iterator<Job> it = jobsByTarget.values().iterator(); it.hasNext(); ) {
            Job job = it.next();
            if (job.manager == manager) {
                job.cancelled = true;
                it.remove();
            }
        }
    }
}
