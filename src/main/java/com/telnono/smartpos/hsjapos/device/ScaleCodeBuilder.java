/*
 * Splits a price-embedded scale barcode into its PLU code and price using options stored in the
 * local database. buildPluCode must run first: it stores the PLU length in pluLength, which
 * computeBarDegree then uses to locate the price digits.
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
import com.telnono.smartpos.hsjapos.util.StringUtil;

public class ScaleCodeBuilder {
    private Context context;
    private String barcode;
    private String pluLength;

    public ScaleCodeBuilder(Context context, String barcode) {
        this.context = context;
        this.barcode = barcode;
    }

    /**
     * The PLU length comes from the ScalePluLength option, falling back to 5 when the row or its
     * value is missing; the code is that many digits after the two-character prefix. With length 5
     * and barcode 2200123001250 it returns 00123.
     */
    public String buildPluCode() throws DbException {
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
     * The price digits run from the end of the PLU code up to index 12. The BARDEGREE option names
     * the unit: empty, 分, 角 and 元 map to 0.01, 0.01, 0.1 and 1, and any other stored value is used
     * as given. For example, the digits 00125 with unit 0.01 give 1.25.
     */
    public String computeBarDegree() throws DbException {
        PosOptBean barDegreePosOpt = DbHelper.getDb(context).findFirst(Selector
                .from(PosOptBean.class)
                .where("optName", "=", "BARDEGREE"));
        String barDegree = "0.01";
        String priceString;
        if (barDegreePosOpt != null) {
            barDegree = barDegreePosOpt.getOptValue();
            priceString = StringUtil.safeSubstring(2 + Integer.valueOf(pluLength), 12, barcode);
            if (TextUtils.isEmpty(barDegree)) {
                barDegree = "0.01";
            } else if ("分".equals(barDegree)) {
                barDegree = "0.01";
            } else if ("角".equals(barDegree)) {
                barDegree = "0.1";
            } else if ("元".equals(barDegree)) {
                barDegree = "1";
            }
        } else {
            priceString = StringUtil.safeSubstring(2 + Integer.valueOf(pluLength), 12, barcode);
        }
        String productPrice = String.valueOf(DecimalUtil.multiplyStringsToThreeDecimals(barDegree, priceString));
        return productPrice;
    }

}
