package com.telnono.smartpos.hsjapos.http;

import java.util.Map;

/**
 * Callback of BarcodePayment: gets the gateway's answer fields.
 */
public interface MapCallback {

	void onResult(Map<String, String> result);
}
