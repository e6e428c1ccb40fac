/*
 * Typed image request builder that narrows the base builder's return types and adds setters for
 * placeholders, errors, caching, size and scaling. Every setter uses the same step: if the mutable
 * options are already ImageRequestOptions, it updates them directly. Otherwise it first applies
 * the current requestOptions onto a new ImageRequestOptions. The result is stored back in
 * requestOptions and the setter returns this for chaining. The load, apply and transition
 * overrides delegate to typed helpers that cast the base result back to this builder type.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

public final class ImageRequestBuilder<TranscodeType> extends BaseRequestBuilder<TranscodeType> {

  /**
   * The clone comes from the base cloneRequest, and the cast assumes that copy is an
   * ImageRequestBuilder.
   */
  @Override
  public final Object clone() throws CloneNotSupportedException {
    return (ImageRequestBuilder<TranscodeType>) super.cloneRequest();
  }

  @Override
  public final BaseRequestBuilder load(Uri uri) {
    return loadUri(uri);
  }

  @Override
  public final BaseRequestBuilder transition(TransitionOptions options) {
    return transitionOptions(options);
  }

  @Override
  public final BaseRequestBuilder apply(BaseRequestOptions options) {
    return applyOptions(options);
  }

  @Override
  public final BaseRequestBuilder load(File file) {
    return loadFile(file);
  }

  @Override
  public final BaseRequestBuilder load(String string) {
    return loadString(string);
  }

  /**
   * Makes a new builder for File results from this one and applies downloadOnlyOptions to it. It
   * returns that new builder rather than this one.
   */
  @Override
  public final BaseRequestBuilder asFile() {
    return new ImageRequestBuilder<>(File.class, this).applyOptions(downloadOnlyOptions);
  }

  /**
   * asFile uses this to derive a builder with another transcode class from an existing one.
   */
  private ImageRequestBuilder(Class<TranscodeType> transcodeClass, BaseRequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  /**
   * ImageRequestManager.asType uses this to start fresh requests.
   */
  ImageRequestBuilder(ImageLoader imageLoader, RequestManager requestManager, Class<TranscodeType> transcodeClass) {
    super(imageLoader, requestManager, transcodeClass);
  }

  /**
   * The wrap step lets ImageRequestOptions-only methods be called when the stored options are
   * plain base options. Those options are first applied onto fresh ImageRequestOptions via
   * applyOptions, and then transformWith is called on that result.
   */
  public final ImageRequestBuilder<TranscodeType> transformWith(ImageOptions imageOptions) {
    if (this.getMutableOptions() instanceof ImageRequestOptions) {
      this.requestOptions = ((ImageRequestOptions) this.getMutableOptions()).transformWith(imageOptions);
    } else {
      this.requestOptions = (new ImageRequestOptions()).applyOptions(this.requestOptions).transformWith(imageOptions);
    }

    return this;
  }

  /**
   * The Drawable and resource-id placeholder setters follow the same reuse-or-wrap step as
   * transformWith.
   */
  public final ImageRequestBuilder<TranscodeType> placeholder(Drawable placeholderDrawable) {
    if (this.getMutableOptions() instanceof ImageRequestOptions) {
      this.requestOptions = ((ImageRequestOptions) this.getMutableOptions()).placeholderDrawable(placeholderDrawable);
    } else {
      this.requestOptions = (new ImageRequestOptions()).applyOptions(this.requestOptions).placeholderDrawable(placeholderDrawable);
    }

    return this;
  }

  public final ImageRequestBuilder<TranscodeType> placeholderRes(int placeholderId) {
    if (this.getMutableOptions() instanceof ImageRequestOptions) {
      this.requestOptions = ((ImageRequestOptions) this.getMutableOptions()).placeholderRes(placeholderId);
    } else {
      this.requestOptions = (new ImageRequestOptions()).applyOptions(this.requestOptions).placeholderRes(placeholderId);
    }

    return this;
  }

  /**
   * The error setters mirror the placeholder pair: one takes a Drawable, the other a resource id.
   */
  public final ImageRequestBuilder<TranscodeType> errorDrawable(Drawable errorDrawable) {
    if (this.getMutableOptions() instanceof ImageRequestOptions) {
      this.requestOptions = ((ImageRequestOptions) this.getMutableOptions()).errorDrawable(errorDrawable);
    } else {
      this.requestOptions = (new ImageRequestOptions()).applyOptions(this.requestOptions).errorDrawable(errorDrawable);
    }

    return this;
  }

  public final ImageRequestBuilder<TranscodeType> errorRes(int errorId) {
    if (this.getMutableOptions() instanceof ImageRequestOptions) {
      this.requestOptions = ((ImageRequestOptions) this.getMutableOptions()).errorRes(errorId);
    } else {
      this.requestOptions = (new ImageRequestOptions()).applyOptions(this.requestOptions).errorRes(errorId);
    }

    return this;
  }

  /**
   * Passes true to skipMemoryCache; this builder offers no setter for false.
   */
  public final ImageRequestBuilder<TranscodeType> skipMemoryCache() {
    if (this.getMutableOptions() instanceof ImageRequestOptions) {
      this.requestOptions = ((ImageRequestOptions) this.getMutableOptions()).skipMemoryCache(true);
    } else {
      this.requestOptions = (new ImageRequestOptions()).applyOptions(this.requestOptions).skipMemoryCache(true);
    }
    return this;
  }

  /**
   * Forwards the width and height to overrideSize without checking either value.
   */
  public final ImageRequestBuilder<TranscodeType> overrideSize(int width, int height) {
    if (this.getMutableOptions() instanceof ImageRequestOptions) {
      this.requestOptions = ((ImageRequestOptions) this.getMutableOptions()).overrideSize(width, height);
    } else {
      this.requestOptions = (new ImageRequestOptions()).applyOptions(this.requestOptions).overrideSize(width, height);
    }

    return this;
  }

  /**
   * Takes a DecodeFormat value and forwards it as the disk cache strategy.
   */
  public final ImageRequestBuilder<TranscodeType> diskCacheStrategy(DecodeFormat strategy) {
    if (this.getMutableOptions() instanceof ImageRequestOptions) {
      this.requestOptions = ((ImageRequestOptions) this.getMutableOptions()).diskCacheStrategy(strategy);
    } else {
      this.requestOptions = (new ImageRequestOptions()).applyOptions(this.requestOptions).diskCacheStrategy(strategy);
    }

    return this;
  }

  /**
   * centerCrop and fitCenter call typed helpers on the options, which cast the base centerCrop and
   * fitCenter results back to ImageRequestOptions.
   */
  public final ImageRequestBuilder<TranscodeType> centerCrop() {
    if (this.getMutableOptions() instanceof ImageRequestOptions) {
      this.requestOptions = ((ImageRequestOptions) this.getMutableOptions()).centerCropOptions();
    } else {
      this.requestOptions = (new ImageRequestOptions()).applyOptions(this.requestOptions).centerCropOptions();
    }

    return this;
  }

  public final ImageRequestBuilder<TranscodeType> fitCenter() {
    if (this.getMutableOptions() instanceof ImageRequestOptions) {
      this.requestOptions = ((ImageRequestOptions) this.getMutableOptions()).fitCenterOptions();
    } else {
      this.requestOptions = (new ImageRequestOptions()).applyOptions(this.requestOptions).fitCenterOptions();
    }

    return this;
  }

  /**
   * Applies dontTransformOptions to the current options through the same reuse-or-wrap step; no
   * crop option is set here.
   */
  public final ImageRequestBuilder<TranscodeType> circleCrop() {
    if (this.getMutableOptions() instanceof ImageRequestOptions) {
      this.requestOptions = ((ImageRequestOptions) this.getMutableOptions()).dontTransformOptions();
    } else {
      this.requestOptions = (new ImageRequestOptions()).applyOptions(this.requestOptions).dontTransformOptions();
    }

    return this;
  }

  /**
   * Private typed route for apply, used by the apply override and asFile. The cast assumes the
   * base apply returns this builder type.
   */
  private ImageRequestBuilder<TranscodeType> applyOptions(BaseRequestOptions options) {
    return (ImageRequestBuilder<TranscodeType>) super.apply(options);
  }

  /**
   * Public typed form of transition, which the transition override delegates to.
   */
  public final ImageRequestBuilder<TranscodeType> transitionOptions(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    return (ImageRequestBuilder<TranscodeType>) super.transition(transitionOptions);
  }

  @Override
  public final ImageRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
    return (ImageRequestBuilder<TranscodeType>) super.listener(requestListener);
  }

  /**
   * The three typed load helpers back the String, Uri and File load overrides. Each one casts the
   * base load result to this builder type.
   */
  public final ImageRequestBuilder<TranscodeType> loadString(String string) {
    return (ImageRequestBuilder<TranscodeType>) super.load(string);
  }

  public final ImageRequestBuilder<TranscodeType> loadUri(Uri uri) {
    return (ImageRequestBuilder<TranscodeType>) super.load(uri);
  }

  public final ImageRequestBuilder<TranscodeType> loadFile(File file) {
    return (ImageRequestBuilder<TranscodeType>) super.load(file);
  }
}
