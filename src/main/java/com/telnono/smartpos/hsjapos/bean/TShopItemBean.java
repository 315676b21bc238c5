/*
 * Holds the values of one row of the xUtils table tshopitem, with each private field mapped to a
 * column of the same name. Each getter and setter copies one value in or out, with no check or
 * conversion. xUtils reads and fills the fields by reflection when rows are saved or queried, so
 * no call order is needed. A String left unset stays null, while an unset int or double reads 0,
 * the same as a stored zero.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

//商店属性

@Table(name = "tshopitem")
public class TShopItemBean {

    private int id;
    private String UniqueCode;
    private String ShopName;
    private String Address;
    private String LinkMan;
    /**
     * FatherNodeId and Pid are plain ints, and nothing here checks that a row with that number
     * exists, so any value, 0 included, is stored as given.
     */
    private int FatherNodeId;
    private int Pid;
    private String AidCode;
    private String EMail;
    private int SortNo;
    private String ShopMemo;
    private String PhoneNo;
    private int ShopLevel;
    private String FaxNo;
    /**
     * ShopSquare is a double, which SQLite stores as an 8-byte REAL, so a value saved and read
     * back comes out bit-for-bit the same.
     */
    private double ShopSquare;
    private String SubCode;
    private int PersonNum;
    private String ShopCode;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUniqueCode(String UniqueCode) {
        this.UniqueCode = UniqueCode;
    }

    public void setShopName(String ShopName) {
        this.ShopName = ShopName;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setLinkMan(String LinkMan) {
        this.LinkMan = LinkMan;
    }

    public void setFatherNodeId(int FatherNodeId) {
        this.FatherNodeId = FatherNodeId;
    }

    public void setPid(int Pid) {
        this.Pid = Pid;
    }

    public void setAidCode(String AidCode) {
        this.AidCode = AidCode;
    }

    public void setEMail(String EMail) {
        this.EMail = EMail;
    }

    public void setSortNo(int SortNo) {
        this.SortNo = SortNo;
    }

    public void setShopMemo(String ShopMemo) {
        this.ShopMemo = ShopMemo;
    }

    public void setPhoneNo(String PhoneNo) {
        this.PhoneNo = PhoneNo;
    }

    public void setShopLevel(int ShopLevel) {
        this.ShopLevel = ShopLevel;
    }

    public void setFaxNo(String FaxNo) {
        this.FaxNo = FaxNo;
    }

    public void setShopSquare(double ShopSquare) {
        this.ShopSquare = ShopSquare;
    }

    public void setSubCode(String SubCode) {
        this.SubCode = SubCode;
    }

    public void setPersonNum(int PersonNum) {
        this.PersonNum = PersonNum;
    }

    public void setShopCode(String ShopCode) {
        this.ShopCode = ShopCode;
    }

    public String getUniqueCode() {
        return UniqueCode;
    }

    public String getShopName() {
        return ShopName;
    }

    public String getAddress() {
        return Address;
    }

    public String getLinkMan() {
        return LinkMan;
    }

    public int getFatherNodeId() {
        return FatherNodeId;
    }

    public int getPid() {
        return Pid;
    }

    public String getAidCode() {
        return AidCode;
    }

    public String getEMail() {
        return EMail;
    }

    public int getSortNo() {
        return SortNo;
    }

    public String getShopMemo() {
        return ShopMemo;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public int getShopLevel() {
        return ShopLevel;
    }

    public String getFaxNo() {
        return FaxNo;
    }

    public double getShopSquare() {
        return ShopSquare;
    }

    public String getSubCode() {
        return SubCode;
    }

    public int getPersonNum() {
        return PersonNum;
    }

    public String getShopCode() {
        return ShopCode;
    }
}
