/*
 * Wire request built by ParamsManager.getInitPhonePay. Its fields and the BaseRequest fields are
 * signed together by setRequestSignValue.
 */
package com.newland.newpaysdk.model.inside;

/**
 * Merchant scans the customer's pay code (sdkBarcodePay.json).
 */
public class PhonePay extends BaseRequest {
    private String amount;
    private String total_amount;
    private String authCode;
    private String payChannel;
    private String tradeNo;
    /**
     * subject, goods_tag and attach are not set by getInitPhonePay; while null they are left out
     * of the signature, so any value has to be set before setRequestSignValue or the signature
     * will not cover it.
     */
    private String subject;
    private String goods_tag;
    private String attach;

    /**
     * txnTime comes fourth here, after trmNo, to match the BaseRequest constructor.
     */
    public PhonePay(String orgNo, String mercId, String trmNo, String txnTime, String amount, String total_amount, String authCode, String payChannel, String tradeNo) {
        super(orgNo, mercId, trmNo, txnTime);
        this.amount = amount;
        this.total_amount = total_amount;
        this.authCode = authCode;
        this.payChannel = payChannel;
        this.tradeNo = tradeNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getGoods_tag() {
        return goods_tag;
    }

    public void setGoods_tag(String goods_tag) {
        this.goods_tag = goods_tag;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

}
