package com.drarerix.emoticon.love.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.drarerix.emoticon.love.screen.notificationcleaner.activity.NotificationSettingActivity;
import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;

/**
 * Click handler for one app row in the notification settings list. It flips the row's checked
 * state and shows or hides the row's container to match. It sets the toggle and shows a short
 * toast built from the app's label. It then calls NotificationCleanerProvider through the content
 * resolver to update the unblock list for that package.
 */
public final class UnblockToggleClickListener implements View.OnClickListener {

    private final NotificationSettingActivity.AppListAdapter owner;

    private final NotificationSettingActivity.AppItem item;

    private final NotificationSettingActivity.AppViewHolder viewHolder;

    public UnblockToggleClickListener(NotificationSettingActivity.AppListAdapter owner, NotificationSettingActivity.AppItem item, NotificationSettingActivity.AppViewHolder viewHolder) {
        this.owner = owner;
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        NotificationSettingActivity.AppListAdapter c = this.owner;
        NotificationSettingActivity.AppItem info = this.item;
        NotificationSettingActivity.AppViewHolder holder = this.viewHolder;
        // The UI updates below all read the flipped value, so the container, toggle, toast text
        // and provider call always agree.
        info.checked = !info.checked;
        holder.container.setVisibility(info.checked ? View.VISIBLE :
                View.GONE);
        holder.toggle.setChecked(info.checked);
        // The checked state picks between two message strings, each formatted with the app's
        // label.
        ToastHelper.show(info.checked ? c.settingActivity.getString(R
                .string.a31, info.label) : c
                .settingActivity.getString(R.string.a32,
                        info.label), Toast.LENGTH_SHORT);
        Bundle bundle = new Bundle();
        // The provider method reads the package from this bundle key.
        bundle.putString("EXTRA_APP_PACKAGE_NAME", info.packageName);
        // A checked row means the app is removed from the unblock list; an unchecked row adds it.
        // Calling twice in a row therefore returns the list to its earlier contents.
        if (info.checked) {
            MainApplication.getAppContext().getContentResolver()
                    .call(NotificationCleanerProvider.getContentUri
                                    (MainApplication.getAppContext()),
                            "METHOD_REMOVE_APP_FROM_UNBLOCK_LIST",
                            null, bundle);
        } else {
            MainApplication.getAppContext().getContentResolver()
                    .call(NotificationCleanerProvider.getContentUri
                                    (MainApplication.getAppContext()),
                            "METHOD_ADD_APP_TO_UNBLOCK_LIST",
                            null, bundle);
        }
    }
}
