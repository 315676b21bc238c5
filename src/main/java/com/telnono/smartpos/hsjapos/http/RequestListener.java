package com.telnono.smartpos.hsjapos.http;

/**
 * Sends a request to a URL and reports back through a ResponseCallback.
 */
public interface RequestListener {

	void request(String url, ResponseCallback callback);
}
