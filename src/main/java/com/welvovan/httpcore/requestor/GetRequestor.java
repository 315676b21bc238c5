/*
 * Builds a GET request from the URL, an encoded query string, a fixed JSON Content-Type header,
 * any extra headers from RequestParams and the tag. It throws before building if the URL is empty.
 */
package com.welvovan.httpcore.requestor;

import android.net.Uri;
import android.text.TextUtils;

import com.welvovan.httpcore.RequestParams;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Describe:Get请求
 */
public final class GetRequestor extends AbsRequestor {
    public static final MediaType JSON = MediaType
            .parse("application/json; charset=utf-8");

    public GetRequestor(RequestParams requestParams) {
        super(requestParams);
    }

    public GetRequestor(String url, Object tag) {
        super(url, null, tag);
    }

    public GetRequestor(String url, Map params, Object tag) {
        super(url, params, tag);
    }

    /**
     * Throws IllegalArgumentException for an empty or null URL. Params are appended URL-encoded.
     * For example, {a=1, b=x&y} gives url?a=1&b=x%26y, in HashMap iteration order. An empty map
     * still appends "?".
     */
    @SuppressWarnings("unchecked")
    @Override
    public Request buildRequest() {
        StringBuilder sBuffer = new StringBuilder();
        if (TextUtils.isEmpty(getUrl()))
            throw new IllegalArgumentException(
                    "request url can't be empty or null!");
        sBuffer.append(getUrl());
        if (getParams() != null) {
            sBuffer.append("?");
            // A non-HashMap params map makes this cast throw ClassCastException.
            HashMap<String, String> hashParams = (HashMap<String, String>) getParams();
            Iterator<Map.Entry<String, String>> iterator = hashParams.entrySet()
                    .iterator();
            // pos is compared with the size so that "&" goes only between entries. Two entries
            // give one separator and no trailing one.
            int pos = 1;
            int count = hashParams.size();
            while (iterator.hasNext()) {
                Map.Entry<String, String> item = iterator.next();
                sBuffer.append(Uri.encode(item.getKey()) + "=" + Uri.encode(item.getValue()));
                if (pos < count)
                    sBuffer.append("&");
                pos++;
            }
        }
        
        Request.Builder getReqBuilder = new Request.Builder();
        // addHeader appends rather than replaces. A Content-Type among the custom headers below
        // therefore adds a second value.
        getReqBuilder.addHeader("Content-Type", "application/json");
        // Custom headers exist only when the RequestParams constructor was used; the other
        // constructors leave getRequestParams() null.
        if (getRequestParams() != null && getRequestParams().getHeaders() != null) {
            Set<Map.Entry<String, String>> headers = getRequestParams().getHeaders().entrySet();
            for (Map.Entry<String, String> entry1 : headers) {
            	getReqBuilder.addHeader(entry1.getKey(),entry1.getValue());
            }
        }
        getReqBuilder.url(sBuffer.toString());
        // The tag is set only when present. A RequestParams without a tag already fell back to the
        // URL.
        if (getTag() != null)
            getReqBuilder.tag(getTag());
        return getReqBuilder.build();
    }
}
