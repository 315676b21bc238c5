package com.telnono.smartpos.hsjapos.http;

/**
 * Callback of NldPaymentManager: onSuccess gets the SDK result object, onComplete is called on a
 * failure.
 */
public interface ResultCallback {

	void onSuccess(Object result);

	void onComplete();
}
