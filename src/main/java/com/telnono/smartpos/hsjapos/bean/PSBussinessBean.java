/*
 * Holds a status code, a message, a row count, one TblRow1Bean record and a list of TblRowBean
 * records, each kept in a plain field with a matching getter and setter. Nothing here computes,
 * validates or links values. Each setter overwrites its field and each getter returns it
 * unchanged. The two nested classes are static, so they can be built without an outer instance,
 * filled field by field, and then attached with setTblRow1 and setTblRow. Fields never set keep
 * Java defaults: 0 for int, 0.0 for double and null for String, Object and List.
 */
package com.telnono.smartpos.hsjapos.bean;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one, and every field starts at
 * its default until a setter runs.
 */
public class PSBussinessBean {

    /**
     * Plain int, so a value that was never set reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int retcode;
    /**
     * Null until set, so code that shows or compares it must allow for null.
     */
    private String msg;
    /**
     * Kept apart from TblRow, and no code here compares the two. The count can read 3 while the
     * list holds 2 items or is null.
     */
    private int tblRowCount;
    /**
     * The field starts with a capital letter, but the JavaBeans property name taken from
     * getTblRow1 is tblRow1. A tool that matches by field name sees TblRow1, while one that
     * matches by accessor sees tblRow1.
     */
    private TblRow1Bean TblRow1;
    /**
     * Null until set, and null is a separate state from an empty list, so callers iterating it
     * must check for null first.
     */
    private List<TblRowBean> TblRow;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTblRowCount() {
        return tblRowCount;
    }

    public void setTblRowCount(int tblRowCount) {
        this.tblRowCount = tblRowCount;
    }

    public TblRow1Bean getTblRow1() {
        return TblRow1;
    }

    public void setTblRow1(TblRow1Bean TblRow1) {
        this.TblRow1 = TblRow1;
    }

    /**
     * Returns the stored reference itself. Adding or removing items through the result changes
     * this bean's list and leaves tblRowCount as it was.
     */
    public List<TblRowBean> getTblRow() {
        return TblRow;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes the caller makes to
     * that list show up here.
     */
    public void setTblRow(List<TblRowBean> TblRow) {
        this.TblRow = TblRow;
    }

    /**
     * Static nested class with one flat field per value and one getter and setter per field. No
     * field depends on another in code, so a value such as DiffCountN is whatever was last set and
     * is never recomputed from CountN or CountNPs.
     */
    public static class TblRow1Bean {

        private String Formno;
        private String OrgFormNo;
        /**
         * All date-like values in this class are Strings. Ordering or comparing them depends only
         * on their text, since nothing here parses or checks a format.
         */
        private String FormDate;
        private String WriteDate;
        private String DepCode;
        private String StoreCode;
        /**
         * Declared as Object rather than String, so it can hold a value of any type, including
         * null. Readers must check the runtime type before casting.
         */
        private Object Storename;
        private String PayDate;
        private String FormMaker;
        private String CheckType;
        private String CheckCode;
        private String CheckName;
        private String UserCode;
        private String UserName;
        private String ProMemo;
        /**
         * An int that defaults to 0; the setter accepts negative values as well, since there is no
         * range check.
         */
        private int PrnTimes;
        /**
         * Counts and amounts here are double binary floating point. Adding 0.1 and 0.2 gives
         * 0.30000000000000004 rather than 0.3, so compare with a tolerance or round before
         * display.
         */
        private double CountN;
        private double CountNPs;
        /**
         * Not derived in this class. Setting CountN to 10 and CountNPs to 8 leaves this at 0.0
         * until setDiffCountN is called, and a later change to either count leaves it stale.
         */
        private double DiffCountN;
        private double PsTotal;
        private double PRoTotal;
        /**
         * Same as the other Diff fields: it keeps its own value and is not recomputed from PsTotal
         * and PRoTotal.
         */
        private double DiffTotal;
        private String Tag;
        private String JSShopCode;
        private String JSShopName;
        /**
         * An int here while ShopCode is a String. Both are set separately, and nothing checks that
         * they refer to the same value.
         */
        private int ShopId;
        private String ShopCode;
        private double Total;
        private int CheckCount;
        /**
         * The four numbered groups of UserCode, UserName and UserDate are separate fields rather
         * than a list. Each group is read and written on its own, and a fifth group would need new
         * fields and accessors.
         */
        private String UserCode1;
        private String UserName1;
        private String UserDate1;
        private String UserCode2;
        private String UserName2;
        private String UserDate2;
        private String UserCode3;
        private String UserName3;
        private String UserDate3;
        private String UserCode4;
        private String UserName4;
        private String UserDate4;
        /**
         * AidCountN, AidCountNPS and DiffAidCountN form a second set of count fields beside
         * CountN, CountNPs and DiffCountN. Nothing here links either set to the other.
         */
        private double AidCountN;
        private String ShopPay;
        private double AidCountNPS;
        private double DiffAidCountN;

        public String getFormno() {
            return Formno;
        }

        public void setFormno(String Formno) {
            this.Formno = Formno;
        }

        public String getOrgFormNo() {
            return OrgFormNo;
        }

        public void setOrgFormNo(String OrgFormNo) {
            this.OrgFormNo = OrgFormNo;
        }

        public String getFormDate() {
            return FormDate;
        }

        public void setFormDate(String FormDate) {
            this.FormDate = FormDate;
        }

        public String getWriteDate() {
            return WriteDate;
        }

        public void setWriteDate(String WriteDate) {
            this.WriteDate = WriteDate;
        }

        public String getDepCode() {
            return DepCode;
        }

        public void setDepCode(String DepCode) {
            this.DepCode = DepCode;
        }

        public String getStoreCode() {
            return StoreCode;
        }

        public void setStoreCode(String StoreCode) {
            this.StoreCode = StoreCode;
        }

        /**
         * Returns the Object as stored, so the caller decides how to treat a null or a non-String
         * value.
         */
        public Object getStorename() {
            return Storename;
        }

        public void setStorename(Object Storename) {
            this.Storename = Storename;
        }

        public String getPayDate() {
            return PayDate;
        }

        public void setPayDate(String PayDate) {
            this.PayDate = PayDate;
        }

        public String getFormMaker() {
            return FormMaker;
        }

        public void setFormMaker(String FormMaker) {
            this.FormMaker = FormMaker;
        }

        public String getCheckType() {
            return CheckType;
        }

        public void setCheckType(String CheckType) {
            this.CheckType = CheckType;
        }

        public String getCheckCode() {
            return CheckCode;
        }

        public void setCheckCode(String CheckCode) {
            this.CheckCode = CheckCode;
        }

        public String getCheckName() {
            return CheckName;
        }

        public void setCheckName(String CheckName) {
            this.CheckName = CheckName;
        }

        public String getUserCode() {
            return UserCode;
        }

        public void setUserCode(String UserCode) {
            this.UserCode = UserCode;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getProMemo() {
            return ProMemo;
        }

        public void setProMemo(String ProMemo) {
            this.ProMemo = ProMemo;
        }

        public int getPrnTimes() {
            return PrnTimes;
        }

        public void setPrnTimes(int PrnTimes) {
            this.PrnTimes = PrnTimes;
        }

        public double getCountN() {
            return CountN;
        }

        public void setCountN(double CountN) {
            this.CountN = CountN;
        }

        public double getCountNPs() {
            return CountNPs;
        }

        public void setCountNPs(double CountNPs) {
            this.CountNPs = CountNPs;
        }

        public double getDiffCountN() {
            return DiffCountN;
        }

        public void setDiffCountN(double DiffCountN) {
            this.DiffCountN = DiffCountN;
        }

        /**
         * The property name taken from this getter is psTotal, unlike PSTotal in TblRowBean, whose
         * two leading capitals keep the name unchanged.
         */
        public double getPsTotal() {
            return PsTotal;
        }

        public void setPsTotal(double PsTotal) {
            this.PsTotal = PsTotal;
        }

        public double getPRoTotal() {
            return PRoTotal;
        }

        public void setPRoTotal(double PRoTotal) {
            this.PRoTotal = PRoTotal;
        }

        public double getDiffTotal() {
            return DiffTotal;
        }

        public void setDiffTotal(double DiffTotal) {
            this.DiffTotal = DiffTotal;
        }

        public String getTag() {
            return Tag;
        }

        public void setTag(String Tag) {
            this.Tag = Tag;
        }

        public String getJSShopCode() {
            return JSShopCode;
        }

        public void setJSShopCode(String JSShopCode) {
            this.JSShopCode = JSShopCode;
        }

        public String getJSShopName() {
            return JSShopName;
        }

        public void setJSShopName(String JSShopName) {
            this.JSShopName = JSShopName;
        }

        public int getShopId() {
            return ShopId;
        }

        public void setShopId(int ShopId) {
            this.ShopId = ShopId;
        }

        public String getShopCode() {
            return ShopCode;
        }

        public void setShopCode(String ShopCode) {
            this.ShopCode = ShopCode;
        }

        public double getTotal() {
            return Total;
        }

        public void setTotal(double Total) {
            this.Total = Total;
        }

        public int getCheckCount() {
            return CheckCount;
        }

        public void setCheckCount(int CheckCount) {
            this.CheckCount = CheckCount;
        }

        public String getUserCode1() {
            return UserCode1;
        }

        public void setUserCode1(String UserCode1) {
            this.UserCode1 = UserCode1;
        }

        public String getUserName1() {
            return UserName1;
        }

        public void setUserName1(String UserName1) {
            this.UserName1 = UserName1;
        }

        public String getUserDate1() {
            return UserDate1;
        }

        public void setUserDate1(String UserDate1) {
            this.UserDate1 = UserDate1;
        }

        public String getUserCode2() {
            return UserCode2;
        }

        public void setUserCode2(String UserCode2) {
            this.UserCode2 = UserCode2;
        }

        public String getUserName2() {
            return UserName2;
        }

        public void setUserName2(String UserName2) {
            this.UserName2 = UserName2;
        }

        public String getUserDate2() {
            return UserDate2;
        }

        public void setUserDate2(String UserDate2) {
            this.UserDate2 = UserDate2;
        }

        public String getUserCode3() {
            return UserCode3;
        }

        public void setUserCode3(String UserCode3) {
            this.UserCode3 = UserCode3;
        }

        public String getUserName3() {
            return UserName3;
        }

        public void setUserName3(String UserName3) {
            this.UserName3 = UserName3;
        }

        public String getUserDate3() {
            return UserDate3;
        }

        public void setUserDate3(String UserDate3) {
            this.UserDate3 = UserDate3;
        }

        public String getUserCode4() {
            return UserCode4;
        }

        public void setUserCode4(String UserCode4) {
            this.UserCode4 = UserCode4;
        }

        public String getUserName4() {
            return UserName4;
        }

        public void setUserName4(String UserName4) {
            this.UserName4 = UserName4;
        }

        public String getUserDate4() {
            return UserDate4;
        }

        public void setUserDate4(String UserDate4) {
            this.UserDate4 = UserDate4;
        }

        public double getAidCountN() {
            return AidCountN;
        }

        public void setAidCountN(double AidCountN) {
            this.AidCountN = AidCountN;
        }

        public String getShopPay() {
            return ShopPay;
        }

        public void setShopPay(String ShopPay) {
            this.ShopPay = ShopPay;
        }

        public double getAidCountNPS() {
            return AidCountNPS;
        }

        public void setAidCountNPS(double AidCountNPS) {
            this.AidCountNPS = AidCountNPS;
        }

        public double getDiffAidCountN() {
            return DiffAidCountN;
        }

        public void setDiffAidCountN(double DiffAidCountN) {
            this.DiffAidCountN = DiffAidCountN;
        }
    }

    /**
     * Static nested class for one entry of the TblRow list, and like TblRow1Bean it only stores
     * values. Several names repeat ones in TblRow1Bean, such as Formno, DepCode, ProMemo, CountN
     * and DiffTotal. No code ties a row to the TblRow1 record or checks that the two agree.
     */
    public static class TblRowBean {

        /**
         * Carries its own copy of the Formno value, and nothing checks that every row in TblRow
         * holds the same one.
         */
        private String Formno;
        /**
         * Pid, TimeMark and RTimeMark are ints that default to 0 when never set, with no range or
         * uniqueness checks.
         */
        private int Pid;
        private String ProdCode;
        private int TimeMark;
        /**
         * Held as a String, not a boolean, so any text or null may be stored. Callers must compare
         * against the text values they expect.
         */
        private String IsPresent;
        private String ProdName;
        private String BarCode;
        private String AidCode;
        private String DepCode;
        private String DepName;
        /**
         * Spec and AidUnit are typed Object, so they can hold any type and need a type check
         * before any cast.
         */
        private Object Spec;
        private String ProdAdr;
        private String Punit;
        private String Unit;
        private String CurrUnit;
        /**
         * PunitAmt and CurrPunitAmt are separate doubles, and neither is derived from the other or
         * from Punit, Unit or CurrUnit.
         */
        private double PunitAmt;
        private String ProMemo;
        private double Proprice;
        private double Otax;
        private double ProTotal;
        private double CountN;
        private double CountPS;
        private double CountNPS;
        /**
         * Another flag kept as a String. Nothing here rounds CountN or the other counts to whole
         * numbers based on it.
         */
        private String IsIntCount;
        private double CountM;
        private double DiffTotal;
        private double DiffCountN;
        private double DiffCountM;
        private int RTimeMark;
        /**
         * Total is not computed from Price and a count. With Price set to 2.5 and CountN set to 4,
         * Total stays 0.0 until setTotal is called.
         */
        private double Price;
        private double Total;
        /**
         * Getter getPSTotal yields the JavaBeans property name PSTotal, because a name with two
         * leading capitals is not decapitalized.
         */
        private double PSTotal;
        private String ProductionDate;
        private String ExpiryDate;
        private String ProductionBatchNo;
        private Object AidUnit;
        private double AidCountN;
        private double AidCountNPS;
        private double DiffAidCountN;
        private double CountP;
        /**
         * PackTare, PackUnit and PackAmt are Strings, while CurrPackTare is a double. Arithmetic
         * with PackTare or PackAmt needs parsing first, which throws NumberFormatException on
         * non-numeric text and NullPointerException on null.
         */
        private String PackTare;
        private String PackUnit;
        private String PackAmt;
        private double PBoxPrice;
        private double CurrPunitAmt;
        private double CurrPackTare;
        /**
         * CountL and CountPSL are standalone doubles, not sums of the other count fields.
         */
        private double CountL;
        private double CountPSL;

        public String getFormno() {
            return Formno;
        }

        public void setFormno(String Formno) {
            this.Formno = Formno;
        }

        public int getPid() {
            return Pid;
        }

        public void setPid(int Pid) {
            this.Pid = Pid;
        }

        public String getProdCode() {
            return ProdCode;
        }

        public void setProdCode(String ProdCode) {
            this.ProdCode = ProdCode;
        }

        public int getTimeMark() {
            return TimeMark;
        }

        public void setTimeMark(int TimeMark) {
            this.TimeMark = TimeMark;
        }

        public String getIsPresent() {
            return IsPresent;
        }

        public void setIsPresent(String IsPresent) {
            this.IsPresent = IsPresent;
        }

        public String getProdName() {
            return ProdName;
        }

        public void setProdName(String ProdName) {
            this.ProdName = ProdName;
        }

        public String getBarCode() {
            return BarCode;
        }

        public void setBarCode(String BarCode) {
            this.BarCode = BarCode;
        }

        public String getAidCode() {
            return AidCode;
        }

        public void setAidCode(String AidCode) {
            this.AidCode = AidCode;
        }

        public String getDepCode() {
            return DepCode;
        }

        public void setDepCode(String DepCode) {
            this.DepCode = DepCode;
        }

        public String getDepName() {
            return DepName;
        }

        public void setDepName(String DepName) {
            this.DepName = DepName;
        }

        public Object getSpec() {
            return Spec;
        }

        public void setSpec(Object Spec) {
            this.Spec = Spec;
        }

        public String getProdAdr() {
            return ProdAdr;
        }

        public void setProdAdr(String ProdAdr) {
            this.ProdAdr = ProdAdr;
        }

        public String getPunit() {
            return Punit;
        }

        public void setPunit(String Punit) {
            this.Punit = Punit;
        }

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String Unit) {
            this.Unit = Unit;
        }

        public String getCurrUnit() {
            return CurrUnit;
        }

        public void setCurrUnit(String CurrUnit) {
            this.CurrUnit = CurrUnit;
        }

        public double getPunitAmt() {
            return PunitAmt;
        }

        public void setPunitAmt(double PunitAmt) {
            this.PunitAmt = PunitAmt;
        }

        public String getProMemo() {
            return ProMemo;
        }

        public void setProMemo(String ProMemo) {
            this.ProMemo = ProMemo;
        }

        public double getProprice() {
            return Proprice;
        }

        public void setProprice(double Proprice) {
            this.Proprice = Proprice;
        }

        public double getOtax() {
            return Otax;
        }

        public void setOtax(double Otax) {
            this.Otax = Otax;
        }

        public double getProTotal() {
            return ProTotal;
        }

        public void setProTotal(double ProTotal) {
            this.ProTotal = ProTotal;
        }

        public double getCountN() {
            return CountN;
        }

        public void setCountN(double CountN) {
            this.CountN = CountN;
        }

        public double getCountPS() {
            return CountPS;
        }

        public void setCountPS(double CountPS) {
            this.CountPS = CountPS;
        }

        public double getCountNPS() {
            return CountNPS;
        }

        public void setCountNPS(double CountNPS) {
            this.CountNPS = CountNPS;
        }

        public String getIsIntCount() {
            return IsIntCount;
        }

        public void setIsIntCount(String IsIntCount) {
            this.IsIntCount = IsIntCount;
        }

        public double getCountM() {
            return CountM;
        }

        public void setCountM(double CountM) {
            this.CountM = CountM;
        }

        public double getDiffTotal() {
            return DiffTotal;
        }

        public void setDiffTotal(double DiffTotal) {
            this.DiffTotal = DiffTotal;
        }

        public double getDiffCountN() {
            return DiffCountN;
        }

        public void setDiffCountN(double DiffCountN) {
            this.DiffCountN = DiffCountN;
        }

        public double getDiffCountM() {
            return DiffCountM;
        }

        public void setDiffCountM(double DiffCountM) {
            this.DiffCountM = DiffCountM;
        }

        /**
         * A getter with two leading capitals after "get" keeps the property name RTimeMark as is,
         * rather than rTimeMark.
         */
        public int getRTimeMark() {
            return RTimeMark;
        }

        public void setRTimeMark(int RTimeMark) {
            this.RTimeMark = RTimeMark;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public double getTotal() {
            return Total;
        }

        public void setTotal(double Total) {
            this.Total = Total;
        }

        public double getPSTotal() {
            return PSTotal;
        }

        public void setPSTotal(double PSTotal) {
            this.PSTotal = PSTotal;
        }

        public String getProductionDate() {
            return ProductionDate;
        }

        public void setProductionDate(String ProductionDate) {
            this.ProductionDate = ProductionDate;
        }

        public String getExpiryDate() {
            return ExpiryDate;
        }

        public void setExpiryDate(String ExpiryDate) {
            this.ExpiryDate = ExpiryDate;
        }

        public String getProductionBatchNo() {
            return ProductionBatchNo;
        }

        public void setProductionBatchNo(String ProductionBatchNo) {
            this.ProductionBatchNo = ProductionBatchNo;
        }

        public Object getAidUnit() {
            return AidUnit;
        }

        public void setAidUnit(Object AidUnit) {
            this.AidUnit = AidUnit;
        }

        public double getAidCountN() {
            return AidCountN;
        }

        public void setAidCountN(double AidCountN) {
            this.AidCountN = AidCountN;
        }

        public double getAidCountNPS() {
            return AidCountNPS;
        }

        public void setAidCountNPS(double AidCountNPS) {
            this.AidCountNPS = AidCountNPS;
        }

        public double getDiffAidCountN() {
            return DiffAidCountN;
        }

        public void setDiffAidCountN(double DiffAidCountN) {
            this.DiffAidCountN = DiffAidCountN;
        }

        public double getCountP() {
            return CountP;
        }

        public void setCountP(double CountP) {
            this.CountP = CountP;
        }

        public String getPackTare() {
            return PackTare;
        }

        public void setPackTare(String PackTare) {
            this.PackTare = PackTare;
        }

        public String getPackUnit() {
            return PackUnit;
        }

        public void setPackUnit(String PackUnit) {
            this.PackUnit = PackUnit;
        }

        public String getPackAmt() {
            return PackAmt;
        }

        public void setPackAmt(String PackAmt) {
            this.PackAmt = PackAmt;
        }

        public double getPBoxPrice() {
            return PBoxPrice;
        }

        public void setPBoxPrice(double PBoxPrice) {
            this.PBoxPrice = PBoxPrice;
        }

        public double getCurrPunitAmt() {
            return CurrPunitAmt;
        }

        public void setCurrPunitAmt(double CurrPunitAmt) {
            this.CurrPunitAmt = CurrPunitAmt;
        }

        public double getCurrPackTare() {
            return CurrPackTare;
        }

        public void setCurrPackTare(double CurrPackTare) {
            this.CurrPackTare = CurrPackTare;
        }

        public double getCountL() {
            return CountL;
        }

        public void setCountL(double CountL) {
            this.CountL = CountL;
        }

        public double getCountPSL() {
            return CountPSL;
        }

        public void setCountPSL(double CountPSL) {
            this.CountPSL = CountPSL;
        }
    }
}
