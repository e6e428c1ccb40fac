package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.applock.intruderselfie.IntruderImageActivity;
import com.drarerix.emoticon.love.screen.applock.intruderselfie.IntruderSelfieActivity;

import java.util.ArrayList;

/**
 * Opens the full-screen viewer for one intruder photo. The viewer gets every image path, so it can
 * page through all of them, starting at this thumbnail's position.
 */
public final class IntruderThumbClickListener implements View.OnClickListener {
    private final int position;
    private final IntruderSelfieActivity.ImageListHolder holder;

    @Override
    public final void onClick(View view) {
        IntruderSelfieActivity.ImageListHolder holder2 = this.holder;
        int index = this.position;
        AnalyticsLogger.logEvent("AppLock_IntruderMugShot_Parameter_Operation", new String[]{"type", "Detail"});
        ArrayList<String> paths = new ArrayList<>();
        for (IntruderSelfieActivity.ImageListHolder.IntruderImageItem imageItem : holder2.items) {
            paths.add(imageItem.path);
        }
        // The index only lines up with the paths because both follow the order of holder2.items.
        // An empty items list sends an empty path list.
        holder2.activity.startActivity(new Intent(holder2.activity, IntruderImageActivity.class).putStringArrayListExtra("INTENT_EXTRA_IMAGE_LIST", paths).putExtra("INTENT_EXTRA_IMAGE_INDEX", index));
    }

    public IntruderThumbClickListener(IntruderSelfieActivity.ImageListHolder imageListHolder, int i) {
        this.holder = imageListHolder;
        this.position = i;
    }
}
