/*
 * Shows a dialog that lists receipts held in the local database and, when one is tapped, loads its
 * items back into the cart and deletes the held copy. setupList opens the database and calls
 * loadSums, which reads every held-receipt summary on a pool thread. It then signals the handler,
 * which attaches the list adapter on the handler's thread. A tap looks up the receipt's detail and
 * summary rows by RNo. If the summary has no customer code, restoreHeldReceipt runs at once;
 * otherwise a member lookup request runs first and its result is posted as a sticky EventBus event
 * before restoring. restoreHeldReceipt rebuilds product beans, pushes them into the cart on the
 * main thread, and deletes the held rows on the pool. Because it uses the executor that loadSums
 * assigns, setupList must run before any restore.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.adapter.ProductAdapter;
import com.telnono.smartpos.hsjapos.adapter.RSumAdapter;
import com.telnono.smartpos.hsjapos.bean.MemberInformationBean;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.bean.RDetailBean;
import com.telnono.smartpos.hsjapos.bean.RSumBean;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools.ThreadPoolWrapper;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.DecimalUtil;
import com.telnono.smartpos.hsjapos.util.DialogHelper;
import com.telnono.smartpos.hsjapos.util.HttpClientUtil;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.JsonUtil;
import com.telnono.smartpos.hsjapos.util.ShopConfig;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对话框：已暂存的记录
 *
 */
public class PutUpDialog {
    private ListView listView;
    private static List<RDetailBean> rDetailList = new ArrayList<>();
    /**
     * Summaries shown in the list, indexed by list position; they are added on a pool thread
     * before the adapter is attached.
     */
    private List<RSumBean> rSumList;
    private RSumAdapter sumAdapter;
    /**
     * Product beans rebuilt from a held receipt's details and handed to the cart in one batch.
     */
    private List<ProductBean> productList;
    private ProductAdapter productAdapter;
    private Context context;
    private DbUtils dbManager;
    private ProgressDialog progressDialog;
    /**
     * Assigned in loadSums; used again by restoreHeldReceipt to delete the restored receipt.
     */
    private ThreadPoolWrapper executor;

    /**
     * The adapter is cast to ProductAdapter, so the caller must pass that type, or a
     * ClassCastException is thrown here.
     */
    public PutUpDialog(Context context, BaseAdapter adapter) {
        this.context = context;
        productAdapter = (ProductAdapter) adapter;
    }

    /**
     * Both the summary query and the dialog are started here; the summaries only appear once the
     * handler receives message 0.
     */
    public void setupList() {
        context.getAssets();
        rSumList = new ArrayList<>();
        dbManager = DbHelper.getDb(context);
        loadSums();
        // The spinner can't be cancelled by the user; only the request callbacks dismiss it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在请求,请稍等....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        sumAdapter = new RSumAdapter(context, rSumList);
        productList = new ArrayList<>();
        View view = DialogHelper.showDialog(context, R.layout.dialog_putup);
        listView = (ListView) InputUtils.findView(view, R.id.putup);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    final int position, long arg3) {
                try {
                    // Each detail row of the tapped receipt, selected by its receipt number.
                    final List<RDetailBean> records = DbHelper.getDb(context)
                            .findAll(
                                    Selector.from(RDetailBean.class).where ("RNo", "=",
                                            rSumList.get(position).getRNo()));
                    List<RSumBean> rSums = DbHelper.getDb(context).findAll(Selector.from(RSumBean.class).where ("RNo", "=", rSumList.get(position).getRNo()));
                    // If no summary row exists for that receipt, the tap does nothing.
                    if (rSums == null || rSums.size() == 0) {
                        return;
                    }
                    String cardNo = rSums.get(0).getCustCode();
                    // An empty or null customer code means no member is attached, so the items are
                    // restored without a network call.
                    if (TextUtils.isEmpty(cardNo)) {
                        restoreHeldReceipt(records, position);
                    } else {
                        progressDialog.show();
                        // The member lookup sends the card number with the POS and shop codes as a
                        // JSON-like query parameter to the ReadVipInfo table.
                        String url_s = ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'ReadVipInfo','CardFaceNo':'" + cardNo + "','poscode':'" + ShopConfig.posCode + "','shopcode':'" + ShopConfig.shopCode + "','IsChuZhi ':''}";
                        HttpClientUtil.asyncGet(url_s, new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                progressDialog.dismiss();
                                AppHelper.showToast("网络请求失败,请稍后重试");
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                // The response body is read before parsing; reading it can throw
                                // IOException, which propagates out of the callback.
                                String content = response.body().string();


                                try {
                                    JSONObject json = new JSONObject(content);
                                    // Only a retcode of exactly "1" counts as success; any other
                                    // value shows the server's msg text.
                                    boolean suc = "1".equals(json.getString("retcode"));
                                    if (suc) {

                                        String tblRow = json.getString("TblRow");
                                        MemberInformationBean[] beans = JsonUtil.fromJson(tblRow, MemberInformationBean[].class);

                                        // The receipt is restored only when at least one member
                                        // record was parsed; an empty array leaves the cart
                                        // unchanged but still closes the spinner.
                                        if (tblRow != null && beans.length != 0) {
                                            // A sticky post keeps the member available to
                                            // subscribers that register later.
                                            EventBus.getDefault().postSticky(beans[0]);

                                            beans[0] = null;
                                            restoreHeldReceipt(records, position);
                                        }

                                    } else {
                                        AppHelper.showToast(json.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    AppHelper.showToast("数据解析失败,请稍后重试");
                                }

                                // Closes the spinner after the success path, the server-error path
                                // and the JSON parse-error path.
                                progressDialog.dismiss();

                            }
                        });
                    }

                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * May be called from the HTTP callback thread, so cart and adapter updates are posted to the
     * main thread below.
     */
    private void restoreHeldReceipt(List<RDetailBean> records,
                              final int position) {
        // An empty receipt returns before any cart update, deletion or dialog dismissal.
        if (records == null || records.size() == 0) {
            return;
        }
        for (int i = 0; i < records.size(); i++) {
            RDetailBean product = records.get(i);
            int pid = product.getPid();
            try {
                ProductBean p = DbHelper.getDb(context).findFirst(Selector.from(ProductBean.class).where ("Pid", "=", pid));
                // Details whose product is no longer in the local product table are skipped.
                if (p == null) {
                    continue;
                }
                // A sale type of "1" restores the weight; any other type restores the quantity as
                // one list entry per unit, so an amount of 3 adds 1, 1, 1.
                if ("1".equals(product.getSaleType())) {
                    p.setWeight(product.getWeight());
                } else {
                    for (int j = 0; j < product.getAmount(); j++) {
                        p.getList().add(1);
                    }
                }

                double discount = product.getHandDsc(); //折扣金额
                // A nonzero hand discount marks the product as discounted.
                if (!(discount == 0) && !(discount == 0.0)) {
                    p.setIsDicount(true);
                } else {
                    p.setIsDicount(false);
                }

                // Line total before discount; for example, a price of 2.50 and an amount of 3 give
                // 7.50, and a discount of 0.50 leaves an item total of 7.00.
                double itemTotal = DecimalUtil.multiplyToTwoDecimals(product.getPrice(), product.getAmount());

                p.setYDiscPrice(discount);
                boolean g = product.isGive();
                // Gift items carry no charge: their total is 0 and the stored discount total is
                // kept as the gift discount.
                if (g) {
                    p.setIsGive(g);
                    p.setItemTotal(0);
                    p.setGiveDisc(product.getDscTotal());
                } else {
                    p.setItemTotal(DecimalUtil.subtractExact(itemTotal, discount));
                }


                productList.add(p);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        AppHelper.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                MainActivity.getCollectMoneyFragment().addAllToCart(productList);
                MainActivity.getCollectMoneyFragment().updateSummary();
                productAdapter.notifyDataSetChanged();
            }
        });
        // The held rows are deleted on the pool thread by the receipt number at the tapped
        // position, and message 1 is sent afterwards even if deletion fails.
        executor.execute(new Runnable() {

            @Override
            public void run() {
                WhereBuilder whereBuilder = WhereBuilder.b();
                whereBuilder.and("RNo", "=",
                        rSumList.get(position).getRNo());
                try {
                    dbManager.delete(RDetailBean.class, whereBuilder);
                    dbManager.delete(RSumBean.class, whereBuilder);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);
            }
        });

        // The dialog closes right after the work is queued, without waiting for the cart update or
        // the deletion.
        DialogHelper.dismissDialog();

    }

    /**
     * Reads all summaries off the main thread; message 0 is sent whether or not the query
     * succeeded.
     */
    private void loadSums() {
        executor = ThreadPools.getMainPool();
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    List<RSumBean> list = dbManager.findAll(Selector.from(RSumBean.class));
                    if (list != null) {
                        rSumList.addAll(list);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs this object; it runs the adapter setup and
     * the clean-up after deletion.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    listView.setAdapter(sumAdapter);
                    break;

                case 1:
                    // Runs only after the deletion task has finished, then drops the executor's
                    // work and the database reference.
                    executor.shutdown();
                    rDetailList = null;
                    dbManager = null;
                    break;
                default:
                    break;
            }

        }

    };
}
