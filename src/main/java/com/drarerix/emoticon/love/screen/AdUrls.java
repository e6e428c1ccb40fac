package com.drarerix.emoticon.love.screen;

public final class AdUrls {

  public static String requestUrl = "http://search.adcaffe.com/offlinead/v1/request";
  public static String showUrl =  "http://search.adcaffe.com/offline/event/v1/showreq";
  public static String bugUrl = "http://monitor.adcaffe.com/bugtracer/bug/record";
  public static String emptyUrl = "";
}
