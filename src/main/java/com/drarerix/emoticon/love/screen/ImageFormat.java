/*
 * Lists the four media formats the sharing code handles. Each format is paired with the lowercase
 * extension that is used when naming copied files and that fromExtension maps back to a constant.
 */
package com.drarerix.emoticon.love.screen;

public enum ImageFormat
{
    PNG("png"), 
    JPG("jpg"), 
    GIF("gif"), 
    MP4("mp4");
    
    String extension;
    
    private ImageFormat(final String extension) {
        this.extension = extension;
    }
    
    /**
     * Matches exactly and case-sensitively: "gif" gives GIF, but "GIF" or "jpeg" throws
     * IllegalArgumentException, and a null argument throws NullPointerException from the string
     * switch.
     */
    static ImageFormat fromExtension(final String s) {
        ImageFormat imageFormat = null;
        switch (s) {
            default: {
                throw new IllegalArgumentException("Unsupported format: ".concat(String.valueOf(s)));
            }
            case "png": {
                imageFormat = ImageFormat.PNG;
                break;
            }
            case "jpg": {
                imageFormat = ImageFormat.JPG;
                break;
            }
            case "gif": {
                imageFormat = ImageFormat.GIF;
                break;
            }
            case "mp4": {
                imageFormat = ImageFormat.MP4;
                break;
            }
        }
        return imageFormat;
    }
}
