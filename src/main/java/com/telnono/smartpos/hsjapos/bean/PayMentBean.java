/*
 * Mutable holder for one payment line, with no checks. Fields left unset stay null, payId 0 and
 * price 0.0. The two-argument constructor fills only name and price; everything else goes through
 * setters.
 */
package com.telnono.smartpos.hsjapos.bean;

/**
 * One payment line of the settle screen (name, amount and the pay codes/reference of the tender),
 * also posted by EventBus from the API payment dialogs.
 */
public class PayMentBean {

    private String name;
    /**
     * saveOrder copies payCode and tendPayCode into the ticket's Sum row of the same index.
     */
    private String payCode;
    private String tendPayCode;
    private String referenceNo;
    private String passWord;
    private String retZjf;
    /**
     * saveOrder copies payId into that Sum row's PayId.
     */
    private int payId;
    /**
     * saveOrder stores sign * Math.abs(price), so the sign kept here is ignored. A return ("R")
     * always stores it negative, for example -25.0 for a price of 25 or -25.
     */
    private double price;

    /**
     * Leaves every field at its default, to be filled later through the setters.
     */
    public PayMentBean() {
    }

    public PayMentBean(String name, double price) {
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getTendPayCode() {
        return tendPayCode;
    }

    public void setTendPayCode(String tendPayCode) {
        this.tendPayCode = tendPayCode;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getRetZjf() {
        return retZjf;
    }

    public void setRetZjf(String retZjf) {
        this.retZjf = retZjf;
    }

    public int getPayId() {
        return payId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
