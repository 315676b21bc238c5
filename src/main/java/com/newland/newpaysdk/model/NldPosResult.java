/*
 * Filled by ParamsManager.getInitNewPosResult from the wire PosResult, with each value copied as
 * received.
 */
package com.newland.newpaysdk.model;

/**
 * Outcome of a POS pay: the code the customer scans.
 */
public class NldPosResult {
    private String result;
    private String message;
    private String tradeNo;
    /**
     * Null if the reply carried no code.
     */
    private String payCode;

    public NldPosResult(String result, String message, String tradeNo, String payCode) {
        this.result = result;
        this.message = message;
        this.tradeNo = tradeNo;
        this.payCode = payCode;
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

    public String getPayCode() {
        return payCode;
    }
}
