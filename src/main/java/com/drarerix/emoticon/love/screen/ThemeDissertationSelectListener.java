/*
 * Carousel selection listener that stores the chosen theme on the activity, shows its name in the
 * title and refreshes the apply button.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.customize.activity.ThemeDissertationActivity;

// 主题轮播选中回调：更新选中态并刷新按钮
public final class ThemeDissertationSelectListener implements AutoScrollCircleLayout.SelectionListener {
    private final ThemeDissertationActivity activity;

    @Override
    public final void onSelected(int index) {
        ThemeDissertationActivity activity = this.activity;
        // index must be valid for themes2; otherwise get throws IndexOutOfBoundsException before
        // anything is updated.
        activity.selectedTheme = activity.themes2.get(index);
        activity.titleView.setText(activity.selectedTheme.name);
        // Runs after selectedTheme is set, so the refresh sees the new selection.
        activity.refreshApplyButton();
    }

    public ThemeDissertationSelectListener(ThemeDissertationActivity activity) {
        this.activity = activity;
    }
}
