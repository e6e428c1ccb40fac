/*
 * Builds the guide card that presents a selling-point alert: the picture comes from the file the
 * alert downloaded, the subtitle and primary button use fixed resources, and dismissing the card
 * runs the alert's onClick before the base dismissal.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

public final class SellingPointPictureView extends GuideCardBuilder {

    private SellingPointAlert sellingPoint;

    SellingPointPictureView(Context context, SellingPointAlert alert) {
        super(context);
        this.sellingPoint = alert;
    }

    @Override
    public Drawable getImageDrawable() {
        // Decoded once and then reused; a missing or undecodable file makes decodeFile return
        // null, and the drawable built around that result is kept as well.
        if (icon == null) {
            // Decode the downloaded selling point picture from its local file
            icon = new BitmapDrawable(MainApplication.getAppContext().getResources(),
                    BitmapFactory.decodeFile(SellingPointAlert.getPicturePath(sellingPoint.picturePath)));
        }
        return icon;
    }

    @Override
    public int getDialogType() {
        return 1;
    }

    @Override
    public int getLayoutType() {
        return 0;
    }

    @Override
    public TextRun getTitleConfig() {
        return null;
    }

    @Override
    public TextRun getSubtitleConfig() {
        TypedValue value = new TypedValue();
        // Read as a raw float from the resource value rather than through getDimension, so no
        // density conversion is applied here.
        MainApplication.getAppContext().getResources().getValue(R.dimen.ki, value, true);
        float textSize = value.getFloat();
        return new TextRun(MainApplication.getAppContext().getResources().getString(R.string.chz),
                MainApplication.getAppContext().getResources().getColor(R.color.cw),
                textSize);
    }

    @Override
    public IndexedLabel getPrimaryStyle() {
        return new IndexedLabel(MainApplication.getAppContext().getResources().getColor(R.color.rj),
                -1, "YES SURE",
                (int) MainApplication.getAppContext().getResources().getDimension(R.dimen.jz));
    }

    @Override
    public Drawable getPlaceholderDrawable() {
        return ContextCompat.getDrawable(activity, R.drawable.aps);
    }

    @Override
    public void onViewDismissed(View view) {
        // onClick comes first, so the subclass's navigation starts from this card's activity
        // before the base class handles the dismissal.
        sellingPoint.onClick(activity);
        super.onViewDismissed(view);
    }

}
