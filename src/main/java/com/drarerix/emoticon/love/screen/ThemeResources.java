package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Resources of a theme package, looked up by name. This app's own package is the default theme;
 * a theme package that is not installed has no resources.
 */
public class ThemeResources {
    public final String packageName;
    private final Resources resources;

    ThemeResources(Resources resources, String packageName) {
        this.resources = resources;
        this.packageName = packageName;
    }

    public static ThemeResources create(Context context, String packageName) {
        if (packageName != null && !packageName.equals(context.getPackageName())) {
            try {
                return new ThemeResources(
                        context.getPackageManager().getResourcesForApplication(packageName), packageName);
            } catch (PackageManager.NameNotFoundException e) {
                return new ThemeResources(null, packageName);
            }
        }
        return new ThemeResources(context.getResources(), context.getPackageName());
    }

    public int getResourceId(String name, String type) {
        return resources == null ? 0 : resources.getIdentifier(name, type, packageName);
    }

    private int requireId(String name, String type) {
        int id = getResourceId(name, type);
        if (id == 0) {
            throw new Resources.NotFoundException(type + "/" + name);
        }
        return id;
    }

    /** Throws Resources.NotFoundException when the theme has no such drawable. */
    public Drawable getDrawable(String name) {
        return resources.getDrawable(requireId(name, "drawable"), null);
    }

    /** Throws Resources.NotFoundException when the theme has no such integer. */
    public int getIntResource(String name) {
        return resources.getInteger(requireId(name, "integer"));
    }

    /** 0 when the theme has no such integer. */
    public int getInteger(String name) {
        int id = getResourceId(name, "integer");
        return id == 0 ? 0 : resources.getInteger(id);
    }

    /** The theme's flashlight icon, or null when it has none. */
    public Drawable getFlashlightDrawable(boolean on) {
        try {
            return getDrawable(on ? "ic_flashlight_on" : "ic_flashlight_off");
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The screen flash's default caller avatars. */
    public static final class drawable {
        public static final int acb_phone_theme_none_default = R.drawable.acb_phone_theme_none_default;
        public static final int acb_phone_theme_default_technological_caller_avatar =
                R.drawable.acb_phone_theme_default_technological_caller_avatar;
    }
}
