/*
 * Holds one row of the xUtils table tUserRole, pairing a UserCode with a RoleCode; the setters
 * store values as given, so the bean accepts a null or repeated pair as is.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

//用户所属角色
@Table(name = "tUserRole")
public class TUserRoleBean {
    private int id;
    private String UserCode;    //用户编号
    private String RoleCode;    //角色编号

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public void setRoleCode(String roleCode) {
        RoleCode = roleCode;
    }

    public String getUserCode() {
        return UserCode;
    }

    public String getRoleCode() {
        return RoleCode;
    }
}
