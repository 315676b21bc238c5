/*
 * Pulls reference data from the shop server into the local database, with one public method per
 * data set. Each call issues one asynchronous GET built from ShopConfig.url, shopCode and posCode,
 * and handles the reply in an OkHttp callback. Replies are JSON objects carrying retcode and row
 * strings (TblRow, TblRow1 and so on); JsonUtil turns each row string into beans, and DbHelper
 * writes them, mostly by clearing a table and saving the new rows. Products and VIP cards are
 * fetched in pages of 2000 rows changed since a stored timestamp, and the page state is kept in
 * static fields between the chained calls. Outcomes are reported as empty messages to a Handler.
 */
package com.telnono.smartpos.hsjapos.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telnono.smartpos.hsjapos.bean.DefPrnFmtBean;
import com.telnono.smartpos.hsjapos.bean.DeviceBean;
import com.telnono.smartpos.hsjapos.bean.KGtoptBean;
import com.telnono.smartpos.hsjapos.bean.KGtuserBean;
import com.telnono.smartpos.hsjapos.bean.KeyDefBean;
import com.telnono.smartpos.hsjapos.bean.MBarCodeBean;
import com.telnono.smartpos.hsjapos.bean.PayInfoBean;
import com.telnono.smartpos.hsjapos.bean.PosOptBean;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.bean.TDepSetBean;
import com.telnono.smartpos.hsjapos.bean.TDscBrandBean;
import com.telnono.smartpos.hsjapos.bean.TDscConditionBean;
import com.telnono.smartpos.hsjapos.bean.TDscCustBean;
import com.telnono.smartpos.hsjapos.bean.TDscDepBean;
import com.telnono.smartpos.hsjapos.bean.TDscExceptBean;
import com.telnono.smartpos.hsjapos.bean.TDscGroupPriceBean;
import com.telnono.smartpos.hsjapos.bean.TDscPlanBean;
import com.telnono.smartpos.hsjapos.bean.TDscPresentBean;
import com.telnono.smartpos.hsjapos.bean.TDscProdBean;
import com.telnono.smartpos.hsjapos.bean.TDscShopBean;
import com.telnono.smartpos.hsjapos.bean.TDscSuppBean;
import com.telnono.smartpos.hsjapos.bean.TPosItemBean;
import com.telnono.smartpos.hsjapos.bean.TRoleRightBean;
import com.telnono.smartpos.hsjapos.bean.TShopItemBean;
import com.telnono.smartpos.hsjapos.bean.TUserRoleBean;
import com.telnono.smartpos.hsjapos.bean.TUserShopBean;
import com.telnono.smartpos.hsjapos.bean.TdscheadBean;
import com.telnono.smartpos.hsjapos.bean.VipInfonBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DataSync {
    /**
     * Total from tblRowCount, read only from the page 1 reply and reused while the later product
     * pages are processed.
     */
    private static String rowCount;
    /**
     * 1-based product page to request next; it is set back to 1 after the last page and on any
     * failure, so the next sync starts over from page 1.
     */
    private static int pageIndex = 1;
    /**
     * Holds the beans of the product page being processed; it is replaced on every page.
     */
    private static List<ProductBean> productList = new ArrayList<ProductBean>();
    /**
     * CurrDate from the page 1 reply; it is written to LastRequestTime only once every page has
     * been processed.
     */
    private static String serverDate;
    /**
     * Assigned by both syncProducts and syncTdscHead, so their callbacks, and the error path of
     * syncShopItems, send to whichever Handler was assigned last.
     */
    private static Handler handler;
    /**
     * Number of product pages, derived from rowCount once it exceeds 2000.
     */
    private static int pageCount;

    /**
     * Counterparts of the product paging fields, used by syncVipInfo with the same meaning and the
     * same reset rules.
     */
    private static String vipRowCount;
    private static int vipPageIndex = 1;
    private static List<VipInfonBean> vipList;
    private static String vipServerDate;
    private static int vipPageCount;

    /**
     * Incremental product sync: it sends the stored LastRequestTime as LastYWDate and asks for
     * page pageIndex of 2000 rows ordered by pid. The lock covers only building and issuing the
     * request; the callback is not synchronized, and while pages remain it calls syncProducts
     * again for the next one. The sync ends by sending 55 after the last page, an empty reply, a
     * network failure or any exception; intermediate pages send nothing.
     */
    public static synchronized void syncProducts(final Context context, final Handler handler) {
        DataSync.handler = handler;
        // The default is "" on the first run, so the server then receives an empty LastYWDate.
        String lastTime = (String) PreferenceUtil.get(context, "LastRequestTime", "");

        String path = "/Default2.aspx?jsonStr={'TblName':'product','shopcode':'" + ShopConfig.shopCode + "','poscode':'" + ShopConfig.posCode +
                "','NeedPage':'1','PageSize':'2000','CurrPage':'" + pageIndex + "','OrderFld':'pid'," +
                "'NeedYWDate':'0','LastYWDate':'" + lastTime + "'}";
        HttpClientUtil.asyncGet(ShopConfig.url + path, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Resetting here makes the next call restart at page 1. LastRequestTime is left
                // unchanged, so the next sync asks for the same window again.
                pageIndex = 1;
                DataSync.handler.sendEmptyMessage(55);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Only the page 1 reply is an object with tblRowCount, TblRow and CurrDate;
                    // later pages are handled in the else branch.
                    if (pageIndex == 1) {
                        String respStr = response.body().string();
                        JSONObject json = new JSONObject(respStr);
                        rowCount = json.getString("tblRowCount");
                        String row = json.getString("TblRow");
                        // An empty row set returns here. No record or timestamp is written, and
                        // 55 is sent.
                        if (TextUtils.isEmpty(row)) {
                            DataSync.handler.sendEmptyMessage(55);
                            return;
                        }
                        serverDate = json.getString("CurrDate");
                        if (row == null) return;
                        productList = JsonUtil.fromJsonList(row, ProductBean.class);
                        if (productList != null) {
                            // Merge rule per record, keyed by Pid: IsDel "0" inserts a new row or
                            // replaces the stored one by delete then save. IsDel "1" removes a
                            // stored row. IsDel "1" for an unknown Pid, or any other IsDel value,
                            // changes nothing.
                            for (int i = 0; i < productList.size(); i++) {

                                ProductBean searchFromLocal = DbHelper.getDb(context).findFirst(Selector.from(ProductBean.class)
                                        .where("Pid", "=", productList.get(i).getPid()));
                                if (searchFromLocal == null) {
                                    if ("0".equals(productList.get(i).getIsDel()))
                                        DbHelper.getDb(context).save(productList.get(i));
                                } else if (searchFromLocal != null && "0".equals(productList.get(i).getIsDel())) {
                                    DbHelper.getDb(context).delete(ProductBean.class, WhereBuilder.b("Pid", "=", productList.get(i).getPid()));
                                    DbHelper.getDb(context).save(productList.get(i));
                                } else if (searchFromLocal != null && "1".equals(productList.get(i).getIsDel())) {
                                    DbHelper.getDb(context).delete(ProductBean.class, WhereBuilder.b("Pid", "=", productList.get(i).getPid()));

                                }
                            }
                        }
                        // Example: a tblRowCount of "150" means this page held everything, so the
                        // date is stored and 55 is sent here. "2000" passes this check and reaches
                        // the rc <= 2000 branch below with the same result. A non-numeric count
                        // throws and ends in the catch.
                        if (Integer.valueOf(rowCount) < 2000) {
                            if (!TextUtils.isEmpty(serverDate))
                                PreferenceUtil.put(context, "LastRequestTime", serverDate);
                            DataSync.handler.sendEmptyMessage(55);
                            return;
                        }
                    } else {
                        // On later pages the whole body is read as the row array. rowCount and
                        // serverDate keep their page 1 values.
                        String respStr = response.body().string();
                        if (productList != null) {
                            productList.clear();
                        }
                        productList = JsonUtil.fromJsonList(respStr, ProductBean.class);
                        if (productList != null) {
                            for (int i = 0; i < productList.size(); i++) {

                                ProductBean searchFromLocal = DbHelper.getDb(context).findFirst(Selector.from(ProductBean.class)
                                        .where("Pid", "=", productList.get(i).getPid()));
                                if (searchFromLocal == null) {
                                    if ("0".equals(productList.get(i).getIsDel()))
                                        DbHelper.getDb(context).save(productList.get(i));
                                } else if (searchFromLocal != null && "0".equals(productList.get(i).getIsDel())) {
                                    DbHelper.getDb(context).delete(ProductBean.class, WhereBuilder.b("Pid", "=", productList.get(i).getPid()));
                                    DbHelper.getDb(context).save(productList.get(i));
                                } else if (searchFromLocal != null && "1".equals(productList.get(i).getIsDel())) {
                                    DbHelper.getDb(context).delete(ProductBean.class, WhereBuilder.b("Pid", "=", productList.get(i).getPid()));

                                }
                            }
                        }
                    }
                    if (!"".equals(rowCount)) {
                        int rc = Integer.parseInt(rowCount);
                        if (rc <= 2000) {
                            if (!TextUtils.isEmpty(serverDate))
                                PreferenceUtil.put(context, "LastRequestTime", serverDate);
                            DataSync.handler.sendEmptyMessage(55);
                        } else {
                            // Ceiling division by the page size: rc 4500 gives 2 remainder 500, so
                            // pageCount is 3. rc 4000 divides exactly, giving 2.
                            if (rc % 2000 == 0) {
                                pageCount = rc / 2000;
                            } else {
                                pageCount = rc / 2000 + 1;
                            }
                            // With pageCount 3, page 1 becomes 2 and the method runs again with
                            // the stored handler. At page 3 the index goes back to 1, the server
                            // date is stored and 55 is sent.
                            if (pageIndex < pageCount) {
                                pageIndex += 1;
                                syncProducts(context, DataSync.handler);
                            } else {
                                pageIndex = 1;
                                if (!TextUtils.isEmpty(serverDate))
                                    PreferenceUtil.put(context, "LastRequestTime", serverDate);
                                DataSync.handler.sendEmptyMessage(55);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse, number or database error lands here; the index is reset and no
                    // timestamp is stored.
                    pageIndex = 1;
                    DataSync.handler.sendEmptyMessage(55);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Full replace of the discount tables: a head table and eleven detail tables, each filled from
     * TblRow through TblRow11 in the order shown. It also takes over the shared handler field. 55
     * is sent after success, network failure, a retcode other than 1, or an exception, so the
     * message alone does not signal success; only success writes LastTimeTdscHead.
     */
    public static synchronized void syncTdscHead(Context context, Handler handler) {
        DataSync.handler = handler;
        String path = "/Default2.aspx?jsonStr={'TblName':'tdschead','shopcode':'" + ShopConfig.shopCode + "','poscode':'" + ShopConfig.posCode + "'}";

        HttpClientUtil.asyncGet(ShopConfig.url + path, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                DataSync.handler.sendEmptyMessage(55);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String respStr = response.body().string();
                    JSONObject json = new JSONObject(respStr);
                    // Clearing runs before the retcode check, so a reply that parses but whose
                    // retcode is not 1 leaves all twelve tables empty.
                    DbHelper.getDb(context).deleteAll(TdscheadBean.class);
                    DbHelper.getDb(context).deleteAll(TDscConditionBean.class);
                    DbHelper.getDb(context).deleteAll(TDscCustBean.class);
                    DbHelper.getDb(context).deleteAll(TDscDepBean.class);
                    DbHelper.getDb(context).deleteAll(TDscExceptBean.class);
                    DbHelper.getDb(context).deleteAll(TDscGroupPriceBean.class);
                    DbHelper.getDb(context).deleteAll(TDscBrandBean.class);
                    DbHelper.getDb(context).deleteAll(TDscPlanBean.class);
                    DbHelper.getDb(context).deleteAll(TDscPresentBean.class);
                    DbHelper.getDb(context).deleteAll(TDscProdBean.class);
                    DbHelper.getDb(context).deleteAll(TDscShopBean.class);
                    DbHelper.getDb(context).deleteAll(TDscSuppBean.class);
                    if (json.getString("retcode").equals("1")) {
                        String row0 = json.getString("TblRow");
                        // An empty string skips that table. A missing key throws from getString
                        // and jumps to the catch, leaving the earlier tables filled and the later
                        // ones empty.
                        if (!"".equals(row0)) {
                            List<TdscheadBean> list = JsonUtil.fromJsonList(row0, TdscheadBean.class);
                            DbHelper.getDb(context).saveAll(list);
                        }
                        String row1 = json.getString("TblRow1");
                        if (!"".equals(row1)) {
                            List<TDscConditionBean> list = JsonUtil.fromJsonList(row1, TDscConditionBean.class);
                            DbHelper.getDb(context).saveAll(list);
                        }
                        String row2 = json.getString("TblRow2");
                        if (!"".equals(row2)) {
                            List<TDscCustBean> list = JsonUtil.fromJsonList(row2, TDscCustBean.class);
                            DbHelper.getDb(context).saveAll(list);

                        }
                        String row3 = json.getString("TblRow3");
                        if (!"".equals(row3)) {
                            List<TDscDepBean> list = JsonUtil.fromJsonList(row3, TDscDepBean.class);
                            DbHelper.getDb(context).saveAll(list);
                        }
                        String row4 = json.getString("TblRow4");
                        if (!"".equals(row4)) {
                            List<TDscExceptBean> list = JsonUtil.fromJsonList(row4, TDscExceptBean.class);
                            DbHelper.getDb(context).saveAll(list);
                        }
                        String row5 = json.getString("TblRow5");
                        if (!"".equals(row5)) {
                            List<TDscGroupPriceBean> list = JsonUtil.fromJsonList(row5, TDscGroupPriceBean.class);
                            DbHelper.getDb(context).saveAll(list);

                        }
                        String row6 = json.getString("TblRow6");
                        if (!"".equals(row6)) {
                            List<TDscBrandBean> list = JsonUtil.fromJsonList(row6, TDscBrandBean.class);
                            DbHelper.getDb(context).saveAll(list);
                        }
                        String row7 = json.getString("TblRow7");
                        if (!"".equals(row7)) {
                            List<TDscPlanBean> list = JsonUtil.fromJsonList(row7, TDscPlanBean.class);
                            DbHelper.getDb(context).saveAll(list);

                        }
                        String row8 = json.getString("TblRow8");
                        if (!"".equals(row8)) {
                            List<TDscPresentBean> list = JsonUtil.fromJsonList(row8, TDscPresentBean.class);
                            DbHelper.getDb(context).saveAll(list);
                        }
                        String row9 = json.getString("TblRow9");
                        if (!"".equals(row9)) {
                            List<TDscProdBean> list = JsonUtil.fromJsonList(row9, TDscProdBean.class);
                            DbHelper.getDb(context).saveAll(list);

                        }
                        String row10 = json.getString("TblRow10");
                        if (!"".equals(row10)) {
                            List<TDscShopBean> list = JsonUtil.fromJsonList(row10, TDscShopBean.class);
                            DbHelper.getDb(context).saveAll(list);
                        }
                        String row11 = json.getString("TblRow11");
                        if (!"".equals(row11)) {
                            List<TDscSuppBean> list = JsonUtil.fromJsonList(row11, TDscSuppBean.class);
                            DbHelper.getDb(context).saveAll(list);
                        }

                        // The time comes from the device clock via DateUtil, not from the server's
                        // CurrDate, and this class never reads it back.
                        PreferenceUtil.put(context, "LastTimeTdscHead", DateUtil.currentDateTime());
                        DataSync.handler.sendEmptyMessage(55);
                    } else {
                        DataSync.handler.sendEmptyMessage(55);
                    }
                } catch (Exception e) {
                    DataSync.handler.sendEmptyMessage(55);
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Replaces the user, user-role, user-shop and role-right tables from TblRow through TblRow3,
     * and reports to the handler argument rather than the shared field. Success and retcode 99
     * send nothing, other retcodes send -1, and an exception sends 55. A network failure or an
     * empty body sends nothing at all.
     */
    public static synchronized void syncKgtUser(Context context, Handler handler) {
        HttpClientUtil.asyncGet(ShopConfig.url + "/Default2.aspx?jsonStr={%27TblName%27:%27kgtuser%27,%27shopcode%27:'" + ShopConfig.shopCode + "',%27poscode%27:'" + ShopConfig.posCode + "'}", new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
                String strResult = response.body().string();
                if (TextUtils.isEmpty(strResult)) return;
                try {
                    JSONObject json = new JSONObject(strResult);
                    if ("1".equals(json.getString("retcode"))) {
                        try {
                            // A DbException while clearing is only logged, so the saves below
                            // still run even if the tables were not emptied.
                            DbHelper.getDb(context).deleteAll(KGtuserBean.class);
                            DbHelper.getDb(context).deleteAll(TUserRoleBean.class);
                            DbHelper.getDb(context).deleteAll(TUserShopBean.class);
                            DbHelper.getDb(context).deleteAll(TRoleRightBean.class);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                        // A missing row key throws a JSONException, which is handled by the outer
                        // catch with 55; the lists already saved stay.
                        String row = json.getString("TblRow");
                        List<KGtuserBean> list = JsonUtil.fromJsonList(row, KGtuserBean.class);
                        DbHelper.getDb(context).saveOrUpdateAll(list);

                        String row1 = json.getString("TblRow1");
                        List<TUserRoleBean> list1 = JsonUtil.fromJsonList(row1, TUserRoleBean.class);
                        DbHelper.getDb(context).saveOrUpdateAll(list1);

                        String row2 = json.getString("TblRow2");
                        List<TUserShopBean> list2 = JsonUtil.fromJsonList(row2, TUserShopBean.class);
                        DbHelper.getDb(context).saveOrUpdateAll(list2);

                        String row3 = json.getString("TblRow3");
                        List<TRoleRightBean> tRoleRightBeen = JsonUtil.fromJsonList(row3, TRoleRightBean.class);
                        DbHelper.getDb(context).saveOrUpdateAll(tRoleRightBeen);
                    }
                    else if("99".equals(json.getString("retcode"))){
                    }
                    else{
                        handler.sendEmptyMessage(-1);
                    }


                } catch (Exception e) {
                    handler.sendEmptyMessage(55);
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Replaces the shop item, pay info, KGtopt and device tables from TblRow through TblRow3 when
     * retcode is 1. It takes no Handler. Success, retcode 99, other retcodes and network failure
     * send nothing; only an exception sends 55, through the shared static handler last assigned by
     * syncProducts or syncTdscHead.
     */
    public static synchronized void syncShopItems(Context context) {
        HttpClientUtil.asyncGet(ShopConfig.url + "/Default2.aspx?jsonStr={%27TblName%27:%27tshopitem%27,%27shopcode%27:'" + ShopConfig.shopCode + "',%27poscode%27:'" + ShopConfig.posCode + "'}", new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
                String strResult = response.body().string();
                try {
                    JSONObject json = new JSONObject(strResult);
                    if ("1".equals(json.getString("retcode"))) {
                        // Clearing happens only inside the retcode 1 branch, so other replies keep
                        // the old data. These deletions have no separate catch, so a failure here
                        // skips all loading.
                        DbHelper.getDb(context).deleteAll(TShopItemBean.class);
                        DbHelper.getDb(context).deleteAll(PayInfoBean.class);
                        DbHelper.getDb(context).deleteAll(KGtoptBean.class);
                        DbHelper.getDb(context).deleteAll(DeviceBean.class);
                        String row = json.getString("TblRow");
                        List<TShopItemBean> list = JsonUtil.fromJsonList(row, TShopItemBean.class);
                        DbHelper.getDb(context).saveAll(list);

                        String row1 = json.getString("TblRow1");
                        List<PayInfoBean> list1 = JsonUtil.fromJsonList(row1, PayInfoBean.class);
                        DbHelper.getDb(context).saveAll(list1);

                        String row2 = json.getString("TblRow2");
                        List<KGtoptBean> list2 = JsonUtil.fromJsonList(row2, KGtoptBean.class);
                        DbHelper.getDb(context).saveAll(list2);

                        String row3 = json.getString("TblRow3");
                        List<DeviceBean> list3 = JsonUtil.fromJsonList(row3, DeviceBean.class);
                        DbHelper.getDb(context).saveAll(list3);
                    }  else if("99".equals(json.getString("retcode"))){
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(55);
                }
            }
        });

    }

    /**
     * Replaces the POS item, key definition, print format and POS option tables from TblRow
     * through TblRow3. A network failure sends -1, and an empty body returns with no message.
     * Otherwise 55 is sent once, whether retcode was 1, 99 or anything else, and also after a save
     * error or a JSON error.
     */
    public static synchronized void syncPosItems(Context context, Handler handler) {

        HttpClientUtil.asyncGet(ShopConfig.url + "/Default2.aspx?jsonStr={%27TblName%27:%27positem%27,%27shopcode%27:'" + ShopConfig.shopCode + "',%27poscode%27:'" + ShopConfig.posCode + "'}", new Callback() {


            @Override
            public void onFailure(Request request, IOException e) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                String strResult = response.body().string();
                if (TextUtils.isEmpty(strResult)) return;
                try {
                    JSONObject json = new JSONObject(strResult);
                    {
                        if ("1".equals(json.getString("retcode"))) {

                            // Errors while clearing are logged and ignored so that saving still
                            // runs.
                            try {
                                DbHelper.getDb(context).deleteAll(TPosItemBean.class);
                                DbHelper.getDb(context).deleteAll(KeyDefBean.class);
                                DbHelper.getDb(context).deleteAll(DefPrnFmtBean.class);
                                DbHelper.getDb(context).deleteAll(PosOptBean.class);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }

                            String row = json.getString("TblRow");
                            List<TPosItemBean> tposItemBeen = JsonUtil.fromJsonList(row, TPosItemBean.class);

                            // A DbException stops at the failing list, keeping the lists saved
                            // before it. The handler then sends its own 55 and returns, so the 55
                            // below is not sent twice.
                            try {

                                DbHelper.getDb(context).saveAll(tposItemBeen);
                                String row1 = json.getString("TblRow1");
                                List<KeyDefBean> keyDefBeen = JsonUtil.fromJsonList(row1, KeyDefBean.class);
                                DbHelper.getDb(context).saveAll(keyDefBeen);
                                String row2 = json.getString("TblRow2");
                                List<DefPrnFmtBean> defPrnFmtBeen = JsonUtil.fromJsonList(row2, DefPrnFmtBean.class);
                                DbHelper.getDb(context).saveAll(defPrnFmtBeen);
                                String row3 = json.getString("TblRow3");
                                List<PosOptBean> posOptBeen = JsonUtil.fromJsonList(row3, PosOptBean.class);
                                DbHelper.getDb(context).saveAll(posOptBeen);
                            } catch (DbException e) {
                                handler.sendEmptyMessage(55);
                                e.printStackTrace();
                                return;
                            }
                        } else if("99".equals(json.getString("retcode"))){
                        }

                        handler.sendEmptyMessage(55);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(55);
                }
            }
        });
    }

    /**
     * Replaces the department settings from TblRow. The request carries no shop or pos code, and
     * the method is not synchronized. 55 is sent for any reply that parses, whatever the retcode,
     * while a network failure or any exception sends -1.
     */
    public static void syncDepSet(final Context context, final Handler handler) {
        HttpClientUtil.asyncGet(ShopConfig.url + "/Default2.aspx?jsonStr={%27TblName%27:%27tDepSet%27}", new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Response response) {

                try {
                    String respStr = response.body().string();
                    JSONObject json = new JSONObject(respStr);
                    // The table is cleared before the retcode is checked, so a parsed reply whose
                    // retcode is not 1 leaves it empty.
                    DbHelper.getDb(context).deleteAll(TDepSetBean.class);
                    if ("1".equals(json.getString("retcode"))) {
                        String row = json.getString("TblRow");
                        List<TDepSetBean> depSetBeanList = JsonUtil.fromJsonList(row, TDepSetBean.class);
                        if(depSetBeanList!=null&&depSetBeanList.size()!=0)
                            DbHelper.getDb(context).deleteAll(TDepSetBean.class);
                        DbHelper.getDb(context).saveAll(depSetBeanList);
                    }
                    handler.sendEmptyMessage(55);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-1);
                }
            }
        });
    }

    /**
     * Paged incremental VIP card sync with the same page flow as syncProducts, but using the vip
     * fields, the VipLastRequestTime key, message 5 when the sync ends and -1 on failure. Unlike
     * products, page 1 checks retcode: 99 stores the server date and ends with 5 without saving
     * rows, and any value other than 1 or 99 sends -1.
     */
    public static void syncVipInfo(final Context context, final Handler handler) {
        // Read as Object and joined into the URL through string concatenation; it is "" on the
        // first run.
        Object lastTime = PreferenceUtil.get(context, "VipLastRequestTime", "");
        HttpClientUtil.asyncGet(ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'vipcardset','shopcode':'" + ShopConfig.shopCode + "','poscode':'" + ShopConfig.posCode +
                "','NeedPage':'1','PageSize':'2000','CurrPage':'" + vipPageIndex + "','OrderFld':'pid'," +
                "'NeedYWDate':'0','LastYWDate':'" + lastTime + "'}", new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                vipPageIndex = 1;
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (vipPageIndex == 1) {
                        String respStr = response.body().string();
                        JSONObject json = new JSONObject(respStr);
                        // Both keys are read before retcode, so a reply missing either one throws,
                        // resets the page index and sends -1.
                        vipServerDate = json.getString("CurrDate");
                        vipRowCount = json.getString("tblRowCount");

                        if ("1".equals(json.getString("retcode"))) {
                            // A record replaces the stored one of the same VipCardNo.
                            vipList = JsonUtil.fromJsonList(json.getString("TblRow"), VipInfonBean.class);
                            DbHelper.saveVipInfos(context, vipList);

                        } else if ("99".equals(json.getString("retcode"))) {
                            PreferenceUtil.put(context, "VipLastRequestTime", vipServerDate);
                            handler.sendEmptyMessage(5);
                            return;
                        } else {
                            handler.sendEmptyMessage(-1);
                            return;
                        }

                    } else {
                        // Later pages carry the bare row array; the date and count from page 1
                        // stay in use.
                        String respStr = response.body().string();
                        if (vipList != null) {
                            vipList.clear();
                        }
                        vipList = JsonUtil.fromJsonList(respStr, VipInfonBean.class);
                        DbHelper.saveVipInfos(context, vipList);

                    }

                    // An empty tblRowCount skips this block, so no timestamp is stored, no message
                    // is sent and the page index stays 1.
                    if (!"".equals(vipRowCount)) {
                        int rc = Integer.parseInt(vipRowCount);
                        // Example: rc 1800 fits in one page, so the sync ends with 5. Unlike
                        // products, the date is stored without checking it for emptiness.
                        if (rc <= 2000) {
                            PreferenceUtil.put(context, "VipLastRequestTime", vipServerDate);
                            handler.sendEmptyMessage(5);
                        } else {
                            // Same ceiling division: rc 2001 gives 1 remainder 1, so two pages are
                            // fetched.
                            if (rc % 2000 == 0) {
                                vipPageCount = rc / 2000;
                            } else {
                                vipPageCount = rc / 2000 + 1;
                            }
                            if (vipPageIndex < vipPageCount) {
                                vipPageIndex += 1;
                                syncVipInfo(context, handler);
                            } else {
                                vipPageIndex = 1;
                                PreferenceUtil.put(context, "VipLastRequestTime", vipServerDate);
                                handler.sendEmptyMessage(5);
                            }
                        }
                    }
                } catch (Exception e) {

                    vipPageIndex = 1;
                    e.printStackTrace();
                    handler.sendEmptyMessage(-1);
                }
            }
        });
    }

    /**
     * Full replace of the barcode table. Retcode 1 saves TblRow and sends 8; 99 sends 8 without
     * touching the table; any other retcode sends nothing. Network, JSON and database errors send
     * -1.
     */
    public static void syncBarCodes(final Context context, final Handler handler) {
        HttpClientUtil.asyncGet(ShopConfig.url + "/Default2.aspx?jsonStr={%27TblName%27:%27mbarCode%27}", new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String respStr = response.body().string();
                JSONObject json = null;
                try {
                    json = new JSONObject(respStr);
                    if ("1".equals(json.getString("retcode"))) {
                        // The table is cleared before TblRow is read, so a missing TblRow or a
                        // failed save leaves the table empty or partly filled, and that case is
                        // reported as -1.
                        DbHelper.getDb(context).deleteAll(MBarCodeBean.class);
                        List<MBarCodeBean> barCodeBeenList = JsonUtil.fromJsonList(json.getString("TblRow"), MBarCodeBean.class);
                        DbHelper.getDb(context).saveAll(barCodeBeenList);
                        handler.sendEmptyMessage(8);
                    } else if ("99".equals(json.getString("retcode"))) {
                        handler.sendEmptyMessage(8);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-1);
                } catch (DbException e) {
                    handler.sendEmptyMessage(-1);
                    e.printStackTrace();
                }
            }
        });
    }
}
