package com.drarerix.emoticon.love.screen.desktop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AppEntry3;
import com.drarerix.emoticon.love.screen.AppInfo;
import com.drarerix.emoticon.love.screen.AppInfoProvider2;
import com.drarerix.emoticon.love.screen.BadgeInfo;
import com.drarerix.emoticon.love.screen.ImageLoadListener;
import com.drarerix.emoticon.love.screen.ImageLoader;
import com.drarerix.emoticon.love.screen.ImageRequestManager;
import com.drarerix.emoticon.love.screen.ImageTarget;
import com.drarerix.emoticon.love.screen.ItemInfo;
import com.drarerix.emoticon.love.screen.PromotionItem;

/**
 * An app icon with its label below it, as the desktop, the dock, folders and the drawer show it.
 * Its tag is the item it shows.
 */
public class BubbleTextView extends TextView implements DefaultFastScroller.FastScrollFocusable {
    /** Told when the bitmap of an icon changes (null when it is cleared). */
    public interface IconBitmapListener {
        void onIconBitmapChanged(BubbleTextView icon, android.graphics.Bitmap bitmap);
    }

    /** ICON: an icon with a one-line label; TEXT: a menu item whose label may take two lines. */
    public enum Style {
        ICON, TEXT
    }

    private Drawable icon;
    private final int iconSize;
    public final BadgeDrawer badgeDrawer = new BadgeDrawer();

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iconSize = (int) (40 * context.getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextColor(0xFFFFFFFF);
        setTextSize(12);
        setShadowLayer(2, 0, 1, 0xFF000000);
        setCompoundDrawablePadding((int) (2 * context.getResources().getDisplayMetrics().density));
    }

    public void applyFromItemInfo(ItemInfo info) {
        setTag(info);
        setText(info.title);
        setIcon(info.icon);
    }

    /**
     * Shows the item with its app's icon as the icon cache has it now; promise shows the icon as
     * an app still being installed.
     */
    public void applyFromItemInfo(ItemInfo info, AppInfoProvider2 iconCache, boolean promise) {
        android.content.ComponentName component = info.getComponentName();
        if (component != null) {
            info.icon = iconCache.getIcon(component.getPackageName());
        }
        applyFromItemInfo(info);
        setPreloading(promise);
    }

    public void setApp(AppInfo info, boolean animate) {
        setTag(info);
        setText(info.title);
        setIcon(info.icon);
    }

    /**
     * Shows a promoted app (a theme in the drawer, a smart folder or the search list) by its name
     * and configured icon; its tag is the item, which Launcher.openAppFromView opens. The two
     * flags of the callers (drawer: true, true; search: true, false) change nothing in this form.
     */
    public void setPromotionItem(final PromotionItem item, boolean promoted, boolean inDrawer) {
        setTag(item);
        setText(item.displayName);
        setIcon(null);
        ((ImageRequestManager) ImageLoader.with(getContext())).loadAny(item.icon.getUri())
                .into(new ImageLoadListener<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, ImageTarget<Drawable> target) {
                        if (getTag() == item) {
                            setIcon(resource);
                        }
                    }
                });
    }

    /** Shows a game (drawer's game list) by its name and the icon at iconUri; the caller tags it. */
    public void setGame(android.net.Uri iconUri, String name, boolean promoted, boolean inDrawer) {
        setText(name);
        setIcon(null);
        ((ImageRequestManager) ImageLoader.with(getContext())).loadAny(iconUri)
                .into(new ImageLoadListener<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, ImageTarget<Drawable> target) {
                        if (getText() != null && name != null && name.contentEquals(getText())) {
                            setIcon(resource);
                        }
                    }
                });
    }

    /** A short bounce of the icon, played when a loader gives it a new picture. */
    public final android.animation.Animator iconAnimator = android.animation.ObjectAnimator.ofPropertyValuesHolder(this,
            android.animation.PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.15f, 1f),
            android.animation.PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.15f, 1f)).setDuration(300);

    /** Draws the icon again, in place. */
    public void refreshIcon() {
        if (icon != null) {
            icon.invalidateSelf();
        }
        invalidate();
    }

    public ItemInfo getShortcutInfo() {
        return getTag() instanceof ItemInfo ? (ItemInfo) getTag() : null;
    }

    public AppEntry3 getItem() {
        return (AppEntry3) getTag();
    }

    public int getIconSize() {
        return iconSize;
    }

    public Drawable getIcon() {
        return icon;
    }

    /** Sizes the icon again and redraws it. */
    public void invalidateIcon() {
        if (icon != null) {
            icon.setBounds(0, 0, iconSize, iconSize);
            setCompoundDrawables(null, icon, null, null);
        }
        invalidate();
    }

    /** While preloading, the icon shows the install progress ring around it. */
    public void setPreloading(boolean preloading) {
        if (preloading && !(icon instanceof PreloadIconDrawable)) {
            setIcon(new PreloadIconDrawable(icon));
        } else if (!preloading && icon instanceof PreloadIconDrawable) {
            Object tag = getTag();
            setIcon(tag instanceof ItemInfo ? ((ItemInfo) tag).icon : null);
        }
    }

    /** Shows its app again (icon and label as they are now), after the theme or icons changed. */
    public void reset() {
        Object tag = getTag();
        if (tag instanceof AppInfo) {
            setApp((AppInfo) tag, false);
        } else if (tag instanceof ItemInfo) {
            applyFromItemInfo((ItemInfo) tag);
        }
    }

    public void setIcon(Drawable drawable) {
        // An app without an icon of its own shows a plain square.
        icon = drawable != null ? drawable : new ColorDrawable(0xFF4A90D9);
        icon.setBounds(0, 0, iconSize, iconSize);
        setCompoundDrawables(null, icon, null, null);
    }

    public void setStyle(Style style) {
        setSingleLine(style == Style.ICON);
        if (style == Style.TEXT) {
            setMaxLines(2);
        }
    }

    public void setBadgeInfo(BadgeInfo info) {
        badgeDrawer.setBadgeInfo(info);
    }

    public void clearBadge() {
        badgeDrawer.setBadgeInfo(null);
    }

    /** With auto scale (the default) a badge is sized after the icon, else drawn at its own size. */
    public void setBadgeAutoScale(boolean autoScale) {
        badgeDrawer.autoScale = autoScale;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The parent draws this view shifted by its scroll (a single-line centred label scrolls far): draw the badge there.
        canvas.translate(getScrollX(), getScrollY());
        badgeDrawer.draw(canvas);
        canvas.translate(-getScrollX(), -getScrollY());
    }

    /** Draws the badge (a count, or a picture) over the top right corner of the icon. */
    public final class BadgeDrawer {
        private BadgeInfo info;
        public boolean drawBadge;
        boolean autoScale = true;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public void setBadgeInfo(BadgeInfo info) {
            this.info = info;
            // Type 1 is a count, type 2 a picture; unset, cleared and invisible badges draw nothing.
            drawBadge = info != null && (info.type == 1 || info.type == 2);
            invalidate();
        }

        void draw(Canvas canvas) {
            Drawable top = getCompoundDrawables()[1];
            if (!drawBadge || info == null || top == null) {
                return;
            }
            float ratio = info.scaleRatio > 0 ? info.scaleRatio : BadgeInfo.DEFAULT_SCALE_RATIO;
            int size = (int) (top.getBounds().width() * ratio);
            int right = (getWidth() + top.getBounds().width()) / 2 + size / 4;
            int y = getPaddingTop() - size / 4;
            if (info.type == 2 && info.res != 0) {
                Drawable badge = getContext().getResources().getDrawable(info.res);
                if (!autoScale && badge.getIntrinsicWidth() > 0) {
                    size = badge.getIntrinsicWidth();
                }
                badge.setBounds(right - size, Math.max(0, y), right, Math.max(0, y) + size);
                badge.draw(canvas);
            } else if (info.type == 1) {
                paint.setColor(info.bgColor != 0 ? info.bgColor : 0xFFE53935);
                float r = size / 2f;
                canvas.drawCircle(right - r, Math.max(0, y) + r, r, paint);
                paint.setColor(info.textColor != 0 ? info.textColor : 0xFFFFFFFF);
                paint.setTextSize(r);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(info.text, right - r, Math.max(0, y) + r - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
    }

    /** The icon the drawer's fast scroller stopped at grows a little until the scroller moves on. */
    @Override
    public void setFastScrollFocused(boolean focused) {
        animate().scaleX(focused ? 1.15f : 1f).scaleY(focused ? 1.15f : 1f).setDuration(150).start();
    }
}
