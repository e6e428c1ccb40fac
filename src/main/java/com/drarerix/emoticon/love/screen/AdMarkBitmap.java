/*
 * Stamps the ad-mark drawable onto the top-left corner of a bitmap in place, sized to 40% of the
 * bitmap's width and height, and exposes that same bitmap as its result. A null bitmap or a
 * missing drawable leaves the bitmap untouched.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class AdMarkBitmap {

  private final static String TAG = AdMarkBitmap.class.getSimpleName();

  public final Bitmap bitmap;
  private final Drawable adMark;

  public AdMarkBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
    this.adMark = ContextCompat.getDrawable(LauncherApplication.getContext(), R.drawable.theme_promotions_ad_mark);
    if (this.bitmap == null || this.adMark == null) {
      return;
    }
    this.bitmap.hashCode();
    // Drawing goes straight into the caller's bitmap, which must be mutable for a Canvas to accept
    // it.
    Canvas canvas = new Canvas(this.bitmap);
    int width = this.bitmap.getWidth();
    int height = this.bitmap.getHeight();
    // Each axis scales on its own; for example, a 200x100 bitmap gets an 80x40 mark.
    int adMarkWidth = Math.round(width * 0.4F);
    int adMarkHeight = Math.round(height * 0.4F);
    adMark.setBounds(0, 0, adMarkWidth, adMarkHeight);
    adMark.draw(canvas);
  }

}
