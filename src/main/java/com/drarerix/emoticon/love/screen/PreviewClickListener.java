/*
 * Opens the preview screen at the clicked item. It collects only the items of view type 1, casts
 * them to ChargingShowImageBean, and converts the adapter position into an index in that list by
 * subtracting permissionOffset().
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.bravoria.libchargingshow.activity.ChargingShowPreviewActivity;
import com.bravoria.libchargingshow.adapter.ChargingShowImageBean;

import java.util.ArrayList;

final class PreviewClickListener implements View.OnClickListener {
    private final ChargingShowAdapter adapter;
    private final int position;

    PreviewClickListener(ChargingShowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ChargingShowAdapter chargingAdapter = this.adapter;
        int pos = this.position;
        ArrayList<ChargingShowImageBean> list = new ArrayList<>();
        for (int index = 0; index < chargingAdapter.items.size(); index++) {
            ChargingShowItem item = chargingAdapter.items.get(index);
            if (item.viewType == 1) {
                list.add((ChargingShowImageBean) item);
            }
        }
        // For example, an adapter position of 3 with an offset of 1 opens the preview at index 2.
        // This holds only if every item before the clicked one, apart from the offset, is of type
        // 1.
        ChargingShowPreviewActivity.start(v.getContext(), list, pos - chargingAdapter.permissionOffset());
    }
}
