package com.drarerix.emoticon.love.screen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A blocking request for an image's data as a file: a local path or file is the file itself, an
 * http(s) url is fetched once into the app's cache (image_requests/).
 */
public final class ImageRequest<T> {
    private final Object model;
    public final int width;
    public final int height;

    ImageRequest(Object model, int width, int height) {
        this.model = model;
        this.width = width;
        this.height = height;
    }

    /** Waits for the file; a failed read or fetch comes as an ExecutionException. */
    public T get() throws InterruptedException, java.util.concurrent.ExecutionException {
        try {
            return fetch();
        } catch (IOException e) {
            throw new java.util.concurrent.ExecutionException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private T fetch() throws IOException {
        if (model instanceof File) {
            return (T) model;
        }
        String source = String.valueOf(model);
        if (!source.startsWith("http://") && !source.startsWith("https://")) {
            File file = new File(source.startsWith("file://") ? source.substring(7) : source);
            if (!file.isFile()) {
                throw new IOException("No file " + file);
            }
            return (T) file;
        }
        File dir = new File(AppContext.getAppContext().getCacheDir(), "image_requests");
        dir.mkdirs();
        File file = new File(dir, Integer.toHexString(source.hashCode()) + "_" + source.substring(source.lastIndexOf('/') + 1));
        if (file.isFile() && file.length() > 0) {
            return (T) file;
        }
        File temp = new File(file.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + source);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
        if (!temp.renameTo(file)) {
            throw new IOException("Cannot keep " + file);
        }
        return (T) file;
    }
}
