/*
 * Groups the values of one saved product item: id, time marks, code, name, a price and a memo.
 * Only proprice is numeric, and pid, timemark and rtimemark are kept as strings, so numeric
 * callers must convert them. An unset price reads as 0.0 rather than null.
 */
package com.telnono.smartpos.hsjapos.bean;

public class FormSaveTJBean {
    private String pid;
    private String timemark;
    private String prodcode;
    private String prodname;
    private double proprice;
    private String ProMemo;
    /**
     * Set and read separately from timemark; nothing links the two values.
     */
    private String rtimemark;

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

    public String getProdname() {
        return prodname;
    }

    public void setProdname(String prodname) {
        this.prodname = prodname;
    }

    public double getProprice() {
        return proprice;
    }

    public void setProprice(double proprice) {
        this.proprice = proprice;
    }

    public String getProMemo() {
        return ProMemo;
    }

    public void setProMemo(String proMemo) {
        ProMemo = proMemo;
    }

    public String getRtimemark() {
        return rtimemark;
    }

    public void setRtimemark(String rtimemark) {
        this.rtimemark = rtimemark;
    }
}
