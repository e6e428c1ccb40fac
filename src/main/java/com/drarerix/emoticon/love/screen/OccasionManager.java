/*
 * Collects occasions submitted from any thread and, about half a second after the first one of a
 * batch arrives, shows at most one of them on the main thread. enqueue adds to a shared list and,
 * if no check is pending, schedules message 199999 on ScheduleHandler and posts a handle_occasion
 * event. The handler then picks the ready occasion with the lowest type, shows it, posts whether
 * anything was shown and empties the list. Both sides lock the list, so adding and selecting never
 * interleave.
 */
package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class OccasionManager {
    /**
     * volatile lets the double-checked getInstance hand a fully built instance to other threads.
     */
    private static volatile OccasionManager instance;

    private static final String tag = OccasionManager.class.getSimpleName();

    private List<Occasion> occasions = new ArrayList<>(4);

    private ScheduleHandler handler = new ScheduleHandler();

    private OccasionManager() { }

    public static OccasionManager getInstance() {
        if (instance == null) {
            synchronized (OccasionManager.class) {
                if (instance == null) {
                    instance = new OccasionManager();
                }
            }
        }
        return instance;
    }

    public final void enqueue(final Occasion occasion) {
        synchronized (this.occasions) {
            this.occasions.add(occasion);
            // Only the first occasion of a batch schedules the check and posts handle_occasion.
            // Occasions added before that message is handled just join the list.
            if (!this.handler.hasMessages(199999)) {
                this.handler.sendEmptyMessageDelayed(199999, 500L);
                EventBus.post("handle_occasion");
            }
        }
    }

    @SuppressLint("HandlerLeak")
    static final class ScheduleHandler extends Handler {

        ScheduleHandler() {
            // The handler is bound to the main looper, so selection and show() run on the main
            // thread whatever thread called enqueue.
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(final Message msg) {
            switch (msg.what){
                case 199999:
                    OccasionManager manager = OccasionManager.getInstance();
                    synchronized (manager.occasions) {
                        // When the list is empty, nothing is shown and no result event is posted.
                        if (manager.occasions.size() > 0) {
                            // Pick the ready occasion with the lowest type value
                            Occasion target = manager.occasions.get(0);
                            for (Occasion o : manager.occasions) {
                                // A ready occasion replaces the current pick when it has a lower
                                // type or the pick is not ready, and ties keep the earlier
                                // occasion. Example with types 50 (not ready), 30 (ready) and 20
                                // (ready): 30 replaces 50 because 50 is not ready, then 20
                                // replaces 30 for its lower type.
                                if ((target.getType() > o.getType() ||
                                        !target.isReady()) && o.isReady()) {
                                    target = o;
                                }
                            }
                            // If no occasion is ready, the pick stays the first element and show
                            // is false.
                            boolean show = target.isReady();
                            for (Occasion o : manager.occasions) {
                                if (o != target && o.isReady()) {
                                    OccasionTypeNames.typeNames.get(o.getType());
                                    if (show) {
                                        OccasionTypeNames.typeNames.get(target.getType());
                                    }
                                }
                            }
                            if (show) {
                                target.show();
                                OccasionTypeNames.typeNames.get(target.getType());
                            }
                            // The result event is posted even when nothing was shown, carrying
                            // false. Afterwards every queued occasion is dropped, shown or not, so
                            // the others must be enqueued again to compete in a later batch.
                            ScreenResult data = new ScreenResult();
                            data.put("occasion_target_show", show);
                            EventBus.post("occasion_target_show", data);
                            manager.occasions.clear();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
