/*
 * Holds one row of tDscGroupPrice, a group price for a scheme made of a group number, a count and
 * a total, mapped by xUtils through @Table and stored without checks.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tDscGroupPrice")
public class TDscGroupPriceBean {
    private int id;
    /**
     * 打折计划号
     */
    private String FormNo;
    /**
     * 组合价总价
     */
    private double GroupTotal;
    /**
     * 组合号
     */
    private String GroupNo;
    /**
     * 组合数
     */
    private int GroupCountN;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFormNo(String formNo) {
        FormNo = formNo;
    }

    public void setGroupTotal(double groupTotal) {
        GroupTotal = groupTotal;
    }

    public void setGroupNo(String groupNo) {
        GroupNo = groupNo;
    }

    /**
     * GroupCountN is an int with no lower bound here, so 0 or a negative count is stored as given.
     * GroupNo is a String, the same as in TDscPresentBean.
     */
    public void setGroupCountN(int groupCountN) {
        GroupCountN = groupCountN;
    }

    public String getFormNo() {
        return FormNo;
    }

    public double getGroupTotal() {
        return GroupTotal;
    }

    public String getGroupNo() {
        return GroupNo;
    }

    public int getGroupCountN() {
        return GroupCountN;
    }
}
