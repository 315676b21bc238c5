/*
 * Carries the outcome of a credit dialog as plain mutable values: a text result, two double
 * amounts, a reference number, the POS password and the card number from a repeat swipe. Nothing
 * is checked or derived, and each getter returns what its setter last stored.
 */
package com.telnono.smartpos.hsjapos.bean;

public class CreditDialogBean {
   private String retTxt;
    /**
     * Unset doubles read as 0.0, so a missing amount cannot be told apart from a real zero.
     */
    private double retcurrJF;
    private double retZjf;
    private String ReferenceNo;
    private String passWord;//pos通知密码
    private String tendPayCode;//再次刷卡的卡号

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
