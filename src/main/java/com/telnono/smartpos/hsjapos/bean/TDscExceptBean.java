/*
 * Holds one row of tDscExcept: a product listed against a scheme by FormNo, with its code, name,
 * standard price and remark, mapped by xUtils through @Table. Setters store values unchanged and
 * getters return them.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tDscExcept")
public class TDscExceptBean {
    /**
     * Primary key under xUtils' rule for a field named id.
     */
    private int id;
    /**
     * 方案号
     */
    private String FormNo;
    /**
     * 商品编码
     */
    private String ProdCode;
    /**
     * 商品名称
     */
    private String ProdName;
    /**
     * 零售标准价
     */
    private double StdPrice;
    /**
     * 备注
     */
    private String Remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFormNo(String formNo) {
        FormNo = formNo;
    }

    /**
     * StdPrice is a double, so a price such as 0.1 is held as the nearest binary fraction rather
     * than exactly.
     */
    public void setStdPrice(double stdPrice) {
        StdPrice = stdPrice;
    }

    public void setProdName(String prodName) {
        ProdName = prodName;
    }

    public void setProdCode(String prodCode) {
        ProdCode = prodCode;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getFormNo() {
        return FormNo;
    }

    public double getStdPrice() {
        return StdPrice;
    }

    public String getProdName() {
        return ProdName;
    }

    public String getProdCode() {
        return ProdCode;
    }

    public String getRemark() {
        return Remark;
    }
}
