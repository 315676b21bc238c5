/*
 * Sends HTTP requests through one OkHttp client held by a lazily created singleton. Each request
 * method validates its RequestParams and returns mock data when a MockService class is named.
 * Otherwise it builds a Request with a GetRequestor, PostRequestor or FileUploadRequestor and
 * enqueues it with a ResultCallback, which parses the reply and relays the outcome to the listener
 * on the main thread. syncPost instead blocks and returns the body text. Timeouts and cookies live
 * on the shared client, so every later call sees them.
 */
package com.welvovan.httpcore;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.welvovan.httpcore.requestor.FileUploadRequestor;
import com.welvovan.httpcore.requestor.FileWrapper;
import com.welvovan.httpcore.requestor.GetRequestor;
import com.welvovan.httpcore.requestor.PostRequestor;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class RequestManager {
    public static final String TAG = "RequestManager";
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile RequestManager mInstance;
    private OkHttpClient mOkHttpClient;
    private static final Object mLock = new Object();

    RequestManager() {
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(10, TimeUnit.SECONDS);
        // A null store makes CookieManager use its default in-memory store, so cookies last only
        // as long as the process and are accepted only from the server that set them.
        CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        mOkHttpClient.setCookieHandler(cookieManager);
    }

    public static RequestManager getInstance() {
        if (mInstance == null) {
            synchronized (mLock) {
                // This second check inside the lock stops two threads that both saw null from
                // creating two clients.
                if (mInstance == null) {
                    mInstance = new RequestManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Hands the shared client itself, not a copy, to SetHttpCertificate together with the
     * certificate streams.
     */
    public void setCertificates(InputStream... certificates) {
        SetHttpCertificate httpsUtil = new SetHttpCertificate(mOkHttpClient);
        httpsUtil.setCertificates(certificates);
    }

    private void setEmptyCert() {
        SetHttpCertificate httpsUtil = new SetHttpCertificate(mOkHttpClient);
        httpsUtil.setEmptyCert();
    }

    /**
     * Asynchronous GET. validateParams throws rather than returning false. A non-empty mock class
     * skips the network. The parser must be non-null or the ResultCallback constructor throws
     * IllegalArgumentException. A null listener is tolerated, and its results are dropped.
     */
    public <T> void get(RequestParams requestParams, final OnResponseListener<T> listener) {
        if (!validateParams(requestParams)) return;
        if (!TextUtils.isEmpty(requestParams.getMockClass())) {
            getMockData(requestParams, listener);
            return;
        }

        GetRequestor getRequestor = new GetRequestor(requestParams);
        Request request = getRequestor.buildRequest();
        Log.v(TAG, "new get request:" + requestParams.toString());
        addRequest(request, new ResultCallback<T>(requestParams.getParser()) {
            @Override
            public void onResponse(T response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onFailure(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Blocking POST that runs on the calling thread. It returns the body text for a 2xx status,
     * and an empty string for any other status or an IOException. A mock class returns its
     * getJsonData result cast to String. If reflection fails, the stack trace is printed and the
     * real request is sent.
     */
    public String syncPost(RequestParams requestParams) {
        if (!validateParams(requestParams))
            throw new IllegalArgumentException("params invalidate");

        if (!TextUtils.isEmpty(requestParams.getMockClass())) {
            try {
                return (String) ((MockService) Class.forName(requestParams.getMockClass()).newInstance()).getJsonData();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        RequestBody body;
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // Fields with a null or empty key are skipped. For example, {"" -> "x", "id" -> "7"} posts
        // only id=7.
        if (requestParams.getParams() != null) {
            for (Map.Entry entry : (Set<Map.Entry>) requestParams.getParams().entrySet()) {
                if (!TextUtils.isEmpty((String) entry.getKey())) {
                    builder.add((String) entry.getKey(), (String) entry.getValue());
                }
            }
        }

        // A RequestEntityParams with a non-null entity is posted as JSON and any form params are
        // ignored. Otherwise the form built above is used, which is empty when there are no
        // params.
        if (requestParams instanceof RequestEntityParams) {
            Object entityParams = ((RequestEntityParams) requestParams).getEntityParams();
            if (entityParams != null) {
                String entry = JsonHelper.serializeObject(entityParams);
                Log.d(TAG, "request entity params:" + entry);
                body = RequestBody.create(PostRequestor.JSON, entry);
            } else {
                body = builder.build();
            }
        } else {
            body = builder.build();
        }
        Request.Builder builder1 = new Request.Builder();
        if (requestParams.getHeaders() != null) {
            for (Map.Entry entry : (Set<Map.Entry>) requestParams.getHeaders().entrySet()) {
                builder1.addHeader((String) entry.getKey(), (String) entry.getValue());
            }
        }
        builder1.url(requestParams.getUrl()).post(body);
        Log.v(TAG, "new sync post request:" + requestParams.toString());
        try {
            Response response = mOkHttpClient.newCall(builder1.build()).execute();
            Log.v(TAG, response.toString());
            if (response.isSuccessful())
                return response.body().string();
            // The body of an unsuccessful response is not read, so it is closed here.
            response.body().close();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Asynchronous form POST. Overload resolution picks this method whenever the argument's static
     * type is RequestParams, even if the object is a RequestEntityParams.
     */
    public <T> void post(RequestParams requestParams, final OnResponseListener<T> listener) {
        if (!validateParams(requestParams)) return;
        if (!TextUtils.isEmpty(requestParams.getMockClass())) {
            getMockData(requestParams, listener);
            return;
        }
        PostRequestor postRequestor = new PostRequestor(requestParams);
        Request request = postRequestor.buildRequest();
        Log.v(TAG, "new post request:" + requestParams.toString());
        addRequest(request, new ResultCallback<T>(requestParams.getParser()) {
            @Override
            public void onResponse(T response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onFailure(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Chosen when the static type is RequestEntityParams. Apart from its log text, it behaves like
     * the other post overload.
     */
    public <T> void post(RequestEntityParams requestParams, final OnResponseListener<T> listener) {
        if (!validateParams(requestParams)) return;
        if (!TextUtils.isEmpty(requestParams.getMockClass())) {
            getMockData(requestParams, listener);
            return;
        }
        PostRequestor postRequestor = new PostRequestor(requestParams);
        Request request = postRequestor.buildRequest();
        Log.v(TAG, "request-params:" + requestParams.toString());
        addRequest(request, new ResultCallback<T>(requestParams.getParser()) {
            @Override
            public void onResponse(T response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onFailure(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Creates the mock class by reflection through its no-argument constructor. getJsonData is
     * passed on through an unchecked cast, so it must already be a T. The listener is called
     * synchronously on the caller's thread, not posted to the main thread like network results.
     * Reflection failures are only printed, and the listener gets no callback.
     */
    private <T> void getMockData(RequestParams requestParams, OnResponseListener<T> listener) {
        try {
            listener.onSuccess((T) ((MockService) Class.forName(requestParams.getMockClass()).newInstance()).getJsonData());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws IllegalArgumentException for a null params object or an empty URL; otherwise returns
     * true.
     */
    private boolean validateParams(RequestParams postRequest) {
        if (postRequest == null) {
            throw new IllegalArgumentException("params can't be empty,at last has a url");
        }
        if (TextUtils.isEmpty(postRequest.getUrl()))
            throw new IllegalArgumentException("request url can't be empty");
        return true;
    }

    /**
     * The no-argument ResultCallback parses the reply into a String with StringParser. Its
     * main-thread handler goes to FileUploadRequestor, which lets it post PROGRESS messages that
     * reach listener.onProgress.
     */
    public void uploadFiles(Object tag, String url, FileWrapper[] wrappers, final OnFileResponseListener listener) throws IOException {
        ResultCallback<String> uploadCallback = new ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onProgress(long currentBytes, long contentLength) {
                if (listener != null) {
                    listener.onProgress(currentBytes, contentLength);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onFailure(errCode, errMsg);
                }
            }
        };
        FileUploadRequestor postRequestor = new FileUploadRequestor(url, wrappers, tag, uploadCallback.getHandler());
        Request request = postRequestor.buildRequest();
        addRequest(request, uploadCallback);
    }

    /**
     * ResultCallback(path, fileName) parses the response with a FileOutputParser built from these
     * values and the callback's handler. The String that parser returns is what onSuccess
     * receives.
     */
    public void downFile(Object tag, String url, String path, String fileName, final OnFileResponseListener listener) {
        GetRequestor getRequestor = new GetRequestor(url, tag);
        Request request = getRequestor.buildRequest();
        ResultCallback<String> downCallback = new ResultCallback<String>(path, fileName) {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onProgress(long currentBytes, long contentLength) {
                if (listener != null) {
                    listener.onProgress(currentBytes, contentLength);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onFailure(errCode, errMsg);
                }
            }
        };
        addRequest(request, downCallback);
    }

    /**
     * Passes the tag to OkHttpClient.cancel from an AsyncTask, so the cancel runs off the calling
     * thread.
     */
    public void cancle(Object tag) {
        AsyncTask<Object, Void, Void> cancledTask = new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... params) {
                if (params.length > 0)
                    mOkHttpClient.cancel(params[0]);
                return null;
            }
        };
        cancledTask.execute(tag);
    }


    /**
     * Enqueues the call on OkHttp's dispatcher and returns at once. OkHttp calls the callback on a
     * background thread, and ResultCallback forwards the results to the main thread.
     */
    void addRequest(Request request, ResultCallback callback) {
        Log.v(TAG, "request url:" + request);
        mOkHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Values are in seconds. A negative value falls back to 10, while zero is passed through
     * unchanged. For example, setTimeout(-1, 30, 0) gives 10 s connect, 30 s read and 0 write.
     */
    public void setTimeout(long connectTimeout, long readTimeout, long writeTimeout) {
        mOkHttpClient.setConnectTimeout(connectTimeout < 0 ? 10 : connectTimeout, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(readTimeout < 0 ? 10 : readTimeout, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(writeTimeout < 0 ? 10 : writeTimeout, TimeUnit.SECONDS);
    }
}
