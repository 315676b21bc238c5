/*
 * Carries one list-style response: a return code, a message, two row counts and a list of
 * TblRowBean rows. Each row is a flat set of form, department, supplier, store, date, check and
 * amount fields. Values only move in and out through setters and getters, and no method reads
 * another field. The counts and the list are never checked against each other, so a mismatch
 * passes through unchanged.
 */
package com.telnono.smartpos.hsjapos.bean;

import java.util.List;

public class SelectDocumentsBean {

    private int retcode;
    private String msg;
    /**
     * tblRowCount and tlbAllRowCount are separate plain ints, and neither is derived from the size
     * of TblRow. Whoever fills the bean must keep them consistent, and both read 0 when never set.
     */
    private int tblRowCount;
    private int tlbAllRowCount;
    /**
     * Stays null until setTblRow is called, so callers must check for null before iterating rather
     * than expect an empty list.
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

    public int getTlbAllRowCount() {
        return tlbAllRowCount;
    }

    public void setTlbAllRowCount(int tlbAllRowCount) {
        this.tlbAllRowCount = tlbAllRowCount;
    }

    public List<TblRowBean> getTblRow() {
        return TblRow;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up through
     * getTblRow, and the reverse.
     */
    public void setTblRow(List<TblRowBean> TblRow) {
        this.TblRow = TblRow;
    }

    /**
     * Static nested, so rows can be built on their own without an enclosing SelectDocumentsBean
     * instance.
     */
    public static class TblRowBean {
        private String Formno;
        /**
         * FormDate, WriteDate, PayDate, DHDate and VldDate are all plain Strings. Nothing here
         * parses or validates them, so ordering or comparing them depends on the text format that
         * was stored.
         */
        private String FormDate;
        private String WriteDate;
        private String DepCode;
        private String DepName;
        /**
         * SuppCode, SuppName, StoreCode and StoreName are typed Object, not String like DepCode
         * and DepName. A reader gets no compile-time type and must test with instanceof before
         * casting, and each may hold any object or null.
         */
        private Object SuppCode;
        private Object SuppName;
        private Object StoreCode;
        private Object StoreName;
        private String PayDate;
        private String DHDate;
        private String VldDate;
        private String FormMaker;
        private String CheckType;
        private String CheckCode;
        private String CheckName;
        /**
         * FormState and FType are also plain Object, so their runtime type must likewise be
         * checked before use.
         */
        private Object FormState;
        private Object FType;
        private String ProMemo;
        /**
         * PrnTimes and CountN are ints that start at 0 when not set.
         */
        private int PrnTimes;
        private int CountN;
        /**
         * Cost, prototal, OutCost and Total are doubles, so sums built from them can carry binary
         * rounding error. For example, 0.1 + 0.2 gives 0.30000000000000004, so round before
         * display or before comparing for equality.
         */
        private double Cost;
        private double prototal;
        private double OutCost;
        private double Total;
        private String tag;
        private String usercode;
        /**
         * cacCheckType and username are Object as well, unlike the String usercode just above, so
         * a paired code and name are not guaranteed to share a type.
         */
        private Object cacCheckType;
        private Object username;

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

        public Object getSuppCode() {
            return SuppCode;
        }

        /**
         * Accepts any object, so the stored value keeps whatever type the caller passed and is not
         * converted.
         */
        public void setSuppCode(Object SuppCode) {
            this.SuppCode = SuppCode;
        }

        public Object getSuppName() {
            return SuppName;
        }

        public void setSuppName(Object SuppName) {
            this.SuppName = SuppName;
        }

        public Object getStoreCode() {
            return StoreCode;
        }

        public void setStoreCode(Object StoreCode) {
            this.StoreCode = StoreCode;
        }

        public Object getStoreName() {
            return StoreName;
        }

        public void setStoreName(Object StoreName) {
            this.StoreName = StoreName;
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

        public Object getFormState() {
            return FormState;
        }

        public void setFormState(Object FormState) {
            this.FormState = FormState;
        }

        public Object getFType() {
            return FType;
        }

        public void setFType(Object FType) {
            this.FType = FType;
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

        public int getCountN() {
            return CountN;
        }

        public void setCountN(int CountN) {
            this.CountN = CountN;
        }

        public double getCost() {
            return Cost;
        }

        public void setCost(double Cost) {
            this.Cost = Cost;
        }

        public double getPrototal() {
            return prototal;
        }

        public void setPrototal(double prototal) {
            this.prototal = prototal;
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
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getUsercode() {
            return usercode;
        }

        public void setUsercode(String usercode) {
            this.usercode = usercode;
        }

        public Object getCacCheckType() {
            return cacCheckType;
        }

        public void setCacCheckType(Object cacCheckType) {
            this.cacCheckType = cacCheckType;
        }

        public Object getUsername() {
            return username;
        }

        public void setUsername(Object username) {
            this.username = username;
        }
    }
}
