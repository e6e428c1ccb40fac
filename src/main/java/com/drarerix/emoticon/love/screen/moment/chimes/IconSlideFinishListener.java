/*
 * Ends an animated slide of the moment panel, as a progress listener that is skipped if its
 * animation was cancelled. Heading to the moment, it clears the chime view's drag state, settles
 * the panel open and logs how it was entered; otherwise it resets the pull state and pops the
 * panel when the controller allows leaving.
 */
package com.drarerix.emoticon.love.screen.moment.chimes;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;

final class IconSlideFinishListener extends MomentLayout.ProgressListener {
  final boolean toMoment;
  final MomentLayout layout;

  IconSlideFinishListener(MomentLayout layout, boolean toMoment) {
    this.layout = layout;
    this.toMoment = toMoment;
  }

  @Override public void onFinish() {
    if (!cancelled) {
      if (toMoment) {

        WindChimesView chimesView = layout.windChimesView;
        chimesView.pullState = 0;
        // Cleared before finishOpen so later open requests on the chime view are not ignored.
        layout.windChimesView.dragging = false;
        layout.finishOpen();
        AnalyticsLogger.logEvent("Desktop_WindChime_Entered_Method",
            new String[]{"type", "IconSlide"});
      } else {
        WindChimesView chimesView = layout.windChimesView;
        chimesView.pullState = 0;
        // The panel is popped only when the controller permits exit.
        if (layout.screenController.canExitScreen()) {
          layout.screenController.screenManager.popIfCurrent(false, layout);
        }
      }
    }
  }
}
