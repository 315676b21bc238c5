/*
 * Builds a per-department sales report for a chosen time range, shows it in a list and prints it
 * as fixed-width GB2312 text. Two buttons hold the range bounds as text; DateTimeDialog edits
 * them, and the query reads them back directly as its bounds. Pressing OK runs the query and the
 * totals on the pool, stores the raw details in a field and posts the finished rows to
 * updateHandler. On the UI thread, updateHandler refills the list the adapter holds and toggles
 * the empty placeholder. Printing formats whatever rows that list holds, so it reflects the last
 * completed query.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.adapter.CategoryTableAdapter;
import com.telnono.smartpos.hsjapos.base.BaseActivity;
import com.telnono.smartpos.hsjapos.bean.DetailBean;
import com.telnono.smartpos.hsjapos.bean.TDepSetBean;
import com.telnono.smartpos.hsjapos.bean.category.CategoryTableBean;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.dialog.DateTimeDialog;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.DecimalUtil;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.PrintHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryTableActivity extends BaseActivity {
    /**
     * This is the same list instance the adapter gets in initListeners. It is only cleared and
     * refilled, never reassigned, so notifyDataSetChanged sees the new rows.
     */
    private List<CategoryTableBean> categoryList;//表格数据集合
    @Bind(R.id.fragment_table_back)
    TextView fragmentTableBack;

    @Bind(R.id.category_listview)
    ListView categoryListview;
    @Bind(R.id.category_ok)
    Button categoryOk;
    @Bind(R.id.category_print)
    Button categoryPrint;
    private CategoryTableAdapter adapter;

    /**
     * Pool from ThreadPools.getMainPool, used both for the query and for sending print jobs;
     * onDestroy shuts it down.
     */
    private ThreadPools.ThreadPoolWrapper taskExecutor;

    /**
     * Date from the most recent dialog pick, shared by the start and end pickers. month is
     * zero-based, as the +1 in every formatter shows.
     */
    private int year, month, day;

    /**
     * Time of the most recent date-and-time pick, kept as text. Both the start and end formatters
     * read it, and a date-only start pick reuses whatever value is held, "00" at first.
     */
    private String hour = "00", minute = "00";

    /**
     * Looked up with findViewById in initListeners. Their text is both what the user sees and the
     * bounds of the query.
     */
    private Button startButton;
    private Button endButton;

    private ArrayList<HashMap<String, String>> dataList;

    /**
     * Placeholder that shows while the last query found no details and hides once it finds some.
     */
    @Bind(R.id.category_fa)
    FrameLayout fa;
    /**
     * One byte chunk per column plus separators. Filled and cleared on the UI thread; a copy is
     * printed on the pool.
     */
    private List<byte[]> printBuffer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up the bound views in
        // it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);


        initViews();
        // initListeners runs after binding because it sets the adapter on categoryListview.
        initListeners();
    }

    @Override
    protected void initViews() {
        // Hides the status bar through window flags, then applies InputUtils' own full-screen
        // setting.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        InputUtils.setFullScreen(CategoryTableActivity.this);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initData() {
        // Shows the empty-result placeholder.
        fa.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        startButton = (Button) findViewById(R.id.category_start);
        endButton = (Button) findViewById(R.id.category_end);

        // The default range covers the current day from 00:00:00 to 23:59:59, with
        // DateUtil.currentDate supplying the date part.
        startButton.setText(DateUtil.currentDate() + " 00:00:00");
        endButton.setText(DateUtil.currentDate() + " 23:59:59");
        // The executor, lists and adapter are created here, so every click handler that uses them
        // relies on onCreate having run initListeners first.
        taskExecutor = ThreadPools.getMainPool();
        dataList = new ArrayList<>();
        categoryList = new ArrayList<>();
        adapter = new CategoryTableAdapter(getApplicationContext(), categoryList);
        categoryListview.setAdapter(adapter);

        printBuffer = new ArrayList<>();
    }


    @OnClick({R.id.category_start, R.id.category_ok, R.id.fragment_table_back, R.id.category_print, R.id.category_end})
    public void onClick(View view) {
        // One handler serves five views and dispatches on the view ID; the binder wires all five
        // to it.
        switch (view.getId()) {
            case R.id.category_start:
                // Each press opens a new dialog. Both listeners are set after show(), and either
                // one rewrites the start text from the shared date fields.
                DateTimeDialog dateTimeDialog = new DateTimeDialog(CategoryTableActivity.this, CategoryTableActivity.class);
                dateTimeDialog.show();
                dateTimeDialog.setDateListener(new DateTimeDialog.DateListener() {
                    @Override
                    public void onDateSet(int year, int month, int day) {
                        CategoryTableActivity.this.year = year;
                        CategoryTableActivity.this.month = month;
                        CategoryTableActivity.this.day = day;
                        // A date-only pick keeps the stored hour and minute, so the start stays at
                        // the last chosen time of day.
                        updateStartText();
                    }
                });
                dateTimeDialog.setTimeListener(new DateTimeDialog.DateTimeListener() {
                    @Override
                    public void onDateTimeSet(int year, int month, int day, int hour, int minute, int second) {
                        CategoryTableActivity.this.year = year;
                        CategoryTableActivity.this.month = month;
                        CategoryTableActivity.this.day = day;
                        // hour and minute are stored unpadded here, and updateStartText pads them:
                        // 9 and 7 become "09" and "07".
                        CategoryTableActivity.this.hour = String.valueOf(hour);
                        CategoryTableActivity.this.minute = String.valueOf(minute);
                        updateStartText();
                    }
                });
                break;
            case R.id.category_end:
                DateTimeDialog dateTimes = new DateTimeDialog(CategoryTableActivity.this, CategoryTableActivity.class);
                dateTimes.show();
                dateTimes.setDateListener(new DateTimeDialog.DateListener() {
                    @Override
                    public void onDateSet(int year, int month, int day) {
                        CategoryTableActivity.this.year = year;
                        CategoryTableActivity.this.month = month;
                        CategoryTableActivity.this.day = day;
                        // A date-only end pick always closes the day at 23:59:59. month is
                        // zero-based, so month 2 prints as 03.
                        endButton.setText(String.format("%d-%02d-%02d 23:59:59", year, month + 1, day));
                    }
                });
                dateTimes.setTimeListener(new DateTimeDialog.DateTimeListener() {
                    @Override
                    public void onDateTimeSet(int year, int month, int day, int hour, int minute, int second) {
                        CategoryTableActivity.this.year = year;
                        CategoryTableActivity.this.month = month;
                        CategoryTableActivity.this.day = day;
                        CategoryTableActivity.this.hour = String.valueOf(hour);
                        CategoryTableActivity.this.minute = String.valueOf(minute);
                        // With a time chosen, updateEndText writes the seconds as 00, unlike the
                        // 23:59:59 of a date-only pick.
                        updateEndText();
                    }
                });
                break;
            case R.id.category_ok:
                //获取数据库中的信息
                taskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Each query builds fresh lists, so repeated presses never stack
                        // old rows.
                        final List<CategoryTableBean> rows = new ArrayList<>();
                        // distinct department codes, in the order they first appear among the details
                        final List<String> depCodes = new ArrayList<>();
                        try {
                            // sDateTime is compared with the button text as strings, so the bound
                            // text must use the same layout as the stored value. On DbException,
                            // details is cleared.
                            details = DbHelper.getDb(getApplicationContext()).findAll(Selector.from(DetailBean.class)
                                    .where("sDateTime", ">=", startButton.getText().toString().trim()).and("TradeFlag", "in", new String[]{"T", "R"})
                                    .and("sDateTime", "<=", endButton.getText().toString().trim()));
                        } catch (DbException e) {
                            details = null;
                            e.printStackTrace();
                        }

                        // An empty or failed query skips the totals and falls through to send an
                        // empty row list.
                        if (details != null && details.size() != 0) {
                            for (int i = 0; i < details.size(); i++) {
                                if (!depCodes.contains(details.get(i).getDepCode())) {
                                    depCodes.add(details.get(i).getDepCode());
                                }
                            }

                            try {
                                for (int i = 0; i < depCodes.size(); i++) {
                                    CategoryTableBean categoryBean = new CategoryTableBean();
                                    // Fetches each department's record for its name. A code with
                                    // no TDepSetBean row gets no report row.
                                    TDepSetBean bean = DbHelper.getDb(getApplication()).findFirst(Selector.from(TDepSetBean.class).where("DepCode", "=",
                                            depCodes.get(i)));
                                    if (bean == null) {
                                        continue;
                                    }
                                    String depName = bean.getDepName();
                                    // The row id is the department record's code, which equals the
                                    // detail code it was looked up by.
                                    categoryBean.setId(bean.getDepCode());
                                    categoryBean.setName(depName);
                                    double discountPrice = 0; // 折扣额
                                    double salePrice = 0; // 销售额
                                    double backPrice = 0; // 退货额
                                    double saleInPrice = 0; // 实收额
                                    double saleNum = 0; // 销售数量

                                    // Sums every detail of this department. Two "T" rows with
                                    // totals 10.5 and 4.5 give salePrice 15.0. saleNum adds each
                                    // sale row's amount.
                                    for (int j = 0; j < details.size(); j++) {
                                        // Rows of other departments are ignored, so each
                                        // department pass scans all the details again.
                                        if (depCodes.get(i).equals(details.get(j).getDepCode())) {
                                            // 销售额
                                            if ("T".equals(details.get(j).getTradeFlag())) {
                                                saleNum = DecimalUtil.addExact(saleNum, details.get(j).getAmount());
                                                // 折扣额
                                                discountPrice = DecimalUtil.addExact(discountPrice, details.get(j).getDscTotal());
                                                salePrice = DecimalUtil.addExact(salePrice, details.get(j).getTotal());
                                                // saleInPrice copies the running sale total, so it
                                                // always ends equal to salePrice. Discounts and
                                                // returns are reported in their own columns, not
                                                // subtracted.
                                                saleInPrice = salePrice;
                                            }
                                            // 退货
                                            else if ("R".equals(details.get(j).getTradeFlag())) {
                                                // Return rows add only to backPrice, never to the
                                                // sale quantity or the discount.
                                                backPrice = DecimalUtil.addExact(backPrice, details.get(j).getTotal());
                                            }
                                        }
                                    }
                                    // 销售数量
                                    categoryBean.setSaleNum(saleNum);
                                    // 销售额
                                    categoryBean.setSalePrice(salePrice);
                                    // 退货额
                                    categoryBean.setBackPrice(backPrice);
                                    //实收额
                                    categoryBean.setSaleInPrice(saleInPrice);
                                    // 折扣额
                                    categoryBean.setDiscountPrice(discountPrice);
                                    rows.add(categoryBean);
                                }
                            } catch (DbException e) {
                                // A DbException during the lookups stops the loop, and the rows
                                // built so far are still sent below.
                                e.printStackTrace();
                            }
                            // The adapter and placeholder must be touched on the UI thread, so the
                            // pool thread only hands the rows to the handler.
                            updateHandler.obtainMessage(1, rows).sendToTarget();
                            // The return keeps the send below from posting a second message.
                            return;
                        }
                        // Reached when details is null or empty; the empty list makes the handler
                        // show the placeholder.
                        updateHandler.obtainMessage(1, rows).sendToTarget();
                    }
                });
                break;

            case R.id.fragment_table_back:
                finish();
                break;

            case R.id.category_print:
                // Printing uses the rows of the last completed query; with none there is nothing
                // to send.
                if (categoryList == null || categoryList.size() == 0) {
                    return;
                }
                try {
                    for (int i = 0; i < categoryList.size(); i++) {
                        CategoryTableBean categoryBean = categoryList.get(i);
                        // Each column is a fixed-width byte field. The value's GB2312 bytes are
                        // copied up to the width and the rest is filled with spaces, so longer
                        // values are cut. The department code takes 4 bytes.
                        byte[] category = new byte[4];
                        byte[] bytes = categoryBean.getId().getBytes("gb2312");
                        for (int j = 0; j < category.length; j++) {
                            if (j < bytes.length) {
                                category[j] = bytes[j];
                            } else {
                                category[j] = ' ';
                            }
                        }
                        printBuffer.add(category);

                        String type = categoryBean.getName();
                        // The name column is 8 bytes. GB2312 encodes each Chinese character in 2
                        // bytes, so four such characters fill it.
                        byte[] types = new byte[8];
                        byte[] bytes1 = String.valueOf(type).getBytes("gb2312");
                        for (int j = 0; j < types.length; j++) {
                            if (j < bytes1.length) {
                                types[j] = bytes1[j];
                            } else {
                                types[j] = ' ';
                            }
                        }
                        printBuffer.add(types);

                        double saleNum = categoryBean.getSaleNum();
                        byte[] sales = new byte[8];
                        // Numbers print in Double.toString form: 15.0 becomes "15.0" plus four
                        // spaces in an 8-byte column.
                        byte[] bytes2 = String.valueOf(saleNum).getBytes("gb2312");
                        for (int j = 0; j < sales.length; j++) {
                            if (j < bytes2.length) {
                                sales[j] = bytes2[j];
                            } else {
                                sales[j] = ' ';
                            }
                        }
                        // A single space goes between the name column and the quantity column.
                        printBuffer.add(" ".getBytes("gb2312"));
                        printBuffer.add(sales);

                        double salePrice = categoryBean.getSalePrice();
                        byte[] salePrices = new byte[8];
                        byte[] bytes3 = String.valueOf(salePrice).getBytes("gb2312");
                        for (int j = 0; j < salePrices.length; j++) {
                            if (j < bytes3.length) {
                                salePrices[j] = bytes3[j];
                            } else {
                                salePrices[j] = ' ';
                            }
                        }
                        printBuffer.add(salePrices);

                        double saleInPrice = categoryBean.getSaleInPrice();
                        byte[] saleInPrices = new byte[8];
                        byte[] bytes4 = String.valueOf(saleInPrice).getBytes("gb2312");
                        for (int j = 0; j < saleInPrices.length; j++) {
                            if (j < bytes4.length) {
                                saleInPrices[j] = bytes4[j];
                            } else {
                                saleInPrices[j] = ' ';
                            }
                        }
                        printBuffer.add(saleInPrices);

                        double backPrice = categoryBean.getBackPrice();
                        // The return and discount columns are 6 bytes. 123.45 fills one exactly,
                        // while 12345.5 is cut to "12345.".
                        byte[] backPrices = new byte[6];
                        byte[] bytes5 = String.valueOf(backPrice).getBytes("gb2312");
                        for (int j = 0; j < backPrices.length; j++) {
                            if (j < bytes5.length) {
                                backPrices[j] = bytes5[j];
                            } else {
                                backPrices[j] = ' ';
                            }
                        }
                        printBuffer.add(backPrices);

                        double discountPrice = categoryBean.getDiscountPrice();
                        byte[] discountPrices = new byte[6];
                        byte[] bytes6 = String.valueOf(discountPrice).getBytes("gb2312");
                        for (int j = 0; j < discountPrices.length; j++) {
                            if (j < bytes6.length) {
                                discountPrices[j] = bytes6[j];
                            } else {
                                discountPrices[j] = ' ';
                            }
                        }
                        printBuffer.add(discountPrices);
                        // Each row is 49 bytes of columns (4+8+1+8+8+8+6+6) followed by a newline.
                        printBuffer.add("\n".getBytes("gb2312"));
                    }
                    // buildReceipt runs off the UI thread on a copy. The buffer is cleared at once, so
                    // the next print starts empty.
                    final List<byte[]> pending = new ArrayList<>(printBuffer);
                    printBuffer.clear();
                    taskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            PrintHelper.printReceipt(getApplication(), pending, "Table");
                        }
                    });
                } catch (Exception e) {
                    e.getStackTrace();
                }
                break;
        }
    }

    /**
     * Builds the start text as year-MM-dd HH:mm:00 from the shared fields. The month<10 test
     * checks the zero-based value, but months 10 and 11 become 11 and 12, which have two digits
     * anyway. Example: month 2, day 5, hour "9", minute "7" give year + "-03-05 09:07:00".
     */
    private void updateStartText() {
        String month2 = String.valueOf(month + 1);
        if (month < 10) {
            month2 = String.format("%02d", (month + 1));
        }
        String day2 = String.valueOf(day);
        if (day < 10) {
            day2 = String.format("%02d", day);
        }
        // The padded minute is written back to the shared field; Integer.valueOf still parses "07"
        // as 7 on the next call.
        if (Integer.valueOf(minute) < 10) {
            minute = String.format("%02d", Integer.valueOf(minute));
        }
        String hour2 = String.format("%02d", Integer.valueOf(hour));
        startButton.setText(year + "-" + month2 + "-" + day2 + " " + hour2 + ":" + minute + ":00");
    }

    /**
     * Formats the same way as updateStartText but writes the end button. The local month, day and
     * hour shadow the fields, so the fields are read through this.
     */
    private void updateEndText() {
        String month = String.valueOf(this.month + 1);
        if (this.month < 10) {
            month = String.format("%02d", (this.month + 1));
        }
        String day = String.valueOf(this.day);
        if (this.day < 10) {
            day = String.format("%02d", this.day);
        }
        if (Integer.valueOf(minute) < 10) {
            minute = String.format("%02d", Integer.valueOf(minute));
        }
        String hour = String.format("%02d", Integer.valueOf(this.hour));
        endButton.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00");
    }

    /**
     * The pool thread writes this on each query, and updateHandler reads it to decide whether the
     * placeholder shows.
     */
    private List<DetailBean> details;

    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new Handler() {
        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The contents are replaced in place because the adapter holds this list, so rows
                // from a new query never mix with old ones.
                categoryList.clear();
                categoryList.addAll((List<CategoryTableBean>) msg.obj);
                // The placeholder depends on whether any details were found, not on how many rows
                // were built.
                if (details == null || details.size() == 0) {
                    fa.setVisibility(View.VISIBLE);
                } else {
                    fa.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Shuts down the pool taken in initListeners before the activity is torn down.
        taskExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category_table;
    }

}
