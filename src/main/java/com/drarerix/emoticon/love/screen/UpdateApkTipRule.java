package com.drarerix.emoticon.love.screen;

/**
 * 更新APK提示规则类
 * 继承自BaseTipRule，实现了GuideRule接口，用于管理更新APK相关的提示规则
 */
public final class UpdateApkTipRule extends BaseTipRule {

  /**
   * 获取指南类型
   *
   * @return GuideType enum 指南类型枚举值，指示这是一个更新APK提示
   */
  @Override
  public final GuideManager.GuideType getGuideType() {
    return GuideManager.GuideType.UPDATE_APK_TIP;
  }

  /**
   * 获取显示状态
   * 总是返回FOCUS_SHOW状态
   *
   * @param data GuideData 指南数据
   * @return ShowResult 显示结果，总是返回FOCUS_SHOW状态
   */
  @Override
  public final GuideManager.ShowResult getShowState(GuideManager.GuideData data) {
    // Always FOCUS_SHOW, with no shown-before check.
    return GuideManager.ShowResult.FOCUS_SHOW;
  }

  /**
   * 显示提示
   * 调用UpdateInstaller.install方法
   *
   * @param data GuideData 指南数据
   */
  @Override
  public final void onShow(GuideManager.GuideData data) {
    // Replaces BaseTipRule.onShow, so GuideManager is not refreshed here.
    UpdateHelper.openUpdate(data.context);
  }

  /**
   * 关闭提示
   * 当提示关闭时的处理方法，此处为空实现
   */
  @Override
  public final void onDismiss() {

  }
}
