/*
 * Splits a weighed-goods scale barcode into PLU code, weight and price, using layout options from
 * the local database. The methods share state, so call order matters: parsePluCode sets pluLength,
 * parseWeight sets weightLength, and parseBarDegree needs both, so it must come last. The
 * SCALEBARMODE option picks one of two layouts for the characters after the PLU code, and every
 * substring ends at index 17, so the barcode needs at least 17 characters.
 */
package com.telnono.smartpos.hsjapos.device;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telnono.smartpos.hsjapos.bean.KGtoptBean;
import com.telnono.smartpos.hsjapos.bean.PosOptBean;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.DecimalUtil;
import com.telnono.smartpos.hsjapos.util.NumberUtil;
import com.telnono.smartpos.hsjapos.util.StringUtil;

public class ScaleWeightParser {
    private Context context;
    private String barcode;
    private String pluLength;
    private String weightLength;

    public ScaleWeightParser(Context context, String barcode) {
        this.context = context;
        this.barcode = barcode;
    }

    /**
     * Same PLU rule as the price-only builder: the length comes from ScalePluLength with a default
     * of 5, and the digits start at index 2.
     */
    public String parsePluCode() throws DbException {
        KGtoptBean kGtoptBean = DbHelper.getDb(context).findFirst(Selector
                .from(KGtoptBean.class)
                .where("optName", "=", "ScalePluLength"));
        if (kGtoptBean != null) {
            pluLength = kGtoptBean.getOptValue();
            if (TextUtils.isEmpty(pluLength)) {
                pluLength = "5";
            }
        } else {
            pluLength = "5";
        }
        String pluCode = StringUtil.safeSubstring(2, Integer.valueOf(pluLength) + 2, barcode);
        return pluCode;
    }

    /**
     * Maps BARDEGREE the same way as the price builder, then reads the price field. In layout 0 it
     * follows the weight and ends at 17; otherwise it follows the PLU code and stops weightLength
     * characters before 17. With PLU length 5 and weight length 5 that is [12,17) in layout 0 and
     * [7,12) otherwise. The result is rounded half-up to two decimals and returned as a string.
     */
    public String parseBarDegree() throws DbException {
        PosOptBean barDegreePosOpt = DbHelper.getDb(context).findFirst(Selector
                .from(PosOptBean.class)
                .where("optName", "=", "BARDEGREE"));

        String barDegree = "0.01";
        if (barDegreePosOpt != null) {
            barDegree = barDegreePosOpt.getOptValue();
            if (TextUtils.isEmpty(barDegree)) {
                barDegree = "0.01";
            } else if ("分".equals(barDegree)) {
                barDegree = "0.01";
            } else if ("角".equals(barDegree)) {
                barDegree = "0.1";
            } else if ("元".equals(barDegree)) {
                barDegree = "1";
            }
        }
        double i = 0;
        String scaleBarcodeFlag = getScaleBarMode();
        if("0".equals(scaleBarcodeFlag)){
            i = NumberUtil.parseDouble(barcode.substring(2 + Integer.valueOf(pluLength) + Integer.valueOf(weightLength), 17));
        }else {
            i = NumberUtil.parseDouble(barcode.substring(2 + Integer.valueOf(pluLength), 17-Integer.valueOf(weightLength)));

        }
        double productPrice = DecimalUtil.multiplyToTwoDecimalsHalfUp(i, NumberUtil.parseDouble(barDegree));
        return productPrice + "";
    }

    /**
     * The weight length comes from WEIGHTLEN (default 5) and the scale factor from WEIGHTQTY; a
     * database error leaves the defaults in place, and a missing WEIGHTQTY row keeps 0.01.
     */
    public double parseWeight() {
        PosOptBean weightQtyPosOpt = null;
        // Set before the queries so that a database error still leaves a usable length, both for
        // this method and for parseBarDegree.
        weightLength = "5";
        double v;
        try {
            PosOptBean weightLenPosOpt = DbHelper.getDb(context).findFirst(Selector
                    .from(PosOptBean.class)
                    .where("optName", "=", "WEIGHTLEN"));
            if (weightLenPosOpt != null) {
                weightLength = weightLenPosOpt.getOptValue();
                if (TextUtils.isEmpty(weightLength)) {
                    weightLength = "5";
                }
            } else {
                weightLength = "5";
            }
            weightQtyPosOpt = DbHelper.getDb(context).findFirst(Selector
                    .from(PosOptBean.class)
                    .where("optName", "=", "WEIGHTQTY"));
        } catch (DbException e) {
            e.printStackTrace();
        }

        String weightQtyDegree = "0.01";
        // WEIGHTQTY holds a digit count: 0 to 3 select 1, 0.1, 0.01 and 0.001, an empty value
        // gives 0.001, and any other value gives 0.0001. For example, option 3 with weight digits
        // 01250 yields 1.25.
        if (weightQtyPosOpt != null) {
            weightQtyDegree = weightQtyPosOpt.getOptValue();
            if (TextUtils.isEmpty(weightQtyDegree)) {
                weightQtyDegree = "0.001";
            } else if ("0".equals(weightQtyDegree)) {
                weightQtyDegree = "1";
            } else if ("1".equals(weightQtyDegree)) {
                weightQtyDegree = "0.1";
            } else if ("2".equals(weightQtyDegree)) {
                weightQtyDegree = "0.01";
            } else if ("3".equals(weightQtyDegree)) {
                weightQtyDegree = "0.001";
            } else {
                weightQtyDegree = "0.0001";
            }
        }

        double i = 0;
        String scaleBarcodeFlag = getScaleBarMode();
        // Layout 0 puts the weight straight after the PLU code. In the other layout the start
        // simplifies to 17 minus weightLength, so the weight is the last field, for example
        // [12,17) when both lengths are 5.
        if("0".equals(scaleBarcodeFlag)){
            i = NumberUtil.parseDouble(barcode.substring(2 + Integer.valueOf(pluLength), 2 + Integer.valueOf(pluLength) + Integer.valueOf(weightLength)));
        }else {
            int weightBeginIndex = 2 + Integer.valueOf(pluLength) + (15 - Integer.valueOf(pluLength) - Integer.valueOf(weightLength));
            i = NumberUtil.parseDouble(barcode.substring(weightBeginIndex, 17));

        }
        v = DecimalUtil.multiplyToThreeDecimals(i, NumberUtil.parseDouble(weightQtyDegree));

        return v;
    }

    /**
     * Returns the stored SCALEBARMODE value, or 0 when the row is missing or the query fails;
     * callers treat every value other than 0, null included, as the second layout.
     */
    private String getScaleBarMode() {
        PosOptBean scaleBarMode = null;
        try {
            scaleBarMode = DbHelper.getDb(context).findFirst(Selector
                    .from(PosOptBean.class)
                    .where("optName", "=", "SCALEBARMODE"));
        } catch (DbException e) {
            e.printStackTrace();
        }

        String scaleBarcodeFlag = "0";
        if (scaleBarMode != null) {
            scaleBarcodeFlag = scaleBarMode.getOptValue();
        }
        return scaleBarcodeFlag;
    }

}
