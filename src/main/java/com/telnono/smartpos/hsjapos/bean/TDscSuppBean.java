/*
 * Holds one row of tDscSupp, a supplier-level discount entry for a scheme, mapped by xUtils
 * through @Table. A row holds the supplier code and name, discount type, value and price mode,
 * plus a remark. Values are stored and returned without checks.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tDscSupp")
public class TDscSuppBean {
    /**
     * Primary key under xUtils' rule for a field named id.
     */
    private int id;
    /**
     * 方案号
     */
    private String FormNo;
    /**
     * 厂家名称
     */
    private String SuppName;
    /**
     * 打折值
     */
    private double DscValue;
    /**
     * 备注
     */
    private String Remark;
    /**
     * 厂家编码
     */
    private String SuppCode;
    /**
     * 打折方式
     */
    private String DscType;
    /**
     * PriceMode is a free String, laid out like the same field in TDscDepBean.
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

    public void setSuppName(String suppName) {
        SuppName = suppName;
    }

    /**
     * DscValue is a double here, matching TDscDepBean and unlike the int in TDscBrandBean.
     */
    public void setDscValue(double dscValue) {
        DscValue = dscValue;
    }

    public void setSuppCode(String suppCode) {
        SuppCode = suppCode;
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

    public String getSuppName() {
        return SuppName;
    }

    public double getDscValue() {
        return DscValue;
    }

    public String getSuppCode() {
        return SuppCode;
    }

    public String getDscType() {
        return DscType;
    }

    public String getRemark() {
        return Remark;
    }
}
