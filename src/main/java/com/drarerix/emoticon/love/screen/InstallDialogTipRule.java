/*
 * Guide rule for the update install tip: it shows only when remote config and auto-download both
 * allow it, and it stops once a per-version preference key is set.
 */
package com.drarerix.emoticon.love.screen;

public final class InstallDialogTipRule extends BaseTipRule {

    /**
     * Built once per instance; a different version suffix gives a fresh key, so the tip can show
     * again.
     */
    private final String prefKey = "pref_install_dialog_show_" + FeatureFlags3.getVersionSuffix();

    /**
     * 获取指南类型。
     * 返回安装对话框提示规则对应的指南类型。
     *
     * @return 指南类型枚举值
     */
    @Override
    public final GuideManager.GuideType getGuideType() {
        return GuideManager.GuideType.UPDATE_APK_INSTALL_TIP;
    }

    /**
     * 获取显示状态。
     * 根据配置、更新状态、偏好设置等条件，判断安装对话框提示是否应该显示。
     *
     * @param data 指南数据对象
     * @return 显示状态枚举值
     */
    @Override
    public final GuideManager.ShowResult getShowState(GuideManager.GuideData data) {
        // A missing config value counts as false, which gives NOT_SHOW.
        boolean autoDownloadConfig = RemoteConfig.getBoolean(false, new String[]{"Application", "Update", "AutoDownloadDialogShow"});
        return (!data.isShown() &&
                autoDownloadConfig &&
                ApkDownloadManager.getInstance().state.autoDownloadEnabled &&
                !RemoteSettings.getInstance().getBooleanOr(prefKey, false))
                ? GuideManager.ShowResult.SHOW : GuideManager.ShowResult.NOT_SHOW;
    }

    /**
     * 显示提示。
     * 调用显示逻辑，成功时更新偏好设置。
     *
     * @param data 指南数据对象
     */
    @Override
    public final void onShow(GuideManager.GuideData data) {
        // Does not refresh GuideManager as BaseTipRule does; a false result leaves the key unset,
        // so the tip stays eligible.
        if (InstallHelper.shouldShowDialog(data.context)) {
            RemoteSettings.getInstance().putBoolean(prefKey, true);
        }
    }

    /**
     * 关闭提示，此处为空实现。
     */
    @Override
    public final void onDismiss() {

    }
}
