/*
 * Immutable holder checked by ParamsManager.checkNewRefundPay and copied into the wire RefundPay
 * by getInitRefundPay. The terminal fields, amount and tradeNo are required, while orderNo, logNo,
 * oprId and authCode may be left null or empty.
 */
package com.newland.newpaysdk.model;

/**
 * Refund of an earlier payment named by its gateway orderNo or logNo, or else by the customer's pay code; amount in fen, tradeNo is the refund's own order number.
 */
public class NldRefundPay {
    /**
     * Optional; if given, 1 to 64 characters with no line break, and logNo follows the same rule.
     */
    private String orderNo;
    private String logNo;
    private String orgNo;
    private String mercId;
    private String trmNo;
    /**
     * Optional; if given, 1 to 6 letters or digits.
     */
    private String oprId;
    /**
     * Copied into RefundPay as given.
     */
    private String trmTyp;
    /**
     * Optional here, at most 256 characters when present.
     */
    private String authCode;
    private String amount;
    private String txnTime;
    private String tradeNo;

    /**
     * The constructor starts with orderNo and logNo, while getInitRefundPay passes the terminal
     * fields first, so match arguments by name, not position.
     */
    public NldRefundPay(String orderNo, String logNo, String orgNo, String mercId, String trmNo, String oprId, String trmTyp, String authCode, String amount, String txnTime, String tradeNo) {
        this.orderNo = orderNo;
        this.logNo = logNo;
        this.orgNo = orgNo;
        this.mercId = mercId;
        this.trmNo = trmNo;
        this.oprId = oprId;
        this.trmTyp = trmTyp;
        this.authCode = authCode;
        this.amount = amount;
        this.txnTime = txnTime;
        this.tradeNo = tradeNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getLogNo() {
        return logNo;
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

    public String getOprId() {
        return oprId;
    }

    public String getTrmTyp() {
        return trmTyp;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public String getTradeNo() {
        return tradeNo;
    }
}
