/*
 * Filled by ParamsManager.getInitNewQueryResult from a wire QueryResult; every value is copied as
 * received, so an omitted field is null.
 */
package com.newland.newpaysdk.model;

/**
 * State of a queried transaction.
 */
public class NldQueryResult {
    private String result;
    private String message;
    private String tradeNo;
    /**
     * orderNo and logNo are the values NldRefundPay accepts to name the original payment.
     */
    private String orderNo;
    private String logNo;
    private String amount;
    private String total_amount;
    /**
     * Reports the channel of the queried transaction as returned by the gateway.
     */
    private String payChannel;

    public NldQueryResult(String result, String message, String tradeNo, String orderNo, String logNo, String amount, String total_amount, String payChannel) {
        this.result = result;
        this.message = message;
        this.tradeNo = tradeNo;
        this.orderNo = orderNo;
        this.logNo = logNo;
        this.amount = amount;
        this.total_amount = total_amount;
        this.payChannel = payChannel;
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

    public String getOrderNo() {
        return orderNo;
    }

    public String getLogNo() {
        return logNo;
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
}
