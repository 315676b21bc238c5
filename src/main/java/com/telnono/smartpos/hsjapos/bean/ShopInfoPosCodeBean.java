/*
 * Holds one flat record of identifiers, names, states and a memo, with pid as the only int and
 * every other field a String. All setters come first and the getters after, and each touches only
 * its own field. Values read back exactly as set, and nothing is checked or linked between fields.
 */
package com.telnono.smartpos.hsjapos.bean;

public class ShopInfoPosCodeBean {
    private String StoreName;
    private String SysGuid;
    private String MachName;

    /**
     * pid starts at 0 when not set, while the String fields start as null.
     */
    private int pid;
    private String PosCode;
    private String BindMac;
    /**
     * BindState, IsDel and PosState are Strings, so any flag values they carry are not restricted
     * here and must be compared as text.
     */
    private String BindState;
    private String CheckType;
    private String PosMemo;
    private String IsDel;
    private String ShopCode;
    private String PosState;
    private String StoreCode;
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
    public void setPosState(String posState) {
        PosState = posState;
    }
    public void setStoreCode(String storeCode) {
        StoreCode = storeCode;
    }
    /**
     * AidCode is declared here among the setters, but it is an ordinary private field like those
     * above, with its own setter and getter.
     */
    private String AidCode;

    public void setAidCode(String aidCode) {
        AidCode = aidCode;
    }
    public void setBindState(String bindState) {
        BindState = bindState;
    }
    public void setPosCode(String posCode) {
        PosCode = posCode;
    }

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
