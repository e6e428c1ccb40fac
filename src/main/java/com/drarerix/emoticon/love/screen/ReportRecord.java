/*
 * Plain record of five string fields that default to empty strings, with a nested builder whose
 * matching fields start as null; ReportManager.newBuilder creates the builders.
 */
package com.drarerix.emoticon.love.screen;

public final class ReportRecord extends BaseRecord {
    public String text = "";
    public String title = "";
    public String link = "";
    public String source = "";
    public String extra = "";

    public static final class ReportRecordBuilder {
        public String text;
        public String title;
        public String link;
        public String source;
        public String extra;
    }
}
