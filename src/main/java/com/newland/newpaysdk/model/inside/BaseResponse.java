/*
 * Mutable reply bean: every field has a setter, and subclasses add their own fields.
 * getOrderedClientSignValue hands the whole object to ParamsManager.getSignValue, so the base and
 * subclass fields are signed together.
 */
package com.newland.newpaysdk.model.inside;

import com.newland.newpaysdk.cores.impl.ParamsManager;

/**
 * Fields of every gateway reply. result: S success, F failed, D cancelled, A/Z pending.
 */
public class BaseResponse {
    /**
     * ParamsManager's result conversions never copy returnCode or sysTime, so callers of the
     * public API do not see them.
     */
    private String returnCode;
    private String message;
    private String result;
    private String tradeNo;
    private String sysTime;
    private String mercId;
    /**
     * Holds the signature as received; getSignValue skips this field, so comparing it with
     * getOrderedClientSignValue(key) checks the reply over everything else.
     */
    private String signValue;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getSysTime() {
        return sysTime;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    public String getMercId() {
        return mercId;
    }

    public void setMercId(String mercId) {
        this.mercId = mercId;
    }

    public String getSignValue() {
        return signValue;
    }

    public void setSignValue(String signValue) {
        this.signValue = signValue;
    }

    /**
     * The signature this reply must carry when computed here with the secret key.
     */
    public String getOrderedClientSignValue(String key) throws IllegalAccessException {
        // Reflection starts at the runtime class, so on a PhoneResult the subclass fields such as
        // orderNo and amount are part of the signature.
        return ParamsManager.getSignValue(this, key);
    }
}
