package com.drarerix.emoticon.love.screen;

/** Shows the finger gyro guide when its page is selected, as GuideRevealRunnable does on attach. */
final class SelectedGuideRevealRunnable implements Runnable {
    private final PreviewPageView page;

    SelectedGuideRevealRunnable(PreviewPageView page) {
        this.page = page;
    }

    @Override
    public void run() {
        new GuideRevealRunnable(page).run();
    }
}
