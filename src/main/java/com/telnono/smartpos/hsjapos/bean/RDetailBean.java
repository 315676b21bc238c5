/*
 * Holds one detail line of a sale for the xUtils-mapped RDetail table: who sold it, which product,
 * price, quantity, the amount actually sold, each kind of discount share and the form or code each
 * came from. Every accessor stores or returns its field unchanged and no total is derived here, so
 * callers must keep Total, DscTotal and the separate discount parts consistent. Flags such as
 * IsDel, IsLargess and isMinus are text values the class never reads, while isGive is a separate
 * boolean, and nothing keeps the two gift markers in step.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "RDetail")
public class RDetailBean {
	private boolean isGive;//是否赠送
	private String saleType;//划单单位
	/**
	 * Kept apart from Amount; nothing here converts weight to quantity or the other way.
	 */
	private double weight;//重量
	private int id;

	public boolean isGive() {
		return isGive;
	}

	/**
	 * Named setGive, while ProductBean names its gift setter setIsGive, so code copying one bean
	 * into the other must call each by its own name.
	 */
	public void setGive(boolean isGive) {
		this.isGive = isGive;
	}

	public String getSaleType() {
		return saleType;
	}

	public void setSaleType(String saleType) {
		this.saleType = saleType;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getRNo() {
		return RNo;
	}

	public void setRNo(String rNo) {
		RNo = rNo;
	}

	public String getsDateTime() {
		return sDateTime;
	}

	/**
	 * Stored as text and never parsed, so its format is whatever the caller writes, and ordering
	 * by this string is only by date if that format sorts that way.
	 */
	public void setsDateTime(String sDateTime) {
		this.sDateTime = sDateTime;
	}

	public String getTradeFlag() {
		return TradeFlag;
	}

	public void setTradeFlag(String tradeFlag) {
		TradeFlag = tradeFlag;
	}

	public int getCashierId() {
		return CashierId;
	}

	public void setCashierId(int cashierId) {
		CashierId = cashierId;
	}

	public String getCashierCode() {
		return CashierCode;
	}

	public void setCashierCode(String cashierCode) {
		CashierCode = cashierCode;
	}

	public int getClerkId() {
		return ClerkId;
	}

	public void setClerkId(int clerkId) {
		ClerkId = clerkId;
	}

	public String getClerkCode() {
		return ClerkCode;
	}

	public void setClerkCode(String clerkCode) {
		ClerkCode = clerkCode;
	}

	public int getPid() {
		return Pid;
	}

	public void setPid(int pid) {
		Pid = pid;
	}

	public String getBarCode() {
		return BarCode;
	}

	public void setBarCode(String barCode) {
		BarCode = barCode;
	}

	public String getProdCode() {
		return ProdCode;
	}

	public void setProdCode(String prodCode) {
		ProdCode = prodCode;
	}

	public String getProdName() {
		return ProdName;
	}

	public void setProdName(String prodName) {
		ProdName = prodName;
	}

	public String getDepCode() {
		return DepCode;
	}

	public void setDepCode(String depCode) {
		DepCode = depCode;
	}

	public double getPrice() {
		return Price;
	}

	public void setPrice(double price) {
		Price = price;
	}

	public double getAmount() {
		return Amount;
	}

	public void setAmount(double amount) {
		Amount = amount;
	}

	public double getDscTotal() {
		return DscTotal;
	}

	public void setDscTotal(double dscTotal) {
		DscTotal = dscTotal;
	}

	public double getTotal() {
		return Total;
	}

	public void setTotal(double total) {
		Total = total;
	}

	public double getAutoDscTotal() {
		return AutoDscTotal;
	}

	public void setAutoDscTotal(double autoDscTotal) {
		AutoDscTotal = autoDscTotal;
	}

	public double getHandDsc() {
		return HandDsc;
	}

	public void setHandDsc(double handDsc) {
		HandDsc = handDsc;
	}

	public double getCxDsc() {
		return CxDsc;
	}

	public void setCxDsc(double cxDsc) {
		CxDsc = cxDsc;
	}

	public double getEvenDsc() {
		return EvenDsc;
	}

	public void setEvenDsc(double evenDsc) {
		EvenDsc = evenDsc;
	}

	public double getMljDsc() {
		return MljDsc;
	}

	public void setMljDsc(double mljDsc) {
		MljDsc = mljDsc;
	}

	public double getOverDsc() {
		return OverDsc;
	}

	public void setOverDsc(double overDsc) {
		OverDsc = overDsc;
	}

	public double getOtherDsc() {
		return OtherDsc;
	}

	public void setOtherDsc(double otherDsc) {
		OtherDsc = otherDsc;
	}

	public double getTranDsc() {
		return TranDsc;
	}

	public void setTranDsc(double tranDsc) {
		TranDsc = tranDsc;
	}

	public double getVipDsc() {
		return VipDsc;
	}

	public void setVipDsc(double vipDsc) {
		VipDsc = vipDsc;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getIsDel() {
		return IsDel;
	}

	public void setIsDel(String isDel) {
		IsDel = isDel;
	}

	public double getAdjPrice() {
		return AdjPrice;
	}

	public void setAdjPrice(double adjPrice) {
		AdjPrice = adjPrice;
	}
	private String IsTotalProd;//总单折扣标示
	private String IsBarCode;//是否是条形码
	/**
	 * Same field name as RSumBean's RNo; nothing here checks that a detail line's order number
	 * matches a header row.
	 */
	private String RNo;//订单唯一号
	private String sDateTime;//交易日期
	private String TradeFlag;//交易类型
	private int CashierId;//收银员ID
	private String CashierCode;//收银员工号
	private int ClerkId;//营业员ID
	private String ClerkCode;//营业员工号
	private int Pid;//商品ID
	private String BarCode;//条形码
	private String ProdCode;//商品货号
	private String ProdName;//商品名称
	private String DepCode;//商品分类码
	/**
	 * Unit price, never multiplied by Amount in this class, so Total holds only what the caller
	 * sets.
	 */
	private double Price;//销售单价
	private double Amount;//销售数量
	/**
	 * Stored independently of the per-kind fields below; no code here adds HandDsc, CxDsc, MljDsc
	 * and the rest into it.
	 */
	private double DscTotal;//整体折扣
	private double Total;//实销额
	private double AutoDscTotal;//优惠分摊额
	private double HandDsc;// 手工折扣
	private double CxDsc;//促销折扣
	private double EvenDsc;// 平均分摊额
	private double MljDsc;// 满立减分摊额
	private double OverDsc;//超V折扣
	private double OtherDsc;//其他折扣
	private double TranDsc;//抹分调整
	private double VipDsc;//会员折扣
	private String OrderNo;//所在凭单
	private String IsDel;//是否删除
	/**
	 * Kept apart from Price; setting one leaves the other unchanged.
	 */
	private double AdjPrice;//改价
	/**
	 * Held next to Price but not applied to Price or Total anywhere in this class.
	 */
	private double VipPrice;//会员价
	private double CurrGatherRate;//会员积分实例
	/**
	 * Text flag, independent of the boolean isGive; setting one does not update the other.
	 */
	private String IsLargess;//是否赠品
	/**
	 * Free text; the class does not check it against the kinds listed.
	 */
	private String DscType;//使用集合折扣方式（手工、赠送、促销、满立减、交易抹分）
	private String BDscCode;// 品牌折扣编号
	private double BrandDsc;// 品牌折扣 金额
	private String isMinus;//是否减法
	private String isSubProd;//是否子商品

	public String getIsTotalProd() {
		return IsTotalProd;
	}

	public void setIsTotalProd(String isTotalProd) {
		IsTotalProd = isTotalProd;
	}

	public String getIsBarCode() {
		return IsBarCode;
	}

	public void setIsBarCode(String isBarCode) {
		IsBarCode = isBarCode;
	}

	public double getVipPrice() {
		return VipPrice;
	}

	public void setVipPrice(double vipPrice) {
		VipPrice = vipPrice;
	}

	public double getCurrGatherRate() {
		return CurrGatherRate;
	}

	public void setCurrGatherRate(double currGatherRate) {
		CurrGatherRate = currGatherRate;
	}

	public String getIsLargess() {
		return IsLargess;
	}

	public void setIsLargess(String isLargess) {
		IsLargess = isLargess;
	}

	public String getDscType() {
		return DscType;
	}

	public void setDscType(String dscType) {
		DscType = dscType;
	}

	public String getBDscCode() {
		return BDscCode;
	}

	public void setBDscCode(String bDscCode) {
		BDscCode = bDscCode;
	}

	public double getBrandDsc() {
		return BrandDsc;
	}

	public void setBrandDsc(double brandDsc) {
		BrandDsc = brandDsc;
	}

	public String getIsSubProd() {
		return isSubProd;
	}

	public void setIsSubProd(String isSubProd) {
		this.isSubProd = isSubProd;
	}

	public String getIsMinus() {
		return isMinus;
	}

	public void setIsMinus(String isMinus) {
		this.isMinus = isMinus;
	}

	public String getBuyPresentCode() {
		return BuyPresentCode;
	}

	public void setBuyPresentCode(String buyPresentCode) {
		BuyPresentCode = buyPresentCode;
	}

	public String getBuyPresentGroupNo() {
		return BuyPresentGroupNo;
	}

	public void setBuyPresentGroupNo(String buyPresentGroupNo) {
		BuyPresentGroupNo = buyPresentGroupNo;
	}

	public double getBPUsedCountN() {
		return BPUsedCountN;
	}

	/**
	 * Takes a double, so a fractional usage count is stored as given.
	 */
	public void setBPUsedCountN(double bPUsedCountN) {
		BPUsedCountN = bPUsedCountN;
	}

	/**
	 * The hand-applied code and the automatic group code below can both be set at once; nothing
	 * here clears one when the other is set.
	 */
	private String BuyPresentCode;//手工使用的买减折扣
	private String BuyPresentGroupNo;//自动买减折扣—组合代码
	private double BPUsedCountN;//买减折扣使用次数

	public String getDscFormNo() {
		return DscFormNo;
	}

	public void setDscFormNo(String dscFormNo) {
		DscFormNo = dscFormNo;
	}

	public String getDscMJFormNo() {
		return DscMJFormNo;
	}

	public void setDscMJFormNo(String dscMJFormNo) {
		DscMJFormNo = dscMJFormNo;
	}

	public String getSSID() {
		return SSID;
	}

	public void setSSID(String sSID) {
		SSID = sSID;
	}

	public String getDscMZFormNo() {
		return DscMZFormNo;
	}

	public void setDscMZFormNo(String dscMZFormNo) {
		DscMZFormNo = dscMZFormNo;
	}

	public String getDscGSFormNo() {
		return DscGSFormNo;
	}

	public void setDscGSFormNo(String dscGSFormNo) {
		DscGSFormNo = dscGSFormNo;
	}

	public double getGSUsedCountN() {
		return GSUsedCountN;
	}

	public void setGSUsedCountN(double gSUsedCountN) {
		GSUsedCountN = gSUsedCountN;
	}

	private String DscFormNo;//手工添加会员折扣--会员号
	private String DscMJFormNo;//手工添加满减折扣
	private String SSID;//手工添加赠送折扣 --关联的赠送号
	private String DscMZFormNo;//自动匹配满赠折扣 --关联的满赠号
	private String DscGSFormNo;//自动匹配折扣--关联的赠送号
	/**
	 * A double like BPUsedCountN, stored without rounding or checks.
	 */
	private double GSUsedCountN;//自动购物领券------领券使用次数
}
