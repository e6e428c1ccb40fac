/*
 * Base for every cleanable entry, which starts selected. The hash code joins type and package
 * name, so different kinds sharing a package hash differently, and a null package name joins as
 * "null".
 */
package com.drarerix.emoticon.love.screen;

public abstract class JunkItem {
    public boolean selected = true;
    public int status = 0;

    public abstract String getAppName();
    public abstract String getPackageName();
    public abstract long getSize();
    public abstract String getType();

    @Override
    public int hashCode() {
        return (getType() + getPackageName()).hashCode();
    }
}
