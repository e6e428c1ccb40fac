package com.drarerix.emoticon.love.screen.game.luckydraw;

import com.drarerix.emoticon.love.screen.DisplayUtils2;

/**
 * Scrolls the announcement list by 20 dp and schedules itself again 2500 ms later, so once posted
 * it repeats until it is removed from the view's handler.
 */
final class AutoScrollRunnable implements Runnable {
    final AnnouncementView announcementView;

    AutoScrollRunnable(AnnouncementView announcementView2) {
        this.announcementView = announcementView2;
    }

    public final void run() {
        this.announcementView.smoothScrollBy(0, DisplayUtils2.dpToPx(20.0f));
        this.announcementView.handler.postDelayed(this, 2500);
    }
}
