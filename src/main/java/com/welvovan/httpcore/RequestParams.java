/*
 * Holds the inputs for one HTTP request: tag, URL, form params, headers, a response parser typed
 * to the result, and an optional mock class name. RequestManager reads these fields to build the
 * request, or to skip the network when mockClass is non-empty. Objects are mutable, and setters
 * keep the given maps by reference. A map changed by the caller after it is set therefore changes
 * later requests. The nested Builder collects the same fields and creates an instance in one step.
 */
package com.welvovan.httpcore;

import com.welvovan.httpcore.parser.IResponseParser;

import java.util.HashMap;
import java.util.Map;

public class RequestParams<T> {
    private String tag;
    private String url;
    private HashMap<String, String> params;
    private HashMap<String, String> headers;
    private IResponseParser<T> parser;
    private String mockClass;// 用于Mock调试，使用时通过此字段设置类路径，此类实现MockService接口

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParser(IResponseParser<T> parser) {
        this.parser = parser;
    }

    public String getMockClass() {
        return mockClass;
    }

    public void setMockClass(String mockClass) {
        this.mockClass = mockClass;
    }

    /**
     * The raw IResponseParser parameter accepts a parser of any type. headers and mockClass start
     * null and are set afterwards.
     */
    public RequestParams(String tag, String url, HashMap<String, String> params, IResponseParser parser) {
        this.tag = tag;
        this.url = url;
        this.params = params;
        this.parser = parser;
    }

    /**
     * Returns the String tag typed as Object, the same type RequestManager.cancle takes.
     */
    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public IResponseParser<T> getParser() {
        return parser;
    }

    @Override
    public String toString() {
        StringBuilder userInfo = new StringBuilder();
        userInfo.append("\n" + "url" + ":" + getUrl() + "\n tag:" + getTag() + "\n");
        HashMap<String, String> headers = getHeaders();
        if (headers != null) {
            userInfo.append("\r\n" + "request-headers:\n");
            for (Map.Entry entry : headers.entrySet()) {
                userInfo.append((String) entry.getKey() + "->" + (String) entry.getValue() + "\n");
            }
        }
        HashMap<String, String> params = getParams();
        if (params != null) {
            userInfo.append("\r\n" + "request-params:\n");
            for (Map.Entry entry : params.entrySet()) {
                userInfo.append((String) entry.getKey() + "->" + (String) entry.getValue() + "\n");
            }
        }
        return userInfo.toString();
    }

    /**
     * build() passes tag, url, params and parser to the constructor, then sets headers and mockClass.
     */
    public static class Builder {
        private String tag;
        private String url;
        private HashMap<String, String> params;
        private HashMap<String, String> headers;
        private IResponseParser parser;
        private String mockClass;

        public Builder() {

        }

        public Builder setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }


        public Builder setMockClass(String mockClass){
            this.mockClass=mockClass;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setParams(HashMap<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * T only checks the argument's type. The parser is stored raw, so build() returns an
         * unparameterized RequestParams.
         */
        public <T> Builder setParser(IResponseParser<T> parser) {
            this.parser = parser;
            return this;
        }

        public RequestParams build() {
            RequestParams requestParams = new RequestParams(tag, url, params, parser);
            requestParams.setHeaders(headers);
            requestParams.setMockClass(mockClass);
            return requestParams;
        }
    }
}
