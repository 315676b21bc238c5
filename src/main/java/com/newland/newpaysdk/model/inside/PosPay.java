/*
 * Wire request built by ParamsManager.getInitPosPay; it is PhonePay without authCode, and it is
 * signed the same way through setRequestSignValue.
 */
package com.newland.newpaysdk.model.inside;

/**
 * Customer scans the merchant's code (sdkBarcodePosPay.json).
 */
public class PosPay extends BaseRequest {
    private String amount;
    private String total_amount;
    private String payChannel;
    private String tradeNo;
    /**
     * Not set by getInitPosPay; while null these fields stay out of the signature, so set them
     * before signing.
     */
    private String subject;
    private String goods_tag;
    private String attach;

    /**
     * txnTime comes fourth, after trmNo, to match the BaseRequest constructor.
     */
    public PosPay(String orgNo, String mercId, String trmNo, String txnTime, String amount, String total_amount, String payChannel, String tradeNo) {
        super(orgNo, mercId, trmNo, txnTime);
        this.amount = amount;
        this.total_amount = total_amount;
        this.payChannel = payChannel;
        this.tradeNo = tradeNo;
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
