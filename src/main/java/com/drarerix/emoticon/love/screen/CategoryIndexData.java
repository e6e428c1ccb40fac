package com.drarerix.emoticon.love.screen;

/**
 * One entry of the category index: a theme of a category, with that category.
 */
public final class CategoryIndexData {
    public ThemeInfo3 theme;
    public String categoryName;
    public ThemeCategory category;
}
