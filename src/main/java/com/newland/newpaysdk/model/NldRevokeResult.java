/*
 * Filled by ParamsManager.getInitNewRevokeResult from a wire RevokeResult, with every value copied
 * as received.
 */
package com.newland.newpaysdk.model;

/**
 * Outcome of a revoke.
 */
public class NldRevokeResult {
    /**
     * The gateway's letter, copied without translation.
     */
    private String result;
    private String message;
    private String tradeNo;
    private String logNo;
    private String amount;

    public NldRevokeResult(String result, String message, String tradeNo, String logNo, String amount) {
        this.result = result;
        this.message = message;
        this.tradeNo = tradeNo;
        this.logNo = logNo;
        this.amount = amount;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getLogNo() {
        return logNo;
    }

    public String getAmount() {
        return amount;
    }
}
