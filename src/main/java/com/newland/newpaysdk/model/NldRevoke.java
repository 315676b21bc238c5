/*
 * Immutable holder checked by ParamsManager.checkNewRevoke and copied into the wire Revoke by
 * getInitRevoke.
 */
package com.newland.newpaysdk.model;

/**
 * Cancels the payment with gateway order number orderNo; tradeNo is the revoke's own order number.
 */
public class NldRevoke {
    private String orgNo;
    private String mercId;
    private String trmNo;
    /**
     * Required, 1 to 64 characters with no line break; the gateway orderNo given in a phone-pay or
     * query result.
     */
    private String orderNo;
    private String txnTime;
    /**
     * 1 to 64 letters, digits or hyphens; after the request, ParamsManager.getCheckInitRevoke uses
     * it as the qryNo of the polling query.
     */
    private String tradeNo;

    public NldRevoke(String orgNo, String mercId, String trmNo, String orderNo, String txnTime, String tradeNo) {
        this.orgNo = orgNo;
        this.mercId = mercId;
        this.trmNo = trmNo;
        this.orderNo = orderNo;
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

    public String getOrderNo() {
        return orderNo;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public String getTradeNo() {
        return tradeNo;
    }
}
