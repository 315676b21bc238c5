/*
 * Builds a refund request. The four shared request fields go to BaseRequest and seven refund
 * fields are kept here, all fixed at construction with no setters; only tradeNo can be read back.
 */
package com.newland.newpaysdk.model.inside;

/**
 * Refund of an earlier payment, named by its gateway orderNo/logNo or its pay code (sdkRefundBarcodePay.json).
 */
public class RefundPay extends BaseRequest {
    private String orderNo;
    private String logNo;
    private String oprId;
    private String trmTyp;
    private String authCode;
    private String amount;
    private String tradeNo;

    /**
     * Each argument is stored as given with no null check, so any identifier left out stays null.
     */
    public RefundPay(String orgNo, String mercId, String trmNo, String txnTime, String orderNo, String logNo, String oprId, String trmTyp, String authCode, String amount, String tradeNo) {
        super(orgNo, mercId, trmNo, txnTime);
        this.orderNo = orderNo;
        this.logNo = logNo;
        this.oprId = oprId;
        this.trmTyp = trmTyp;
        this.authCode = authCode;
        this.amount = amount;
        this.tradeNo = tradeNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

}
