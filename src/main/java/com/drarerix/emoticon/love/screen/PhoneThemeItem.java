package com.drarerix.emoticon.love.screen;

/** A call theme that shows a caller: the caller's name and avatar picture. */
public class PhoneThemeItem extends ThemeItem4 {
    /** The avatars and names that themes other than types 0 and 2 take by avatarIndex. */
    public static final int[] drawableIds = {
            ThemeResources.drawable.acb_phone_theme_none_default,
            ThemeResources.drawable.acb_phone_theme_default_technological_caller_avatar
    };
    public static final String[] names = {"Jack", "Alexis"};

    public int drawableRes;
    public int avatarIndex;
}
