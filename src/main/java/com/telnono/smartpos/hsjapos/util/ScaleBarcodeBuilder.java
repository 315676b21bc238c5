/*
 * Builds the digit strings for price-embedded and weight-embedded scale barcodes from a product
 * and option rows read from the database. Both builders start with a prefix (ScalePreFlag, default
 * "27") and the product code. The code's length must equal ScalePluLength (default 5), or the user
 * sees a toast and null comes back. buildScaleBarcode then adds the price in units chosen by
 * BARDEGREE and a computed check digit. buildWeightBarcode adds a weight field and a price field
 * in the order SCALEBARMODE picks, then a fixed "1". A DbException makes either method return
 * null.
 */
package com.telnono.smartpos.hsjapos.util;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telnono.smartpos.hsjapos.bean.KGtoptBean;
import com.telnono.smartpos.hsjapos.bean.PosOptBean;
import com.telnono.smartpos.hsjapos.bean.ProductBean;

/**
 * 电子秤条码构造（含重量）
 */
public class ScaleBarcodeBuilder {
    /**
     * 生成金额条码
     *
     * @return 0：13位条码 1：商品销售金额
     */
    public static synchronized String[] buildScaleBarcode(ProductBean prodInfo, Context mContext) {
        String strCC = prodInfo.getProdCode();
        // This value is discarded, because itemTotal is reset to 0 below and recomputed from
        // prodInfo once BARDEGREE is resolved.
        double itemTotal = prodInfo.getItemTotal();

        String strBarCode2 = "";
        try {
            KGtoptBean btOpt1;
            String STR_PRE_FLAG;
            // The prefix and PLU length come from the KGtoptBean table, while BARDEGREE comes from
            // PosOptBean.
            btOpt1 = DbHelper.getDb(mContext).findFirst(Selector.from(KGtoptBean.class).where("optName", "=", "ScalePreFlag"));
            if (btOpt1 != null) {
                STR_PRE_FLAG = btOpt1.getOptValue();
                if (TextUtils.isEmpty(STR_PRE_FLAG))
                    STR_PRE_FLAG = "27";
            } else {
                STR_PRE_FLAG = "27";
            }
            strBarCode2 += STR_PRE_FLAG;

            String strPluLength;
            btOpt1 = DbHelper.getDb(mContext).findFirst(Selector.from(KGtoptBean.class).where("optName", "=", "ScalePluLength"));
            if (btOpt1 != null) {
                strPluLength = btOpt1.getOptValue();
                if (TextUtils.isEmpty(strPluLength))
                    strPluLength = "5";

                // A non-numeric ScalePluLength throws NumberFormatException, which is not caught
                // here and escapes the method. A length mismatch returns null before any price is
                // computed.
                if (strCC.length() != Integer.valueOf(strPluLength)) {
                    AppHelper.showToast("商品条码长度不符合");
                    return null;
                }
            } else {
                strPluLength = "5";
                if (strCC.length() != Integer.valueOf(strPluLength)) {
                    AppHelper.showToast("商品条码长度不符合");
                    return null;
                }
            }

            strBarCode2 += strCC;
            int itemMount = 0;
            // If BARDEGREE holds a non-empty value other than 分, 角 or 元, no branch assigns a
            // total. The price then stays 0 and the barcode carries an all-zero price field.
            itemTotal = 0;
            // BARDEGREE sets the price unit: 分 (or an empty or missing option) keeps 2 places
            // ×100, 角 keeps 1 place ×10, and 元 keeps 0 places ×1. For example, 12.34 gives 1234
            // with 分 and 123 with 角.
            double moneyLevel = 100.00;
            PosOptBean barDegreeOpt = DbHelper.getDb(mContext).findFirst(Selector.from(PosOptBean.class).where("optName", "=", "BARDEGREE"));
            if (barDegreeOpt != null) {
                String optValue = barDegreeOpt.getOptValue();
                if (TextUtils.isEmpty(optValue)) {
                    itemMount = 2;
                    moneyLevel = 100.00;
                    itemTotal = NumberUtil.roundTo(prodInfo.getItemTotal(), itemMount);
                } else if ("分".equals(optValue)) {
                    itemMount = 2;
                    moneyLevel = 100.00;
                    itemTotal = NumberUtil.roundTo(prodInfo.getItemTotal(), itemMount);

                } else if ("角".equals(optValue)) {
                    itemMount = 1;
                    moneyLevel = 10.00;
                    itemTotal = NumberUtil.roundTo(prodInfo.getItemTotal(), itemMount);

                } else if ("元".equals(optValue)) {
                    itemMount = 0;
                    moneyLevel = 1.00;
                    itemTotal = NumberUtil.roundTo(prodInfo.getItemTotal(), itemMount);

                }
            } else {
                itemMount = 2;
                moneyLevel = 100.00;
                itemTotal = NumberUtil.roundTo(prodInfo.getItemTotal(), itemMount);
            }
            // The int cast drops any fraction left after the multiplication.
            int itemTotal2 = (int) DecimalUtil.multiplyToTwoDecimals(itemTotal, moneyLevel);

            // The price field takes what remains of 12 digits after the prefix and code. With
            // defaults that is 12 - 2 - 5 = 5, so "27", a 5-digit code and a 5-digit price come
            // before the check digit.
            strBarCode2 += NumberUtil.formatZeroPadded((12 - STR_PRE_FLAG.length() - Integer.valueOf(strPluLength)), itemTotal2);

            // The check digit is computed over everything built so far and appended as the last
            // character.
            strBarCode2 += BarcodeChecksum.calculateCheckDigit(strBarCode2);

            // The second element is the rounded total, not the raw item total read at the start.
            return new String[]{strBarCode2, StringUtil.toSafeString(itemTotal)};
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 生成重量条码
     *
     * @return 0：条码 1：商品销售金额 2：重量
     */
    public static synchronized String[] buildWeightBarcode(ProductBean prodInfo, Context mContext) {
        try {
            double itemTotal2;
            String strCC = prodInfo.getProdCode();
            double weight = prodInfo.getWeight();
            double itemTotal = prodInfo.getItemTotal();

            String strBarCode2 = "";
            KGtoptBean btOpt1;
            String STR_PRE_FLAG;
            btOpt1 = DbHelper.getDb(mContext).findFirst(Selector.from(KGtoptBean.class).where("optName", "=", "ScalePreFlag"));
            if (btOpt1 != null) {
                STR_PRE_FLAG = btOpt1.getOptValue();
                if (TextUtils.isEmpty(STR_PRE_FLAG))
                    STR_PRE_FLAG = "27";
            } else {
                STR_PRE_FLAG = "27";
            }
            // Unlike buildScaleBarcode, this method saves the resolved prefix to preferences under
            // STR_PRE_FLAG.
            PreferenceUtil.put(mContext, "STR_PRE_FLAG", STR_PRE_FLAG);

            strBarCode2 += STR_PRE_FLAG;

            String strPluLength;
            btOpt1 = DbHelper.getDb(mContext).findFirst(Selector.from(KGtoptBean.class).where("optName", "=", "ScalePluLength"));
            if (btOpt1 != null) {
                strPluLength = btOpt1.getOptValue();
                if (TextUtils.isEmpty(strPluLength))
                    strPluLength = "5";

                if (strCC.length() != Integer.valueOf(strPluLength)) {
                    AppHelper.showToast("商品条码长度不符合");
                    return null;
                }
            } else {
                strPluLength = "5";
                if (strCC.length() != Integer.valueOf(strPluLength)) {
                    AppHelper.showToast("商品条码长度不符合");
                    return null;
                }
            }

            strBarCode2 += strCC;

            //重量
            double weight2;

            // WEIGHTQTY sets the decimal places kept and the multiplier. 0 keeps 1 place ×1, 1
            // keeps 1 place ×10, 2 keeps 2 places ×100, 3 keeps 3 places ×1000, and any other
            // non-empty value keeps 4 places ×10000. An empty option keeps 3 places ×1000 and a
            // missing one 2 places ×100, as ScaleWeightParser reads them back.
            int qtyFactor = 100;
            int weightCount = 0;
            PosOptBean btopt4;
            String WEIGHTQTY;
            btopt4 = DbHelper.getDb(mContext).findFirst(Selector.from(PosOptBean.class).where("optName", "=", "WEIGHTQTY"));
            if (btopt4 != null) {
                WEIGHTQTY = btopt4.getOptValue();
                if (TextUtils.isEmpty(WEIGHTQTY)) {
                    qtyFactor = 1000;
                    weightCount = 3;
                } else if ("0".equals(WEIGHTQTY)) {
                    qtyFactor = 1;
                    weightCount = 1;
                } else if ("1".equals(WEIGHTQTY)) {
                    qtyFactor = 10;
                    weightCount = 1;
                } else if ("2".equals(WEIGHTQTY)) {
                    qtyFactor = 100;
                    weightCount = 2;
                } else if ("3".equals(WEIGHTQTY)) {
                    qtyFactor = 1000;
                    weightCount = 3;
                } else {
                    qtyFactor = 10000;
                    weightCount = 4;
                }
            } else {
                qtyFactor = 100;
                weightCount = 2;
            }
            // The third returned element carries this rounded, unscaled weight.
            weight = NumberUtil.roundTo(weight, weightCount);

            PosOptBean btopt6;
            String WEIGHTLEN;
            btopt6 = DbHelper.getDb(mContext).findFirst(Selector.from(PosOptBean.class).where("optName", "=", "WEIGHTLEN"));
            // An existing WEIGHTLEN row is used as stored. A missing row or empty value defaults
            // to 5 digits.
            if (btopt6 != null) {
                WEIGHTLEN = btopt6.getOptValue();
                if (TextUtils.isEmpty(WEIGHTLEN))
                    WEIGHTLEN = "5";
            } else {
                WEIGHTLEN = "5";
            }
            // E.g. 1.2345 with WEIGHTQTY 3 rounds to 1.235 and becomes 1235. With the
            // missing-option default it rounds to 1.23 and becomes 123.
            weight2 = weight * qtyFactor;

            // The weight field's width comes only from WEIGHTLEN and does not shrink the price
            // field. A non-numeric WEIGHTLEN throws an uncaught NumberFormatException.
            String strWeight = NumberUtil.formatZeroPadded(Integer.valueOf(WEIGHTLEN), weight2);

            //总金额
            int itemMount = 0;
            // As in buildScaleBarcode, a non-empty BARDEGREE other than 分, 角 or 元 leaves the price
            // at 0.
            itemTotal = 0;
            int moneyLevel = 100;
            PosOptBean barDegreeOpt = DbHelper.getDb(mContext).findFirst(Selector.from(PosOptBean.class).where("optName", "=", "BARDEGREE"));
            if (barDegreeOpt != null) {
                String optValue = barDegreeOpt.getOptValue();
                if (TextUtils.isEmpty(optValue)) {
                    itemMount = 2;
                    moneyLevel = 100;
                    itemTotal = NumberUtil.roundTo(prodInfo.getItemTotal(), itemMount);
                } else if ("分".equals(optValue)) {
                    itemMount = 2;
                    moneyLevel = 100;
                    itemTotal = NumberUtil.roundTo(prodInfo.getItemTotal(), itemMount);

                } else if ("角".equals(optValue)) {
                    itemMount = 1;
                    moneyLevel = 10;
                    itemTotal = NumberUtil.roundTo(prodInfo.getItemTotal(), itemMount);

                } else if ("元".equals(optValue)) {
                    itemMount = 0;
                    moneyLevel = 1;
                    // For 元 the total is rounded to a whole number with Math.round instead of
                    // NumberUtil.roundTo.
                    itemTotal = Math.round(prodInfo.getItemTotal());

                }
            } else {
                itemMount = 2;
                moneyLevel = 100;
                itemTotal = NumberUtil.roundTo(prodInfo.getItemTotal(), itemMount);
            }
            // The price stays a double here, with no int cast, before it is formatted.
            itemTotal2 = moneyLevel * itemTotal;

            // The price field uses the same width rule as buildScaleBarcode, which gives 5 digits
            // with the default prefix and code whatever WEIGHTLEN is.
            String strAmount = NumberUtil.formatZeroPadded((12 - STR_PRE_FLAG.length() - Integer.valueOf(strPluLength)), itemTotal2);

            //重量与金额的顺序
            PosOptBean bstPosOptBean;
            String SCALEBARMODE;
            // A missing SCALEBARMODE row puts weight first. A row whose value is anything but "0",
            // even an empty one, puts the price first.
            bstPosOptBean = DbHelper.getDb(mContext).findFirst(Selector.from(PosOptBean.class).where("optName", "=", "SCALEBARMODE"));
            if (bstPosOptBean != null) {
                SCALEBARMODE = bstPosOptBean.getOptValue();
            } else {
                SCALEBARMODE = "0";
            }

            // With all defaults the fields are the 2-digit prefix, the 5-digit code, then 5 weight
            // digits and 5 price digits in the chosen order.
            if ("0".equals(SCALEBARMODE)) {
                strBarCode2 += strWeight + strAmount;
            } else {
                strBarCode2 += strAmount + strWeight;
            }
            // A fixed "1" closes the code, and no check digit is computed for weight barcodes.
            strBarCode2 += "1";

            return new String[]{strBarCode2, StringUtil.toSafeString(itemTotal), StringUtil.toSafeString(weight)};
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

}
