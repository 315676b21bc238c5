/*
 * Carries a reply made of a return code, a message, a row count and a list of rows, each row
 * holding an id, a code, a name, a level number and two further codes. The class only stores
 * values, with no parsing or checks.
 */
package com.telnono.smartpos.hsjapos.bean;

import java.util.List;

public class RevisedNoticeBean {

    private int retcode;
    private String msg;
    /**
     * Kept apart from TblRow, so it can differ from TblRow.size(); loops over the rows should use
     * the list itself.
     */
    private int tblRowCount;
    /**
     * Null until setTblRow is called; getTblRow returns this same list object, so a caller's
     * changes to it reach this bean.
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

    public List<TblRowBean> getTblRow() {
        return TblRow;
    }

    public void setTblRow(List<TblRowBean> TblRow) {
        this.TblRow = TblRow;
    }

    /**
     * Static, so rows can be created without a RevisedNoticeBean instance.
     */
    public static class TblRowBean {

        private int pid;
        private String sCode;
        private String sname;
        private int levelno;
        private String aidcode;
        private String subcode;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        /**
         * Accessors are named getSCode and setSCode although the field is sCode.
         */
        public String getSCode() {
            return sCode;
        }

        public void setSCode(String sCode) {
            this.sCode = sCode;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public int getLevelno() {
            return levelno;
        }

        public void setLevelno(int levelno) {
            this.levelno = levelno;
        }

        public String getAidcode() {
            return aidcode;
        }

        public void setAidcode(String aidcode) {
            this.aidcode = aidcode;
        }

        public String getSubcode() {
            return subcode;
        }

        public void setSubcode(String subcode) {
            this.subcode = subcode;
        }
    }
}
