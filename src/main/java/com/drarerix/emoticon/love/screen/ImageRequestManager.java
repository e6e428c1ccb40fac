/*
 * Request manager that hands out ImageRequestBuilder instances and keeps its default options as
 * ImageRequestOptions. as and load delegate to the typed helpers asType and loadAny. asBitmap and
 * loadAny cast the base results, which assumes the base returns ImageRequestBuilder instances.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class ImageRequestManager extends RequestManager {

  @Override
  public final BaseRequestBuilder as(Class resourceClass) {
    return asType(resourceClass);
  }

  @Override
  public final BaseRequestBuilder load(Object model) {
    return loadAny(model);
  }

  public ImageRequestManager(ImageLoader imageLoader, Lifecycle lifecycle, RequestManagerTreeNode treeNode) {
    super(imageLoader, lifecycle, treeNode);
  }

  public final <ResourceType> ImageRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
    return new ImageRequestBuilder<>(this.imageLoader, this, resourceClass);
  }

  @Override
  public final ImageRequestBuilder<Bitmap> asBitmap() {
    return (ImageRequestBuilder<Bitmap>) super.asBitmap();
  }

  public final ImageRequestBuilder<Drawable> loadAny(Object glideUrl) {
    return (ImageRequestBuilder<Drawable>) super.load(glideUrl);
  }

  /**
   * Options of another type are first applied onto a fresh ImageRequestOptions before being
   * stored.
   */
  @Override
  public final void setRequestOptions(BaseRequestOptions requestOptions) {
    if (requestOptions instanceof ImageRequestOptions) {
      super.setRequestOptions(requestOptions);
    } else {
      super.setRequestOptions((BaseRequestOptions) (new ImageRequestOptions()).applyOptions(requestOptions));
    }
  }

}
