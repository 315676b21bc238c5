package com.telnono.smartpos.hsjapos.bean;

/**
 * Result of an API payment made for a card recharge, posted by EventBus.
 */
public class RechargeBean {

    private String retCode;
    private String payCode;
    private String payName;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }
}
