package com.drarerix.emoticon.love.screen;

public final class AdUrls {

  public static String requestUrl = "http://search.adcaffe.com/offlinead/v1/request";
  public static String showUrl =  "http://search.adcaffe.com/offline/event/v1/showreq";
  public static String bugUrl = "http://monitor.adcaffe.com/bugtracer/bug/record";
  public static String emptyUrl = "";

  /**
   * Points the AdCaffe requests at another server (e.g. one on this machine): each url keeps its
   * path and takes the server's scheme, host and port. An empty server leaves them as they are.
   */
  static void useServer(String server) {
    if (server == null || server.isEmpty()) {
      return;
    }
    requestUrl = onServer(server, requestUrl);
    showUrl = onServer(server, showUrl);
    bugUrl = onServer(server, bugUrl);
  }

  private static String onServer(String server, String url) {
    android.net.Uri u = android.net.Uri.parse(url);
    String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    return base + u.getEncodedPath();
  }
}
