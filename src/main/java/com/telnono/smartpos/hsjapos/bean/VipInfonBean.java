/*
 * Holds one row of the vipinfo table as plain fields: text values, int numbers and counts, and
 * double totals and rates. Each getter and setter copies one field unchanged, with no checks and
 * no derived values, so the totals never update each other. xUtils reads and fills the fields by
 * reflection, and nothing here requires any call order.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

//会员信息
@Table(name = "vipinfo")
public class VipInfonBean {
    /**
     * xUtils maps this class to table "vipinfo" with one column per field, named as the field. The
     * key is the auto-assigned id, not VipCardNo or CardFaceNo; the downloads replace a card's row
     * by its VipCardNo.
     */
    private int id;
    /**
     * Text fields left unset stay null, and the setters accept null or any string, so code that
     * shows these values must check for null.
     */
    private String CertNo;
    private String CardInNo;
    private String BasePrice;
    /**
     * SQLite stores these doubles as 8-byte REALs, so a value saved and read back is the same, but
     * sums of them still carry binary rounding, such as 0.1 + 0.2 giving 0.30000000000000004.
     */
    private double JFBal;       //积分
    private String AccStatus;
    private String Address;     // 地址
    private String Telephone;   //电话
    private String AccType;
    private String Sex;         //性别
    private String VipStatus;
    private String CardStatus;
    /**
     * VipInfoNo, like VipCardNo, is an int, so it reads 0 until set and cannot hold values above
     * 2147483647.
     */
    private int VipInfoNo;
    private String CardTypeCode;
    private double SumPrensetJf;
    private String ValidDate;   //有效日期
    private String CardFaceNo;//卡号
    /**
     * email is the one field here starting in lower case, so its column is named email; SQLite
     * ignores case in column names, so a new field named Email would clash with it.
     */
    private String email;   //邮件
    private String IsJF;    //标识
    private String RegDate;//注册日期
    private String CardTypeName;
    private String IsSave;
    /**
     * DscRate is kept exactly as set; nothing here limits it to a range or applies it to any
     * total.
     */
    private double DscRate;     //折扣
    private String BirthDay;
    private String EndDate;
    private String Mobile;      //手机号
    private double SumJF;
    private int SaveNum;
    private String IsDsc;
    private double SumTotal3;
    /**
     * SumTotal1, SumTotal2 and SumTotal3 are separate columns; setting one changes neither the
     * others nor SumFlTotal or InvoiceTotal.
     */
    private double SumTotal1;
    private double SumTotal2;
    private double InvoiceTotal;
    private double SumFlTotal;
    private String VipName;     //会员姓名
    /**
     * As an int, VipCardNo drops leading zeros, so a number entered as 00123 is stored as 123, and
     * values beyond 2147483647 do not fit; CardFaceNo keeps its number as text.
     */
    private int VipCardNo;      //卡号
    /**
     * BalanceTotal and BasePrice are text, unlike the double totals, so any arithmetic on them
     * needs a parse that handles null and non-numeric strings.
     */
    private String BalanceTotal;
    /**
     * xUtils creates the table from these fields only when it does not yet exist, so a field added
     * here needs its column added to an existing vipinfo table.
     */
    private double SumFLJF;

    /**
     * Returns 0 for a bean built with new until a key is set into it.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSumFLJF(double SumFLJF) {
        this.SumFLJF = SumFLJF;
    }

    public void setCardInNo(String CardInNo) {
        this.CardInNo = CardInNo;
    }

    public void setBasePrice(String BasePrice) {
        this.BasePrice = BasePrice;
    }

    public void setJFBal(double JFBal) {
        this.JFBal = JFBal;
    }

    public void setAccStatus(String AccStatus) {
        this.AccStatus = AccStatus;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }

    public void setAccType(String AccType) {
        this.AccType = AccType;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public void setVipStatus(String VipStatus) {
        this.VipStatus = VipStatus;
    }

    public void setCardStatus(String CardStatus) {
        this.CardStatus = CardStatus;
    }

    public void setVipInfoNo(int VipInfoNo) {
        this.VipInfoNo = VipInfoNo;
    }

    public void setCardTypeCode(String CardTypeCode) {
        this.CardTypeCode = CardTypeCode;
    }

    public void setSumPrensetJf(double SumPrensetJf) {
        this.SumPrensetJf = SumPrensetJf;
    }

    public void setValidDate(String ValidDate) {
        this.ValidDate = ValidDate;
    }

    public void setCardFaceNo(String CardFaceNo) {
        this.CardFaceNo = CardFaceNo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIsJF(String IsJF) {
        this.IsJF = IsJF;
    }

    public void setRegDate(String RegDate) {
        this.RegDate = RegDate;
    }

    public void setCardTypeName(String CardTypeName) {
        this.CardTypeName = CardTypeName;
    }

    public void setIsSave(String IsSave) {
        this.IsSave = IsSave;
    }

    public void setDscRate(double DscRate) {
        this.DscRate = DscRate;
    }

    public void setBirthDay(String BirthDay) {
        this.BirthDay = BirthDay;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public void setSumJF(double SumJF) {
        this.SumJF = SumJF;
    }

    public void setSaveNum(int SaveNum) {
        this.SaveNum = SaveNum;
    }

    public void setIsDsc(String IsDsc) {
        this.IsDsc = IsDsc;
    }

    public void setSumTotal3(double SumTotal3) {
        this.SumTotal3 = SumTotal3;
    }

    public void setSumTotal1(double SumTotal1) {
        this.SumTotal1 = SumTotal1;
    }

    public void setSumTotal2(double SumTotal2) {
        this.SumTotal2 = SumTotal2;
    }

    public void setInvoiceTotal(double InvoiceTotal) {
        this.InvoiceTotal = InvoiceTotal;
    }

    public void setSumFlTotal(double SumFlTotal) {
        this.SumFlTotal = SumFlTotal;
    }

    public void setVipName(String VipName) {
        this.VipName = VipName;
    }

    public void setCertNo(String CertNo) {
        this.CertNo = CertNo;
    }

    /**
     * Any int is accepted, 0 and negatives included; since a new bean also holds 0 here, a stored
     * 0 cannot be told apart from an unset card number.
     */
    public void setVipCardNo(int VipCardNo) {
        this.VipCardNo = VipCardNo;
    }

    /**
     * The string is stored as passed; nothing makes it numeric, so later parsing must handle
     * whatever text was set.
     */
    public void setBalanceTotal(String BalanceTotal) {
        this.BalanceTotal = BalanceTotal;
    }

    public double getSumFLJF() {
        return SumFLJF;
    }

    public String getCardInNo() {
        return CardInNo;
    }

    public String getBasePrice() {
        return BasePrice;
    }

    public double getJFBal() {
        return JFBal;
    }

    public String getAccStatus() {
        return AccStatus;
    }

    public String getAddress() {
        return Address;
    }

    public String getTelephone() {
        return Telephone;
    }

    public String getAccType() {
        return AccType;
    }

    public String getSex() {
        return Sex;
    }

    public String getVipStatus() {
        return VipStatus;
    }

    public String getCardStatus() {
        return CardStatus;
    }

    public int getVipInfoNo() {
        return VipInfoNo;
    }

    public String getCardTypeCode() {
        return CardTypeCode;
    }

    public double getSumPrensetJf() {
        return SumPrensetJf;
    }

    public String getValidDate() {
        return ValidDate;
    }

    public String getCardFaceNo() {
        return CardFaceNo;
    }

    public String getEmail() {
        return email;
    }

    public String getIsJF() {
        return IsJF;
    }

    public String getRegDate() {
        return RegDate;
    }

    public String getCardTypeName() {
        return CardTypeName;
    }

    public String getIsSave() {
        return IsSave;
    }

    public double getDscRate() {
        return DscRate;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getMobile() {
        return Mobile;
    }

    public double getSumJF() {
        return SumJF;
    }

    public int getSaveNum() {
        return SaveNum;
    }

    public String getIsDsc() {
        return IsDsc;
    }

    public double getSumTotal3() {
        return SumTotal3;
    }

    public double getSumTotal1() {
        return SumTotal1;
    }

    public double getSumTotal2() {
        return SumTotal2;
    }

    public double getInvoiceTotal() {
        return InvoiceTotal;
    }

    public double getSumFlTotal() {
        return SumFlTotal;
    }

    public String getVipName() {
        return VipName;
    }

    public String getCertNo() {
        return CertNo;
    }

    public int getVipCardNo() {
        return VipCardNo;
    }

    /**
     * Returns the stored text unchanged, or null when nothing was set or the column held NULL.
     */
    public String getBalanceTotal() {
        return BalanceTotal;
    }
}
