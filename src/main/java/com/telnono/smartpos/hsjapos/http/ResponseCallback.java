package com.telnono.smartpos.hsjapos.http;

import com.squareup.okhttp.Response;

/**
 * Callback of HttpRequestSender.request: onResponse gets the raw response, onComplete is called on a
 * transport failure.
 */
public abstract class ResponseCallback {

	public abstract void onResponse(Response response);

	public void onComplete() {
	}
}
