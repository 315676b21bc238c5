/*
 * Builds a POST request whose body is either JSON from serialized entity params or form-encoded
 * params. It adds any extra headers from RequestParams and the tag, and throws before building if
 * the URL is empty.
 */
package com.welvovan.httpcore.requestor;

import android.text.TextUtils;
import android.util.Log;

import com.welvovan.httpcore.JsonHelper;
import com.welvovan.httpcore.RequestEntityParams;
import com.welvovan.httpcore.RequestParams;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Describe:Post请求
 */
public final class PostRequestor extends AbsRequestor {

    public static final MediaType JSON = MediaType
            .parse("application/json; charset=utf-8");

    /**
     * Non-null only after the RequestEntityParams constructor. Its entity params decide whether
     * the body is JSON.
     */
    private RequestEntityParams mRequestEntityParams;

    public static final String TAG = "PostRequestor";

    public PostRequestor(String url, Map params, Object tag) {
        super(url, params, tag);
    }

    public PostRequestor(RequestParams requestParams) {
        super(requestParams);
    }

    public PostRequestor(RequestEntityParams requestEntityParams) {
        // Passing it to super also fills the URL, params, tag and headers, since it is accepted as
        // RequestParams.
        super(requestEntityParams);
        this.mRequestEntityParams = requestEntityParams;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Request buildRequest() {
        if (TextUtils.isEmpty(getUrl()))
            throw new IllegalArgumentException(
                    "request url can't be empty or null!");

        // The form is built even when a JSON body is chosen later, in which case the params map is
        // ignored. The params map must be a HashMap, and entries with an empty key are skipped.
        FormEncodingBuilder paramBuilder = new FormEncodingBuilder();
        if (getParams() != null) {
            for (Map.Entry<String, String> item : ((HashMap<String, String>) getParams())
                    .entrySet()) {
                if (!TextUtils.isEmpty(item.getKey()))
                    paramBuilder.add(item.getKey(), item.getValue());
            }
        }

        RequestBody requestBody;
        // Entity params take priority. If they are null, the form body is used, and an empty or
        // null params map gives an empty form body.
        if (mRequestEntityParams != null
                && mRequestEntityParams.getEntityParams() != null) {
            String requestParams = JsonHelper.serializeObject(mRequestEntityParams.getEntityParams());
            Log.d(TAG, "request entity params:" + requestParams);
            requestBody = RequestBody.create(JSON, requestParams);
        } else {
            requestBody = paramBuilder.build();
        }

        Request.Builder postReqBuilder = new Request.Builder();
        if (getRequestParams() != null && getRequestParams().getHeaders() != null) {
            Set<Map.Entry<String, String>> headers = getRequestParams().getHeaders().entrySet();
            for (Map.Entry<String, String> entry : headers) {
                postReqBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        // No Content-Type header is added here, unlike the GET builder. The body's media type,
        // JSON or form encoding, supplies it.
        postReqBuilder.url(getUrl()).post(requestBody);
        if (getTag() != null)
            postReqBuilder.tag(getTag());
        return postReqBuilder.build();

    }

}
