package com.drarerix.emoticon.love.screen.desktop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AppEntry3;
import com.drarerix.emoticon.love.screen.AppInfo;
import com.drarerix.emoticon.love.screen.ItemInfo;

/**
 * An app icon with its label below it, as the desktop, the dock, folders and the drawer show it.
 * Its tag is the item it shows.
 */
public class BubbleTextView extends TextView {
    private Drawable icon;
    private final int iconSize;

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

    public void setApp(AppInfo info, boolean animate) {
        setTag(info);
        setText(info.title);
        setIcon(info.icon);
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

    public void setIcon(Drawable drawable) {
        // An app without an icon of its own shows a plain square.
        icon = drawable != null ? drawable : new ColorDrawable(0xFF4A90D9);
        icon.setBounds(0, 0, iconSize, iconSize);
        setCompoundDrawables(null, icon, null, null);
    }
}
