/*
 * Forwards phone payment and refund requests to the Newland pay SDK through a lazily created
 * single instance and adapts its result listener to the app's ResultCallback. A success result is
 * cast to the matching result type and passed to onSuccess; on failure the SDK's code and message
 * are dropped and only onComplete is called.
 */
package com.telnono.smartpos.hsjapos.device;

import com.newland.newpaysdk.NldPaySDK;
import com.newland.newpaysdk.OnResultListener;
import com.newland.newpaysdk.model.NldPhonePay;
import com.newland.newpaysdk.model.NldPhoneResult;
import com.newland.newpaysdk.model.NldRefundPay;
import com.newland.newpaysdk.model.NldRefundResult;
import com.telnono.smartpos.hsjapos.http.ResultCallback;

public class NldPaymentManager {

    private static NldPaymentManager instance;

    private NldPaymentManager() {

    }

    public static NldPaymentManager getInstance() {
        if (instance == null) {
            instance = new NldPaymentManager();
        }
        return instance;
    }

    public void requestPhonePay(NldPhonePay nldPhonePay, final ResultCallback callback) {
        // The cast expects the SDK to deliver an NldPhoneResult for this request; any other type
        // throws ClassCastException inside the listener, and the refund listener below relies on
        // NldRefundResult the same way.
        NldPaySDK.getInstance().requestPhonePay(nldPhonePay, new OnResultListener() {
            @Override
            public void onSuccess(Object result) {
                handleResult((NldPhoneResult) result);
            }

            @Override
            public void onFailure(int i, String s) {
                callback.onComplete();
            }

            public void handleResult(NldPhoneResult result) {
                callback.onSuccess(result);
            }
        });
    }

    public void requestRefund(NldRefundPay nldRefundPay, final ResultCallback callback) {
        NldPaySDK.getInstance().requestRefundPay(nldRefundPay, new OnResultListener() {
            @Override
            public void onSuccess(Object result) {
                handleResult((NldRefundResult) result);
            }

            @Override
            public void onFailure(int i, String s) {
                callback.onComplete();
            }

            public void handleResult(NldRefundResult result) {
                callback.onSuccess(result);
            }
        });
    }

}
