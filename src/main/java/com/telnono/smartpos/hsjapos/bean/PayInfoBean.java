/*
 * Maps one row of the payInfo table, which xUtils maps through the @Table annotation, to a plain
 * object. Values are set and read only through getters and setters, with no checks or derived
 * values, and fields never set keep Java defaults of 0, 0.0 or null.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * Gives xUtils DbUtils the table name directly. Without it, the name would be derived from the
 * class name.
 */
@Table(name = "payInfo")
public class PayInfoBean {

    private int id;
    private int pid;
    private String PayCode;
    private String PayName;
    /**
     * A double, while GatherRate is an int, so only ExchgRate can carry a fractional rate.
     */
    private double ExchgRate;
    /**
     * The Is-prefixed flags and NoDsc are Strings, not booleans, so callers compare text and must
     * allow for null.
     */
    private String IsChange;
    private String IsGetCode;
    private String ChangeCode;
    private int GatherRate;
    private String NoDsc;
    private String IsDel;
    private String IsSystem;
    private String ShortCut;
    private String PayMemo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPayCode() {
        return PayCode;
    }

    public void setPayCode(String PayCode) {
        this.PayCode = PayCode;
    }

    public String getPayName() {
        return PayName;
    }

    public void setPayName(String PayName) {
        this.PayName = PayName;
    }

    public double getExchgRate() {
        return ExchgRate;
    }

    public void setExchgRate(double ExchgRate) {
        this.ExchgRate = ExchgRate;
    }

    public String getIsChange() {
        return IsChange;
    }

    public void setIsChange(String IsChange) {
        this.IsChange = IsChange;
    }

    public String getIsGetCode() {
        return IsGetCode;
    }

    public void setIsGetCode(String IsGetCode) {
        this.IsGetCode = IsGetCode;
    }

    public String getChangeCode() {
        return ChangeCode;
    }

    public void setChangeCode(String ChangeCode) {
        this.ChangeCode = ChangeCode;
    }

    public int getGatherRate() {
        return GatherRate;
    }

    public void setGatherRate(int GatherRate) {
        this.GatherRate = GatherRate;
    }

    public String getNoDsc() {
        return NoDsc;
    }

    public void setNoDsc(String NoDsc) {
        this.NoDsc = NoDsc;
    }

    public String getIsDel() {
        return IsDel;
    }

    public void setIsDel(String IsDel) {
        this.IsDel = IsDel;
    }

    public String getIsSystem() {
        return IsSystem;
    }

    public void setIsSystem(String IsSystem) {
        this.IsSystem = IsSystem;
    }

    public String getShortCut() {
        return ShortCut;
    }

    public void setShortCut(String ShortCut) {
        this.ShortCut = ShortCut;
    }

    public String getPayMemo() {
        return PayMemo;
    }

    public void setPayMemo(String PayMemo) {
        this.PayMemo = PayMemo;
    }
}
