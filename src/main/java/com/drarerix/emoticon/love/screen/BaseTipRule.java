/*
 * Base guide rule: showing refreshes GuideManager, dismissing does nothing, and data matches only
 * when its type equals getGuideType().
 */
package com.drarerix.emoticon.love.screen;

public abstract class BaseTipRule implements GuideRule {

  @Override
  public void onShow(GuideManager.GuideData data) {
    GuideManager.getInstance().refresh();
  }

  @Override
  public void onDismiss() {
  }

  @Override
  public boolean isValid(GuideManager.GuideData data) {
    return data.type == getGuideType();
  }
}
