/*
 * Wire reply to a PhonePay. getOrderedClientSignValue signs its fields together with the
 * BaseResponse fields, and getInitNewPhoneResult copies orderNo, logNo and the amounts into the
 * public result.
 */
package com.newland.newpaysdk.model.inside;

/**
 * Reply to a PhonePay.
 */
public class PhoneResult extends BaseResponse {
    private String orderNo;
    private String logNo;
    /**
     * Has a setter but no getter, so it reaches callers only through the signature check.
     */
    private String selOrderNo;
    private String amount;
    private String total_amount;
    private String subject;
    /**
     * Named goodsTag here but goods_tag in the request; the signature uses field names, so
     * renaming either field changes what is signed.
     */
    private String goodsTag;
    private String attach;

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

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setGoodsTag(String goodsTag) {
        this.goodsTag = goodsTag;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

}
