/*
 * Declares the six gateway calls; each takes one public request model and an OnResultListener
 * typed to the matching public result, so the answer comes back through onSuccess or onFailure
 * rather than as a return value.
 */
package com.newland.newpaysdk.cores;

import com.newland.newpaysdk.OnResultListener;
import com.newland.newpaysdk.model.NldPhonePay;
import com.newland.newpaysdk.model.NldPhoneResult;
import com.newland.newpaysdk.model.NldPosPay;
import com.newland.newpaysdk.model.NldPosResult;
import com.newland.newpaysdk.model.NldQueryPay;
import com.newland.newpaysdk.model.NldQueryResult;
import com.newland.newpaysdk.model.NldRefundPay;
import com.newland.newpaysdk.model.NldRefundResult;
import com.newland.newpaysdk.model.NldRevoke;
import com.newland.newpaysdk.model.NldRevokeResult;

/**
 * The gateway requests NldPaySDK forwards to.
 */
public interface PaymentsProvider {
    /**
     * The request is a merchant-scans-customer payment; ParamsManager.checkNewPhonePay states the
     * field rules it must meet.
     */
    void requestPhonePay(NldPhonePay nldPhonePay, OnResultListener<NldPhoneResult> onResultListener);

    void requestPosPay(NldPosPay nldPosPay, OnResultListener<NldPosResult> onResultListener);

    void requestRefundPay(NldRefundPay nldRefundPay, OnResultListener<NldRefundResult> onResultListener);

    void requestQueryPay(NldQueryPay nldQueryPay, OnResultListener<NldQueryResult> onResultListener);

    /**
     * Takes the same request and result types as requestQueryPay, so one NldQueryPay that passes
     * ParamsManager.checkNewQueryPay fits either call.
     */
    void requestRollQueryPay(NldQueryPay nldQueryPay, OnResultListener<NldQueryResult> onResultListener);

    void requestRevoke(NldRevoke nldRevoke, OnResultListener<NldRevokeResult> onResultListener);
}
