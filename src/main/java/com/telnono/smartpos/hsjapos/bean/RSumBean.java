/*
 * Holds one sale's header row for the xUtils-mapped RSum table: order number, date, trade type,
 * cashier, member number and amount actually sold, with plain accessors and no checks.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "RSum")
public class RSumBean {
	private String CustCode;//会员号
	/**
	 * Same field name as RDetailBean's RNo; nothing here ties the two together.
	 */
	private String RNo;//订单唯一号
	private String sDateTime;//交易日期
	private String TradeFlag;//交易类型
	private int CashierId;//收银员ID
	private String CashierCode;//收银员工号
	/**
	 * Stored as set, not summed from detail lines, so it matches their Total values only if
	 * callers keep them in step.
	 */
	private double Total;//实销额

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getRNo() {
		return RNo;
	}
	public void setRNo(String rNo) {
		this.RNo = rNo;
	}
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
		this.TradeFlag = tradeFlag;
	}
	public int getCashierId() {
		return CashierId;
	}
	public void setCashierId(int cashierId) {
		this.CashierId = cashierId;
	}
	public String getCashierCode() {
		return CashierCode;
	}
	public void setCashierCode(String cashierCode) {
		this.CashierCode = cashierCode;
	}
	public String getCustCode() {
		return CustCode;
	}
	public void setCustCode(String customCode) {
		this.CustCode = customCode;
	}
	public double getTotal() {
		return Total;
	}
	public void setTotal(double total) {
		this.Total = total;
	}
	/**
	 * Read and written by getId and setId above; 0 until set.
	 */
	private int id;//交易ID
}
