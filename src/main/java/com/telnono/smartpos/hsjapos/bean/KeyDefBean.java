package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * One row ties a KeyCode to a FuncCode for a PosCode, UserCode and ShopCode; nothing here stops
 * two rows with the same combination.
 */
@Table(name="KeyDef")
public class KeyDefBean {

    private int id;//ID
    private String PosCode;//站台号
    /**
     * FuncCode and KeyCode are primitive ints, so a row built without setting them stores 0 for
     * both, which cannot be told apart from unset.
     */
    private int FuncCode;//功能代码
    private String UserCode;//操作员代码
    private int KeyCode;//自定义键位
    private String ShopCode;//店铺ID

    /**
     * 得到ID
     * @return
     */
    public int getId(){
        return id;
    }
    /**
     * 设置ID
     * @param id
     */
    public void setId(int id){
        this.id = id;
    }
    /**
     * 站台代码
     * @param PosCode
     */
    public void setPosCode(String PosCode) {
        this.PosCode = PosCode;
    }
    /**
     * 设置功能代码
     * @param FuncCode
     */
    public void setFuncCode(int FuncCode) {
        this.FuncCode = FuncCode;
    }
    /**
     * 设置操作员代码
     * @param UserCode
     */
    public void setUserCode(String UserCode) {
        this.UserCode = UserCode;
    }
    /**
     * 设置自定义键位
     * @param KeyCode
     */
    public void setKeyCode(int KeyCode) {
        this.KeyCode = KeyCode;
    }
    /**
     * 设置店铺ID
     * @param ShopCode
     */
    public void setShopCode(String ShopCode) {
        this.ShopCode = ShopCode;
    }
    /**
     * 得到站台号
     * @return
     */
    public String getPosCode() {
        return PosCode;
    }
    /**
     * 得到功能代码
     * @return
     */
    public int getFuncCode() {
        return FuncCode;
    }
    /**
     * 得到操作员代码
     * @return
     */
    public String getUserCode() {
        return UserCode;
    }
    /**
     * 得到键位代码
     * @return
     */
    public int getKeyCode() {
        return KeyCode;
    }
    /**
     * 得到店铺ID
     * @return
     */
    public String getShopCode() {
        return ShopCode;
    }

}
