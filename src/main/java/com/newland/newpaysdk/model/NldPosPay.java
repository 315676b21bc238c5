/*
 * Immutable holder checked by ParamsManager.checkNewPosPay and copied into the wire PosPay by
 * getInitPosPay. It has the same fields and rules as NldPhonePay without authCode, because here
 * the customer is the one who scans.
 */
package com.newland.newpaysdk.model;

/**
 * Customer-scans-merchant payment; the reply carries the code to show.
 */
public class NldPosPay {
    private String orgNo;
    private String mercId;
    private String trmNo;
    private String amount;
    private String total_amount;
    /**
     * Exactly WXPAY or ALIPAY, case-sensitive.
     */
    private String payChannel;
    private String txnTime;
    private String tradeNo;

    /**
     * The argument order differs from PosPay's constructor, which takes txnTime right after trmNo.
     */
    public NldPosPay(String orgNo, String mercId, String trmNo, String amount, String total_amount, String payChannel, String txnTime, String tradeNo) {
        this.orgNo = orgNo;
        this.mercId = mercId;
        this.trmNo = trmNo;
        this.amount = amount;
        this.total_amount = total_amount;
        this.payChannel = payChannel;
        this.txnTime = txnTime;
        this.tradeNo = tradeNo;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public String getMercId() {
        return mercId;
    }

    public String getTrmNo() {
        return trmNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public String getTradeNo() {
        return tradeNo;
    }
}
