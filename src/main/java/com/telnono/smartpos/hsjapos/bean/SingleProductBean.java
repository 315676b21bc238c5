/*
 * Mutable row shown by SingleProductTableAdapter: three text fields and three doubles, with plain
 * getters and setters and no checks. Numbers default to 0.0 and text to null.
 */
package com.telnono.smartpos.hsjapos.bean;

/**
 * One row of the single-product sales table.
 */
public class SingleProductBean {

    private String id;
    private String name;
    private String barCode;
    private double salePrice;
    /**
     * A double, so the adapter shows a count of 2 returned items as "2.0".
     */
    private double backNum;
    private double discountPrice;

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

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getBackNum() {
        return backNum;
    }

    public void setBackNum(double backNum) {
        this.backNum = backNum;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }
}
