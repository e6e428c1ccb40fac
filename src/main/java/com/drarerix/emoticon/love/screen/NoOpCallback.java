/*
 * Shared native-ad listener whose click callback does nothing; callers use the single static
 * instance.
 */
package com.drarerix.emoticon.love.screen;

final class NoOpCallback implements NativeAd2.NativeAdListener {
  final static NativeAd2.NativeAdListener instance = new NoOpCallback();

  @Override
  public final void onClick() {
  }

  private NoOpCallback() {
  }
}
