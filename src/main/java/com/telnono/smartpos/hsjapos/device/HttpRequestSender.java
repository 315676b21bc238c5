/*
 * Adapts the asynchronous HTTP helper to the app's RequestListener through a lazily created single
 * instance. Each request is a GET whose response is handed straight to the caller's callback,
 * while a network failure only signals onComplete, and the exception itself is not passed on.
 */
package com.telnono.smartpos.hsjapos.device;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telnono.smartpos.hsjapos.http.RequestListener;
import com.telnono.smartpos.hsjapos.http.ResponseCallback;
import com.telnono.smartpos.hsjapos.util.HttpClientUtil;

import java.io.IOException;

public class HttpRequestSender implements RequestListener {
	private static HttpRequestSender instance;

	private HttpRequestSender() {
	}

	public static HttpRequestSender getInstance() {
		if (instance == null) {
			instance = new HttpRequestSender();
		}

		return instance;
	}

	@Override
	public void request(String url, final ResponseCallback callback) {
		HttpClientUtil.asyncGet(url, new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				callback.onComplete();
			}

			@Override
			public void onResponse(Response response) {
				callback.onResponse(response);
			}
		});
	}

}
