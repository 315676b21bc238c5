/*
 * Builds a revoke request: the shared fields go to BaseRequest, orderNo and tradeNo are fixed at
 * construction, and only tradeNo can be read back.
 */
package com.newland.newpaysdk.model.inside;

/**
 * Cancels the payment with gateway order number orderNo (RevokeBarcodepay.json).
 */
public class Revoke extends BaseRequest {
    private String orderNo;
    private String tradeNo;

    public Revoke(String orgNo, String mercId, String trmNo, String txnTime, String orderNo, String tradeNo) {
        super(orgNo, mercId, trmNo, txnTime);
        this.orderNo = orderNo;
        this.tradeNo = tradeNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

}
