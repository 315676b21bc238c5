/*
 * Holds a response of a return code, a message, a row count, one header row in TblRow1 and a list
 * of item rows in TblRow. The header describes a form: its numbers and dates, department, maker,
 * check fields, up to four user code, name and date triples, print count, quantities, total and
 * memo. Each item row carries product ids and codes, names, spec, origin, unit, prices, quantity
 * and two time marks. The classes only store what they are given. The count, the header totals and
 * the rows agree only if the code filling them keeps them in step.
 */
package com.telnono.smartpos.hsjapos.bean;

import java.util.List;

public class DetailsFHJHBean {
    /**
     * An unset retcode reads as 0, so "not set" and an actual code of 0 look the same here.
     */
    private int retcode;
    private String msg;
    /**
     * Stored apart from TblRow and not taken from its size, so a list of 3 rows can sit beside a
     * tblRowCount of 0.
     */
    private int tblRowCount;
    /**
     * A single header object, not a list; it stays null until setTblRow1 runs.
     */
    private TblRow1Bean TblRow1;
    /**
     * May be null or empty, so check both before calling TblRow.get(0).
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

    public void setTblRow1(TblRow1Bean tblRow1) {
        TblRow1 = tblRow1;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every later
     * reader of this bean.
     */
    public List<TblRowBean> getTblRow() {
        return TblRow;
    }

    public void setTblRow(List<TblRowBean> tblRow) {
        TblRow = tblRow;
    }

    /**
     * Static nested, so it can be created without an outer DetailsFHJHBean instance.
     */
    public static class TblRow1Bean {
        private String Formno;
        private String OrgFormNo;
        private String FormDate;
        private String WriteDate;
        private String DepCode;
        /**
         * Typed Object, unlike the String DepName in TblRowBean, so callers must cast it or call
         * toString and also handle null.
         */
        private Object DepName;
        private String FormMaker;
        private String CheckType;
        private String CheckCode;
        private String CheckName;
        private String UserCode;
        private String UserName;
        private String ProMemo;
        /**
         * PrnTimes and CheckCount are ints that read as 0 until set.
         */
        private int PrnTimes;
        /**
         * CountN and ProTotal are kept as given and are not summed from TblRow: two rows with
         * CountN 2 and 3 do not make this 5 unless the filler sets it.
         */
        private double CountN;
        private double ProTotal;
        private String Tag;
        private int CheckCount;
        /**
         * Each numbered user triple is set field by field, so a code can be present while its name
         * or date is still null.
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
         * A second quantity held apart from CountN; neither value is derived from the other.
         */
        private double AidCountN;

        public String getFormno() {
            return Formno;
        }

        /**
         * The parameter has the same name as the field, so the this. prefix is required. Without
         * it the parameter would be assigned to itself and the field would stay unchanged.
         */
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

        public Object getDepName() {
            return DepName;
        }

        public void setDepName(Object DepName) {
            this.DepName = DepName;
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

        public double getProTotal() {
            return ProTotal;
        }

        public void setProTotal(double ProTotal) {
            this.ProTotal = ProTotal;
        }

        public String getTag() {
            return Tag;
        }

        public void setTag(String Tag) {
            this.Tag = Tag;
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
    }

    /**
     * Static nested item row that can be built on its own. It is reached through the TblRow list
     * of the outer bean.
     */
    public static class TblRowBean {
        private String AidCode;//货品档案-档案号
        private String BarCode;
        private String ProdCode;
        private String Formno;
        private String DepCode;
        private String DepName;
        private String ProdName;
        private String Spec;
        private String ProdAdr;//产地
        private String Unit;
        private String ProMemo;
        /**
         * TimeMark and RTimeMark are ints here, while FormSaveTJBean keeps its time marks as
         * strings, so moving a value across needs a conversion such as Integer.parseInt("3").
         */
        private int TimeMark;
        /**
         * Price, ProPrice and ProTotal are independent doubles. ProPrice 1.5 with CountN 4 leaves
         * ProTotal at whatever was set, not 6.
         */
        private double Price;
        private double ProPrice;
        private double ProTotal;
        private double CountN;
        private int RTimeMark;
        /**
         * An int here but a String in FormSaveTJBean, so copying between them needs String.valueOf
         * or Integer.parseInt.
         */
        private int Pid;

        public String getFormno() {
            return Formno;
        }

        /**
         * These setters take a lower-case parameter, so the plain assignment reaches the
         * capitalised field without this.
         */
        public void setFormno(String formno) {
            Formno = formno;
        }

        public int getPid() {
            return Pid;
        }

        public void setPid(int pid) {
            Pid = pid;
        }

        public String getProdCode() {
            return ProdCode;
        }

        public void setProdCode(String prodCode) {
            ProdCode = prodCode;
        }

        public int getTimeMark() {
            return TimeMark;
        }

        public void setTimeMark(int timeMark) {
            TimeMark = timeMark;
        }

        public String getProdName() {
            return ProdName;
        }

        public void setProdName(String prodName) {
            ProdName = prodName;
        }

        public String getBarCode() {
            return BarCode;
        }

        public void setBarCode(String barCode) {
            BarCode = barCode;
        }

        public String getAidCode() {
            return AidCode;
        }

        public void setAidCode(String aidCode) {
            AidCode = aidCode;
        }

        public String getDepCode() {
            return DepCode;
        }

        public void setDepCode(String depCode) {
            DepCode = depCode;
        }

        public String getDepName() {
            return DepName;
        }

        public void setDepName(String depName) {
            DepName = depName;
        }

        public String getSpec() {
            return Spec;
        }

        public void setSpec(String spec) {
            Spec = spec;
        }

        public String getProdAdr() {
            return ProdAdr;
        }

        public void setProdAdr(String prodAdr) {
            ProdAdr = prodAdr;
        }

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String unit) {
            Unit = unit;
        }

        public String getProMemo() {
            return ProMemo;
        }

        public void setProMemo(String proMemo) {
            ProMemo = proMemo;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            Price = price;
        }

        public double getProPrice() {
            return ProPrice;
        }

        public void setProPrice(double proPrice) {
            ProPrice = proPrice;
        }

        public double getProTotal() {
            return ProTotal;
        }

        public void setProTotal(double proTotal) {
            ProTotal = proTotal;
        }

        public double getCountN() {
            return CountN;
        }

        public void setCountN(double countN) {
            CountN = countN;
        }

        public int getRTimeMark() {
            return RTimeMark;
        }

        public void setRTimeMark(int rTimeMark) {
            RTimeMark = rTimeMark;
        }
    }
}
