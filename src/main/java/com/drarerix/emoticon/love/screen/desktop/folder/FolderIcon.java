package com.drarerix.emoticon.love.screen.desktop.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.drarerix.emoticon.love.screen.FolderInfo;
import com.drarerix.emoticon.love.screen.ItemInfo;
import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

/**
 * A folder on the desktop: its title under a preview of its first four icons.
 */
public class FolderIcon extends BubbleTextView implements FolderInfo.FolderInfoListener {
    private FolderInfo folderInfo;

    public FolderIcon(Context context) {
        super(context);
    }

    public void setFolderInfo(FolderInfo info) {
        folderInfo = info;
        info.addListener(this);
        setTag(info);
        setText(info.title);
        setIcon(new PreviewDrawable(info));
    }

    public FolderInfo getFolderInfo() {
        return folderInfo;
    }

    @Override
    public void onItemAdded(FolderInfo folder, ItemInfo item) {
        refresh();
    }

    @Override
    public void onItemRemoved(FolderInfo folder, ItemInfo item) {
        refresh();
    }

    @Override
    public void onTitleChanged(FolderInfo folder, CharSequence title) {
        setText(title);
    }

    @Override
    public void onDetached() {
    }

    /** Redraws the title and preview after the folder's content changed. */
    public void refresh() {
        setFolderInfo(folderInfo);
    }

    /** A translucent round square with the first four icons of the folder in a 2 x 2 grid. */
    static final class PreviewDrawable extends Drawable {
        private final FolderInfo info;
        private final android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);

        PreviewDrawable(FolderInfo info) {
            this.info = info;
            paint.setColor(0x99FFFFFF);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float r = b.width() / 5f;
            canvas.drawRoundRect(b.left, b.top, b.right, b.bottom, r, r, paint);
            int cell = b.width() / 2;
            int pad = cell / 6;
            for (int i = 0; i < Math.min(4, info.contents.size()); i++) {
                ItemInfo item = info.contents.get(i);
                if (item.icon == null) {
                    continue;
                }
                int x = b.left + (i % 2) * cell;
                int y = b.top + (i / 2) * cell;
                Rect old = item.icon.copyBounds();
                item.icon.setBounds(x + pad, y + pad, x + cell - pad, y + cell - pad);
                item.icon.draw(canvas);
                item.icon.setBounds(old);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            paint.setColorFilter(filter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
