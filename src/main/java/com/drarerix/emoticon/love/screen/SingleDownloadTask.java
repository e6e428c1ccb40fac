/*
 * Download request that wraps one item and turns the downloader's callbacks into calls on an
 * optional TaskListener. The constructor puts that item in the inherited listeners list and
 * installs a callback object in the inherited type field. Adding items afterwards throws, so the
 * list keeps its single entry.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.Downloader.DownloadItem;
import com.drarerix.emoticon.love.screen.Downloader.DownloadListener;

import java.util.ArrayList;
import java.util.List;

public final class SingleDownloadTask extends SellingPointRequest {

    public SingleDownloadTask(DownloadItem item, final TaskListener listener) {
        listeners = new ArrayList<>(1);
        listeners.add(item);
        type = new DownloadListener() {
            @Override
            public final void onCancel() {}

            @Override
            public final void onComplete() {
                if (listener != null) {
                    listener.onDone();
                }
            }

            @Override
            public final void onItemComplete(boolean success, DownloadItem item) {
                // A successful item goes to onItemDone and a failed one to onFail; with a null
                // listener neither call is made.
                if (success && listener != null) {
                    listener.onItemDone(item);
                } else if (listener != null) {
                    listener.onFail();
                }
            }
        };
    }

    @Override
    public final void addListener(DownloadItem item) {
        throw new RuntimeException("SingleDownloadTask can not add DownloadItem");
    }

    @Override
    public final boolean isEmpty() {
        // Returns false unconditionally; the constructor always puts one item in the list.
        return false;
    }

    @Override
    public final List<DownloadItem> getListeners() {
        return listeners;
    }

    public interface TaskListener {
        void onDone();

        void onItemDone(DownloadItem item);

        void onFail();
    }
}
