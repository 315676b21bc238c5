/*
 * Holds one row of the tDscBrand brand-discount table, mapped by xUtils through @Table with one
 * column per field. Each setter stores its argument unchanged and each getter returns it; the row
 * can be matched to the other tDsc tables only through the shared FormNo value.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 品牌打折表
 */
@Table(name = "tDscBrand")
public class TDscBrandBean {
    /**
     * Primary key under xUtils' rule for a field named id; it reads 0 until set or loaded.
     */
    private int id;
    /**
     * 方案号
     */
    private String FormNo;

    /**
     * 品牌名称
     */
    private String BrandName;
    /**
     * 品牌编码
     */
    private String BrandCode;
    /**
     * 备注
     */
    private String Remark;

    /**
     * 价格模式
     */
    private String PriceMode;
    /**
     * 打折方式
     */
    private String DscType;
    /**
     * 打折值
     */
    private int DscValue;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public void setFormNo(String formNo) {
        FormNo = formNo;
    }

    public void setPriceMode(String priceMode) {
        PriceMode = priceMode;
    }

    /**
     * DscValue is an int here, so a fractional discount value can't be held; the same field is a
     * double in TDscDepBean and TDscSuppBean.
     */
    public void setDscValue(int dscValue) {
        DscValue = dscValue;
    }

    public void setBrandCode(String brandCode) {
        BrandCode = brandCode;
    }

    public void setDscType(String dscType) {
        DscType = dscType;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getBrandName() {
        return BrandName;
    }

    public String getFormNo() {
        return FormNo;
    }

    public String getPriceMode() {
        return PriceMode;
    }

    public int getDscValue() {
        return DscValue;
    }

    public String getBrandCode() {
        return BrandCode;
    }

    public String getDscType() {
        return DscType;
    }

    public String getRemark() {
        return Remark;
    }
}
