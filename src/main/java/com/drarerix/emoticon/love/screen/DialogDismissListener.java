/*
 * Click listener for the tip dialog's cancel view that hands its dialog to
 * SafeBoxFileListFragment.cancelDialog, which cancels it and logs the click.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Dialog;
import android.view.View;

/**
 * 提示弹窗按钮的点击监听：取消弹窗并记录。
 */
final class DialogDismissListener implements View.OnClickListener {

	private final Dialog dialog;

	DialogDismissListener(final Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		SafeBoxFileListFragment.cancelDialog(dialog);
	}
}
