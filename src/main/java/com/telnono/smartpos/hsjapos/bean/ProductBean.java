/*
 * Holds one product, both as a row of the xUtils-mapped Product table and as a line on a sale with
 * its weight, subtotal, discount and gift state. After xUtils creates the table it runs the
 * annotation's SQL, which builds one index over ProdCode, barcode and aidcode compared with
 * NOCASE; SQLite matches column names regardless of case, so barcode and aidcode refer to the
 * BarCode and AidCode columns. Equality and hashing rest on ProdName, StdPrice, isDicount and
 * SaleType, while sorting ranks items by itemTotal, largest first. Clones are shallow, so a copy
 * shares its discount list with its source.
 */
package com.telnono.smartpos.hsjapos.bean;

import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;

/**
 * 货品信息实体
 */

@Table(name = "Product", execAfterTableCreated = "CREATE INDEX [index_product_myprodcode,index_product_mybarcode,index_product_myAidCode] ON [Product] ([ProdCode] COLLATE NOCASE ASC,[barcode] " +
        " COLLATE NOCASE ASC,[aidcode] " +
        " COLLATE NOCASE ASC)")
public class ProductBean implements Cloneable,Comparable {
	/**
	 * Stored as given; no method here derives itemTotal or a price from the weight.
	 */
	private double weight;//重量
	private boolean isDPDiscount = false;//判断是否单品折扣，默认不折扣
	private boolean isMember = false;//判断是否会员，默认不会员
	@Override
	public Object clone() throws CloneNotSupportedException {
		return (ProductBean) super.clone();
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public boolean isDPDiscount() {
		return isDPDiscount;
	}

	public void setIsDPDiscount(boolean isDPDiscount) {
		this.isDPDiscount = isDPDiscount;
	}

	public boolean isMember() {
		return isMember;
	}

	public void setIsMember(boolean isMember) {
		this.isMember = isMember;
	}

	public ProductBean() {
		
	}
	
	/**
	 * Sets only name and standard price; other fields keep Java defaults, except list, which
	 * starts empty. SaleType stays null here, and equals calls SaleType.equals on this object, so
	 * setSaleType must run before this bean is compared.
	 */
	public ProductBean(String prodName,double stdPrice){
		this.ProdName = prodName;
		this.StdPrice = stdPrice;
	}
	/**
	 * compareTo orders beans by this value, so it must be set before a list of beans is sorted.
	 */
	private double itemTotal;//小计
	

	public double getItemTotal() {
		return itemTotal;
	}

	public void setItemTotal(double itemTotal) {
		this.itemTotal = itemTotal;
	}

	public double getGiveDisc() {
		return giveDisc;
	}
	
	public double getYDiscPrice() {
		return YDiscPrice;
	}

	public void setYDiscPrice(double yDiscPrice) {
		YDiscPrice = yDiscPrice;
	}

	public void setGiveDisc(double giveDisc) {
		this.giveDisc = giveDisc;
	}
	public double getZDisPrice() {
		return ZDisPrice;
	}

	public void setZDisPrice(double zDisPrice) {
		ZDisPrice = zDisPrice;
	}

	private int id;
	private double ZDisPrice;//总单优惠分摊额
	public ArrayList<Integer> getList() {
		return list;
	}

	public void setList(ArrayList<Integer> list) {
		this.list = list;
	}

	private double YDiscPrice;//原价
	/**
	 * Starts as an empty list, so getList returns null only after setList(null).
	 */
	private ArrayList<Integer> list = new ArrayList<>();//本商品可以使用折扣的集合
	private double giveDisc;//赠送
	private boolean isDicount = false;// 是否折扣
	private boolean isGive = false;// 是否赠送

	public double getmJF() {
		return mJF;
	}

	public void setmJF(double mJF) {
		this.mJF = mJF;
	}

	private double mJF;

	public boolean isGive() {
		return isGive;
	}

	public void setIsGive(boolean isGive) {
		this.isGive = isGive;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isDicount() {
		return isDicount;
	}

	public void setIsDicount(boolean isDicount) {
		this.isDicount = isDicount;
	}

	@Override
	public boolean equals(Object o) {

		// The identity check comes first, so a bean equals itself even when StdPrice is NaN, which
		// == alone would reject.
		if (this == o) {
			return true;
		}
		// Also handles null, since instanceof is false for null.
		if (!(o instanceof ProductBean))
			return false;
		ProductBean prod = (ProductBean)o;

		// ProdName and SaleType on this object must be non-null because their equals is called
		// directly; on the other object they may be null. StdPrice uses ==, so 0.0 matches -0.0
		// and two NaN prices never match. Beans with the same name, price, discount flag and sale
		// type are equal even when ProdCode, weight or itemTotal differ, so a HashSet keeps only
		// one of them.
		boolean temp = this.ProdName.equals(prod.ProdName)&&this.StdPrice==prod.StdPrice&&(this.isDicount==prod.isDicount)&&this.SaleType.equals(prod.SaleType);
		
		return temp;
	}

	@Override
	public int hashCode() {
		// Uses the same four fields as equals, with null counted as 0, so beans that are equal
		// always hash alike.
		int result = ProdName == null ? 0 : ProdName.hashCode();
		// Mapping any zero to 0 bits makes -0.0 hash like 0.0, which equals treats as the same
		// price; their raw bit patterns differ.
		long bits = StdPrice == 0.0 ? 0L : Double.doubleToLongBits(StdPrice);
		// Folds the 64 price bits into an int by XORing the high and low halves. Example: a price
		// of 1.0 has bits 0x3FF0000000000000, and the fold gives 0x3FF00000.
		result = 31 * result + (int) (bits ^ (bits >>> 32));
		result = 31 * result + (isDicount ? 1 : 0);
		result = 31 * result + (SaleType == null ? 0 : SaleType.hashCode());
		return result;
	}

	/**
	 * Third column of the NOCASE index, written there as aidcode.
	 */
	private String AidCode;

	/**
	 * Second column of the NOCASE index, written there as barcode.
	 */
	private String BarCode;

	private double BestKC;

	private String BoxCode;

	private String BrandCode;

	private String DepCode;

	private String FNoCD;

	private String FNoCG;

	private String FNoPromotion;

	private String FNoSale;

	private String FNoTH;

	private String FNoYH;

	private String FUseSalePrice;

	private double GatherRate;

	private String GatherType;

	private double HLimit;

	private double HighPrice;

	private String IsDel;

	private String IsIntCount;

	private double LLimit;

	private double LowPrice;

	private double OTax;

	private String OperRange;

	private String OtherCode;

	private String PUnit;

	private double PUnitAmt;

	private int PicInfo;

	private int Pid;

	private String PriceFlag;

	private String ProdAdr;

	/**
	 * First column of the NOCASE index created after the table.
	 */
	private String ProdCode;

	private String ProdMemo;

	private String ProdMemo1;

	private String ProdMemo2;

	private String ProdMemo3;

	private String ProdType;

	private double STax;

	/**
	 * One of the four fields that equals and hashCode read.
	 */
	private String SaleType;

	private String SeasonCode;

	private String ShortName;

	private String Spec;

	private double StdOPrice;

	private double StdOutOPrice;

	private String SuppCode;

	private double TakeRate;

	private String TakeType;

	private String Unit;

	private double VipPrice1;

	private double VipPrice2;

	private double VipPrice3;

	private double WPrice;

	/**
	 * Part of equality and hashing; set it before the bean is compared or put into a hashed
	 * collection.
	 */
	private String ProdName;

	/**
	 * Part of equality (compared with ==) and hashing.
	 */
	private double StdPrice;

	/**
	 * Changing SaleType, ProdName, StdPrice or isDicount changes hashCode, so a bean must not be
	 * changed this way while it is in a HashSet or is a HashMap key, or lookups stop finding it.
	 */
	public void setSaleType(String saleType) {
		this.SaleType = saleType;
	}

	public void setPriceFlag(String priceFlag) {
		this.PriceFlag = priceFlag;
	}

	public void setBrandCode(String brandCode) {
		this.BrandCode = brandCode;
	}

	public void setFNoYH(String fNoYH) {
		this.FNoYH = fNoYH;
	}

	public void setShortName(String shortName) {
		this.ShortName = shortName;
	}

	public void setUnit(String unit) {
		this.Unit = unit;
	}

	public void setProdMemo2(String prodMemo2) {
		this.ProdMemo2 = prodMemo2;
	}

	public void setPicInfo(int picInfo) {
		this.PicInfo = picInfo;
	}

	public void setProdMemo1(String prodMemo1) {
		this.ProdMemo1 = prodMemo1;
	}

	public void setProdMemo3(String prodMemo3) {
		this.ProdMemo3 = prodMemo3;
	}

	public void setOtherCode(String otherCode) {
		this.OtherCode = otherCode;
	}

	/**
	 * Feeds equals and hashCode; see the rule noted at setSaleType.
	 */
	public void setStdPrice(double stdPrice) {
		this.StdPrice = stdPrice;
	}

	public void setWPrice(double wPrice) {
		this.WPrice = wPrice;
	}

	public void setFNoTH(String fNoTH) {
		this.FNoTH = fNoTH;
	}

	public void setProdMemo(String prodMemo) {
		this.ProdMemo = prodMemo;
	}

	public void setProdType(String prodType) {
		this.ProdType = prodType;
	}

	public void setSuppCode(String suppCode) {
		this.SuppCode = suppCode;
	}

	public void setLowPrice(double lowPrice) {
		this.LowPrice = lowPrice;
	}

	public void setFNoCG(String fNoCG) {
		this.FNoCG = fNoCG;
	}

	public void setPUnitAmt(double pUnitAmt) {
		this.PUnitAmt = pUnitAmt;
	}

	public void setSeasonCode(String seasonCode) {
		this.SeasonCode = seasonCode;
	}

	public void setDepCode(String depCode) {
		this.DepCode = depCode;
	}

	public void setFNoCD(String fNoCD) {
		this.FNoCD = fNoCD;
	}

	public void setBoxCode(String boxCode) {
		this.BoxCode = boxCode;
	}

	public void setGatherRate(double gatherRate) {
		this.GatherRate = gatherRate;
	}

	public void setBestKC(double bestKC) {
		this.BestKC = bestKC;
	}

	public void setBarCode(String barCode) {
		this.BarCode = barCode;
	}

	public void setTakeRate(double takeRate) {
		this.TakeRate = takeRate;
	}

	public void setGatherType(String gatherType) {
		this.GatherType = gatherType;
	}

	public void setFNoPromotion(String fNoPromotion) {
		this.FNoPromotion = fNoPromotion;
	}

	/**
	 * Feeds equals and hashCode; see the rule noted at setSaleType.
	 */
	public void setProdName(String prodName) {
		this.ProdName = prodName;
	}

	public void setIsDel(String isDel) {
		this.IsDel = isDel;
	}

	public void setOperRange(String operRange) {
		this.OperRange = operRange;
	}

	public void setLLimit(double lLimit) {
		this.LLimit = lLimit;
	}

	public void setFNoSale(String fNoSale) {
		this.FNoSale = fNoSale;
	}

	public void setIsIntCount(String isIntCount) {
		this.IsIntCount = isIntCount;
	}

	public void setVipPrice2(double vipPrice2) {
		this.VipPrice2 = vipPrice2;
	}

	public void setVipPrice3(double vipPrice3) {
		this.VipPrice3 = vipPrice3;
	}

	public void setPid(int pid) {
		this.Pid = pid;
	}

	public void setAidCode(String aidCode) {
		this.AidCode = aidCode;
	}

	public void setProdCode(String prodCode) {
		this.ProdCode = prodCode;
	}

	public void setVipPrice1(double vipPrice1) {
		this.VipPrice1 = vipPrice1;
	}

	public void setTakeType(String takeType) {
		this.TakeType = takeType;
	}

	public void setStdOPrice(double stdOPrice) {
		this.StdOPrice = stdOPrice;
	}

	public void setHLimit(double hLimit) {
		this.HLimit = hLimit;
	}

	public void setStdOutOPrice(double stdOutOPrice) {
		this.StdOutOPrice = stdOutOPrice;
	}

	public void setHighPrice(double highPrice) {
		this.HighPrice = highPrice;
	}

	public void setOTax(double oTax) {
		this.OTax = oTax;
	}

	public void setPUnit(String pUnit) {
		this.PUnit = pUnit;
	}

	public void setSpec(String spec) {
		this.Spec = spec;
	}

	public void setProdAdr(String prodAdr) {
		this.ProdAdr = prodAdr;
	}

	public void setSTax(double sTax) {
		this.STax = sTax;
	}

	public void setFUseSalePrice(String fUseSalePrice) {
		this.FUseSalePrice = fUseSalePrice;
	}

	public String getSaleType() {
		return SaleType;
	}

	public String getPriceFlag() {
		return PriceFlag;
	}

	public String getBrandCode() {
		return BrandCode;
	}

	public String getFNoYH() {
		return FNoYH;
	}

	public String getShortName() {
		return ShortName;
	}

	public String getUnit() {
		return Unit;
	}

	public String getProdMemo2() {
		return ProdMemo2;
	}

	public int getPicInfo() {
		return PicInfo;
	}

	public String getProdMemo1() {
		return ProdMemo1;
	}

	public String getProdMemo3() {
		return ProdMemo3;
	}

	public String getOtherCode() {
		return OtherCode;
	}

	public double getStdPrice() {
		return StdPrice;
	}

	public double getWPrice() {
		return WPrice;
	}

	public String getFNoTH() {
		return FNoTH;
	}

	public String getProdMemo() {
		return ProdMemo;
	}

	public String getProdType() {
		return ProdType;
	}

	public String getSuppCode() {
		return SuppCode;
	}

	public double getLowPrice() {
		return LowPrice;
	}

	public String getFNoCG() {
		return FNoCG;
	}

	public double getPUnitAmt() {
		return PUnitAmt;
	}

	public String getSeasonCode() {
		return SeasonCode;
	}

	public String getDepCode() {
		return DepCode;
	}

	public String getFNoCD() {
		return FNoCD;
	}

	public String getBoxCode() {
		return BoxCode;
	}

	public double getGatherRate() {
		return GatherRate;
	}

	public double getBestKC() {
		return BestKC;
	}

	public String getBarCode() {
		return BarCode;
	}

	public double getTakeRate() {
		return TakeRate;
	}

	public String getGatherType() {
		return GatherType;
	}

	public String getFNoPromotion() {
		return FNoPromotion;
	}

	public String getProdName() {
		return ProdName;
	}

	public String getIsDel() {
		return IsDel;
	}

	public String getOperRange() {
		return OperRange;
	}

	public double getLLimit() {
		return LLimit;
	}

	public String getFNoSale() {
		return FNoSale;
	}

	public String getIsIntCount() {
		return IsIntCount;
	}

	public double getVipPrice2() {
		return VipPrice2;
	}

	public double getVipPrice3() {
		return VipPrice3;
	}

	public int getPid() {
		return Pid;
	}

	public String getAidCode() {
		return AidCode;
	}

	public String getProdCode() {
		return ProdCode;
	}

	public double getVipPrice1() {
		return VipPrice1;
	}

	public String getTakeType() {
		return TakeType;
	}

	public double getStdOPrice() {
		return StdOPrice;
	}

	public double getHLimit() {
		return HLimit;
	}

	public double getStdOutOPrice() {
		return StdOutOPrice;
	}

	public double getHighPrice() {
		return HighPrice;
	}

	public double getOTax() {
		return OTax;
	}

	public String getPUnit() {
		return PUnit;
	}

	public String getSpec() {
		return Spec;
	}

	public String getProdAdr() {
		return ProdAdr;
	}

	public double getSTax() {
		return STax;
	}

	public String getFUseSalePrice() {
		return FUseSalePrice;
	}

	/**
	 * The argument's total is compared against this one, so larger itemTotal sorts first. Example:
	 * this 5.0 and other 8.0 gives Double.compare(8.0, 5.0) = 1, so this goes after the other.
	 * Double.compare ranks NaN above every number, so a NaN total sorts to the front. A null or
	 * non-ProductBean argument returns -1, putting this first. Equal totals give 0 even for beans
	 * that equals calls different, so a TreeSet ordered this way keeps only one of them.
	 */
	@Override
	public int compareTo(Object o) {
		if (this == o) {
			return 0;
		}
		if (o== null||!(o instanceof ProductBean)){
			return -1;
		}
		ProductBean bean = (ProductBean) o;
		return Double.compare(bean.itemTotal, this.itemTotal);
	}
}
