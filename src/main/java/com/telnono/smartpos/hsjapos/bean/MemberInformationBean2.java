/*
 * Holds one member-lookup result: a status code, a message, a row count and a list of member rows,
 * each row a TblRowBean with card, balance, points and flag fields. Every member is a plain field
 * with a getter and setter that store and return values unchanged, with no checks or conversions.
 * The outer fields and the rows are filled separately, so tblRowCount and the size of TblRow agree
 * only if whoever fills the object makes them agree. A row carries the fields of
 * MemberInformationBean plus IsPre and IsFix.
 */
package com.telnono.smartpos.hsjapos.bean;

import java.util.List;

/**
 * 会员信息实体类
 */
public class MemberInformationBean2 {

    /**
     * Status code kept exactly as given; no meanings for its values are defined here, and it reads
     * 0 until set.
     */
    private int retcode;
    private String msg;
    /**
     * Row count as supplied alongside the rows; it is never computed from TblRow and reads 0 when
     * never set.
     */
    private int tblRowCount;
    /**
     * Rows of the result; null until setTblRow is called, so callers must check for null before
     * iterating.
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

    /**
     * Returns the stored list itself rather than a copy, so adding or removing rows through it
     * changes this object.
     */
    public List<TblRowBean> getTblRow() {
        return TblRow;
    }

    public void setTblRow(List<TblRowBean> TblRow) {
        this.TblRow = TblRow;
    }

    /**
     * Static, so rows can be created and filled without an enclosing MemberInformationBean2
     * instance.
     */
    public static class TblRowBean {

        private int VipCardNo;
        private String VipName;
        private String CardFaceNo;
        private int VipInfoNo;
        private String birthday;
        private String ValidDate;
        /**
         * Balance, points and rate are doubles, while the Is… flags and BasePrice are strings
         * stored as supplied, with no parsing or validation.
         */
        private double BalanceTotal;
        private double JfBal;
        private String CardTypeCode;
        private String CardTypeName;
        private String IsSave;
        private String IsLend;
        private String IsJf;
        private String IsDsc;
        private String BasePrice;
        private double DscRate;
        /**
         * IsPre and IsFix have no counterpart in MemberInformationBean, so copying a row field by
         * field into that class leaves them behind.
         */
        private String IsPre;
        private String IsFix;

        public int getVipCardNo() {
            return VipCardNo;
        }

        public void setVipCardNo(int VipCardNo) {
            this.VipCardNo = VipCardNo;
        }

        public String getVipName() {
            return VipName;
        }

        public void setVipName(String VipName) {
            this.VipName = VipName;
        }

        public String getCardFaceNo() {
            return CardFaceNo;
        }

        public void setCardFaceNo(String CardFaceNo) {
            this.CardFaceNo = CardFaceNo;
        }

        public int getVipInfoNo() {
            return VipInfoNo;
        }

        public void setVipInfoNo(int VipInfoNo) {
            this.VipInfoNo = VipInfoNo;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getValidDate() {
            return ValidDate;
        }

        public void setValidDate(String ValidDate) {
            this.ValidDate = ValidDate;
        }

        public double getBalanceTotal() {
            return BalanceTotal;
        }

        public void setBalanceTotal(double BalanceTotal) {
            this.BalanceTotal = BalanceTotal;
        }

        public double getJfBal() {
            return JfBal;
        }

        public void setJfBal(double JfBal) {
            this.JfBal = JfBal;
        }

        public String getCardTypeCode() {
            return CardTypeCode;
        }

        public void setCardTypeCode(String CardTypeCode) {
            this.CardTypeCode = CardTypeCode;
        }

        public String getCardTypeName() {
            return CardTypeName;
        }

        public void setCardTypeName(String CardTypeName) {
            this.CardTypeName = CardTypeName;
        }

        public String getIsSave() {
            return IsSave;
        }

        public void setIsSave(String IsSave) {
            this.IsSave = IsSave;
        }

        public String getIsLend() {
            return IsLend;
        }

        public void setIsLend(String IsLend) {
            this.IsLend = IsLend;
        }

        public String getIsJf() {
            return IsJf;
        }

        public void setIsJf(String IsJf) {
            this.IsJf = IsJf;
        }

        public String getIsDsc() {
            return IsDsc;
        }

        public void setIsDsc(String IsDsc) {
            this.IsDsc = IsDsc;
        }

        public String getBasePrice() {
            return BasePrice;
        }

        public void setBasePrice(String BasePrice) {
            this.BasePrice = BasePrice;
        }

        public double getDscRate() {
            return DscRate;
        }

        public void setDscRate(double DscRate) {
            this.DscRate = DscRate;
        }

        public String getIsPre() {
            return IsPre;
        }

        public void setIsPre(String IsPre) {
            this.IsPre = IsPre;
        }

        public String getIsFix() {
            return IsFix;
        }

        public void setIsFix(String IsFix) {
            this.IsFix = IsFix;
        }
    }
}
