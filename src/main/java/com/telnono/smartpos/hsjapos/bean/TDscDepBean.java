/*
 * Holds one row of tDscDep, a department-level discount entry for a scheme, mapped by xUtils
 * through @Table. It pairs a department code and name with a discount type, value and price mode,
 * all stored as given with no checks.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tDscDep")
public class TDscDepBean {
    private int id;
    /**
     * Scheme number, the same field every tDsc bean carries, used to match rows across these
     * tables.
     */
    private String FormNo;
    /**
     * 部门编码
     */
    private String DepCode;
    /**
     * 部门名称
     */
    private String DepName;
    /**
     * 打折方式
     */
    private String DscType;
    /**
     * 打折值
     */
    private double DscValue;
    /**
     * 备注
     */
    private String Remark;
    /**
     * PriceMode is a free String stored unchanged; TDscBrandBean and TDscSuppBean carry the same
     * field beside their own DscType and DscValue.
     */
    private String PriceMode;

    public String getPriceMode() {
        return PriceMode;
    }

    public void setPriceMode(String priceMode) {
        PriceMode = priceMode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFormNo(String formNo) {
        FormNo = formNo;
    }

    public void setDepCode(String depCode) {
        DepCode = depCode;
    }

    /**
     * DscValue is a double here, so a fractional value such as 8.5 is kept, unlike the int field
     * in TDscBrandBean.
     */
    public void setDscValue(double dscValue) {
        DscValue = dscValue;
    }

    public void setDepName(String depName) {
        DepName = depName;
    }

    public void setDscType(String dscType) {
        DscType = dscType;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getFormNo() {
        return FormNo;
    }

    public String getDepCode() {
        return DepCode;
    }

    public double getDscValue() {
        return DscValue;
    }

    public String getDepName() {
        return DepName;
    }

    public String getDscType() {
        return DscType;
    }

    public String getRemark() {
        return Remark;
    }
}
