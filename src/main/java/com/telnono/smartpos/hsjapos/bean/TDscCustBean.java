/*
 * Holds one row of tDscCust, linking a customer type code and name to a scheme by FormNo, mapped
 * by xUtils through @Table.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tDscCust")
public class TDscCustBean {
    private int id;
    /**
     * 客户类别编码
     */
    private String CustTypeCode;
    /*
     * 客户类别名称
     */
    private String CustTypeName;

    /**
     * FormNo has the same name and type in every tDsc bean, so rows of these tables can be matched
     * on it.
     */
    private String FormNo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFormNo(String formNo) {
        FormNo = formNo;
    }

    public void setCustTypeName(String custTypeName) {
        CustTypeName = custTypeName;
    }

    public void setCustTypeCode(String custTypeCode) {
        CustTypeCode = custTypeCode;
    }

    public String getFormNo() {
        return FormNo;
    }

    public String getCustTypeName() {
        return CustTypeName;
    }

    public String getCustTypeCode() {
        return CustTypeCode;
    }
}
