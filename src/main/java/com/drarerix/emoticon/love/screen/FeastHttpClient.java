/*
 * Builds one shared OkHttp client and issues asynchronous GET requests whose results go through
 * DefaultResponseCallback. An interceptor stamps each request with a sanitized User-Agent and a
 * form-encoded Content-Type. When a Last-Modified value was saved from an earlier response, it
 * also adds an If-Modified-Since header. The main process reads that value from PreferenceStore's
 * default store, while other processes fetch it through a content provider call. The read timeout
 * is chosen once, from the network type seen when the client is built.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.vallara.feast.provider.SPProvider;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class FeastHttpClient {
    /**
     * Created on the first getInstance call and reused afterward, so the timeout picked then holds
     * for the rest of the process.
     */
    private static FeastHttpClient MY;
    private OkHttpClient client;

    public FeastHttpClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().connectTimeout(10000L, TimeUnit.MILLISECONDS);
        Context appContext = FeastManager.getInstance().context;
        // Read timeout in ms. The connect timeout above stays at 10 s whatever the network type.
        int timeoutMillis = 10000;
        // network types 2 and 3 get a longer timeout
        switch (NetworkUtils.getNetworkType(appContext)) {
            case 2:
            case 3:
                timeoutMillis = 30000;
                break;
            default:
                break;
        }
        clientBuilder = clientBuilder.readTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder packageBuilder = chain.request().newBuilder();
                // 设置 getRequest 的 header
                packageBuilder.removeHeader("User-Agent");
                // addHeader appends rather than replaces, so removing first leaves exactly one
                // User-Agent on the request.
                packageBuilder.addHeader("User-Agent", UserAgentUtils.getUserAgent(FeastManager.getInstance().context));
                packageBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                String lastModified = "";
                Context context = FeastManager.getInstance().context;
                if (ProcessUtils.isMainProcess(context)) {
                    // An empty spName resolves to PreferenceStore's default LibFeast file.
                    lastModified = PreferenceStore.getInstance(context, "").getString("Last-Modified", "");
                } else {
                    // 主进程可读取文件
                    Bundle args = new Bundle();
                    args.putString("BUNDLE_KEY", "Last-Modified");
                    args.putString("BUNDLE_SPNAME", "");
                    args.putString("BUNDLE_VALUE", "");
                    // The provider replies with a Bundle keyed by the method name. A null Bundle
                    // or a missing key leaves the value empty or null, and either one skips the
                    // conditional header.
                    Bundle getContentResult = context.getApplicationContext().getContentResolver().call(SPProvider.contentUri(context), "METHOD_GET_STRING", null,
                            args);
                    if (getContentResult != null) {
                        lastModified = getContentResult.getString("METHOD_GET_STRING");
                    }

                }

                if (!TextUtils.isEmpty(lastModified)) {
                    packageBuilder.addHeader("If-Modified-Since", lastModified);
                }
                return chain.proceed(packageBuilder.build());
            }
        };
        // Registered as an application interceptor, so it runs once per call, before OkHttp's own
        // bridge and network stages add their headers.
        clientBuilder.interceptors().add(headerInterceptor);
        client = clientBuilder.build();
    }

    public static FeastHttpClient getInstance() {
        if (MY == null) {
            MY = new FeastHttpClient();
        }
        return MY;
    }


    public final void get(String url, Map<String, String> params, FailureCallback callback) {
        // HttpUrl.parse returns null for an unparsable URL, and then no request is made and the
        // callback is never called.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
            HttpUrl.Builder httpUrlBuilder =
                    httpUrl.newBuilder();
            if (params != null && params.size() > 0) {
                Set<Map.Entry<String, String>> allParams =
                        params.entrySet();
                for (Map.Entry<String, String> specificParams :
                        allParams) {
                    // addQueryParameter percent-encodes each key and value. Null or empty params
                    // leave the URL unchanged.
                    httpUrlBuilder.addQueryParameter(specificParams.getKey(), specificParams.getValue());
                }
            }
            String urlString = httpUrlBuilder.build().toString();
            Request getRequest = new Request.Builder().url(urlString).build();
            // enqueue runs the call on OkHttp's dispatcher threads, so the callback methods run
            // off the caller's thread.
            client.newCall(getRequest).enqueue(new DefaultResponseCallback(callback));
        }
    }
}
