/*
 * Holds one row of tDscShop, tying a shop code and name to a scheme through FormNo, mapped by
 * xUtils through @Table.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tDscShop")
public class TDscShopBean {
    /**
     * 主键
     */
    private int id;
    /**
     * 门店编号
     */
    private String ShopCode;
    /**
     * 门店名称
     */
    private String ShopName;
    /**
     * 方案号
     */
    private String FormNo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFormNo(String formNo) {
        FormNo = formNo;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    /**
     * ShopCode is a String stored as given; nothing here prevents two rows with the same shop and
     * FormNo.
     */
    public void setShopCode(String shopCode) {
        ShopCode = shopCode;
    }

    public String getFormNo() {
        return FormNo;
    }

    public String getShopName() {
        return ShopName;
    }

    public String getShopCode() {
        return ShopCode;
    }
}
