/*
 * Bundles a dictionary header's attributes, format info and offset, and rejects headers that lack
 * a required attribute.
 */
package com.drarerix.emoticon.love.screen;

/**
 * Simple class containing the header attributes and the size of the header.
 */
public final class FileHeader {
    public final DictionaryFormat.HeaderAttributes attributes;
    public final DictionaryFormat.FormatInfo formatInfo;
    public final int headerOffset;

    public FileHeader(int headerOffset, DictionaryFormat.HeaderAttributes attributes, DictionaryFormat.FormatInfo formatInfo) throws InvalidHeaderException {
        this.attributes = attributes;
        this.formatInfo = formatInfo;
        // The offset is kept only for format versions below 402: version 401 with offset 128 keeps
        // 128, and version 402 stores 0.
        this.headerOffset = formatInfo.version < 402 ? headerOffset : 0;
        // Checks locale, then version, then dictionary, and the first missing key throws
        // InvalidHeaderException; a null formatInfo already fails on the offset line with
        // NullPointerException.
        if (this.attributes.attributes.get("locale") == null) {
            throw new InvalidHeaderException("Cannot create a FileHeader without a locale");
        } else if (this.attributes.attributes.get("version") == null) {
            throw new InvalidHeaderException("Cannot create a FileHeader without a version");
        } else if (this.attributes.attributes.get("dictionary") == null) {
            throw new InvalidHeaderException("Cannot create a FileHeader without an ID");
        }
    }
}
