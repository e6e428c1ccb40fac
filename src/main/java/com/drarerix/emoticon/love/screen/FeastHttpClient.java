package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.vallara.feast.provider.SPProvider;

/**
 * Process-wide HTTP client. Every request carries User-Agent and a form-encoded Content-Type. It
 * also carries If-Modified-Since when a stored Last-Modified value exists.
 */
public final class FeastHttpClient {
    private static FeastHttpClient MY;
    private fld client;

    public FeastHttpClient() {
        fld.u2bb clientBuilder = new fld.u2bb().洋(10000L, TimeUnit.MILLISECONDS);
        Context appContext = FeastManager.getInstance().context;
        int timeoutMillis = 10000;
        // network types 2 and 3 get a longer timeout
        switch (NetworkUtils5.getNetworkType(appContext)) {
            case 2:
            case 3:
                timeoutMillis = 30000;
                break;
            default:
                break;
        }
        // The network type is read only here, in the constructor. Because getInstance reuses one
        // client, the timeout chosen at first use (10000 or 30000 ms) stays for the whole process.
        clientBuilder = clientBuilder.松(timeoutMillis, TimeUnit.MILLISECONDS);
        fla headerInterceptor = new fla() {
            @Override
            public fli 松(fla.u2bb chain) throws IOException {
                flg.u2bb packageBuilder = chain.松().松();
                // 设置 getRequest 的 header
                packageBuilder.洋("User-Agent");
                packageBuilder.洋("User-Agent", UserAgentUtils.getUserAgent(FeastManager.getInstance().context));
                packageBuilder.洋("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                String lastModified = "";
                Context context = FeastManager.getInstance().context;
                // Only the main process reads the preference directly. Other processes ask
                // SPProvider through the content resolver. An empty store name resolves to the
                // default "LibFeast" store.
                if (ProcessUtils.isMainProcess(context)) {
                    lastModified = PreferenceStore.getInstance(context, "").getString("Last-Modified", "");
                } else {
                    // 主进程可读取文件
                    Bundle args = new Bundle();
                    args.putString("BUNDLE_KEY", "Last-Modified");
                    args.putString("BUNDLE_SPNAME", "");
                    args.putString("BUNDLE_VALUE", "");
                    Bundle getContentResult = context.getApplicationContext().getContentResolver().call(SPProvider.松(context), "METHOD_GET_STRING", null,
                            args);
                    // A null result from the provider leaves lastModified empty, so no conditional
                    // header is sent.
                    if (getContentResult != null) {
                        lastModified = getContentResult.getString("METHOD_GET_STRING");
                    }

                }

                // isEmpty also covers a null string coming back from the provider bundle.
                if (!TextUtils.isEmpty(lastModified)) {
                    packageBuilder.洋("If-Modified-Since", lastModified);
                }
                return chain.松(packageBuilder.松());
            }
        };
        clientBuilder.谈.add(headerInterceptor);
        client = clientBuilder.松();
    }

    /**
     * Created on first call. Later calls reuse the same client and its timeout.
     */
    public static FeastHttpClient getInstance() {
        if (MY == null) {
            MY = new FeastHttpClient();
        }
        return MY;
    }


    /**
     * Null or empty params leave the url as given. If the url parses to null, nothing is sent and
     * the callback is never invoked.
     */
    public final void get(String url, Map<String, String> params, FailureCallback callback) {
        fkz httpUrl = fkz.谈(url);
        if (httpUrl != null) {
            fkz.u2bb httpUrlBuilder =
                    httpUrl.贺();
            if (params != null && params.size() > 0) {
                Set<Map.Entry<String, String>> allParams =
                        params.entrySet();
                for (Map.Entry<String, String> specificParams :
                        allParams) {
                    httpUrlBuilder.松(specificParams.getKey(), specificParams.getValue());
                }
            }
            String urlString = httpUrlBuilder.洋().toString();
            flg getRequest = new flg.u2bb().松(urlString).松();
            flf.松(client, getRequest, false).松(new DefaultResponseCallback(callback));
        }
    }
}
