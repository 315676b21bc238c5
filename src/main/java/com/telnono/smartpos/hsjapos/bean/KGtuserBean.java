package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 收营员表
 */
@Table(name="KGtuser")
public class KGtuserBean {

    private int id;//ID
    private String UserCode;//操作员代码
    private String UserName;//操作员名称
    private String UserPwd;//操作员密码
    private String UserMemo;//操作员说明
    private String BarCode;//操作员刷卡代码
    private String IsCashier;//是否为收银员
    private String IsClerk;//是否为营业员
    /**
     * IsDel, like the other Is flags, is a plain string: setting it only changes the stored value
     * and never removes the row, and no setter checks what it is given.
     */
    private String IsDel;//是否删除
    private String IsStationCtrl;//是否区域岗位控制
    private String EditDateTime;//节点修改时间
    private String PriceRight;//售价修改权限
    /**
     * Because the first two letters are capitals, JavaBeans naming keeps OPriceRight, PSPriceRight
     * and VPriceRight as property names, while UserCode becomes userCode; field-based and
     * property-based mappers see different names.
     */
    private String OPriceRight;//临时售价权限
    private String PSPriceRight;//整单促销权限
    private String VPriceRight;//VIP价修改权限
    /**
     * HDscRate is a primitive double, so a rate never set reads 0.0, the same as a real zero.
     */
    private double HDscRate;//整单折扣权限
    private String Statues;//状态标识
    /**
     * pid is a column of its own; nothing here keeps it in step with id.
     */
    private int pid;//自增长ID

    /**
     * 得到ID
     * @return
     */
    public int getId(){return id;}
    /**
     * 设置ID
     * @param id
     */
    public void setId(int id){this.id = id;}
    /**
     * 设置密码
     * @param UserPwd
     */
    public void setUserPwd(String UserPwd) {
        this.UserPwd = UserPwd;
    }
    /**
     * 设置是否区域岗位控制
     * @param IsStationCtrl
     */
    public void setIsStationCtrl(String IsStationCtrl) {
        this.IsStationCtrl = IsStationCtrl;
    }
    /**
     * 设置操作员名称
     * @param UserName
     */
    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
    /**
     * 设置操作员刷卡代码
     * @param BarCode
     */
    public void setBarCode(String BarCode) {
        this.BarCode = BarCode;
    }
    /**
     * 设置操作员代码
     * @param UserCode
     */
    public void setUserCode(String UserCode) {
        this.UserCode = UserCode;
    }
    /**
     * 设置自增长ID
     * @param pid
     */
    public void setPid(int pid) {
        this.pid = pid;
    }
    /**
     * 设置节点修改时间
     * @param EditDateTime
     */
    public void setEditDateTime(String EditDateTime) {
        this.EditDateTime = EditDateTime;
    }
    /**
     * 设置状态标识
     * @param Statues
     */
    public void setStatues(String Statues) {
        this.Statues = Statues;
    }
    /**
     * 设置售价修改权限
     * @param PriceRight
     */
    public void setPriceRight(String PriceRight) {
        this.PriceRight = PriceRight;
    }
    /**
     * 设置是否是营业员
     * @param IsClerk
     */
    public void setIsClerk(String IsClerk) {
        this.IsClerk = IsClerk;
    }
    /**
     * 设置是否是收银员
     * @param IsCashier
     */
    public void setIsCashier(String IsCashier) {
        this.IsCashier = IsCashier;
    }
    /**
     * 设置临时售价权限
     * @param OPriceRight
     */
    public void setOPriceRight(String OPriceRight) {
        this.OPriceRight = OPriceRight;
    }
    /**
     * 设置操作员说明
     * @param UserMemo
     */
    public void setUserMemo(String UserMemo) {
        this.UserMemo = UserMemo;
    }
    /**
     * 设置VIP价修改权限
     * @param VPriceRight
     */
    public void setVPriceRight(String VPriceRight) {
        this.VPriceRight = VPriceRight;
    }
    /**
     * 设置是否删除
     * @param IsDel
     */
    public void setIsDel(String IsDel) {
        this.IsDel = IsDel;
    }
    /**
     * 设置整单折扣权限
     * @param HDscRate
     */
    public void setHDscRate(double HDscRate) {
        this.HDscRate = HDscRate;
    }
    /**
     * 设置整单促销权限
     * @param PSPriceRight
     */
    public void setPSPriceRight(String PSPriceRight) {
        this.PSPriceRight = PSPriceRight;
    }
    /**
     * 得到密码
     * @return
     */
    public String getUserPwd() {return UserPwd;
    }
    /**
     * 得到是否区域岗位控制
     * @return
     */
    public String getIsStationCtrl() {
        return IsStationCtrl;
    }
    /**
     * 得到操作员名称
     * @return
     */
    public String getUserName() {
        return UserName;
    }
    /**
     * 得到操作员刷卡代码
     * @return
     */
    public String getBarCode() {
        return BarCode;
    }
    /**
     * 得到操作员代码
     * @return
     */
    public String getUserCode() {return UserCode;
    }
    /**
     * 得到自增长ID
     * @return
     */
    public int getPid() {return pid;
    }
    /**
     * 得到节点修改时间
     * @return
     */
    public String getEditDateTime() {
        return EditDateTime;
    }
    /**
     * 得到状态标识
     * @return
     */
    public String getStatues() {
        return Statues;
    }
    /**
     * 得到售价修改权限
     * @return
     */
    public String getPriceRight() {
        return PriceRight;
    }
    /**
     * 得到是否是营业员
     * @return
     */
    public String getIsClerk() {
        return IsClerk;
    }
    /**
     * 得到是否是收银员
     * @return
     */
    public String getIsCashier() {
        return IsCashier;
    }
    /**
     * 得到临时售价权限
     * @return
     */
    public String getOPriceRight() {
        return OPriceRight;
    }
    /**
     * 得到操作员说明
     * @return
     */
    public String getUserMemo() {
        return UserMemo;
    }
    /**
     * 得到VIP价修改权限
     * @return
     */
    public String getVPriceRight() {
        return VPriceRight;
    }
    /**
     * 得到是否删除
     * @return
     */
    public String getIsDel() {
        return IsDel;
    }
    /**
     * 得到整单折扣权限
     * @return
     */
    public double getHDscRate() {
        return HDscRate;
    }
    /**
     * 得到整单促销权限
     * @return
     */
    public String getPSPriceRight() {
        return PSPriceRight;
    }


    
}
