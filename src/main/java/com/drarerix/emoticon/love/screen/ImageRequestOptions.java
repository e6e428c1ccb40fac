/*
 * Typed request options that override each base setter only to cast its result back to
 * ImageRequestOptions, so callers can keep chaining typed calls. Each cast assumes the base method
 * returns an ImageRequestOptions; any other object would throw ClassCastException.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.drawable.Drawable;

public final class ImageRequestOptions extends BaseRequestOptions {

  /**
   * Clone is delegated to the base cloneOptions with a typed cast.
   */
  @Override
  public final Object clone() throws CloneNotSupportedException {
    return (ImageRequestOptions) super.cloneOptions();
  }

  @Override
  public final ImageRequestOptions transformWith(ImageOptions imageOptions) {
    return (ImageRequestOptions) super.transformWith(imageOptions);
  }

  @Override
  public final ImageRequestOptions placeholderDrawable(Drawable drawable) {
    return (ImageRequestOptions) super.placeholderDrawable(drawable);
  }

  @Override
  public final ImageRequestOptions placeholderRes(int placeholderRes) {
    return (ImageRequestOptions) super.placeholderRes(placeholderRes);
  }

  @Override
  public final ImageRequestOptions errorDrawable(Drawable errorDrawable) {
    return (ImageRequestOptions) super.errorDrawable(errorDrawable);
  }

  @Override
  public final ImageRequestOptions errorRes(int errorId) {
    return (ImageRequestOptions) super.errorRes(errorId);
  }

  @Override
  public final ImageRequestOptions skipMemoryCache(boolean skip) {
    return (ImageRequestOptions) super.skipMemoryCache(skip);
  }

  @Override
  public final ImageRequestOptions overrideSize(int width, int height) {
    return (ImageRequestOptions) super.overrideSize(width, height);
  }

  @Override
  public final ImageRequestOptions diskCacheStrategy(DecodeFormat strategy) {
    return (ImageRequestOptions) super.diskCacheStrategy(strategy);
  }

  /**
   * centerCrop, fitCenter and dontTransform get renamed typed wrappers rather than overrides.
   * ImageRequestBuilder's crop, fit and circleCrop setters call these wrappers.
   */
  public final ImageRequestOptions centerCropOptions() {
    return (ImageRequestOptions) super.centerCrop();
  }

  public final ImageRequestOptions fitCenterOptions() {
    return (ImageRequestOptions) super.fitCenter();
  }

  public final ImageRequestOptions dontTransformOptions() {
    return (ImageRequestOptions) super.dontTransform();
  }

  /**
   * The apply override routes to applyOptions so both names give the same typed result.
   * ImageRequestBuilder and ImageRequestManager call applyOptions to convert base options.
   */
  @Override
  public final BaseRequestOptions apply(BaseRequestOptions options) {
    return applyOptions(options);
  }

  public final ImageRequestOptions applyOptions(BaseRequestOptions options) {
    return (ImageRequestOptions) super.apply(options);
  }

}
