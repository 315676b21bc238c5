package com.telnono.smartpos.hsjapos.util;

import android.content.Context;
import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.telnono.smartpos.hsjapos.bean.DetailBean;
import com.telnono.smartpos.hsjapos.bean.PayMentBean;
import com.telnono.smartpos.hsjapos.bean.PosOptBean;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.bean.SumBean;
import com.telnono.smartpos.hsjapos.bean.TDscPresentBean;
import com.telnono.smartpos.hsjapos.bean.VipInfonBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The app's one database (PosBasicItem.db, master data and sales together, so the promotion join
 * and the upload service see every table) and the lookups the screens share over it.
 */
public class DbHelper {

    public static final String DB_NAME = "PosBasicItem.db";

    /** PosOpt row holding the Mifare key A (12 hex digits) for the member card's block 1. */
    private static final String CARD_KEY_OPTION = "CardKey";

    /** Right that lets a user have a restricted action authorised by a supervisor. */
    private static final String AUTHORIZE_RIGHT = "A1012";

    public static DbUtils getDb(Context context) {
        return DbUtils.create(context, DB_NAME);
    }

    /**
     * True when the user exists in KGtuser and one of his roles (tUserRole) holds funcCode in
     * tRoleRight. Any database failure (tables not loaded yet) counts as no right.
     */
    public static boolean hasRight(String userCode, Context context, String funcCode) {
        String sql = "SELECT COUNT(*) FROM KGtuser u JOIN tUserRole r ON r.UserCode = u.UserCode"
                + " JOIN tRoleRight g ON g.RoleCode = r.RoleCode WHERE u.UserCode = ? AND g.FuncCode = ?";
        try {
            Cursor cursor = getDb(context).execQuery(new SqlInfo(sql, userCode, funcCode));
            try {
                return cursor.moveToFirst() && cursor.getInt(0) > 0;
            } finally {
                cursor.close();
            }
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The user may have a restricted action authorised by a supervisor (right A1012). */
    public static boolean canAuthorize(String userCode, Context context) {
        return hasRight(userCode, context, AUTHORIZE_RIGHT);
    }

    /** The PosOpt row named optName, or null. */
    public static PosOptBean getPosOpt(Context context, String optName) throws DbException {
        return getDb(context).findFirst(Selector.from(PosOptBean.class).where("OptName", "=", optName));
    }

    /** The member card key kept in the PosOpt row CardKey; null when the row is missing. */
    public static String getCardKey(Context context) throws DbException {
        PosOptBean option = getPosOpt(context, CARD_KEY_OPTION);
        return option == null ? null : option.getOptValue();
    }

    /** A new unique InnerNo (32 hex digits) for the Sum and Detail rows of one ticket. */
    public static String generateInnerNo() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Saves the lists together or not at all, in one transaction taken under the lock that DbUtils'
     * own writes hold, so that no write on another thread holds that lock while waiting for it.
     */
    public static void saveTogether(Context context, List<?>... lists) throws DbException {
        DbUtils db = getDb(context);
        synchronized (db) {
            db.getDatabase().beginTransaction();
            try {
                for (List<?> list : lists) {
                    db.saveAll(list);
                }
                db.getDatabase().setTransactionSuccessful();
            } finally {
                db.getDatabase().endTransaction();
            }
        }
    }

    /** Saves downloaded members, each replacing the stored row of its VipCardNo. */
    public static void saveVipInfos(Context context, List<VipInfonBean> vips) throws DbException {
        for (VipInfonBean vip : vips) {
            getDb(context).delete(VipInfonBean.class, WhereBuilder.b("VipCardNo", "=", vip.getVipCardNo()));
        }
        getDb(context).saveAll(vips);
    }

    /**
     * Saves one ticket under the current LsNo: a Detail row per product (OrderNo 1..n) and a Sum
     * row per payment (ino 1..n; one Sum row without pay data when there is no payment). Amounts
     * of a return ("R") are stored negative. The rows are left unsent for UpDataService. received
     * has no column of its own (the settle screen passes its paid total separately).
     */
    public static void saveOrder(Context context, double dscTotal, double total, double paidTotal,
                                 double change, double received, String tradeFlag,
                                 List<ProductBean> products, List<PayMentBean> payments,
                                 String reference, String memberCardNo, String priceType,
                                 double roundingAdjust) {
        double sign = "R".equals(tradeFlag) ? -1 : 1;
        String lsNo = (String) PreferenceUtil.get(context, "LsNo", "");
        String sDateTime = DateUtil.currentDateTime();
        String innerNo = generateInnerNo();
        int cashierId = (int) PreferenceUtil.get(context, "userPid", 0);
        String cashierCode = (String) PreferenceUtil.get(context, "userName", "");
        String cashierName = (String) PreferenceUtil.get(context, "Name", "");

        List<DetailBean> details = new ArrayList<DetailBean>();
        for (int i = 0; i < products.size(); i++) {
            ProductBean product = products.get(i);
            DetailBean detail = new DetailBean();
            detail.setLsNo(lsNo);
            detail.setsDateTime(sDateTime);
            detail.setInnerNo(innerNo);
            detail.setOrderNo((i + 1) + "");
            detail.setTradeFlag(tradeFlag);
            detail.setCashierId(cashierId);
            detail.setCashierCode(cashierCode);
            detail.setCashierName(cashierName);
            detail.setPid(product.getPid());
            detail.setProdCode(product.getProdCode());
            detail.setBarCode(product.getBarCode());
            detail.setProdName(product.getProdName());
            detail.setDepCode(product.getDepCode());
            // Weighed lines keep the weight as quantity and the effective unit price, as the held
            // receipts (RDetail) do.
            if ("1".equals(product.getSaleType())) {
                detail.setPrice(DecimalUtil.divideToTwoDecimals(product.getItemTotal(), product.getWeight()));
                detail.setAmount(product.getWeight());
            } else {
                detail.setPrice(product.getStdPrice());
                detail.setAmount(product.getList().size());
            }
            double handDsc = DecimalUtil.addExact(product.getYDiscPrice(), product.getZDisPrice());
            detail.setHandDsc(handDsc);
            detail.setDscTotal(DecimalUtil.addExact(handDsc, product.getGiveDisc()));
            detail.setTotal(sign * Math.abs(product.getItemTotal()));
            detail.setIsMinus(sign < 0 ? "-1" : "1");
            details.add(detail);
        }

        List<SumBean> sums = new ArrayList<SumBean>();
        int count = payments == null || payments.isEmpty() ? 1 : payments.size();
        for (int i = 0; i < count; i++) {
            SumBean sum = new SumBean();
            sum.setLsNo(lsNo);
            sum.setsDateTime(sDateTime);
            sum.setInnerNo(innerNo);
            sum.setIno(i + 1);
            sum.setTradeFlag(tradeFlag);
            sum.setCashierId(cashierId);
            sum.setCashierCode(cashierCode);
            sum.setCashierName(cashierName);
            sum.setDscTotal(dscTotal);
            sum.setAutoDscTotal(roundingAdjust);
            sum.setTotal(sign * Math.abs(total));
            sum.setTotalPay(sign * Math.abs(paidTotal));
            sum.setChange(change);
            sum.setCustType(priceType);
            sum.setCustCode(memberCardNo);
            sum.setInvCode(reference);
            if (payments != null && !payments.isEmpty()) {
                PayMentBean payment = payments.get(i);
                sum.setPayId(payment.getPayId());
                sum.setPayCode(payment.getPayCode());
                sum.setTendPayCode(payment.getTendPayCode());
                sum.setAmount(sign * Math.abs(payment.getPrice()));
                sum.setOldAmount(sign * Math.abs(payment.getPrice()));
            }
            sums.add(sum);
        }

        try {
            saveTogether(context, sums, details);
        } catch (DbException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * True when a tDscProd row of prodCode belongs to a promotion open to every customer (dtCust
     * '1') or to card type '*' or cardTypeCode.
     */
    public static boolean isPromotionApplicable(Context context, String prodCode, String cardTypeCode)
            throws DbException {
        String sql = "SELECT COUNT(*) FROM tDscProd a JOIN tdschead b ON a.FormNo = b.FormNo WHERE a.ProdCode = ?"
                + " AND (b.dtCust = '1' OR b.FormNo IN (SELECT FormNo FROM tDscCust WHERE CustTypeCode = '*' OR CustTypeCode = ?))";
        Cursor cursor = getDb(context).execQuery(new SqlInfo(sql, prodCode, cardTypeCode));
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * The gift rows (tDscPresent) of the promotions that prodCode takes part in (tDscProd), open to
     * cardTypeCode as in isPromotionApplicable and planned (tDscPlan) for today.
     */
    public static List<TDscPresentBean> findPresents(Context context, String prodCode, String cardTypeCode)
            throws DbException {
        String sql = "SELECT DISTINCT a.FormNo FROM tDscProd a JOIN tdschead b ON a.FormNo = b.FormNo WHERE a.ProdCode = ?"
                + " AND (b.dtCust = '1' OR b.FormNo IN (SELECT FormNo FROM tDscCust WHERE CustTypeCode = '*' OR CustTypeCode = ?))"
                + " AND b.FormNo IN (SELECT FormNo FROM tDscPlan WHERE BeginDate <= ? AND EndDate >= ?)";
        String today = DateUtil.currentDate();
        List<TDscPresentBean> presents = new ArrayList<TDscPresentBean>();
        Cursor cursor = getDb(context).execQuery(new SqlInfo(sql, prodCode, cardTypeCode, today, today));
        try {
            while (cursor.moveToNext()) {
                List<TDscPresentBean> rows = getDb(context).findAll(
                        Selector.from(TDscPresentBean.class).where("FormNo", "=", cursor.getString(0)));
                if (rows != null) {
                    presents.addAll(rows);
                }
            }
        } finally {
            cursor.close();
        }
        return presents;
    }
}
