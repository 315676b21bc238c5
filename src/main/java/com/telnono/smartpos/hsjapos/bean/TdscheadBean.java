/*
 * Carries one row of the xUtils table tdschead, with one private field per column and getters and
 * setters that copy values unchanged. Most values are text, a few are int or double, and dates are
 * kept as plain strings. The accessors share no state beyond the fields and need no call order,
 * since xUtils sets the fields by reflection when a row loads. The sDateTime field has two getter
 * and two setter spellings that reach the same field.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tdschead")
public class TdscheadBean {

    private int id;
    private String FormNo;
    private String FormType;
    private String DscType;
    private String CheckType;
    private String CheckCode;
    private String CheckName;
    private String ConditionType;
    /**
     * DscValue, Con1 and Con2 are doubles, so decimal amounts are binary approximations: 0.1 + 0.2
     * gives 0.30000000000000004, and equality tests on them need a tolerance.
     */
    private double DscValue;
    /**
     * FormDate, StopDate and WriteDate are strings, so SQL ordering on them is by text, where '9'
     * sorts after '10'; date order holds only if every value uses one zero-padded layout.
     */
    private String FormDate;
    private String UserCode;
    private String UserName;
    private String MakeShop;
    private String MakeShopTblCode;
    /**
     * PrnTimes and Tag read 0 until set, which cannot be told apart from a stored 0.
     */
    private int PrnTimes;
    private int Tag;
    private String StopDate;
    private String Remark;
    private String FormMaker;
    private String StopCode;
    /**
     * dtDep through dtAll are text columns with no format checked here; whatever string a caller
     * sets is saved and returned unchanged.
     */
    private String dtDep;
    private String dtProd;
    private String dtCust;
    private String dtSupp;
    private String dtBrand;
    private double Con1;
    private double Con2;
    private String dtAll;
    private String WriteDate;
    private String FormName;
    private String allPF;
    private String ywRange;
    /**
     * str1 to str5 are five text columns that this class gives no meaning; each is null until set
     * and is stored exactly as passed.
     */
    private String str1;
    private String str2;
    private String str3;
    private String str4;
    private String str5;
    private String AutoMulti;
    private String PriceMode;

    /**
     * getsDateTime and getSDateTime both return the same sDateTime field, so a caller may use
     * either spelling and get the same value.
     */
    public String getsDateTime() {
        return sDateTime;
    }

    /**
     * setsDateTime and setSDateTime both write sDateTime, so whichever runs last wins, and the
     * value shows through both getters.
     */
    public void setsDateTime(String sDateTime) {
        this.sDateTime = sDateTime;
    }

    /**
     * Though declared after its accessors, sDateTime is an ordinary column of tdschead, named
     * sDateTime like the field.
     */
    private String sDateTime;

    public String getPriceMode() {
        return PriceMode;
    }

    public void setPriceMode(String priceMode) {
        PriceMode = priceMode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFormNo(String FormNo) {
        this.FormNo = FormNo;
    }

    public void setDtAll(String dtAll) {
        this.dtAll = dtAll;
    }

    public void setUserCode(String UserCode) {
        this.UserCode = UserCode;
    }

    public void setFormMaker(String FormMaker) {
        this.FormMaker = FormMaker;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public void setAutoMulti(String AutoMulti) {
        this.AutoMulti = AutoMulti;
    }

    public void setStr5(String str5) {
        this.str5 = str5;
    }

    public void setStr3(String str3) {
        this.str3 = str3;
    }

    public void setStr4(String str4) {
        this.str4 = str4;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public void setStr2(String str2) {
        this.str2 = str2;
    }

    public void setCheckCode(String CheckCode) {
        this.CheckCode = CheckCode;
    }

    public void setWriteDate(String WriteDate) {
        this.WriteDate = WriteDate;
    }

    public void setFormName(String FormName) {
        this.FormName = FormName;
    }

    public void setSDateTime(String sDateTime) {
        this.sDateTime = sDateTime;
    }

    public void setAllPF(String allPF) {
        this.allPF = allPF;
    }

    public void setMakeShop(String MakeShop) {
        this.MakeShop = MakeShop;
    }

    public void setMakeShopTblCode(String MakeShopTblCode) {
        this.MakeShopTblCode = MakeShopTblCode;
    }

    public void setCheckName(String CheckName) {
        this.CheckName = CheckName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setDtCust(String dtCust) {
        this.dtCust = dtCust;
    }

    public void setStopCode(String StopCode) {
        this.StopCode = StopCode;
    }

    /**
     * Any double is accepted here, negative values included; no range is checked before it is
     * stored.
     */
    public void setDscValue(double DscValue) {
        this.DscValue = DscValue;
    }

    public void setFormType(String FormType) {
        this.FormType = FormType;
    }

    public void setDtDep(String dtDep) {
        this.dtDep = dtDep;
    }

    public void setDtProd(String dtProd) {
        this.dtProd = dtProd;
    }

    public void setYwRange(String ywRange) {
        this.ywRange = ywRange;
    }

    public void setDscType(String DscType) {
        this.DscType = DscType;
    }

    public void setDtBrand(String dtBrand) {
        this.dtBrand = dtBrand;
    }

    public void setCon1(double Con1) {
        this.Con1 = Con1;
    }

    public void setCon2(double Con2) {
        this.Con2 = Con2;
    }

    public void setPrnTimes(int PrnTimes) {
        this.PrnTimes = PrnTimes;
    }

    public void setCheckType(String CheckType) {
        this.CheckType = CheckType;
    }

    public void setStopDate(String StopDate) {
        this.StopDate = StopDate;
    }

    public void setTag(int Tag) {
        this.Tag = Tag;
    }

    public void setConditionType(String ConditionType) {
        this.ConditionType = ConditionType;
    }

    public void setDtSupp(String dtSupp) {
        this.dtSupp = dtSupp;
    }

    /**
     * The string is kept exactly as passed, null included; no parsing happens here.
     */
    public void setFormDate(String FormDate) {
        this.FormDate = FormDate;
    }

    public String getFormNo() {
        return FormNo;
    }

    public String getDtAll() {
        return dtAll;
    }

    public String getUserCode() {
        return UserCode;
    }

    public String getFormMaker() {
        return FormMaker;
    }

    public String getRemark() {
        return Remark;
    }

    public String getAutoMulti() {
        return AutoMulti;
    }

    public String getStr5() {
        return str5;
    }

    public String getStr3() {
        return str3;
    }

    public String getStr4() {
        return str4;
    }

    public String getStr1() {
        return str1;
    }

    public String getStr2() {
        return str2;
    }

    public String getCheckCode() {
        return CheckCode;
    }

    public String getWriteDate() {
        return WriteDate;
    }

    public String getFormName() {
        return FormName;
    }

    public String getSDateTime() {
        return sDateTime;
    }

    public String getAllPF() {
        return allPF;
    }

    public String getMakeShop() {
        return MakeShop;
    }

    public String getMakeShopTblCode() {
        return MakeShopTblCode;
    }

    public String getCheckName() {
        return CheckName;
    }

    public String getUserName() {
        return UserName;
    }

    public String getDtCust() {
        return dtCust;
    }

    public String getStopCode() {
        return StopCode;
    }

    public double getDscValue() {
        return DscValue;
    }

    public String getFormType() {
        return FormType;
    }

    public String getDtDep() {
        return dtDep;
    }

    public String getDtProd() {
        return dtProd;
    }

    public String getYwRange() {
        return ywRange;
    }

    public String getDscType() {
        return DscType;
    }

    public String getDtBrand() {
        return dtBrand;
    }

    public double getCon1() {
        return Con1;
    }

    public double getCon2() {
        return Con2;
    }

    public int getPrnTimes() {
        return PrnTimes;
    }

    public String getCheckType() {
        return CheckType;
    }

    public String getStopDate() {
        return StopDate;
    }

    public int getTag() {
        return Tag;
    }

    public String getConditionType() {
        return ConditionType;
    }

    public String getDtSupp() {
        return dtSupp;
    }

    /**
     * Returns the stored text unchanged; a caller that needs a date value must parse it and handle
     * null for rows saved without one.
     */
    public String getFormDate() {
        return FormDate;
    }
}
