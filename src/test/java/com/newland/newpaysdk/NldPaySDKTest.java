/*
 * Runs NldPaySDK against a local NldGateway whose base URL replaces the SDK's. Each call passes an
 * Outcome listener, and Outcome.await pumps Robolectric's paused main looper until a callback
 * arrives. The tests cover a barcode payment followed by two refunds, a pending payment settled by
 * polling, and a gateway built with a key other than the SDK's.
 */
package com.newland.newpaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.newland.newpaysdk.model.NldPhonePay;
import com.newland.newpaysdk.model.NldPhoneResult;
import com.newland.newpaysdk.model.NldRefundPay;
import com.newland.newpaysdk.model.NldRefundResult;

import nldgateway.NldGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NldPaySDKTest {
    private static final String KEY = "0123456789ABCDEF";
    private static final String BARCODE = "134567890123456789";

    @Test
    public void phonePayThenRefundThroughTheGateway() throws Exception {
        try (NldGateway gateway = new NldGateway(KEY)) {
            // getInstance is shared across tests, so each test calls init and setBaseUrl again for
            // its own gateway.
            NldPaySDK sdk = NldPaySDK.getInstance();
            sdk.init(KEY);
            sdk.setBaseUrl(gateway.getBaseUrl());

            // As HuiPayDialog builds it: org, merchant, terminal, fen, extra fen, code, channel, millis, order.
            Outcome<NldPhoneResult> paid = new Outcome<>();
            sdk.requestPhonePay(new NldPhonePay("1234", "123456789012345", "T001", "1234", "1234", BARCODE,
                    "WXPAY", "1765800000000", "202612151200001"), paid);
            NldPhoneResult pay = paid.await();
            assertEquals("S", pay.getResult());
            assertEquals("1234", pay.getAmount());
            assertEquals("交易成功", pay.getMessage());
            // The order number beginning with NLD comes from the gateway, not from the request's
            // order number.
            assertTrue(pay.getOrderNo().startsWith("NLD"));

            // As HuiRetPayDialog builds it: the payment is found by the customer's code.
            Outcome<NldRefundResult> refunded = new Outcome<>();
            // Each refund has its own order number and finds the payment by the barcode.
            sdk.requestRefundPay(refund("202612151200002"), refunded);
            NldRefundResult refund = refunded.await();
            assertEquals("S", refund.getResult());
            assertEquals("1234", refund.getAmount());

            Outcome<NldRefundResult> again = new Outcome<>();
            // The first refund already took the whole 1234, so a second refund of the same payment
            // comes back "F".
            sdk.requestRefundPay(refund("202612151200003"), again);
            assertEquals("F", again.await().getResult());
        }
    }

    @Test
    public void pendingPhonePayIsSettledByPolling() throws Exception {
        try (NldGateway gateway = new NldGateway(KEY)) {
            gateway.setPending(true);
            NldPaySDK sdk = NldPaySDK.getInstance();
            sdk.init(KEY);
            sdk.setBaseUrl(gateway.getBaseUrl());
            Outcome<NldPhoneResult> paid = new Outcome<>();
            sdk.requestPhonePay(new NldPhonePay("1234", "123456789012345", "T001", "500", "500", BARCODE,
                    "WXPAY", "1765800000000", "202612151200005"), paid);
            NldPhoneResult pay = paid.await();
            // The "A" answer starts polling sdkQryBarcodePay.json, whose final answer fills the result.
            assertEquals("S", pay.getResult());
            // The message comes from the query answer, not from the first pending answer.
            assertEquals("查询成功", pay.getMessage());
            assertEquals("500", pay.getAmount());
            assertTrue(pay.getOrderNo().startsWith("NLD"));
        }
    }

    @Test
    public void replySignedWithAnotherKeyIsRejected() throws Exception {
        // The gateway's key differs from the one the SDK is initialised with, and the request ends
        // in onFailure with code 20001.
        try (NldGateway gateway = new NldGateway("OTHERKEY")) {
            NldPaySDK sdk = NldPaySDK.getInstance();
            sdk.init(KEY);
            sdk.setBaseUrl(gateway.getBaseUrl());
            Outcome<NldRefundResult> outcome = new Outcome<>();
            sdk.requestRefundPay(refund("202612151200004"), outcome);
            // No result comes back here, so await skips its non-null check because errorCode is
            // set.
            outcome.await();
            assertEquals(20001, outcome.errorCode);
        }
    }

    /**
     * Every refund uses the same barcode and amount 1234; only the order number changes between
     * calls.
     */
    private static NldRefundPay refund(String orderNo) {
        return new NldRefundPay("", "", "1234", "123456789012345", "T001", "", "", BARCODE, "1234",
                "1765800000001", orderNo);
    }

    /**
     * Records whichever callback fires and sets done, which await polls.
     */
    private static class Outcome<T> implements OnResultListener<T> {
        T result;
        int errorCode;
        boolean done;

        @Override
        public void onSuccess(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            done = true;
        }

        /** Answers are posted to the main looper, which Robolectric keeps paused. */
        T await() throws InterruptedException {
            // At most 500 passes of 20 ms, about 10 seconds; each pass idles the main looper so
            // posted callbacks run on the test thread.
            for (int i = 0; i < 500 && !done; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no answer", done);
            // On success the result must be non-null; on failure the result stays null.
            if (errorCode == 0) assertNotNull(result);
            return result;
        }
    }
}
