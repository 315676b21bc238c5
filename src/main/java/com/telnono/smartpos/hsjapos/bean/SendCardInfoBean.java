/*
 * Carries a card query response: a return code, a message, a row count, a date string and a list
 * of TblRowBean card rows. Each row holds one card's number, face number, type, flags, dates and
 * money values. Getters and setters only store and return these values, with no checks and no
 * derived values.
 */
package com.telnono.smartpos.hsjapos.bean;

import java.util.List;

public class SendCardInfoBean {

    private int retcode;
    private String msg;
    /**
     * A plain int that is not tied to the size of TblRow; it reads 0 if never set, even when rows
     * are present.
     */
    private int tblRowCount;
    private String CurrDate;
    /**
     * Null until setTblRow runs, and the setter keeps the caller's list reference rather than a
     * copy.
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

    public String getCurrDate() {
        return CurrDate;
    }

    public void setCurrDate(String CurrDate) {
        this.CurrDate = CurrDate;
    }

    public List<TblRowBean> getTblRow() {
        return TblRow;
    }

    public void setTblRow(List<TblRowBean> TblRow) {
        this.TblRow = TblRow;
    }

    public static class TblRowBean {
        /**
         * Held as an int, so a card number above 2147483647, or one with leading zeros, cannot be
         * stored here. CardFaceNo, by contrast, is a String.
         */
        private int VipCardNo;
        private String CardFaceNo;
        private String CardTypeCode;
        private String CardTypeName;
        /**
         * ParValue, PresentJf, CardCost, YjMoney and ParRmbValue are doubles, so stored amounts
         * can carry binary rounding error. Round them before display or equality checks.
         */
        private double ParValue;
        /**
         * IsSave through IsLend, and IsPre and isFix below, are Strings rather than booleans.
         * Nothing here limits them to fixed values, so callers must compare the text themselves
         * and handle null.
         */
        private String IsSave;
        private String IsWrited;
        private String IsNamed;
        private String IsJf;
        private String IsLend;
        private double PresentJf;
        /**
         * RegDate and EndDate are unparsed Strings, so any date comparison, such as checking
         * expiry, has to parse them first.
         */
        private String RegDate;
        private String EndDate;
        private double CardCost;
        private double YjMoney;
        private double ParRmbValue;
        private String IsPre;
        private String isFix;

        /**
         * The accessors for IsPre and isFix come first but behave like the rest, only storing and
         * returning the String.
         */
        public String getIsPre() {
            return IsPre;
        }

        public void setIsPre(String isPre) {
            IsPre = isPre;
        }

        public String getIsFix() {
            return isFix;
        }

        public void setIsFix(String isFix) {
            this.isFix = isFix;
        }

        public int getVipCardNo() {//会员卡号
            return VipCardNo;
        }

        public void setVipCardNo(int VipCardNo) {
            this.VipCardNo = VipCardNo;
        }

        public String getCardFaceNo() {
            return CardFaceNo;
        }

        public void setCardFaceNo(String CardFaceNo) {
            this.CardFaceNo = CardFaceNo;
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

        public double getParValue() {
            return ParValue;
        }

        public void setParValue(double ParValue) {
            this.ParValue = ParValue;
        }

        public String getIsSave() { //是否储值
            return IsSave;
        }

        public void setIsSave(String IsSave) {
            this.IsSave = IsSave;
        }

        public String getIsWrited() {
            return IsWrited;
        }

        public void setIsWrited(String IsWrited) {
            this.IsWrited = IsWrited;
        }

        public String getIsNamed() {
            return IsNamed;
        }

        public void setIsNamed(String IsNamed) {
            this.IsNamed = IsNamed;
        }

        public String getIsJf() {
            return IsJf;
        }

        public void setIsJf(String IsJf) {
            this.IsJf = IsJf;
        }

        public String getIsLend() {
            return IsLend;
        }

        public void setIsLend(String IsLend) {
            this.IsLend = IsLend;
        }

        public double getPresentJf() {
            return PresentJf;
        }

        public void setPresentJf(double PresentJf) {
            this.PresentJf = PresentJf;
        }

        public String getRegDate() {//办卡日期
            return RegDate;
        }

        public void setRegDate(String RegDate) {
            this.RegDate = RegDate;
        }

        public String getEndDate() {   //到期日期
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public double getCardCost() {   //卡费
            return CardCost;
        }

        public void setCardCost(double CardCost) {
            this.CardCost = CardCost;
        }

        public double getYjMoney() {
            return YjMoney;
        }

        public void setYjMoney(double YjMoney) {
            this.YjMoney = YjMoney;
        }

        public double getParRmbValue() {    //储值额
            return ParRmbValue;
        }

        public void setParRmbValue(double ParRmbValue) {
            this.ParRmbValue = ParRmbValue;
        }
    }
}
