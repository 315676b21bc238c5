/*
 * Plain holder for the customer details of a new member card. It has eight String fields, each
 * with a getter and setter, no validation, and all null until set.
 */
package com.telnono.smartpos.hsjapos.bean;

/**
 * Customer details typed in for a new member card, posted by EventBus.
 */
public class SendCardCustInfoBean {

    private String vipName;
    private String mobile;
    private String certNo;
    /**
     * Kept as free text; no date format is checked or parsed here.
     */
    private String birthDay;
    private String addr;
    /**
     * The accessors are geteMail and seteMail, following this field's lowercase first letter.
     */
    private String eMail;
    private String memo;
    /**
     * Any string is accepted; no set of allowed values is enforced.
     */
    private String sex;

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
