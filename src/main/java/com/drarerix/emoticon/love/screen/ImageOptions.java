package com.drarerix.emoticon.love.screen;

/** Preset request options the app loads its images with. */
public class ImageOptions extends BaseRequestOptions {
    /** The decode format of image lists: half the memory of full colour. */
    public static final DecodeFormat decodeFormat = DecodeFormat.PREFER_RGB_565;

    /** Full size, kept in the memory cache. */
    public static final ImageOptions DEFAULT = new ImageOptions();
    /** A small cropped copy for lists of photos. */
    public static final ImageOptions THUMB = (ImageOptions) new ImageOptions().overrideSize(256, 256).centerCrop();
    /** Animated images: no placeholder cross-fade, not kept as bitmaps. */
    public static final ImageOptions GIF_OPTIONS = (ImageOptions) new ImageOptions().skipMemoryCache(true).dontAnimate();
    /** Still images in the compact decode format. */
    public static final ImageOptions IMAGE_OPTIONS = (ImageOptions) new ImageOptions().format(decodeFormat);
}
