/*
 * Supplies the texts, colours, sizes and callbacks for a two-button guide card built by
 * GuideCardBuilder. Every resource comes from MainApplication's application context; the
 * constructor's context only goes to the superclass. onViewDismissed runs the confirm callback and
 * then hides the dialog, prepareHide runs the cancel callback, and no placeholder drawable is
 * supplied.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

/**
 * 确认提示彈窗
 */
public final class DualActionDialog extends GuideCardBuilder {

  private Runnable onCancel;
  private Runnable onConfirm;

  public DualActionDialog(Context context, Runnable  onConfirm, Runnable onCancel) {
    super(context);
    this.onConfirm = onConfirm;
    this.onCancel = onCancel;
  }

  @Override
  protected final int getDialogType() {
    return 2;
  }

  @Override
  protected final int getLayoutType() {
    return 3;
  }

  @Override
  protected final TextRun getTitleConfig() {
    TypedValue value = new TypedValue();
    // getValue resolves references and getFloat reads the raw float, so km has to be stored as a
    // float resource; unlike getDimension below, it is not scaled by density.
    MainApplication.getAppContext().getResources().getValue(R.dimen.km, value, true);
    float textSize = value.getFloat();
    return new TextRun(
            MainApplication.getAppContext().getResources().getString(R.string.tz),MainApplication.getAppContext().getResources().getColor(R.color.hz),textSize);
  }

  @Override
  protected final TextRun getSubtitleConfig() {
    TypedValue value = new TypedValue();
    MainApplication.getAppContext().getResources().getValue(R.dimen.ki, value, true);
    float textSize = value.getFloat();
    return new TextRun(
            MainApplication.getAppContext().getResources().getString(R.string.tx),MainApplication.getAppContext().getResources().getColor(R.color.hz),textSize);

  }

  @Override
  protected final IndexedLabel getPrimaryStyle() {
    // getDimension returns pixels, which the int cast truncates.
    int textSize = (int) MainApplication.getAppContext().getResources().getDimension(R.dimen.jz);
    return new IndexedLabel(MainApplication.getAppContext().getResources().getColor(R.color.rj),-1,
            MainApplication.getAppContext().getResources().getString(R.string.a6h),textSize);
  }

  @Override
  protected final IndexedLabel getSecondaryStyle() {
    int textSize = (int) MainApplication.getAppContext().getResources().getDimension(R.dimen.jz);
    return new IndexedLabel(MainApplication.getAppContext().getResources().getColor(R.color.i2),MainApplication.getAppContext().getResources().getColor(R.color.i3),
            MainApplication.getAppContext().getResources().getString(R.string.n9),textSize);
  }

  @Override
  protected final Drawable getPlaceholderDrawable() {
    return  null;
  }

  @Override
  protected final void onViewDismissed(View view) {
    onConfirm.run();
    hide();
  }

  @Override
  protected final void prepareHide() {
    onCancel.run();
  }

  @Override
  protected final void logDialogShown() {
    super.logDialogShown();
    // Window flags are applied after the base class logs the show, on the dialog field inherited
    // from the superclass.
    FeatureFlags2.applyWindowFlags(dialog.getWindow());
  }

}
