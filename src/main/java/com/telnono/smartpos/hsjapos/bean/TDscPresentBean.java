/*
 * Holds one row of tDscPresent, mapped by xUtils through @Table: a product with its standard
 * price, purchase count and group number, tied to a scheme. It carries PlanNo and FormNo as
 * separate Strings, and nothing here requires them to match. Setters store values and getters
 * return them without checks.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tDscPresent")
public class TDscPresentBean {
    /**
     * Primary key under xUtils' rule for a field named id.
     */
    private int id;
    /**
     * 商品编号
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
     * 购买件数
     */
    private int CountN;
    /**
     * 组合号
     */
    private String GroupNo;
    /**
     * 优惠方案号
     */
    private String PlanNo;
    /**
     * 方案号
     */
    private String FormNo;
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

    public void setStdPrice(double stdPrice) {
        StdPrice = stdPrice;
    }

    /**
     * GroupNo has the same name and type as in TDscGroupPriceBean, so a row here can be matched to
     * a group price row on it.
     */
    public void setGroupNo(String groupNo) {
        GroupNo = groupNo;
    }

    public void setProdName(String prodName) {
        ProdName = prodName;
    }

    /**
     * CountN is an int with no bound here, so 0 or a negative count is stored as given.
     */
    public void setCountN(int countN) {
        CountN = countN;
    }

    public void setPlanNo(String planNo) {
        PlanNo = planNo;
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

    public String getGroupNo() {
        return GroupNo;
    }

    public String getProdName() {
        return ProdName;
    }

    public int getCountN() {
        return CountN;
    }

    public String getPlanNo() {
        return PlanNo;
    }

    public String getProdCode() {
        return ProdCode;
    }

    public String getRemark() {
        return Remark;
    }
}
