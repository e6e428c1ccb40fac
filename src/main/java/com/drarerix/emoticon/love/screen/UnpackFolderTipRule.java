package com.drarerix.emoticon.love.screen;

/**
 * 拆散文件夹的提示规则类
 * 负责管理拆散文件夹提示的显示规则，包括何时显示提示以及如何处理相关操作
 */
public final class UnpackFolderTipRule extends BaseTipRule {

    /**
     * 获取指南类型
     * 返回拆散文件夹提示对应的指南类型
     *
     * @return GuideType 指南类型枚举值，此处为拆散文件夹提示类型
     */
    @Override
    public final GuideManager.GuideType getGuideType() {
        return GuideManager.GuideType.UNPACK_FOLDER_TIP;
    }

    /**
     * 获取显示状态
     *
     * @param data GuideData 对象，包含提示的基本信息
     * @return ShowResult 显示状态枚举值
     *      如果 data.isShown() 为 false，则返回 FOCUS_SHOW；
     *      否则返回 NOT_SHOW
     */
    @Override
    public final GuideManager.ShowResult getShowState(GuideManager.GuideData data) {
        // Shows only until data.isShown() becomes true.
        return !data.isShown() ? GuideManager.ShowResult.FOCUS_SHOW : GuideManager.ShowResult.NOT_SHOW;
    }

    /**
     * 显示提示的方法
     * 验证提示数据的有效性，若有效则创建并显示一个 UnpackFolderDialog 对话框
     *
     * @param data GuideData 对象，包含提示的基本信息和参数
     */
    @Override
    public final void onShow(GuideManager.GuideData data) {
        // Overrides BaseTipRule.onShow without calling it, so no refresh happens here. Invalid
        // data shows nothing and gives no error.
        if (isValid(data)) {
            new UnpackFolderDialog(
                    data.context,
                    (FolderInfo) data.args[0],
                    (Runnable) data.args[1],
                    (Runnable) data.args[2]
            ).show();
        }
    }

    /**
     * 判断提示数据是否有效的方法
     * 重写了父类的 isValid 方法，增加了对参数的详细验证
     *
     * @param data GuideData 对象，包含提示的基本信息和参数
     * @return boolean 值，true 表示提示数据有效，false 表示无效
     */
    @Override
    public final boolean isValid(GuideManager.GuideData data) {
        // Expects args in this order: [FolderInfo, confirm Runnable, dismiss Runnable]. Extra
        // entries are ignored.
        return super.isValid(data) &&
               data.args != null &&
               data.args.length >= 3 &&
               data.args[0] instanceof FolderInfo &&
               data.args[1] instanceof Runnable &&
               data.args[2] instanceof Runnable;
    }
}
