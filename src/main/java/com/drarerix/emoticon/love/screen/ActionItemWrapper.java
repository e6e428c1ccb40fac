/*
 * Holds one action sheet item in a replaceable field and gives that item's string form as its own.
 */
package com.drarerix.emoticon.love.screen;

public final class ActionItemWrapper {
    public ActionSheetItem item;

    public ActionItemWrapper(ActionSheetItem item) {
        this.item = item;
    }

    @Override
    public final String toString() {
        return this.item.toString();
    }
}
