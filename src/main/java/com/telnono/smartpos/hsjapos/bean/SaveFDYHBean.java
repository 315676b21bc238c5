/*
 * Holds one record with a product's id, code and name, a time mark, a count and a memo, through
 * plain accessors with no checks.
 */
package com.telnono.smartpos.hsjapos.bean;

/**存储传输消息实体类
 *
 */
public class SaveFDYHBean {
	/**
	 * A String here, unlike the int Pid in ProductBean and RDetailBean, so values moved between
	 * them need converting.
	 */
	private String pid;
	private String timemark;
	private String prodcode;
	private String prodname;
	/**
	 * An int, so fractional quantities cannot be held.
	 */
	private int CountM;
	private String ProMemo;
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getTimemark() {
		return timemark;
	}
	public void setTimemark(String timemark) {
		this.timemark = timemark;
	}
	public String getProdcode() {
		return prodcode;
	}
	public void setProdcode(String prodcode) {
		this.prodcode = prodcode;
	}
	public String getProdname() {
		return prodname;
	}
	public void setProdname(String prodname) {
		this.prodname = prodname;
	}
	public int getCountM() {
		return CountM;
	}
	public void setCountM(int countM) {
		this.CountM = countM;
	}
	public String getProMemo() {
		return ProMemo;
	}
	public void setProMemo(String proMemo) {
		this.ProMemo = proMemo;
	}
}
