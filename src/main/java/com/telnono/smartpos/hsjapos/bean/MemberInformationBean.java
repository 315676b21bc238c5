package com.telnono.smartpos.hsjapos.bean;

/**
 * 会员信息实体类
 */

public class MemberInformationBean {
    private int VipInfoNo;//自增长ID
    /**
     * VipCardNo is an int, so card numbers above 2147483647 do not fit and leading zeros are lost:
     * 0012345 is held as 12345. CardFaceNo is kept as text.
     */
    private int VipCardNo;//卡号
    private String VipName;//会员姓名
    private String CardFaceNo;//卡面号码
    private String CardTypeCode;//卡类型代码
    private String CardTypeName;//卡类型名称
    private String birthday;//生日日期
    private String ValidDate;//到期时间
    /**
     * Points and balance are doubles; 0.1 + 0.2 gives 0.30000000000000004, so round before showing
     * or comparing amounts.
     */
    private double JfBal;//余积分
    /**
     * The Is flags and BasePrice are plain strings; each stays null until its setter runs, and no
     * setter checks the value.
     */
    private String IsSave;//是否可以充值
    private String IsLend;//欠款标识
    private double BalanceTotal;//卡内余额
    private String IsJf;//是否允许积分
    private String IsDsc;//是否允许打折
    private String BasePrice;//可用底价
    /**
     * DscRate has no range check; as a primitive it reads 0.0 when never set.
     */
    private double DscRate;//折扣率


    /**
     * birthday and ValidDate are stored as text; no date format is checked.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
    /**
     * 设置可用底价
     * @param BasePrice
     */
    public void setBasePrice(String BasePrice) {
        this.BasePrice = BasePrice;
    }
    /**
     * 设置是否允许积分
     * @param IsJf
     */
    public void setIsJf(String IsJf) {
        this.IsJf = IsJf;
    }
    /**
     * 设置卡类型名称
     * @param CardTypeName
     */
    public void setCardTypeName(String CardTypeName) {
        this.CardTypeName = CardTypeName;
    }
    /**
     * 设置是否允许充值
     * @param IsSave
     */
    public void setIsSave(String IsSave) {
        this.IsSave = IsSave;
    }
    /**
     * 设置折扣率
     * @param DscRate
     */
    public void setDscRate(double DscRate) {
        this.DscRate = DscRate;
    }
    /**
     * 设置自增长ID
     * @param VipInfoNo
     */
    public void setVipInfoNo(int VipInfoNo) {
        this.VipInfoNo = VipInfoNo;
    }
    /**
     * 设置卡类型代码
     * @param CardTypeCode
     */
    public void setCardTypeCode(String CardTypeCode) {
        this.CardTypeCode = CardTypeCode;
    }
    /**
     * 设置是否允许打折
     * @param IsDsc
     */
    public void setIsDsc(String IsDsc) {
        this.IsDsc = IsDsc;
    }
    /**
     * 设置余积分
     * @param JfBal
     */
    public void setJfBal(double JfBal) {
        this.JfBal = JfBal;
    }
    /**
     * 设置是否欠款
     * @param IsLend
     */
    public void setIsLend(String IsLend) {
        this.IsLend = IsLend;
    }
    /**
     * 设置到期时间
     * @param ValidDate
     */
    public void setValidDate(String ValidDate) {
        this.ValidDate = ValidDate;
    }
    /**
     * 设置卡面号码
     * @param CardFaceNo
     */
    public void setCardFaceNo(String CardFaceNo) {
        this.CardFaceNo = CardFaceNo;
    }
    /**
     * 设置会员名称
     * @param VipName
     */
    public void setVipName(String VipName) {
        this.VipName = VipName;
    }
    /**
     * 设置卡号
     * @param VipCardNo
     */
    public void setVipCardNo(int VipCardNo) {
        this.VipCardNo = VipCardNo;
    }
    /**
     * 设置卡内余额
     * @param BalanceTotal
     */
    public void setBalanceTotal(double BalanceTotal) {
        this.BalanceTotal = BalanceTotal;
    }
    /**
     * 得到生日日期
     * @return
     */
    public String getBirthday() {return birthday;
    }
    /**
     * 得到可用底价
     * @return
     */
    public String getBasePrice() {
        return BasePrice;
    }
    /**
     * 得到是否允许积分
     * @return
     */
    public String getIsJf() {
        return IsJf;
    }
    /**
     * 得到卡类型名称
     * @return
     */
    public String getCardTypeName() {
        return CardTypeName;
    }
    /**
     * 得到是否可以充值
     * @return
     */
    public String getIsSave() {
        return IsSave;
    }
    /**
     * 得到折扣率
     * @return
     */
    public double getDscRate() {
        return DscRate;
    }
    /**
     * 得到自增长ID
     * @return
     */
    public int getVipInfoNo() {
        return VipInfoNo;
    }
    /**
     * 得到卡类型代码
     * @return
     */
    public String getCardTypeCode() {
        return CardTypeCode;
    }
    /**
     * 得到是否允许打折
     * @return
     */
    public String getIsDsc() {
        return IsDsc;
    }
    /**
     * 得到余积分
     * @return
     */
    public double getJfBal() {
        return JfBal;
    }
    /**
     * 得到是否欠款
     * @return
     */
    public String getIsLend() {
        return IsLend;
    }
    /**
     * 得到到期时间
     * @return
     */
    public String getValidDate() {
        return ValidDate;
    }
    /**
     * 得到卡面号码
     * @return
     */
    public String getCardFaceNo() {
        return CardFaceNo;
    }
    /**
     * 得到会员名称
     * @return
     */
    public String getVipName() {
        return VipName;
    }
    /**
     * 得到卡号
     * @return
     */
    public int getVipCardNo() {
        return VipCardNo;
    }
    /**
     * 得到卡内余额
     * @return
     */
    public double getBalanceTotal() {
        return BalanceTotal;
    }

}
