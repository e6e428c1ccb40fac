/*
 * Groups a primary URI, a list of media items and a fallback URI; each MediaItem holds a URI with
 * a title, author and MIME type. The constructors only store their arguments, and the list is kept
 * as passed rather than copied.
 */
package com.drarerix.emoticon.love.screen;

import android.net.Uri;

import java.util.List;

public final class VideoCatalog {
   private Uri primaryUri;
   private List<MediaItem> items;
   private Uri fallbackUri;

   public VideoCatalog(Uri primaryUri, List<MediaItem> items, Uri fallbackUri) {
      this.primaryUri = primaryUri;
      this.items = items;
      this.fallbackUri = fallbackUri;
   }

   public static final class MediaItem {
      private final Uri uri;
      private final String title;
      private final String author;
      private final String mimeType;

      public MediaItem(String title, String author, Uri uri, String mimeType) {
         this.title = title;
         this.author = author;
         this.uri = uri;
         this.mimeType = mimeType;
      }
   }
}
