/*
 * Holds one row of the tDscCondition table, the header conditions of a discount scheme, mapped by
 * xUtils through @Table. Setters store values and getters return them without any checks.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 打折的基本条件表头内容
 */
@Table(name = "tDscCondition")
public class TDscConditionBean {
    /**
     * Declared with no getter or setter, so other code can't read or assign it through this class.
     */
    private int id;
    /**
     * 方案号
     */
    private String FormNo;
    /**
     * 促销条件类别
     */
    private String ConType;
    /**
     * 促销条件子类
     */
    private String cxConType;
    /**
     * 促销条件1
     */
    private double Con1;
    /**
     * 促销条件2
     */
    private double Con2;
    /**
     * 备注
     */
    private String Remark;

    public void setCon2(double con2) {
        Con2 = con2;
    }

    public void setFormNo(String formNo) {
        FormNo = formNo;
    }

    public void setCxConType(String cxConType) {
        this.cxConType = cxConType;
    }

    public void setConType(String conType) {
        ConType = conType;
    }

    /**
     * Con1 and Con2 are stored exactly as passed, with no range check and no rule tying one to the
     * other.
     */
    public void setCon1(double con1) {
        Con1 = con1;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public double getCon2() {
        return Con2;
    }

    public String getFormNo() {
        return FormNo;
    }

    public String getCxConType() {
        return cxConType;
    }

    public String getConType() {
        return ConType;
    }

    public double getCon1() {
        return Con1;
    }

    public String getRemark() {
        return Remark;
    }
}
