/*
 * Mutable row of per-category sales totals: a string id and name plus five double amounts. Each
 * field is read and written through a plain getter and setter, with no checks and no derived
 * values.
 */
package com.telnono.smartpos.hsjapos.bean.category;

public class CategoryTableBean {

    /**
     * The id is a String here, unlike the int ids of the category tree beans. Fields default to
     * null or 0.0 until a setter is called. Because the amounts are doubles, sums built from them
     * can carry binary rounding error.
     */
    private String id;
    private String name;
    private double saleNum;//小计数量
    private double saleInPrice;//折扣应收金额
    private double salePrice;//合计应收
    private double backPrice;//回馈余额
    private double discountPrice;//折扣后结算

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(double saleNum) {
        this.saleNum = saleNum;
    }

    public double getSaleInPrice() {
        return saleInPrice;
    }

    public void setSaleInPrice(double saleInPrice) {
        this.saleInPrice = saleInPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getBackPrice() {
        return backPrice;
    }

    public void setBackPrice(double backPrice) {
        this.backPrice = backPrice;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }
}
