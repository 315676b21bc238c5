/*
 * Holds one result of a product selection as plain mutable state: a status code and message, a row
 * count, a single header record of type TblRow1Bean and a list of detail records of type
 * TblRowBean. Every member is a private field reached through a getter and setter pair that stores
 * or returns the value as given, with no validation, conversion, copying or computed value.
 * Callers fill an instance through the setters and then read it back, so any rule linking fields,
 * such as the row count matching the list size, must be kept by the calling code. No method has to
 * be called before another, and fields that were never set keep the Java defaults of 0, 0.0 or
 * null.
 */
package com.telnono.smartpos.hsjapos.bean;

import java.util.List;

/**
 * There is no equals or hashCode, so two instances with identical field values are still unequal,
 * and List.contains or HashMap keys work by object identity; the same holds for both nested
 * classes.
 */
public class OtherBussinessSelectProduct {

    /**
     * Stored as given and never checked here, so reading getMsg or the rows does not depend on any
     * retcode value, and an unset instance reports 0.
     */
    private int retcode;
    private String msg;
    /**
     * Kept separately from TblRow: setting the list does not update this count and setting the
     * count does not resize the list, so a caller that changes one must change the other, and
     * loops should use the list size rather than trust this number.
     */
    private int tblRowCount;
    /**
     * The field name starts with a capital while its accessors are getTblRow1 and setTblRow1, so
     * tools that read fields see TblRow1 and tools that read accessors under the JavaBeans
     * decapitalize rule see tblRow1; renaming either side changes what each kind of tool matches.
     */
    private TblRow1Bean TblRow1;
    /**
     * The list reference is shared, not copied: adding or removing elements after setting it, or
     * through the list returned by getTblRow, changes what every holder of this object sees.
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
     * Returns the stored reference itself, or null when the list was never set, so callers
     * iterating it must check for null first.
     */
    public List<TblRowBean> getTblRow() {
        return TblRow;
    }

    public void setTblRow(List<TblRowBean> TblRow) {
        this.TblRow = TblRow;
    }

    /**
     * Static, so it is created without an outer instance and holds no link back to the object it
     * is stored in; its Formno is set independently of the Formno on each detail row.
     */
    public static class TblRow1Bean {

        private String Formno;
        private String FormDate;
        private String WriteDate;
        private String DepCode;
        private String DepName;
        private String PayDate;
        private String DHDate;
        private String VldDate;
        private String FormMaker;
        private String CheckType;
        private String CheckCode;
        private String CheckName;
        private String UserCode;
        private String UserName;
        /**
         * Typed as Object, so it can hold a value of any type or null; readers must test the
         * runtime type before casting, since nothing here narrows it.
         */
        private Object FormState;
        private String ProMemo;
        /**
         * Defaults to 0 and is never incremented here; a caller keeping a running count must read,
         * add and set it back, which is not atomic if an instance is shared across threads.
         */
        private int PrnTimes;
        /**
         * Quantities and amounts in this header are doubles stored as passed, so sums built from
         * them carry binary floating-point rounding, for example 0.1 plus 0.2 gives
         * 0.30000000000000004, and nothing recomputes Total from the detail rows.
         */
        private double CountN;
        private double Cost;
        private double OutCost;
        private double Total;
        private String Tag;
        private String ShopCode;
        private int ShopID;
        private int CheckCount;
        /**
         * Four groups of three Object fields follow, numbered 1 to 4, each with its own accessors;
         * the groups are independent, so setting one leaves the others null, and any value type is
         * accepted without conversion.
         */
        private Object UserCode1;
        private Object UserName1;
        private Object UserDate1;
        private Object UserCode2;
        private Object UserName2;
        private Object UserDate2;
        private Object UserCode3;
        private Object UserName3;
        private Object UserDate3;
        private Object UserCode4;
        private Object UserName4;
        private Object UserDate4;
        /**
         * BeginDate and EndDate are plain strings like the other date fields here; no parsing or
         * ordering check is done, so an EndDate earlier than BeginDate, or unparseable text, is
         * stored unchanged.
         */
        private String BeginDate;
        private String EndDate;
        private double UnPay;
        private double AidCountN;

        public String getFormno() {
            return Formno;
        }

        public void setFormno(String Formno) {
            this.Formno = Formno;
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

        public String getDepName() {
            return DepName;
        }

        public void setDepName(String DepName) {
            this.DepName = DepName;
        }

        public String getPayDate() {
            return PayDate;
        }

        public void setPayDate(String PayDate) {
            this.PayDate = PayDate;
        }

        public String getDHDate() {
            return DHDate;
        }

        public void setDHDate(String DHDate) {
            this.DHDate = DHDate;
        }

        public String getVldDate() {
            return VldDate;
        }

        public void setVldDate(String VldDate) {
            this.VldDate = VldDate;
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

        public Object getFormState() {
            return FormState;
        }

        public void setFormState(Object FormState) {
            this.FormState = FormState;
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

        public double getCost() {
            return Cost;
        }

        public void setCost(double Cost) {
            this.Cost = Cost;
        }

        public double getOutCost() {
            return OutCost;
        }

        public void setOutCost(double OutCost) {
            this.OutCost = OutCost;
        }

        public double getTotal() {
            return Total;
        }

        public void setTotal(double Total) {
            this.Total = Total;
        }

        public String getTag() {
            return Tag;
        }

        public void setTag(String Tag) {
            this.Tag = Tag;
        }

        public String getShopCode() {
            return ShopCode;
        }

        public void setShopCode(String ShopCode) {
            this.ShopCode = ShopCode;
        }

        public int getShopID() {
            return ShopID;
        }

        public void setShopID(int ShopID) {
            this.ShopID = ShopID;
        }

        public int getCheckCount() {
            return CheckCount;
        }

        public void setCheckCount(int CheckCount) {
            this.CheckCount = CheckCount;
        }

        public Object getUserCode1() {
            return UserCode1;
        }

        public void setUserCode1(Object UserCode1) {
            this.UserCode1 = UserCode1;
        }

        public Object getUserName1() {
            return UserName1;
        }

        public void setUserName1(Object UserName1) {
            this.UserName1 = UserName1;
        }

        public Object getUserDate1() {
            return UserDate1;
        }

        public void setUserDate1(Object UserDate1) {
            this.UserDate1 = UserDate1;
        }

        public Object getUserCode2() {
            return UserCode2;
        }

        public void setUserCode2(Object UserCode2) {
            this.UserCode2 = UserCode2;
        }

        public Object getUserName2() {
            return UserName2;
        }

        public void setUserName2(Object UserName2) {
            this.UserName2 = UserName2;
        }

        public Object getUserDate2() {
            return UserDate2;
        }

        public void setUserDate2(Object UserDate2) {
            this.UserDate2 = UserDate2;
        }

        public Object getUserCode3() {
            return UserCode3;
        }

        public void setUserCode3(Object UserCode3) {
            this.UserCode3 = UserCode3;
        }

        public Object getUserName3() {
            return UserName3;
        }

        public void setUserName3(Object UserName3) {
            this.UserName3 = UserName3;
        }

        public Object getUserDate3() {
            return UserDate3;
        }

        public void setUserDate3(Object UserDate3) {
            this.UserDate3 = UserDate3;
        }

        public Object getUserCode4() {
            return UserCode4;
        }

        public void setUserCode4(Object UserCode4) {
            this.UserCode4 = UserCode4;
        }

        public Object getUserName4() {
            return UserName4;
        }

        public void setUserName4(Object UserName4) {
            this.UserName4 = UserName4;
        }

        public Object getUserDate4() {
            return UserDate4;
        }

        public void setUserDate4(Object UserDate4) {
            this.UserDate4 = UserDate4;
        }

        public String getBeginDate() {
            return BeginDate;
        }

        public void setBeginDate(String BeginDate) {
            this.BeginDate = BeginDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public double getUnPay() {
            return UnPay;
        }

        public void setUnPay(double UnPay) {
            this.UnPay = UnPay;
        }

        public double getAidCountN() {
            return AidCountN;
        }

        public void setAidCountN(double AidCountN) {
            this.AidCountN = AidCountN;
        }
    }

    /**
     * One element of the TblRow list; static like the header class and with no reference to its
     * parent or to the header, so moving a row between lists needs no other change.
     */
    public static class TblRowBean {

        /**
         * An int that defaults to 0 when unset, so 0 cannot be told apart from a missing value by
         * reading this field alone.
         */
        private int Pid;
        private String Formno;
        private String ProdCode;
        private String ProdName;
        private String BarCode;
        private String AidCode;
        private String DepCode;
        private String Depname;
        private String Spec;
        private String ProdAdr;
        private String Punit;
        private String Unit;
        private String CurrUnit;
        private double PunitAmt;
        private String ProMemo;
        private double PBoxPrice;
        /**
         * PackTare, PackUnit and PackAmt are strings while CurrPackTare is a double, so arithmetic
         * with the pack values needs the caller to parse them first and handle null or non-numeric
         * text itself.
         */
        private String PackTare;
        private String PackUnit;
        private String PackAmt;
        private double CurrPackTare;
        private double CountP;
        private double Oprice;
        private double OutOprice;
        private double Price;
        private double Otax;
        private double Cost;
        private double OutCost;
        private double CountN;
        private double Total;
        /**
         * IsIntCount and CountM are held as text rather than as a boolean or number, so any test
         * against them is a string comparison, and String.equals is case-sensitive.
         */
        private String IsIntCount;
        private String CountM;
        private double CurrKC;
        private double SaleCountN;
        private double DaySaleCountN;
        private double RecomYHCountN;
        private String SuppCode;
        private String AidUnit;
        private double AidCountN;
        private int TimeMark;
        private double CountL;
        private double CurrPunitAmt;
        private double KCcount;
        private double proPrice;
        private String orgFormNo;
        /**
         * priceDif is stored on its own and is not derived from Price, Oprice or proPrice; setting
         * any of those leaves it unchanged, so a caller that keeps it in step with the prices must
         * set it itself.
         */
        private double priceDif;

        public String getOrgFormNo() {
            return orgFormNo;
        }

        public void setOrgFormNo(String orgFormNo) {
            this.orgFormNo = orgFormNo;
        }

        public double getPriceDif() {
            return priceDif;
        }

        public void setPriceDif(double priceDif) {
            this.priceDif = priceDif;
        }

        /**
         * Under the JavaBeans decapitalize rule, getKCcount and getPBoxPrice name the properties
         * KCcount and PBoxPrice, keeping the leading capitals because the first two letters are
         * upper case, while getProPrice names proPrice, matching its lower-case field.
         */
        public double getKCcount() {
            return KCcount;
        }

        public void setKCcount(double KCcount) {
            this.KCcount = KCcount;
        }

        public double getProPrice() {
            return proPrice;
        }

        public void setProPrice(double proPrice) {
            this.proPrice = proPrice;
        }

        /**
         * Reads a field declared further down; Java resolves instance fields regardless of their
         * position in the class, so declaration order has no effect here.
         */
        public String getProdMemo() {
            return ProdMemo;
        }

        /**
         * Assigns without this because the parameter is lower case and the field upper case;
         * renaming the parameter to ProdMemo would make the line assign the parameter to itself
         * and leave the field null. The same holds for every setter written this way below.
         */
        public void setProdMemo(String prodMemo) {
            ProdMemo = prodMemo;
        }

        /**
         * ProdMemo is a separate field from ProMemo declared above; each has its own accessors,
         * and setting one does not touch the other.
         */
        private String ProdMemo;

        public String getFormno() {
            return Formno;
        }

        public void setFormno(String formno) {
            Formno = formno;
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

        /**
         * TimeMark is an int while most other numeric values in this row are doubles; passing a
         * fractional value needs an explicit cast by the caller, which truncates toward zero, so
         * 2.9 becomes 2.
         */
        public int getTimeMark() {
            return TimeMark;
        }

        public void setTimeMark(int timeMark) {
            TimeMark = timeMark;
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

        public String getDepname() {
            return Depname;
        }

        public void setDepname(String Depname) {
            this.Depname = Depname;
        }

        public String getSpec() {
            return Spec;
        }

        public void setSpec(String Spec) {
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

        public double getOprice() {
            return Oprice;
        }

        public void setOprice(double Oprice) {
            this.Oprice = Oprice;
        }

        public double getOutOprice() {
            return OutOprice;
        }

        public void setOutOprice(double OutOprice) {
            this.OutOprice = OutOprice;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public double getOtax() {
            return Otax;
        }

        public void setOtax(double Otax) {
            this.Otax = Otax;
        }

        public double getCost() {
            return Cost;
        }

        public void setCost(double Cost) {
            this.Cost = Cost;
        }

        public double getOutCost() {
            return OutCost;
        }

        public void setOutCost(double OutCost) {
            this.OutCost = OutCost;
        }

        public double getTotal() {
            return Total;
        }

        public void setTotal(double Total) {
            this.Total = Total;
        }

        public double getCountN() {
            return CountN;
        }

        public void setCountN(double CountN) {
            this.CountN = CountN;
        }

        public String getIsIntCount() {
            return IsIntCount;
        }

        public void setIsIntCount(String IsIntCount) {
            this.IsIntCount = IsIntCount;
        }

        public String getCountM() {
            return CountM;
        }

        public void setCountM(String CountM) {
            this.CountM = CountM;
        }

        public double getCurrKC() {
            return CurrKC;
        }

        public void setCurrKC(double CurrKC) {
            this.CurrKC = CurrKC;
        }

        public double getSaleCountN() {
            return SaleCountN;
        }

        public void setSaleCountN(double SaleCountN) {
            this.SaleCountN = SaleCountN;
        }

        public double getDaySaleCountN() {
            return DaySaleCountN;
        }

        public void setDaySaleCountN(double DaySaleCountN) {
            this.DaySaleCountN = DaySaleCountN;
        }

        public double getRecomYHCountN() {
            return RecomYHCountN;
        }

        public void setRecomYHCountN(double RecomYHCountN) {
            this.RecomYHCountN = RecomYHCountN;
        }

        public String getSuppCode() {
            return SuppCode;
        }

        public void setSuppCode(String SuppCode) {
            this.SuppCode = SuppCode;
        }

        public String getAidUnit() {
            return AidUnit;
        }

        public void setAidUnit(String AidUnit) {
            this.AidUnit = AidUnit;
        }

        public double getAidCountN() {
            return AidCountN;
        }

        public void setAidCountN(double AidCountN) {
            this.AidCountN = AidCountN;
        }

        public double getCountP() {
            return CountP;
        }

        /**
         * CountP, CountL, CountN and the other count fields are independent doubles; none is
         * computed from another, so where values are meant to agree the caller must update each
         * one.
         */
        public void setCountP(double countP) {
            CountP = countP;
        }

        public String getPackTare() {
            return PackTare;
        }

        public void setPackTare(String packTare) {
            PackTare = packTare;
        }

        public String getPackUnit() {
            return PackUnit;
        }

        public void setPackUnit(String packUnit) {
            PackUnit = packUnit;
        }

        public String getPackAmt() {
            return PackAmt;
        }

        public void setPackAmt(String packAmt) {
            PackAmt = packAmt;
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

        public void setCurrPunitAmt(double currPunitAmt) {
            CurrPunitAmt = currPunitAmt;
        }

        public double getCurrPackTare() {
            return CurrPackTare;
        }

        public void setCurrPackTare(double currPackTare) {
            CurrPackTare = currPackTare;
        }

        public double getCountL() {
            return CountL;
        }

        /**
         * Like every setter here it stores NaN, infinity or negative values without complaint.
         */
        public void setCountL(double countL) {
            CountL = countL;
        }
    }
}
