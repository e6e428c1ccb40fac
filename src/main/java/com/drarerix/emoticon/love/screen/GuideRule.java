/*
 * Contract each guide implements: its type, whether and how to show, validity, and show and
 * dismiss callbacks.
 */
package com.drarerix.emoticon.love.screen;

public interface GuideRule {
    GuideManager.GuideType getGuideType();

    GuideManager.ShowResult getShowState(GuideManager.GuideData guideData);

    boolean isValid(GuideManager.GuideData guideData);

    void onDismiss();

    void onShow(GuideManager.GuideData guideData);
}
