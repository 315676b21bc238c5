/*
 * Holds one row of tPosItem, a point-of-sale terminal record, mapped by xUtils through @Table. A
 * row holds codes, machine and store names, state, binding fields, check type, memo, delete flag,
 * shop code and SysGuid. The class only stores values and ties none of them to another.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * The field pid is lower-case here while the other beans use Pid; xUtils names each column after
 * its field, so lookups by name use pid, though SQLite matches column names without regard to
 * case.
 */
@Table(name = "tPosItem")
public class TPosItemBean {
    /**
     * 主键
     */
    private int id;
    /**
     * 类别主键
     */
    private int pid;
    /**
     * 销售点号码
     */
    private String PosCode;
    /**
     * 销售点机器名
     */
    private String MachName;
    /**
     * 销售点专卖店
     */
    private String StoreCode;
    /**
     * 销售点专卖店名
     */
    private String StoreName;
    /**
     * 辅助码
     */
    private String AidCode;
    /**
     * 销售点状态
     */
    private String PosState;
    /**
     * 绑定状态
     */
    private String BindState;
    /**
     * 绑定机器地址
     */
    private String BindMac;
    /**
     * CheckType is a free String; the class gives it no fixed set of values.
     */
    private String CheckType;
    /**
     * 销售点备注
     */
    private String PosMemo;
    /**
     * IsDel is a String here, as in TDepSetBean, but an int in TRoleRightBean.
     */
    private String IsDel;
    /**
     * 门店编码
     */
    private String ShopCode;
    /**
     * 唯一标识
     */
    private String SysGuid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * SysGuid is a String set by callers; the class generates no value for it.
     */
    public void setSysGuid(String sysGuid) {
        SysGuid = sysGuid;
    }

    public void setMachName(String machName) {
        MachName = machName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setAidCode(String aidCode) {
        AidCode = aidCode;
    }

    public void setPosState(String posState) {
        PosState = posState;
    }

    public void setStoreCode(String storeCode) {
        StoreCode = storeCode;
    }

    public void setBindState(String bindState) {
        BindState = bindState;
    }

    public void setPosCode(String posCode) {
        PosCode = posCode;
    }

    /**
     * BindMac and BindState are set independently, so a row can hold one without the other.
     */
    public void setBindMac(String bindMac) {
        BindMac = bindMac;
    }

    public void setCheckType(String checkType) {
        CheckType = checkType;
    }

    public void setPosMemo(String posMemo) {
        PosMemo = posMemo;
    }

    public void setIsDel(String isDel) {
        IsDel = isDel;
    }

    public void setShopCode(String shopCode) {
        ShopCode = shopCode;
    }

    public String getSysGuid() {
        return SysGuid;
    }

    public String getMachName() {
        return MachName;
    }

    public String getStoreName() {
        return StoreName;
    }

    public int getPid() {
        return pid;
    }

    public String getAidCode() {
        return AidCode;
    }

    public String getPosState() {
        return PosState;
    }

    public String getStoreCode() {
        return StoreCode;
    }

    public String getBindState() {
        return BindState;
    }

    public String getPosCode() {
        return PosCode;
    }

    public String getBindMac() {
        return BindMac;
    }

    public String getCheckType() {
        return CheckType;
    }

    public String getPosMemo() {
        return PosMemo;
    }

    public String getIsDel() {
        return IsDel;
    }

    public String getShopCode() {
        return ShopCode;
    }
}
