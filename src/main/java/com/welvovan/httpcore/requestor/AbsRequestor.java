/*
 * Holds the URL, parameter map and tag shared by the request builders. Subclasses read them
 * through the getters when they build their OkHttp requests.
 */
package com.welvovan.httpcore.requestor;

import com.welvovan.httpcore.RequestParams;

import java.util.Map;

/**
 * Describe:抽象基础请求
 */
public abstract class AbsRequestor implements IRequestor {
	
	/**
	 * Set only by the RequestParams constructor and null after the three-argument one, so
	 * subclasses check it before reading headers.
	 */
	private RequestParams requestParams;
	
	public RequestParams getRequestParams() {
		return requestParams;
	}

	private String url;
	private Object tag;
	private Map params;

	public AbsRequestor(RequestParams requestParams) {
		this(requestParams.getUrl(), requestParams.getParams(),requestParams.getTag());
		this.requestParams = requestParams;
		// With no tag given, the URL becomes the tag.
		if (requestParams.getTag() == null) {
			tag = requestParams.getUrl();
		}
	}
	
	public AbsRequestor(String url, Map params, Object tag) {
		this.url = url;
        this.tag = tag;
        this.params = params;
	}
	
	public String getUrl() {
		return url;
	}
	
	public Object getTag(){
		return tag;
	}
	
	public Map getParams(){
		return params;
	}
}
