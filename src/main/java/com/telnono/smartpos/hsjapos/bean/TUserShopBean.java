/*
 * Holds one row of the xUtils table tUserShop, pairing a UserCode with a ShopCode; SQLite table
 * names ignore case, so SQL naming tusershop reaches the same table.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

//用户所属商店
@Table(name = "tUserShop")
public class TUserShopBean {
    private int id;
    private String UserCode;    //用户编号
    private String ShopCode;    //商店编号

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public void setShopCode(String shopCode) {
        ShopCode = shopCode;
    }

    public String getUserCode() {
        return UserCode;
    }

    public String getShopCode() {
        return ShopCode;
    }
}
