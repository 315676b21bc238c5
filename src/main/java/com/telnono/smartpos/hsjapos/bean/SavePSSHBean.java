/*
 * Holds one flat record of three String values, six int values and a String memo, each reached
 * only through its own getter and setter. Nothing is computed or checked, so a value reads back
 * exactly as it was last set.
 */
package com.telnono.smartpos.hsjapos.bean;

public class SavePSSHBean {
    private String pid;
    private String timemark;
    private String prodcode;
    /**
     * The six int fields start at 0 until set, so an unset count or amount cannot be told apart
     * from a real zero. Because int drops fractions, any fractional value must be scaled or
     * rounded by the caller before it is set.
     */
    private int CountM;
    private int Proprice;
    private int Prototal;
    private int PSCountM;
    private int PSPrototal;
    private int RTimeMark;
    private String ProMemo;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTimemark() {
        return timemark;
    }

    public void setTimemark(String timemark) {
        this.timemark = timemark;
    }

    public String getProdcode() {
        return prodcode;
    }

    public void setProdcode(String prodcode) {
        this.prodcode = prodcode;
    }

    public int getCountM() {
        return CountM;
    }

    public void setCountM(int countM) {
        CountM = countM;
    }

    public int getProprice() {
        return Proprice;
    }

    public void setProprice(int proprice) {
        Proprice = proprice;
    }

    public int getPrototal() {
        return Prototal;
    }

    public void setPrototal(int prototal) {
        Prototal = prototal;
    }

    public int getPSCountM() {
        return PSCountM;
    }

    public void setPSCountM(int PSCountM) {
        this.PSCountM = PSCountM;
    }

    public int getPSPrototal() {
        return PSPrototal;
    }

    public void setPSPrototal(int PSPrototal) {
        this.PSPrototal = PSPrototal;
    }

    public int getRTimeMark() {
        return RTimeMark;
    }

    public void setRTimeMark(int RTimeMark) {
        this.RTimeMark = RTimeMark;
    }

    public String getProMemo() {
        return ProMemo;
    }

    public void setProMemo(String ProMemo) {
        this.ProMemo = ProMemo;
    }
}
