/*
 * Plain mutable holder of string fields describing one ad entry; every field starts null.
 */
package com.drarerix.emoticon.love.screen;

public final class AdConfig2 {
    public String key;
    public String type;
    public String label;
    public String value;
    public String extra;
    public String title;
    public String description;
    public String imageUrl;
    public String price;
    public String clickUrl;

    public AdConfig2() {
    }
}
