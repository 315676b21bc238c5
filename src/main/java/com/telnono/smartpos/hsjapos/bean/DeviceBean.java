/*
 * Maps one row of the device table via xUtils @Table, holding three int and four String attributes
 * beside the id key. Each setter only stores its argument and each getter returns it, so the order
 * of calls does not matter.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "device")
public class DeviceBean {
    private int id;
    /**
     * Column names follow the field names, so renaming a field such as ISTYLE changes which column
     * xUtils reads and writes.
     */
    private  int ISTYLE;
	private String STYPE;
	private int IORDER;
	private String SNAME;
	private int ATTRIB;
	private String SPLACE;
	private String SCAPTION;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setISTYLE(int iSTYLE) {
		ISTYLE = iSTYLE;
	}

	public void setSTYPE(String sTYPE) {
		STYPE = sTYPE;
	}

	public void setIORDER(int iORDER) {
		IORDER = iORDER;
	}

	public void setSNAME(String sNAME) {
		SNAME = sNAME;
	}

	public void setATTRIB(int aTTRIB) {
		ATTRIB = aTTRIB;
	}

	public void setSPLACE(String sPLACE) {
		SPLACE = sPLACE;
	}

	public void setSCAPTION(String sCAPTION) {
		SCAPTION = sCAPTION;
	}

	public int getISTYLE() {
		return ISTYLE;
	}

	public String getSTYPE() {
		return STYPE;
	}

	public int getIORDER() {
		return IORDER;
	}

	public String getSNAME() {
		return SNAME;
	}

	public int getATTRIB() {
		return ATTRIB;
	}

	public String getSPLACE() {
		return SPLACE;
	}

	public String getSCAPTION() {
		return SCAPTION;
	}
}
