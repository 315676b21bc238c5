/*
 * Maps one row of the DefPrnFmt table through the xUtils @Table annotation. Each row holds an
 * item's name, type and value, a default flag and a shop code, all as strings stored without
 * checks.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "DefPrnFmt")
public class DefPrnFmtBean {
    /**
     * xUtils treats an int field named id as the table's primary key, so renaming it or changing
     * its type changes how rows are keyed.
     */
    private int id;
    private String DefFlag;
    private String ItemValue;
    private String ItemType;
    private String ItemName;
    private String ShopCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDefFlag(String defFlag) {
        DefFlag = defFlag;
    }

    public void setItemValue(String itemValue) {
        ItemValue = itemValue;
    }

    public void setItemType(String itemType) {
        ItemType = itemType;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public void setShopCode(String shopCode) {
        ShopCode = shopCode;
    }

    public String getDefFlag() {
        return DefFlag;
    }

    public String getItemValue() {
        return ItemValue;
    }

    public String getItemType() {
        return ItemType;
    }

    public String getItemName() {
        return ItemName;
    }

    public String getShopCode() {
        return ShopCode;
    }
}
