/*
 * Plain data holder for one list entry: fourteen fields filled by FeastBeanFactory. Its toString
 * prints every field under a snake_case label, for example techType as tech_type, which makes it
 * useful for logging.
 */
package com.drarerix.emoticon.love.screen;

public final class FeastBean {

    /**
     * Stays 0 when the factory finds no entry for the position, just as every String field then
     * stays null.
     */
    public int cpid;
    public String title;
    String techType;
    String contentListType;
    String sourceId;
    String rating;
    String longDescription;
    public String shortDescription;
    String orientation;
    public String smallIconUrl;
    public String largeIconUrl;
    String largePicture;
    String remark;
    String region;

    /**
     * Prints short_description before long_description, the reverse of field order. Null fields
     * appear as the text null inside quotes.
     */
    @Override
    public String toString() {
        return "FeastBean{" +
                "cpid=" + cpid +
                ", title='" + title + '\'' +
                ", tech_type='" + techType + '\'' +
                ", content_list_type='" + contentListType + '\'' +
                ", source_id='" + sourceId + '\'' +
                ", rating='" + rating + '\'' +
                ", short_description='" + shortDescription + '\'' +
                ", long_description='" + longDescription + '\'' +
                ", orientation='" + orientation + '\'' +
                ", small_icon_url='" + smallIconUrl + '\'' +
                ", large_icon_url='" + largeIconUrl + '\'' +
                ", large_picture='" + largePicture + '\'' +
                ", remark='" + remark + '\'' +
                ", region='" + region + '\'' +
                '}';
    }
}
