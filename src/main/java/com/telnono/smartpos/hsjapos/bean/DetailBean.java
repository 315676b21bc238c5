/*
 * Maps one sale line of the Detail table through xUtils. A line holds receipt and line keys,
 * dates, cashier and clerk, product, price and quantity, a set of discount amounts, and promotion
 * form numbers and usage counts. The class only stores values and computes no total or discount.
 * Any agreement between Total, DscTotal and the separate discount fields is kept by the code that
 * fills the bean. Each setter overwrites one field, so fields can be set in any order before
 * saving.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * The SQL runs once, right after xUtils creates the table. The index orders LsNo, sDateTime,
 * InnerNo and OrderNo in that sequence. SQLite can use it for lookups on LsNo alone or on LsNo
 * plus the columns that follow, but not for a filter on sDateTime alone.
 */
@Table(name = "Detail",
        execAfterTableCreated = "CREATE INDEX [idx_detail] ON Detail([LsNo],[sDateTime],[InnerNo],[OrderNo])")
public class DetailBean {
    /**
     * An int field named id is taken by xUtils as the primary key, so callers normally leave it to
     * the database.
     */
    private int id;
    /**
     * Kept as text, so leading zeros survive and sorting is lexical: "10" sorts before "9".
     */
    private String LsNo;//小票流水号
    /**
     * sDateTime, TransDateTime and YWDate are all strings. Sorting or range queries on them give
     * correct results only if every value uses one fixed-width format.
     */
    private String sDateTime;//交易日期时间
    private String TradeFlag;//交易标志
    /**
     * Int ids default to 0, so a line saved before CashierId, ClerkId or Pid is set stores 0 in
     * that column.
     */
    private int CashierId;//收银员ID
    private String CashierCode;//收银员编号
    private String CashierName;//收银员名称
    private int ClerkId;//营业员ID
    private String ClerkCode;//营业员编号
    private int Pid;//商品ID
    private String ClerkName;//营业员名称
    private String ProdCode;//商品编号
    private String BarCode;
    private String ProdName;//商品名称
    /**
     * Money and discount fields are doubles, so 0.1 + 0.2 gives 0.30000000000000004; round before
     * comparing or printing amounts.
     */
    private double Price;//商品单价
    private String DepCode;//门店编码
    private double AutoDscTotal;//自动折扣总额
    /**
     * Total is stored on its own: Price 2.5 and Amount 4 do not make Total 10 unless a caller sets
     * it.
     */
    private double Total;
    private double DscTotal;//折扣总额
    /**
     * Being a double, Amount keeps fractional quantities such as 0.5, and nothing here rejects
     * zero or negative values.
     */
    private double Amount;//销售数量
    private double HandDsc;//手动改价折扣
    private double CxDsc;//促销改价折扣
    private double EvenDsc;//平时/特价折扣
    private double MljDsc;//满立减折扣
    private double OverDsc;//期初优惠
    private double OtherDsc;//其他促销折扣
    private double TranDsc;//交易折扣总额
    private double VipDsc;//Vip折扣总额
    private String InnerNo;//行内序号
    private String OrderNo;//行号
    private String TransFlag;//交易标识
    private String TransDateTime;//交易日期时间
    private double BrandDsc;//Vip/Card品牌折扣
    /**
     * Both flags are strings, so a check must match the exact text, such as "-1". An unset flag is
     * null, not "1".
     */
    private String isSubProd;//是否统计数量1为否,0为是
    private String isMinus;//是否是退货标记1正单-1为反单
    private String BuyPresentCode;//促销买赠编号
    private String BuyPresentGroupNo;//促销买赠组号
    /**
     * This usage count is a String, while GSUsedCountN is a double, so the two counts must be
     * parsed or incremented differently.
     */
    private String BPUsedCountN;//促销买赠累计使用次数
    private String DscFormNo;//单品促销单号
    private String DscMJFormNo;//满金促销单号
    private String SSID;//礼券编号
    private String DscMZFormNo;//满赠促销单号
    private String DscGSFormNo;//轨式打折促销单号
    private double GSUsedCountN;//轨式打折累计使用次数,满足本次后使用积累的次数
    private String YWDate;//营业单据日期

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLsNo() {
        return LsNo;
    }

    public void setLsNo(String lsNo) {
        LsNo = lsNo;
    }

    public String getsDateTime() {
        return sDateTime;
    }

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

    public String getCashierName() {
        return CashierName;
    }

    public void setCashierName(String cashierName) {
        CashierName = cashierName;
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

    public String getClerkName() {
        return ClerkName;
    }

    public void setClerkName(String clerkName) {
        ClerkName = clerkName;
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

    public String getInnerNo() {
        return InnerNo;
    }

    public void setInnerNo(String innerNo) {
        InnerNo = innerNo;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getTransFlag() {
        return TransFlag;
    }

    public void setTransFlag(String transFlag) {
        TransFlag = transFlag;
    }

    public String getTransDateTime() {
        return TransDateTime;
    }

    public void setTransDateTime(String transDateTime) {
        TransDateTime = transDateTime;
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

    public String getBPUsedCountN() {
        return BPUsedCountN;
    }

    public void setBPUsedCountN(String bPUsedCountN) {
        BPUsedCountN = bPUsedCountN;
    }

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

    public String getYWDate() {
        return YWDate;
    }

    /**
     * Setting YWDate leaves sDateTime and TransDateTime untouched; the three dates are kept
     * separately.
     */
    public void setYWDate(String yWDate) {
        YWDate = yWDate;
    }
}
