/*
 * Runnable posted to the adapter's handler to insert one native ad as a type 3 item at a fixed
 * position. Posting defers the list change until after the bind pass that requested it.
 */
package com.drarerix.emoticon.love.screen;

final class InsertAdTask implements Runnable {
   private final NativeAdAdapter owner;
   private final int position;
   private final NativeAd2 ad;

   @Override
   public final void run() {
      NativeAdAdapter adapter = this.owner;
      int insertIndex = this.position;
      NativeAd2 adData = this.ad;
      adapter.insertItem(insertIndex, new ValueTag(adData, 3));
   }

   InsertAdTask(final NativeAdAdapter owner, final int position, final NativeAd2 ad) {
      this.owner = owner;
      this.position = position;
      this.ad = ad;
   }
}
