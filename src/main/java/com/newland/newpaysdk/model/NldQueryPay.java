/*
 * Immutable holder checked by ParamsManager.checkNewQueryPay and copied into a wire QueryPay by
 * getInitQueryPay.
 */
package com.newland.newpaysdk.model;

/**
 * Asks for the state of the transaction with merchant order number qryNo.
 */
public class NldQueryPay {
    private String orgNo;
    private String mercId;
    private String trmNo;
    private String txnTime;
    /**
     * 1 to 64 letters, digits or hyphens, the same pattern as a tradeNo.
     */
    private String qryNo;

    public NldQueryPay(String orgNo, String mercId, String trmNo, String txnTime, String qryNo) {
        this.orgNo = orgNo;
        this.mercId = mercId;
        this.trmNo = trmNo;
        this.txnTime = txnTime;
        this.qryNo = qryNo;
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

    public String getTxnTime() {
        return txnTime;
    }

    public String getQryNo() {
        return qryNo;
    }
}
