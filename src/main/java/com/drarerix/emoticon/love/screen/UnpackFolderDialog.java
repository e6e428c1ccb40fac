package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.folder.SharedFolder;

/**
 * Confirm runs the discard callback. The save callback goes to the base class's run-once dismiss
 * path.
 */
public final class UnpackFolderDialog extends DismissCallbackDialog {
    private FolderInfo folder;

    @Override
    protected final CharSequence getTitle() {
        return getContext().getString(R.string.tx);
    }

    @Override
    protected final CharSequence getMessage() {
        return getContext().getString(R.string.tz);
    }

    /**
     * 构造函数
     *
     * @param context    上下文对象，用于获取字符串资源等操作
     * @param folderInfo 文件夹信息，用于将弹窗与具体文件夹关联
     * @param discard    确认按钮的回调逻辑
     * @param save       未确认而关闭时的回调逻辑
     */
    public UnpackFolderDialog(Context context, FolderInfo folderInfo, Runnable discard, Runnable save) {
        super(context, discard, save);
        this.folder = folderInfo;
    }

    @Override
    protected final int getPositiveButtonText() {
        return R.string.ty;
    }

    @Override
    protected final void onButtonClick(View view) {
        // Logged before super, so the event is recorded before the discard callback runs.
        SharedFolder.logFolderEvent("Desktop_Folder_Release_Dialog_OK_Clicked", this.folder);
        super.onButtonClick(view);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Shown as the unpack tip, the dialog ends that guide however it goes (the action sheet shows it as none).
        if (GuideManager.getInstance().getCurrent().type == GuideManager.GuideType.UNPACK_FOLDER_TIP) {
            GuideManager.getInstance().dismiss();
        }
    }

    @Override
    protected final Drawable getBackground() {
        return null;
    }
}
