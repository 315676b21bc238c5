/*
 * Holds one row of tRoleRight, the permission flags a role code has on one function code, mapped
 * by xUtils through @Table. Each flag is a separate int column with a plain getter and setter; the
 * class does not combine or check them.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tRoleRight")
public class TRoleRightBean {
    /**
     * 主键
     */
    private int id;
    /**
     * 权限主键
     */
    private int Pid;
    /**
     * 岗位编码
     */
    private String RoleCode;
    /**
     * 权限标记：开单、查询、审核、删除、新增、修改、导出、打印、打印设置等
     */
    private int IsEnter;
    /**
     * IsQuery through IsWrite are ints like IsEnter; nothing here limits them to 0 and 1, and each
     * reads 0 until set or loaded.
     */
    private int IsQuery;
    private int IsCheck;
    /**
     * IsDel is an int here but a String in TDepSetBean and TPosItemBean, so tests must use the
     * type each class declares.
     */
    private int IsDel;
    private int IsAdd;
    private int IsEdit;
    private int IsExport;
    private int IsPrint;
    private int IsPrnSet;
    /**
     * IsSpec and IsWrite are plain ints stored as given; the class gives them no meaning of its
     * own.
     */
    private int IsSpec;
    private int IsWrite;
    /**
     * 功能编码
     */
    private String FuncCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * FuncCode and RoleCode are Strings stored as given; nothing here prevents two rows with the
     * same pair.
     */
    public void setFuncCode(String funcCode) {
        FuncCode = funcCode;
    }

    public void setIsPrint(int isPrint) {
        IsPrint = isPrint;
    }

    public void setIsSpec(int isSpec) {
        IsSpec = isSpec;
    }

    public void setPid(int pid) {
        Pid = pid;
    }

    public void setIsEnter(int isEnter) {
        IsEnter = isEnter;
    }

    public void setRoleCode(String roleCode) {
        RoleCode = roleCode;
    }

    public void setIsAdd(int isAdd) {
        IsAdd = isAdd;
    }

    public void setIsQuery(int isQuery) {
        IsQuery = isQuery;
    }

    public void setIsExport(int isExport) {
        IsExport = isExport;
    }

    public void setIsEdit(int isEdit) {
        IsEdit = isEdit;
    }

    public void setIsWrite(int isWrite) {
        IsWrite = isWrite;
    }

    public void setIsDel(int isDel) {
        IsDel = isDel;
    }

    public void setIsCheck(int isCheck) {
        IsCheck = isCheck;
    }

    public void setIsPrnSet(int isPrnSet) {
        IsPrnSet = isPrnSet;
    }

    public String getFuncCode() {
        return FuncCode;
    }

    public int getIsPrint() {
        return IsPrint;
    }

    public int getIsSpec() {
        return IsSpec;
    }

    public int getPid() {
        return Pid;
    }

    public int getIsEnter() {
        return IsEnter;
    }

    public String getRoleCode() {
        return RoleCode;
    }

    public int getIsAdd() {
        return IsAdd;
    }

    public int getIsQuery() {
        return IsQuery;
    }

    public int getIsExport() {
        return IsExport;
    }

    public int getIsEdit() {
        return IsEdit;
    }

    public int getIsWrite() {
        return IsWrite;
    }

    public int getIsDel() {
        return IsDel;
    }

    public int getIsCheck() {
        return IsCheck;
    }

    public int getIsPrnSet() {
        return IsPrnSet;
    }
}
