/*
 * Holds four Strings and two doubles, each with a plain setter and getter. Nothing is validated or
 * derived, the Strings start as null and the doubles read 0.0 until set.
 */
package com.telnono.smartpos.hsjapos.bean;

public class StoredValueCardBean {
    private String passWord;
    private String tendPayCode;
    private String retTxt;
    /**
     * retcurrJF and retZjf are doubles, so their values can carry binary rounding error and should
     * be rounded before display or comparison.
     */
    private double retcurrJF;
    private double retZjf;
    private String ReferenceNo;

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getTendPayCode() {
        return tendPayCode;
    }

    public void setTendPayCode(String tendPayCode) {
        this.tendPayCode = tendPayCode;
    }

    /**
     * The setters for the last four fields are grouped before their getters; the order has no
     * effect on behaviour.
     */
    public void setRetTxt(String retTxt) {
        this.retTxt = retTxt;
    }

    public void setRetcurrJF(double retcurrJF) {
        this.retcurrJF = retcurrJF;
    }

    public void setRetZjf(double retZjf) {
        this.retZjf = retZjf;
    }
    public void setReferenceNo(String referenceNo) {
        ReferenceNo = referenceNo;
    }
    public String getRetTxt() {
        return retTxt;
    }

    public double getRetcurrJF() {
        return retcurrJF;
    }

    public double getRetZjf() {
        return retZjf;
    }
    public String getReferenceNo() {
        return ReferenceNo;
    }
}
