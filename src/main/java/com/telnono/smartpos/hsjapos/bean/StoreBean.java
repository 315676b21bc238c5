/*
 * Carries a list response: a return code, a message, two row counts and a list of TblRowBean rows.
 * Each row is an int pid and an int levelno plus four String codes and names. Accessors only store
 * and return values, and the counts are not computed from the list.
 */
package com.telnono.smartpos.hsjapos.bean;

import java.util.List;

public class StoreBean {

    private int retcode;
    private String msg;
    private int tblRowCount;
    private int tlbAllRowCount;
    /**
     * Null until setTblRow is called; the setter keeps the caller's list reference, so changes to
     * that list are seen here.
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

    public void setTblRow(List<TblRowBean> TblRow) {
        this.TblRow = TblRow;
    }

    /**
     * Static nested, so rows can be created without an enclosing StoreBean.
     */
    public static class TblRowBean {
        private int pid;
        private String sCode;
        private String sname;
        /**
         * pid and levelno read 0 when not set.
         */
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
         * Named getSCode for the field sCode, so JavaBeans introspection, which keeps a name whose
         * first two letters are capitals unchanged, reports the property as SCode rather than
         * sCode.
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
