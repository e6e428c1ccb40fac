package com.drarerix.emoticon.love.screen;

/**
 * One entry of the SetAsHomeController Order config. pictureUrl holds the Disc text.
 */
public final class ResourceItem {
  public String pictureUrl;
  public String imageUrl;
  public String sellingPoint;
}
