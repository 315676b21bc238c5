/*
 * Builds a per-product summary of detail records whose sDateTime lies between two bounds, shows it
 * in a list and prints it as fixed-width byte columns. The start and end buttons hold the bounds
 * as text: the date-time dialogs rewrite that text, and an OK tap reads it to query DetailBean
 * rows on a pool thread. The pool thread folds the rows into one SingleProductBean per product
 * code and posts the list to the handler. On the main thread the handler refills products, which
 * backs the adapter, and shows or hides the empty frame. Printing reads products, so it prints
 * whatever the last query put on screen.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.telnono.smartpos.hsjapos.adapter.SingleProductTableAdapter;
import com.telnono.smartpos.hsjapos.base.BaseActivity;
import com.telnono.smartpos.hsjapos.bean.DetailBean;
import com.telnono.smartpos.hsjapos.bean.SingleProductBean;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.dialog.DateTimeDialog;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.DecimalUtil;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.PrintHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SingleProductActivity extends BaseActivity {

    @Bind(R.id.fragment_table_back)
    TextView fragmentTableBack;
    @Bind(R.id.single_ok)
    Button singleOk;
    @Bind(R.id.single_print)
    Button singlePrint;
    @Bind(R.id.single_listview)
    ListView singleListview;
    /**
     * Set visible by initData, and by the handler when the last query returned no detail rows; set
     * gone otherwise.
     */
    @Bind(R.id.single_fa)
    FrameLayout fa;

    /**
     * Their text, not the date fields, is what the query uses as bounds.
     */
    private Button startButton;
    private Button endButton;

    private ThreadPools.ThreadPoolWrapper taskExecutor;
    /**
     * Byte chunks for one print job. A new list is filled on each print tap and emptied on the pool
     * thread after PrintHelper.printReceipt runs.
     */
    private List<byte[]> printBuffer;
    private ArrayList<HashMap<String, String>> mapList;
    private SingleProductTableAdapter adapter;
    /**
     * Distinct product codes from the last query in first-seen order, cleared and rebuilt on the
     * pool thread for each OK tap.
     */
    private List<String> prodCodes;
    private List<SingleProductBean> products;
    /**
     * Last query result, written on the pool thread and read by the handler to decide the frame's
     * visibility; null when the query threw.
     */
    private List<DetailBean> details;
    /**
     * Date and time parts shared by both dialogs; month is kept as the dialog gives it and gets 1
     * added when formatted.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Kept as strings; updateStartTime and updateEndTime pad them to two digits.
     */
    private String hour = "00";
    private String minute = "00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        // Must follow setContentView, since binding looks the views up in the content just set.
        ButterKnife.bind(this);
        initViews();
        // Creates the lists, adapter and executor that onClick and the handler depend on, so it
        // runs before any tap can arrive.
        initListeners();
    }

    @Override
    protected void initViews() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            InputUtils.setFullScreen(this);
    }

    @Override
    protected void initData() {
        fa.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        // These two have no bound field, so they are fetched here directly.
        startButton = (Button) findViewById(R.id.single_start);
        endButton = (Button) findViewById(R.id.single_end);
        printBuffer = new ArrayList<>();
        // The default range is the whole current day, from midnight to 23:59:59.
        startButton.setText(DateUtil.currentDate() + " 00:00:00");
        endButton.setText(DateUtil.currentDate() + " 23:59:59");
        taskExecutor = ThreadPools.getMainPool();
        mapList = new ArrayList<>();
        prodCodes = new ArrayList<>();
        products = new ArrayList<>();
        // The handler changes products in place and never replaces it, so this list stays the one
        // passed to the adapter.
        adapter = new SingleProductTableAdapter(getApplicationContext(), products);
        singleListview.setAdapter(adapter);
    }

    @OnClick({R.id.fragment_table_back, R.id.single_start, R.id.single_end, R.id.single_ok, R.id.single_print})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_table_back:
                SingleProductActivity.this.finish();
                break;
            case R.id.single_start:
                DateTimeDialog startDateTimeDialog = new DateTimeDialog(this, SingleProductActivity.this);
                startDateTimeDialog.show();
                // A date-only pick keeps the hour and minute last set by either dialog, 00 and 00
                // at first, because those fields are shared.
                startDateTimeDialog.setDateListener(new DateTimeDialog.DateListener() {
                    @Override
                    public void onDateSet(int year, int month, int day) {
                        SingleProductActivity.this.year = year;
                        SingleProductActivity.this.month = month;
                        SingleProductActivity.this.day = day;
                        updateStartTime();
                    }
                });
                startDateTimeDialog.setTimeListener(new DateTimeDialog.DateTimeListener() {
                    @Override
                    public void onDateTimeSet(int year, int month, int day, int hour, int minute, int second) {
                        SingleProductActivity.this.year = year;
                        SingleProductActivity.this.month = month;
                        SingleProductActivity.this.day = day;
                        // The ints become strings here; the update method pads them, so hour 9 and
                        // minute 5 show as 09:05.
                        SingleProductActivity.this.hour = String.valueOf(hour);
                        SingleProductActivity.this.minute = String.valueOf(minute);
                        updateStartTime();
                    }
                });
                break;
            case R.id.single_end:
                DateTimeDialog endDateTimeDialog = new DateTimeDialog(this, SingleProductActivity.this);
                endDateTimeDialog.show();
                endDateTimeDialog.setDateListener(new DateTimeDialog.DateListener() {
                    @Override
                    public void onDateSet(int year, int month, int day) {
                        SingleProductActivity.this.year = year;
                        SingleProductActivity.this.month = month;
                        SingleProductActivity.this.day = day;
                        // updateEndTime writes the time part from the shared fields first; the
                        // next line then replaces everything after the first ten characters.
                        updateEndTime();
                        // A date-only end pick covers the whole chosen day.
                        endButton.setText(endButton.getText().toString().substring(0, 10) + " 23:59:59");
                    }
                });
                endDateTimeDialog.setTimeListener(new DateTimeDialog.DateTimeListener() {
                    @Override
                    public void onDateTimeSet(int year, int month, int day, int hour, int minute, int second) {
                        SingleProductActivity.this.year = year;
                        SingleProductActivity.this.month = month;
                        SingleProductActivity.this.day = day;
                        SingleProductActivity.this.hour = String.valueOf(hour);
                        SingleProductActivity.this.minute = String.valueOf(minute);
                        updateEndTime();
                    }
                });
                break;
            case R.id.single_ok:
                // The query runs on the pool thread; its results reach the UI only through the
                // handler message.
                taskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh list per query, so products is touched only on the main thread.
                        final List<SingleProductBean> rows = new ArrayList<>();
                        prodCodes.clear();
                        try {
                            // sDateTime is compared as a string, so the bounds work only in the
                            // same zero-padded form: ...08:05:00 sorts before ...10:00:00 only
                            // because both hours have two digits.
                            details = DbHelper.getDb(getApplicationContext()).findAll(Selector.from(DetailBean.class)
                                    .where("sDateTime", ">=", startButton.getText().toString().trim())
                                    .and("sDateTime", "<=", endButton.getText().toString().trim()));
                        } catch (DbException e) {
                            // A failed query counts as no rows: the else branch posts the empty
                            // list and the frame is shown.
                            details = null;
                            e.printStackTrace();
                        }
                        if (details != null && details.size() != 0) {
                            // Each code is kept once, in the order first seen; contains is a
                            // linear scan, so this pass is quadratic in the row count.
                            for (int i = 0; i < details.size(); i++) {
                                String prodCode = details.get(i).getProdCode();
                                if (!prodCodes.contains(prodCode)) {
                                    prodCodes.add(prodCode);
                                }
                            }
                            // sum up the details of each product code into one row
                            for (int k = 0; k < prodCodes.size(); k++) {
                                String prodCode = prodCodes.get(k);
                                SingleProductBean bean = new SingleProductBean();
                                // An empty or null code is skipped and gets no row.
                                if (TextUtils.isEmpty(prodCode))
                                    continue;
                                String prodName = "";
                                String barCode = "";
                                double back = 0;
                                double sale = 0;
                                double discountPrice = 0;
                                // Each code rescans every detail row; the name and barcode come
                                // from the last matching row.
                                for (int j = 0; j < details.size(); j++) {
                                    DetailBean detailBean = details.get(j);
                                    if (prodCode.equals(detailBean.getProdCode())) {
                                        prodName = detailBean.getProdName();
                                        // An R row adds one to the return count whatever its
                                        // amount; a T row adds its total to sales. Example: for
                                        // one code, T 5.0, T 3.5 and R give sale 8.5 and back 1.
                                        // The discount is summed over rows of every flag.
                                        if ("R".equals(detailBean.getTradeFlag())) {
                                            back += 1;
                                        } else if ("T".equals(detailBean.getTradeFlag())) {
                                            sale = DecimalUtil.addExact(sale, detailBean.getTotal());
                                        }
                                        discountPrice = DecimalUtil.addExact(discountPrice, detailBean.getDscTotal());
                                        barCode = detailBean.getBarCode();
                                    }
                                }
                                bean.setId(prodCode);
                                bean.setName(prodName);
                                bean.setSalePrice(sale);
                                bean.setBackNum(back);
                                bean.setDiscountPrice(discountPrice);
                                bean.setBarCode(barCode);
                                rows.add(bean);
                            }
                            // What 1 is sent on both branches, so the table is always refreshed,
                            // and emptied when nothing matched.
                            handler.obtainMessage(1, rows).sendToTarget();
                        } else {
                            handler.obtainMessage(1, rows).sendToTarget();
                        }
                    }
                });
                break;
            case R.id.single_print:
                // With no rows on screen nothing is queued for printing.
                if (products == null || products.size() == 0) {
                    return;
                }
                // Each job gets its own list, so a job still printing on the pool thread is not
                // changed by a new tap.
                printBuffer = new ArrayList<>();
                try {
                    // every column is padded with spaces to a fixed width
                    for (int i = 0; i < products.size(); i++) {
                        SingleProductBean singleProductBean = products.get(i);
                        String prodCode = singleProductBean.getId();
                        byte buffer[] = new byte[4];
                        byte[] prodCodes = String.valueOf(prodCode).getBytes("gb2312");
                        for (int j = 0; j < buffer.length; j++) {
                            if (j < prodCodes.length) {
                                buffer[j] = prodCodes[j];
                            } else {
                                buffer[j] = (byte) ' ';
                            }
                        }
                        printBuffer.add(buffer);
                        String prodName = singleProductBean.getName();
                        byte buffer1[] = new byte[16];
                        byte[] prodNames = String.valueOf(prodName).getBytes("gb2312");
                        for (int j = 0; j < buffer1.length; j++) {
                            if (j < prodNames.length) {
                                buffer1[j] = prodNames[j];
                            } else {
                                buffer1[j] = (byte) ' ';
                            }
                        }
                        printBuffer.add(buffer1);
                        // The double is printed in Java's default form, so 8.5 becomes "8.5"
                        // followed by 13 spaces.
                        double salePrice = singleProductBean.getSalePrice();
                        byte buffer2[] = new byte[16];
                        byte[] salePrices = String.valueOf(salePrice).getBytes("gb2312");
                        for (int j = 0; j < buffer1.length; j++) {
                            if (j < salePrices.length) {
                                buffer2[j] = salePrices[j];
                            } else {
                                buffer2[j] = (byte) ' ';
                            }
                        }
                        printBuffer.add(buffer2);
                        double backNum = singleProductBean.getBackNum();
                        // A count of 1 is printed as "1.0" because backNum is a double.
                        byte buffer3[] = new byte[6];
                        byte[] backNums = String.valueOf(backNum).getBytes("gb2312");
                        for (int j = 0; j < buffer3.length; j++) {
                            if (j < backNums.length) {
                                buffer3[j] = backNums[j];
                            } else {
                                buffer3[j] = (byte) ' ';
                            }
                        }
                        double discountPrice = singleProductBean.getDiscountPrice();
                        byte buffer4[] = new byte[6];
                        // Columns are added in the order code, name, sale, returns, discount,
                        // barcode, whatever order the arrays were created in.
                        printBuffer.add(buffer3);
                        byte[] discountPrices = String.valueOf(discountPrice).getBytes("gb2312");
                        for (int j = 0; j < buffer4.length; j++) {
                            if (j < discountPrices.length) {
                                buffer4[j] = discountPrices[j];
                            } else {
                                buffer4[j] = (byte) ' ';
                            }
                        }
                        printBuffer.add(buffer4);
                        String barcode = singleProductBean.getBarCode();
                        byte buffer5[] = new byte[6];
                        // String.valueOf turns a null barcode into the text "null", cut to six
                        // bytes.
                        byte[] barcodes = String.valueOf(barcode).getBytes("gb2312");
                        for (int j = 0; j < buffer4.length; j++) {
                            if (j < barcodes.length) {
                                buffer5[j] = barcodes[j];
                            } else {
                                buffer5[j] = (byte) ' ';
                            }
                        }
                        printBuffer.add(buffer5);
                        byte[] buf = "\n".getBytes("gb2312");
                        printBuffer.add(buf);
                    }
                    // The runnable captures this list, so a later tap that replaces printBuffer
                    // does not change the job already queued.
                    final List<byte[]> job = printBuffer;
                    taskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Printing runs on the pool thread; the job's list is emptied once
                            // printReceipt returns.
                            PrintHelper.printReceipt(SingleProductActivity.this.getApplication(), job, "Table");
                            job.clear();
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    // If the charset is not supported the row loop stops and no job is queued.
                    e.printStackTrace();
                }
                break;
        }
    }

    private void updateStartTime() {
        // Adds 1 to the stored month and pads values below 10 to two digits: month 2 and day 7
        // give -03-07. Minute "5" is written back as "05", and hour is padded only locally.
        // Seconds are always 00, giving a text like year-03-07 09:05:00.
        String newMonth = String.valueOf(month + 1);
        if (month < 10) {
            newMonth = String.format("%02d", month + 1);
        }
        String newDay = String.valueOf(day);
        if (day < 10) {
            newDay = String.format("%02d", day);
        }
        // Padding is stored back into minute, so a later call parses "05" and pads it again with
        // the same result.
        if (Integer.valueOf(minute) < 10) {
            minute = String.format("%02d", Integer.valueOf(minute));
        }
        String myHour = String.format("%02d", Integer.valueOf(hour));
        startButton.setText(year + "-" + newMonth + "-" + newDay + " " + myHour + ":" + minute + ":00");
    }

    /**
     * Same format as updateStartTime, written to the end button; the date-only end listener then
     * replaces the time part.
     */
    private void updateEndTime() {
        String newMonth = String.valueOf(month + 1);
        if (month < 10) {
            newMonth = String.format("%02d", month + 1);
        }
        String newDay = String.valueOf(day);
        if (day < 10) {
            newDay = String.format("%02d", day);
        }
        if (Integer.valueOf(minute) < 10) {
            minute = String.format("%02d", Integer.valueOf(minute));
        }
        String myHour = String.format("%02d", Integer.valueOf(hour));
        endButton.setText(year + "-" + newMonth + "-" + newDay + " " + myHour + ":" + minute + ":00");
    }

    @Override
    protected void onDestroy() {
        // Stops the executor used for queries and printing before the activity is torn down.
        taskExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * Created while the activity is being built, so its messages are handled on the main thread;
     * msg.obj is cast unchecked to the list the pool thread posted.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                products.clear();
                products.addAll((List<SingleProductBean>) msg.obj);
                adapter.notifyDataSetChanged();
                // Visibility follows details, the raw query result, rather than the number of rows
                // that were built.
                if (details == null || details.size() == 0) {
                    fa.setVisibility(View.VISIBLE);
                } else {
                    fa.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        // The layout onCreate passes to setContentView.
        return R.layout.fragment_single_product;
    }
}
