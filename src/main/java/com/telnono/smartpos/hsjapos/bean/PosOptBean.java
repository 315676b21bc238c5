/*
 * Maps one row of the PosOpt table, which xUtils maps through the @Table annotation, to an int id
 * plus four Strings, with each accessor only setting or returning its field.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "PosOpt")
public class PosOptBean {

    /**
     * xUtils takes this int id as the auto-increment primary key. Nothing here merges two rows
     * that share a PosCode and OptName.
     */
    private int id;
    private String PosCode;
    private String OptName;
    private String OptValue;
    private String ShopCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosCode(String PosCode) {
        this.PosCode = PosCode;
    }

    public void setOptName(String OptName) {
        this.OptName = OptName;
    }

    public void setOptValue(String OptValue) {
        this.OptValue = OptValue;
    }

    public void setShopCode(String ShopCode) {
        this.ShopCode = ShopCode;
    }

    public String getPosCode() {
        return PosCode;
    }

    public String getOptName() {
        return OptName;
    }

    public String getOptValue() {
        return OptValue;
    }

    public String getShopCode() {
        return ShopCode;
    }
}
