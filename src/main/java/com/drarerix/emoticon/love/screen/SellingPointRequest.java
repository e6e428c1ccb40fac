package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A group of download items sharing one download listener.
 */
public class SellingPointRequest {

    /**
     * Downloading listener.
     */
    protected Downloader.DownloadListener type;
    /**
     * Download items in insertion order; duplicates are allowed.
     */
    List<Downloader.DownloadItem> listeners;
    String title;
    String description;
    boolean isLoaded;
    boolean isRunning;
    boolean isCancelled;
    boolean isPersistent;
    int retryCount;
    /**
     * Starts at 0.
     */
    AtomicInteger refCount = new AtomicInteger();

    /**
     * Constructor.
     * @param type Downloading listener.
     */
    public SellingPointRequest(Downloader.DownloadListener type) {
        this.type = type;
        listeners = new ArrayList<>();
    }

    /**
     * Add a DownloadItem to the request.
     * @param item A DownloadItem.
     */
    public void addListener(Downloader.DownloadItem item) {
        listeners.add(item);
    }

    /**
     * Check if the request holds no download items.
     *
     * @return True or false.
     */
    public boolean isEmpty() {
        return listeners.isEmpty();
    }

    /**
     * Get the download items of the request.
     */
    public List<Downloader.DownloadItem> getListeners() {
        // Returns the live list, not a copy; changes made through it affect this request.
        return listeners;
    }

    final Downloader.DownloadListener getType() {
        return type;
    }

    /**
     * Leaves the listener and the list null. The list must be assigned before addListener or
     * isEmpty is called.
     */
    SellingPointRequest() {

    }

}
