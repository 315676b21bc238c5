/*
 * Carries nine string fields of a transaction-status reply on top of BaseResponse, each with a
 * plain getter and setter. Values are stored exactly as set, with no parsing, trimming or checks,
 * so amounts stay text and a caller must convert them before doing arithmetic.
 */
package com.newland.newpaysdk.model.inside;

/**
 * Reply to a QueryPay; also what polling copies into a pending reply.
 */
public class QueryResult extends BaseResponse {
    /**
     * Every field starts null and changes only through its setter, so a field whose setter never
     * ran reads back as null and callers check before use.
     */
    private String payChannel;
    private String orderNo;
    private String logNo;
    private String selOrderNo;
    private String amount;
    /**
     * Kept apart from amount: nothing in this class relates the two values. The accessor pair
     * getTotal_amount/setTotal_amount carries the same underscored form.
     */
    private String total_amount;
    private String subject;
    private String goodsTag;
    private String attach;

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getLogNo() {
        return logNo;
    }

    public void setLogNo(String logNo) {
        this.logNo = logNo;
    }

    public String getSelOrderNo() {
        return selOrderNo;
    }

    public void setSelOrderNo(String selOrderNo) {
        this.selOrderNo = selOrderNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getGoodsTag() {
        return goodsTag;
    }

    public void setGoodsTag(String goodsTag) {
        this.goodsTag = goodsTag;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

}
