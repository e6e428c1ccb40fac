/*
 * Only onComplete does any work: it rebuilds the path from the wash-gif directory and the item's
 * file name, decodes a bitmap at the item's sample size, and saves it under the item's key with
 * its sort order.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;

import java.io.File;

/*
 * Stores the downloaded theme image in the image store once the download completes.
 */
public final class ThemeImageCache$1 implements FileDownloader.Listener {
	final ThemeItem4 themeItem;

	public ThemeImageCache$1(ThemeItem4 item) {
		this.themeItem = item;
	}

	@Override
	public final void onProgress(long value) {}
	@Override
	public final void onCancel() {}

	@Override
	public final void onComplete() {
		ThemeImageStore store = ThemeImageStore.getInstance();

		String keyId = themeItem.getKey();
		File file = FileUtils.getWashGifDir();
		// With no directory the completed download is dropped and nothing is saved.
		if (file == null) {
			return;
		}
		String source = new File(file, themeItem.getFileName()).getAbsolutePath();
		Bitmap bitmap = BitmapUtils.decodeSampled(source, themeItem.getSampleSize());
		store.save(keyId, bitmap, themeItem.sortOrder);
	}
}
