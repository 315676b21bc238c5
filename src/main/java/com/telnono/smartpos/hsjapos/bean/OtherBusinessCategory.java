/*
 * Holds one category lookup result in the same shape as MemberInformationBean2: a status code, a
 * message, a row count and a list of TblRowBean rows, all held in plain getter and setter pairs
 * that store values unchanged. tblRowCount is kept apart from the list, and TblRow is null until
 * set.
 */
package com.telnono.smartpos.hsjapos.bean;

import java.util.List;

public class OtherBusinessCategory {

    private int retcode;
    private String msg;
    private int tblRowCount;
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

    public List<TblRowBean> getTblRow() {
        return TblRow;
    }

    public void setTblRow(List<TblRowBean> TblRow) {
        this.TblRow = TblRow;
    }

    public static class TblRowBean {

        private String subcode;
        private String aidcode;
        private String levelno;
        private String sname;
        /**
         * pid is an int, so a row where it was never set reads 0 rather than null, unlike the
         * string fields.
         */
        private int pid;
        private String sCode;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        /**
         * The accessors are named getSCode and setSCode, so JavaBeans introspection reports the
         * property as SCode while the field itself is sCode.
         */
        public String getSCode() {
            return sCode;
        }

        public void setSCode(String sCode) {
            this.sCode = sCode;
        }

        public String getSubcode() {
            return subcode;
        }

        public void setSubcode(String subcode) {
            this.subcode = subcode;
        }

        public String getAidcode() {
            return aidcode;
        }

        public void setAidcode(String aidcode) {
            this.aidcode = aidcode;
        }

        public String getLevelno() {
            return levelno;
        }

        public void setLevelno(String levelno) {
            this.levelno = levelno;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }
    }
}
