/*
 * Holds one row of tDscProd, the widest of the discount tables, mapped by xUtils through @Table. A
 * row carries product, supplier, brand and department identity, a standard price, discount fields,
 * tax ints, and spare String and double columns. The class computes nothing: each discounted price
 * and value is stored as set and returned as stored, and no field is derived from another. Every
 * field comes with an unchecked getter and setter pair.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tDscProd")
public class TDscProdBean {
    /**
     * Primary key under xUtils' rule for a field named id; it is separate from Pid below, a second
     * int column with its own accessors.
     */
    private int id;
    /**
     * Pid carries no key role in xUtils' mapping; an unset value reads back as 0.
     */
    private int Pid;
    /**
     * 商品编号
     */
    private String ProdCode;
    /**
     * 商品名称
     */
    private String ProdName;
    /**
     * 厂商编号
     */
    private String SuppCode;
    /**
     * 厂商名称
     */
    private String SuppName;
    /**
     * 品牌编码
     */
    private String BrandCode;
    /**
     * 品牌名称
     */
    private String BrandName;
    /**
     * 产地
     */
    private String ProdAdr;
    /**
     * 规格
     */
    private String Spec;
    /**
     * 零售标准价
     */
    private double StdPrice;

    /**
     * 部门编号
     */
    private String DepCode;
    /**
     * 部门名称
     */
    private String DepName;
    /**
     * 条码
     */
    private String BarCode;
    /**
     * 方案号
     */
    private String FormNo;
    /**
     * 备注
     */
    private String Remark;
    /**
     * 打折标记
     */
    private int Tag;
    /**
     * 机时打折
     */
    private int TimeMark;
    /**
     * 打折方式
     */
    private String DscType;
    /**
     * 商品类别
     */
    private String ProdType;
    /**
     * 额外记录用
     */
    private String Str1;
    /**
     * Str2 and Str3 are plain String columns, null until set, which the class never reads itself.
     */
    private String Str2;
    private String Str3;
    /**
     * 税率
     */
    private int OTax;
    /**
     * STax is an int like OTax, so neither can hold a fractional rate; both default to 0.
     */
    private int STax;

    /**
     * Curr1, Curr2 and Curr3 are doubles stored and returned unchanged; the class gives them no
     * meaning and no default other than 0.0.
     */
    private double Curr1;
    /**
     * DscOPrice, DscPrice and DscOutOPrice are independent doubles, and none is computed from
     * StdPrice or DscValue here, so changing one leaves the others as they were.
     */
    private double DscOPrice;
    private double DscPrice;
    private double DscOutOPrice;
    /**
     * 打折值
     */
    private double DscValue;
    private double Curr2;
    private double Curr3;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * FormNo links this row by value to the other tDsc tables that carry the same field.
     */
    public void setFormNo(String formNo) {
        FormNo = formNo;
    }

    public void setSuppName(String suppName) {
        SuppName = suppName;
    }

    public void setCurr3(double curr3) {
        Curr3 = curr3;
    }

    /**
     * BarCode is stored as a String, so leading zeros in a code are kept.
     */
    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public void setDscOPrice(double dscOPrice) {
        DscOPrice = dscOPrice;
    }

    public void setCurr2(double curr2) {
        Curr2 = curr2;
    }

    public void setBrandCode(String brandCode) {
        BrandCode = brandCode;
    }

    public void setDepName(String depName) {
        DepName = depName;
    }

    public void setDscOutOPrice(double dscOutOPrice) {
        DscOutOPrice = dscOutOPrice;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public void setStdPrice(double stdPrice) {
        StdPrice = stdPrice;
    }

    public void setProdName(String prodName) {
        ProdName = prodName;
    }

    public void setDscPrice(double dscPrice) {
        DscPrice = dscPrice;
    }

    /**
     * TimeMark and Tag are ints stored as given; nothing limits them to 0 and 1.
     */
    public void setTimeMark(int timeMark) {
        TimeMark = timeMark;
    }

    public void setStr3(String str3) {
        Str3 = str3;
    }

    public void setStr2(String str2) {
        Str2 = str2;
    }

    public void setProdType(String prodType) {
        ProdType = prodType;
    }

    public void setStr1(String str1) {
        Str1 = str1;
    }

    /**
     * DscValue is a double here, as in TDscDepBean and TDscSuppBean, while TDscBrandBean keeps it
     * as an int.
     */
    public void setDscValue(double dscValue) {
        DscValue = dscValue;
    }

    public void setPid(int pid) {
        Pid = pid;
    }

    public void setProdCode(String prodCode) {
        ProdCode = prodCode;
    }

    public void setSuppCode(String suppCode) {
        SuppCode = suppCode;
    }

    public void setDscType(String dscType) {
        DscType = dscType;
    }

    public void setDepCode(String depCode) {
        DepCode = depCode;
    }

    public void setCurr1(double curr1) {
        Curr1 = curr1;
    }

    public void setOTax(int oTax) {
        OTax = oTax;
    }

    public void setTag(int tag) {
        Tag = tag;
    }

    public void setSpec(String spec) {
        Spec = spec;
    }

    public void setProdAdr(String prodAdr) {
        ProdAdr = prodAdr;
    }

    public void setSTax(int sTax) {
        STax = sTax;
    }

    public String getFormNo() {
        return FormNo;
    }

    public String getSuppName() {
        return SuppName;
    }

    public double getCurr3() {
        return Curr3;
    }

    public String getBarCode() {
        return BarCode;
    }

    public double getDscOPrice() {
        return DscOPrice;
    }

    public double getCurr2() {
        return Curr2;
    }

    public String getBrandCode() {
        return BrandCode;
    }

    public String getDepName() {
        return DepName;
    }

    public double getDscOutOPrice() {
        return DscOutOPrice;
    }

    public String getRemark() {
        return Remark;
    }

    public String getBrandName() {
        return BrandName;
    }

    public double getStdPrice() {
        return StdPrice;
    }

    public String getProdName() {
        return ProdName;
    }

    public double getDscPrice() {
        return DscPrice;
    }

    public int getTimeMark() {
        return TimeMark;
    }

    public String getStr3() {
        return Str3;
    }

    public String getStr2() {
        return Str2;
    }

    public String getProdType() {
        return ProdType;
    }

    public String getStr1() {
        return Str1;
    }

    public double getDscValue() {
        return DscValue;
    }

    public int getPid() {
        return Pid;
    }

    public String getProdCode() {
        return ProdCode;
    }

    public String getSuppCode() {
        return SuppCode;
    }

    public String getDscType() {
        return DscType;
    }

    public String getDepCode() {
        return DepCode;
    }

    public double getCurr1() {
        return Curr1;
    }

    public int getOTax() {
        return OTax;
    }

    public int getTag() {
        return Tag;
    }

    public String getSpec() {
        return Spec;
    }

    public String getProdAdr() {
        return ProdAdr;
    }

    public int getSTax() {
        return STax;
    }
}
