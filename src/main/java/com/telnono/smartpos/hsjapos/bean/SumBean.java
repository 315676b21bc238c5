/*
 * Maps one row of a local SQLite table named Sum through the xUtils database annotations. Each row
 * holds a transaction's number, time, cashier, totals, payment, customer and transfer fields.
 * Fields are stored and read only through their getters and setters, while the table mapping and
 * an index over four of the fields are declared once, on the class.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * xUtils runs this CREATE INDEX statement only right after it creates the Sum table, so a database
 * whose table already existed does not get the index from here. The statement names LsNo,
 * sDateTime, InnerNo and ino directly, so renaming any of those fields changes its column name and
 * breaks the statement.
 */
@Table(name = "Sum", execAfterTableCreated = "CREATE INDEX [idx_sum] ON Sum([LsNo],[sDateTime],[InnerNo],[ino])")
public class SumBean {
    private int id;
    private String LsNo;

    /**
     * sDateTime, TransDateTime and YWDate are stored as text, so ordering rows by them in SQL
     * follows string order. That order is correct only if every value uses the same fixed-width
     * format.
     */
    private String sDateTime;
    private String TradeFlag;
    private int CashierId;
    private String CashierCode;

    private int ino;
    private String CashierName;
    /**
     * The money and score fields from DscTotal to VipTotal are doubles, so totals summed from them
     * can carry binary rounding error. Round them before printing or comparing.
     */
    private double DscTotal;
    private double AutoDscTotal;
    private double Total;
    private double TotalPay;
    private double Change;
    private String CustType;
    private String CustCode;
    private String InvCode;
    private int PayId;
    private String PayCode;
    private double Amount;
    /**
     * Nothing here derives OldAmount from Amount, so whoever updates Amount must also set
     * OldAmount when it is needed.
     */
    private double OldAmount;
    private String TendPayCode;
    private double TScore;
    private double VipSCore;
    private double VipTotal;
    private String InnerNo;
    private String TransFlag;

    private String TransDateTime;
    private String YWDate;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getLsNo() {
        return LsNo;
    }

    public void setLsNo(String lsNo) {
        LsNo = lsNo;
    }

    /**
     * The accessors are getsDateTime and setsDateTime, with a lowercase s that follows the field
     * name instead of the usual capitalised form.
     */
    public String getsDateTime() {
        return sDateTime;
    }

    public void setsDateTime(String sDateTime) {
        this.sDateTime = sDateTime;
    }

    public String getTradeFlag() {
        return TradeFlag;
    }

    public void setTradeFlag(String tradeFlag) {
        TradeFlag = tradeFlag;
    }

    public int getCashierId() {
        return CashierId;
    }

    public void setCashierId(int cashierId) {
        CashierId = cashierId;
    }

    public String getCashierCode() {
        return CashierCode;
    }

    public void setCashierCode(String cashierCode) {
        CashierCode = cashierCode;
    }

    public int getIno() {
        return ino;
    }

    public void setIno(int ino) {
        this.ino = ino;
    }

    public String getCashierName() {
        return CashierName;
    }

    public void setCashierName(String cashierName) {
        CashierName = cashierName;
    }

    public double getDscTotal() {
        return DscTotal;
    }

    public void setDscTotal(double dscTotal) {
        DscTotal = dscTotal;
    }

    public double getAutoDscTotal() {
        return AutoDscTotal;
    }

    public void setAutoDscTotal(double autoDscTotal) {
        AutoDscTotal = autoDscTotal;
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(double total) {
        Total = total;
    }

    public double getTotalPay() {
        return TotalPay;
    }

    public void setTotalPay(double totalPay) {
        TotalPay = totalPay;
    }

    public double getChange() {
        return Change;
    }

    public void setChange(double change) {
        Change = change;
    }

    public String getCustType() {
        return CustType;
    }

    public void setCustType(String custType) {
        CustType = custType;
    }

    public String getCustCode() {
        return CustCode;
    }

    public void setCustCode(String custCode) {
        CustCode = custCode;
    }

    public String getInvCode() {
        return InvCode;
    }

    public void setInvCode(String invCode) {
        InvCode = invCode;
    }

    public int getPayId() {
        return PayId;
    }

    public void setPayId(int payId) {
        PayId = payId;
    }

    public String getPayCode() {
        return PayCode;
    }

    public void setPayCode(String payCode) {
        PayCode = payCode;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public double getOldAmount() {
        return OldAmount;
    }

    public void setOldAmount(double oldAmount) {
        OldAmount = oldAmount;
    }

    public String getTendPayCode() {
        return TendPayCode;
    }

    public void setTendPayCode(String tendPayCode) {
        TendPayCode = tendPayCode;
    }

    public double getVipTotal() {
        return VipTotal;
    }

    public void setVipTotal(double vipTotal) {
        VipTotal = vipTotal;
    }

    public double getTScore() {
        return TScore;
    }

    public void setTScore(double TScore) {
        this.TScore = TScore;
    }

    public double getVipSCore() {
        return VipSCore;
    }

    public void setVipSCore(double vipSCore) {
        VipSCore = vipSCore;
    }

    public String getInnerNo() {
        return InnerNo;
    }

    public void setInnerNo(String innerNo) {
        InnerNo = innerNo;
    }

    public String getTransFlag() {
        return TransFlag;
    }

    public void setTransFlag(String transFlag) {
        TransFlag = transFlag;
    }

    public String getTransDateTime() {
        return TransDateTime;
    }

    public void setTransDateTime(String transDateTime) {
        TransDateTime = transDateTime;
    }

    public String getYWDate() {
        return YWDate;
    }

    public void setYWDate(String YWDate) {
        this.YWDate = YWDate;
    }
}
