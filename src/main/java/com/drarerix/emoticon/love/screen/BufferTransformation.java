/*
 * Decodes the byte buffer of a GIF data resource into a GifDrawableResource and wraps it with the
 * source's size. A null input gives null. If decoding throws IOException, the stack trace is
 * printed and null is returned.
 */
package com.drarerix.emoticon.love.screen;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class BufferTransformation implements ResourceTranscoder<GifData, GifDrawableResource> {

  @Override
  public final Resource<GifDrawableResource> transcode(final Resource<GifData> resource) {
    if (resource == null) {
      return null;
    } else {
      GifDrawableResource drawable = null;

      try {
        ByteBuffer buffer = resource.get().getBuffer();
        drawable = new GifDrawableResource(GifDecoder.decode(buffer));
      } catch (IOException e) {
        ThrowableExtension.printStackTrace(e);
      }

      return drawable != null ? new BufferResource(drawable, resource.getSize()) : null;
    }
  }

  final static class BufferResource implements Resource {

    /**
     * Holds the decoded drawable plus the byte size taken from the source GIF resource.
     */
    private final GifDrawableResource decoded;
    private final int size;

    @Override
    public final Class<GifDrawableResource> getResourceClass() {
      return GifDrawableResource.class;
    }

    @Override
    public final int getSize() {
      return this.size;
    }

    /**
     * Runs when the resource is released: it resets the drawable's shown flag, removes its queued
     * handler messages with what -1 and clears its frame loader.
     */
    @Override
    public final void recycle() {
      GifDrawableResource drawable = this.decoded;
      drawable.shown = false;
      drawable.handler.removeMessages(-1);
      drawable.frameLoader.clear();
    }

    @Override
    public final Object get() {
      return this.decoded;
    }

    BufferResource(final GifDrawableResource decoded, final int size) {
      this.decoded = decoded;
      this.size = size;
    }
  }

}
