/*
 * Holds the enum of the four clean tool types and a log tag taken from the class name.
 */
package com.drarerix.emoticon.love.screen;

public class CleanToolsPanel
{
    private static final String TAG = CleanToolsPanel.class.getSimpleName();

    public static enum ToolType
    {
        JUNK_CLEAN,
        CPU_COOLER,
        BATTERY,
        BOOST_PLUS
    }
}
