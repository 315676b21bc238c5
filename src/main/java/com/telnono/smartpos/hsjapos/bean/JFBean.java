/*
 * Models a response holding an int return code, a message and a list of rows. Each row carries a
 * text result, two double amounts and a reference number. These match the first four fields of
 * CreditDialogBean and IntegralDialogBean, so a row's values can be copied into either one, one
 * setter at a time.
 */
package com.telnono.smartpos.hsjapos.bean;

import java.util.List;

public class JFBean {

    private int retcode;
    private String msg;
    /**
     * Null until setTblRow runs, so check for null as well as an empty list before reading the
     * first row.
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

    public List<TblRowBean> getTblRow() {
        return TblRow;
    }

    public void setTblRow(List<TblRowBean> TblRow) {
        this.TblRow = TblRow;
    }

    public static class TblRowBean {
        private String retTxt;
        private double retcurrJF;
        private double retZjf;
        private String ReferenceNo;

        public double getRetcurrJF() {
            return retcurrJF;
        }

        public void setRetcurrJF(double retcurrJF) {
            this.retcurrJF = retcurrJF;
        }

        public double getRetZjf() {
            return retZjf;
        }

        public void setRetZjf(double retZjf) {
            this.retZjf = retZjf;
        }

        public String getReferenceNo() {
            return ReferenceNo;
        }

        public void setReferenceNo(String ReferenceNo) {
            this.ReferenceNo = ReferenceNo;
        }

        public String getRetTxt() {
            return retTxt;
        }

        public void setRetTxt(String retTxt) {
            this.retTxt = retTxt;
        }
    }
}
