/*
 * Holds one flat record of names, contact details, codes and a few numeric values, with no nested
 * types. Every setter simply assigns its field and every getter returns it. No field depends on
 * another, so the bean keeps whatever combination of values it is given.
 */
package com.telnono.smartpos.hsjapos.bean;

public class ShopInfoShopCodeBean {
    private String ShopName;
    private String Address;
    private String LinkMan;
    /**
     * FatherNodeId, Pid, SortNo, ShopLevel and PersonNum are ints that start at 0, so an unset
     * value reads the same as a real 0 and callers cannot tell the two apart.
     */
    private int FatherNodeId;
    private int Pid;
    private String AidCode;
    /**
     * EMail, PhoneNo and FaxNo are stored as free text with no format check.
     */
    private String EMail;
    private int SortNo;
    private String ShopMemo;
    private String PhoneNo;
    private int ShopLevel;
    private String FaxNo;
    /**
     * ShopSquare is the only double, so a value such as 0.1 may pick up a tiny binary rounding
     * difference once it is used in arithmetic.
     */
    private double ShopSquare;
    private String SubCode;
    private int PersonNum;
    private String ShopCode;
    private String UniqueCode;

    public void setUniqueCode(String uniqueCode) {
        UniqueCode = uniqueCode;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setLinkMan(String linkMan) {
        LinkMan = linkMan;
    }

    public void setFatherNodeId(int fatherNodeId) {
        FatherNodeId = fatherNodeId;
    }
    public void setPid(int pid) {
        Pid = pid;
    }

    public void setAidCode(String aidCode) {
        AidCode = aidCode;
    }

    /**
     * This setter assigns through this because its parameter has the same name as the field; the
     * other setters use a differently cased parameter.
     */
    public void setEMail(String EMail) {
        this.EMail = EMail;
    }

    public void setSortNo(int sortNo) {
        SortNo = sortNo;
    }

    public void setShopMemo(String shopMemo) {
        ShopMemo = shopMemo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public void setShopLevel(int shopLevel) {
        ShopLevel = shopLevel;
    }

    public void setFaxNo(String faxNo) {
        FaxNo = faxNo;
    }

    public void setShopSquare(double shopSquare) {
        ShopSquare = shopSquare;
    }

    public void setSubCode(String subCode) {
        SubCode = subCode;
    }

    public void setPersonNum(int personNum) {
        PersonNum = personNum;
    }


    public void setShopCode(String shopCode) {
        ShopCode = shopCode;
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
