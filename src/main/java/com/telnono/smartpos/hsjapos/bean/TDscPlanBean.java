/*
 * Holds one row of tDscPlan, keyed by FormNo, with the date range, time range and weekday field of
 * a scheme, mapped by xUtils through @Table. All six values besides id are Strings, and no setter
 * parses or checks them.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tDscPlan")
public class TDscPlanBean {
    private int id;
    /**
     * 方案号
     */
    private String FormNo;
    /**
     * 开始日期
     */
    private String BeginDate;
    /**
     * 结束日期
     */
    private String EndDate;
    /**
     * 开始时间
     */
    private String BeginTime;
    /**
     * 结束时间
     */
    private String EndTime;
    /**
     * 促销星期
     */
    private String VldWeek;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFormNo(String formNo) {
        FormNo = formNo;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    /**
     * Dates and times are kept as text, so comparing them as Strings orders them correctly only
     * when every value shares one fixed-width format; code that needs real dates must parse them.
     */
    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public void setVldWeek(String vldWeek) {
        VldWeek = vldWeek;
    }

    public String getFormNo() {
        return FormNo;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public String getVldWeek() {
        return VldWeek;
    }
}
