/*
 * Transcodes a bitmap resource into an AdMarkBitmap resource that reports the source's size.
 * Because the mark is drawn into the source bitmap itself, the input resource's pixels change too.
 * A null input resource gives null.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;

public final class AdMarkTransformation implements ResourceTranscoder<Bitmap, AdMarkBitmap> {

  @Override
  public final Resource<AdMarkBitmap> transcode(final Resource<Bitmap> resource) {
    if (resource == null) {
      return null;
    }
    AdMarkBitmap watermarkBitmap = new AdMarkBitmap(resource.get());
    return new AdMarkResource(watermarkBitmap, resource.getSize());
  }

  /**
   * Wraps the AdMarkBitmap together with the byte size copied from the source resource.
   */
  static final class AdMarkResource implements Resource {
    private AdMarkBitmap adMark;
    private int size;

    @Override
    public final Class<AdMarkBitmap> getResourceClass() {
      return AdMarkBitmap.class;
    }

    @Override
    public final int getSize() {
      return this.size;
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final Object get() {
      return this.adMark;
    }

    public AdMarkResource(AdMarkBitmap adMark, int size) {
      this.adMark = adMark;
      this.size = size;
    }
  }

}
