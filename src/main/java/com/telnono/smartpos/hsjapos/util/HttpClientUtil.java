/*
 * Issues asynchronous HTTP GET requests through one OkHttp client, which the first call creates
 * and later calls reuse.
 */
package com.telnono.smartpos.hsjapos.util;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.concurrent.TimeUnit;

public class HttpClientUtil {
    private static OkHttpClient client = null;

    public static void asyncGet(String url, Callback responseCallback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        if (client == null) {
            client = new OkHttpClient();
        }
        // The 60-second connect timeout is set again on every call. The callback gets the response
        // or failure on an OkHttp worker thread, not on the caller's thread.
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        Call call = client.newCall(request);
        call.enqueue(responseCallback);
    }
}
