/*
 * Configures an exit confirmation card for the lucky draw by filling the builder's hooks: fixed
 * type values, a title, a subtitle, two button styles and no placeholder image. The subtitle text
 * and the logged event type both depend on drawCount: a positive count gives "Other", zero or less
 * gives "0". onViewDismissed runs onConfirm and then hide(), while prepareHide logs the click and
 * runs onCancel. Both runnables come from the caller and are run without null checks, so they must
 * be non-null.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

public final class ExitAlertDialog extends GuideCardBuilder {

    private Runnable onCancel, onConfirm;
    private int drawCount;

    public ExitAlertDialog(Context context, Runnable onConfirm, Runnable onCancel, int drawCount) {
        super(context);
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.drawCount = drawCount;
    }

    @Override
    public int getDialogType() {
        return 2;
    }

    @Override
    public int getLayoutType() {
        return 3;
    }

    @Override
    public TextRun getTitleConfig() {
        return new TextRun(MainApplication.getAppContext().getResources().getString(R.string.cb9), MainApplication.getAppContext().getResources().getColor(R.color.hz), 1.0f);
    }

    @Override
    public TextRun getSubtitleConfig() {
        // The subtitle's text scale is read as a float from a dimen resource; passing true
        // resolves references to the final value.
        TypedValue typedValue = new TypedValue();
        MainApplication.getAppContext().getResources().getValue(R.dimen.ki, typedValue, true);
        float attentionDegree = typedValue.getFloat();

        int left = drawCount;
        String subTitle;
        if (left > 0) {
            LuckyDrawPrefs.logEventWithType("LuckyDraw_ExitAlert_Show", "Other");
            // The string is formatted with the daily limit minus drawCount: with the limit of 20
            // and drawCount 5, the argument is 15.
            subTitle = MainApplication.getAppContext().getResources().getString(R.string.cb7, LuckyDrawPrefs.getDailyPlayLimit() - left);
        } else {
            LuckyDrawPrefs.logEventWithType("LuckyDraw_ExitAlert_Show", "0");
            subTitle = MainApplication.getAppContext().getResources().getString(R.string.cb8);
        }

        return new TextRun(subTitle, MainApplication.getAppContext().getResources().getColor(R.color.hz), attentionDegree);
    }

    @Override
    public IndexedLabel getPrimaryStyle() {
        return new IndexedLabel(MainApplication.getAppContext().getResources().getColor(R.color.rj), 0xffffffff,
                MainApplication.getAppContext().getResources().getString(R.string.cb5),
                (int)MainApplication.getAppContext().getResources().getDimension(R.dimen.jz));
    }

    @Override
    public IndexedLabel getSecondaryStyle() {
        return new IndexedLabel(MainApplication.getAppContext().getResources().getColor(R.color.i2), MainApplication.getAppContext().getResources().getColor(R.color.i3),
                MainApplication.getAppContext().getResources().getString(R.string.cb6),
                (int)MainApplication.getAppContext().getResources().getDimension(R.dimen.jz));
    }

    @Override
    public Drawable getPlaceholderDrawable() {
        return null;
    }

    @Override
    public void onViewDismissed(View view) {
        onConfirm.run();
        hide();
    }

    @Override
    public void prepareHide() {
        // The click event uses the same type split as the show event, so the two events share
        // their "Other" and "0" values.
        if (drawCount > 0) {
            LuckyDrawPrefs.logEventWithType("LuckyDraw_ExitAlert_Click", "Other");
        } else {
            LuckyDrawPrefs.logEventWithType("LuckyDraw_ExitAlert_Click", "0");
        }
        onCancel.run();
    }

    @Override
    public void logDialogShown() {
        super.logDialogShown();
        // The window flags are applied to the dialog's window after the superclass has done its
        // own work for the shown dialog.
        FeatureFlags2.applyWindowFlags(dialog.getWindow());
    }
}
