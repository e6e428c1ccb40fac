package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * Builds an ad's view from a theme: the theme style names a layout of the app. A new holder of
 * the given class gets, in each field marked with ViewBinding, the layout's view tagged with the
 * binding's name, and goes into the root view's tag.
 */
public final class ThemeProvider {
    private static final ThemeProvider INSTANCE = new ThemeProvider();

    private ThemeProvider() {
    }

    public static ThemeProvider getInstance() {
        return INSTANCE;
    }

    /** The theme's view, not attached to parent; null when the app has no layout of that name. */
    public View createThemeView(Context context, String themeStyle, String placementName, ViewGroup parent,
                                Class<?> holderClass) {
        int layout = context.getResources().getIdentifier(themeStyle, "layout", context.getPackageName());
        if (layout == 0) {
            AdLog.print("ThemeProvider", "no theme " + themeStyle + " for " + placementName);
            return null;
        }
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        try {
            Object holder = holderClass.getDeclaredConstructor().newInstance();
            for (Field field : holderClass.getFields()) {
                ViewBinding binding = field.getAnnotation(ViewBinding.class);
                if (binding != null) {
                    field.set(holder, view.findViewWithTag(binding.name()));
                }
            }
            view.setTag(holder);
        } catch (ReflectiveOperationException e) {
            AdLog.print("ThemeProvider", "holder " + holderClass.getName() + ": " + e);
        }
        return view;
    }
}
