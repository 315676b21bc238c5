/*
 * Shows the logged-in cashier's totals for a chosen time range and can print them. Two buttons
 * hold the range as "yyyy-MM-dd HH:mm:ss" text, edited through date/time dialogs. Querying runs on
 * a pool thread: it reads matching detail rows, sums them by trade flag into six labeled rows and
 * posts them to a main-thread handler. The handler stores them in tableData and shows either the
 * list or the fa overlay. Printing reads tableData, so it only has rows after a query has returned
 * data.
 */
package com.telnono.smartpos.hsjapos.activity;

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
import com.telnono.smartpos.hsjapos.adapter.TableStripeAdapter;
import com.telnono.smartpos.hsjapos.base.BaseActivity;
import com.telnono.smartpos.hsjapos.bean.DetailBean;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.dialog.DateTimeDialog;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.DecimalUtil;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.PrintHelper;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Cashier Report Page
 */
public class CashierTableActivity extends BaseActivity {
    /**
     * Set from findViewById in initListeners, not by the binder, and their text is the query's
     * time bounds.
     */
    private Button startTimeButton;
    private Button endTimeButton;
    /**
     * Last date picked in either dialog; start and end share these fields, and month is
     * zero-based, as the +1 in the formatters shows.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    @Bind(R.id.cashier_listview)
    ListView cashierListview;
    @Bind(R.id.cashier_ok)
    Button cashierOk;
    @Bind(R.id.cashier_print)
    Button cashierPrint;
    /**
     * taskRunner runs the query and print tasks. tableData holds the rows last posted to the
     * handler. tableAdapter wraps them for the list. printBytes is scratch space for building a
     * receipt.
     */
    private ThreadPools.ThreadPoolWrapper taskRunner;
    private ArrayList<HashMap<String, String>> tableData;
    private TableStripeAdapter tableAdapter;
    private List<byte[]> printBytes;
    @Bind(R.id.cashier_fa)
    FrameLayout fa;
    @Bind(R.id.fragment_table_back)
    TextView fragmentTableBack;
    /**
     * Shared by both dialogs, so a date-only pick reuses whatever hour and minute were chosen
     * last; both start as "00".
     */
    private String selectedHour = "00";
    private String selectedMinute = "00";

    /**
     * The six row labels are Sales, Returns, Total, Income total, Expense total and Discount
     * amount; the query fills each by its index.
     */
    private String[] tableTitles = new String[]{"销售", "退货", "合计", "收入总计", "支出合计", "优惠金额"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must finish before initViews
        // and initListeners touch the fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    @Override
    protected void initViews() {
        // Hides the status bar for this window, then InputUtils applies its own full-screen setup.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        InputUtils.setFullScreen(this);

    }

    @Override
    protected void initData() {
        // Shows fa, the overlay the handler also shows when there are no rows.
        fa.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        startTimeButton = (Button) findViewById(R.id.casher_start);
        endTimeButton = (Button) findViewById(R.id.casher_end);
        // The default range is all of today. The first ten characters are taken as the date part,
        // as the substring(0, 10) in the end-date listener relies on.
        startTimeButton.setText(DateUtil.currentDate() + " 00:00:00");
        endTimeButton.setText(DateUtil.currentDate() + " 23:59:59");

        taskRunner = ThreadPools.getMainPool();
        tableData = new ArrayList<>();
        printBytes = new ArrayList<>();

    }

    /**
     * One handler for all five clickable views, chosen by view id.
     */
    @OnClick({R.id.cashier_ok, R.id.cashier_print, R.id.fragment_table_back, R.id.casher_start, R.id.casher_end})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.casher_start:
                final DateTimeDialog start = new DateTimeDialog(CashierTableActivity.this, this);
                start.show();
                // The dialog gets both listeners: a date-only pick keeps the stored hour and
                // minute, while a date-time pick replaces them before the button text is rebuilt.
                start.setDateListener(new DateTimeDialog.DateListener() {
                    @Override
                    public void onDateSet(int year, int month, int dayOfMonth) {
                        selectedYear = year;
                        selectedMonth = month;
                        selectedDay = dayOfMonth;
                        setStartTime();
                    }
                });
                start.setTimeListener(new DateTimeDialog.DateTimeListener() {
                    @Override
                    public void onDateTimeSet(int year, int month, int dayOfMonth, int hourOfDay, int minute, int second) {
                        selectedYear = year;
                        selectedMonth = month;
                        selectedDay = dayOfMonth;
                        selectedHour = String.valueOf(hourOfDay);
                        selectedMinute = String.valueOf(minute);
                        setStartTime();
                    }
                });
                break;
            case R.id.casher_end:
                final DateTimeDialog end = new DateTimeDialog(CashierTableActivity.this, this);
                end.show();
                end.setDateListener(new DateTimeDialog.DateListener() {
                    @Override
                    public void onDateSet(int year, int month, int dayOfMonth) {
                        selectedYear = year;
                        selectedMonth = month;
                        selectedDay = dayOfMonth;
                        setEndTime();
                        // A date-only end pick covers the whole chosen day.
                        endTimeButton.setText(endTimeButton.getText().toString().substring(0, 10) + " 23:59:59");
                    }
                });
                end.setTimeListener(new DateTimeDialog.DateTimeListener() {
                    @Override
                    public void onDateTimeSet(int year, int month, int dayOfMonth, int hourOfDay, int minute, int second) {
                        selectedYear = year;
                        selectedMonth = month;
                        selectedDay = dayOfMonth;
                        selectedHour = String.valueOf(hourOfDay);
                        selectedMinute = String.valueOf(minute);
                        setEndTime();
                    }
                });
                break;
            case R.id.cashier_ok://查询
                // The database read and summing run on the pool thread, not the main thread.
                // Results reach the UI only through messageHandler.
                taskRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Each query fills a fresh list, so repeated taps do not stack
                        // results.
                        final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                        List<DetailBean> cashierInfoAll = null;
                        try {
                            // Filters by cashier code from preferences (empty string if unset) and
                            // by sDateTime between the two buttons' trimmed text, both ends
                            // inclusive.
                            cashierInfoAll = DbHelper.getDb(CashierTableActivity.this)
                                    .findAll(Selector.from(DetailBean.class).where("CashierCode", "=", PreferenceUtil.get(getApplication(), "UserCode", "")).
                                            and("sDateTime", ">=", startTimeButton.getText().toString().trim()).
                                            and("sDateTime", "<=", endTimeButton.getText().toString().trim()));
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                        // An empty or failed query still posts message 1 with the empty list,
                        // so the handler sees no rows and shows the fa overlay.
                        if (cashierInfoAll == null || cashierInfoAll.size() == 0) {
                            messageHandler.obtainMessage(1, rows).sendToTarget();
                            return;
                        }
                        double xiaoshouHeJi = 0.00;
                        double xiaoshouDisConut = 0.00;
                        double zhichuHeJi = 0.00;
                        double shouruHeJi = 0.00;
                        double tuihuoHeJi = 0.00;
                        // Each row is summed into one bucket by trade flag. For example, T rows
                        // with totals 10 and 5 give sales 15, and their discount totals add up
                        // separately. Rows with any other flag count toward nothing.
                        for (int i = 0; i < cashierInfoAll.size(); i++) {
                            String tradeFlag = cashierInfoAll.get(i).getTradeFlag();//收付款类型：T销售，R退货，A收款，B付款
                            if ("T".equals(tradeFlag)) {//销售
                                xiaoshouHeJi = DecimalUtil.addExact(xiaoshouHeJi, cashierInfoAll.get(i).getTotal());
                                xiaoshouDisConut = DecimalUtil.addExact(xiaoshouDisConut, cashierInfoAll.get(i).getDscTotal());
                            } else if ("R".equals(tradeFlag)) {//退货
                                tuihuoHeJi = DecimalUtil.addExact(tuihuoHeJi, cashierInfoAll.get(i).getTotal());
                            } else if ("B".equals(tradeFlag)) {//支出
                                zhichuHeJi = DecimalUtil.addExact(zhichuHeJi, cashierInfoAll.get(i).getTotal());
                            } else if ("A".equals(tradeFlag)) {//收入
                                shouruHeJi = DecimalUtil.addExact(shouruHeJi, cashierInfoAll.get(i).getTotal());
                            }
                        }
                        //处理完成后  将值赋给map
                        double heJi = DecimalUtil.addExact(xiaoshouHeJi, tuihuoHeJi);


                        // Row i takes title i and its matching sum. Every row's TableNum is "0",
                        // and the final else is reached only if more titles are added.
                        for (int i = 0; i < tableTitles.length; i++) {
                            HashMap<String, String> item = new HashMap<>();
                            item.put("TableName", tableTitles[i]);
                            if (i == 0) {
                                item.put("TablePrice", String.valueOf(xiaoshouHeJi));
                            } else if (i == 1) {
                                item.put("TablePrice", String.valueOf(tuihuoHeJi));
                            } else if (i == 2) {
                                item.put("TablePrice", String.valueOf(heJi));
                            } else if (i == 3) {
                                item.put("TablePrice", String.valueOf(shouruHeJi));
                            } else if (i == 4) {
                                item.put("TablePrice", String.valueOf(zhichuHeJi));
                            } else if (i == 5) {
                                item.put("TablePrice", String.valueOf(xiaoshouDisConut));
                            } else {
                                item.put("TablePrice", "0");
                            }
                            item.put("TableNum", "0");
                            rows.add(item);
                        }
                        // The adapter is built here but set on the list only by the handler, and
                        // only when rows is non-empty.
                        tableAdapter = new TableStripeAdapter(getApplicationContext(), rows, R.layout
                                .table_simpleadapter_item
                                , new String[]{"TableName", "TablePrice", "TableNum",}, new int[]{R.id
                                .simple_item_name, R.id.simple_item_price, R.id.simple_item_num});
                        messageHandler.obtainMessage(1, rows).sendToTarget();

                    }
                });
                break;
            case R.id.cashier_print:
                // Nothing prints until a query has posted rows into tableData.
                if (tableData.size() <= 0) {
                    return;
                }
                try {
                    for (int i = 0; i < tableData.size(); i++) {
                        String tableName = tableData.get(i).get("TableName");
                        // Each field becomes a fixed 12-byte GB2312 column: shorter text is padded
                        // with space bytes and longer text is cut at 12. For example, "合计" is 4
                        // bytes plus 8 spaces, and "12.5" is 4 bytes plus 8 spaces.
                        byte[] nameByte = new byte[12];
                        for (int j = 0; j < nameByte.length; j++) {
                            if (j < tableName.getBytes("gb2312").length) {
                                nameByte[j] = tableName.getBytes("gb2312")[j];
                            } else {
                                nameByte[j] = " ".getBytes("gb2312")[0];
                            }
                        }
                        printBytes.add(nameByte);

                        String tablePrice = tableData.get(i).get("TablePrice");
                        byte[] priceByte = new byte[12];
                        for (int j = 0; j < priceByte.length; j++) {
                            if (j < tablePrice.getBytes("gb2312").length) {
                                priceByte[j] = tablePrice.getBytes("gb2312")[j];
                            } else {
                                priceByte[j] = " ".getBytes("gb2312")[0];
                            }
                        }
                        printBytes.add(priceByte);

                        String tableNum = tableData.get(i).get("TableNum");
                        byte[] numByte = new byte[12];
                        for (int j = 0; j < numByte.length; j++) {
                            if (j < tableNum.getBytes("gb2312").length) {
                                numByte[j] = tableNum.getBytes("gb2312")[j];
                            } else {
                                numByte[j] = " ".getBytes("gb2312")[0];
                            }
                        }
                        printBytes.add(numByte);
                        // A row is three 12-byte columns followed by a newline byte.
                        printBytes.add("\n".getBytes("gb2312"));
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
                // Printing runs on the pool with a copy. printBytes is cleared before the task
                // starts, so the next print does not repeat these rows.
                final List<byte[]> receipt = new ArrayList<>(printBytes);
                printBytes.clear();
                taskRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        PrintHelper.printReceipt(getApplication(), receipt, "Table");
                    }
                });
                break;
            case R.id.fragment_table_back:
                finish();
                break;
        }
    }

    /**
     * 设置初始时间
     */
    private void setStartTime() {

        // Builds "year-MM-dd HH:mm:00" from the shared fields. For example, month index 2 becomes
        // "03", day 5 becomes "05", hour "7" becomes "07" and minute "4" becomes "04". Month and
        // day values of 10 or more are used unpadded.
        String month = String.valueOf(selectedMonth + 1);
        if (selectedMonth < 10) {
            month = String.format("%02d", selectedMonth + 1);
        }
        String day = String.valueOf(selectedDay);
        if (selectedDay < 10) {
            day = String.format("%02d", selectedDay);
        }
        // selectedMinute is padded in place, so the stored value stays two digits; the hour is
        // padded into a local only.
        if (Integer.valueOf(selectedMinute) < 10) {
            selectedMinute = String.format("%02d", Integer.valueOf(selectedMinute));
        }
        String hour = String.format("%02d", Integer.valueOf(selectedHour));
        startTimeButton.setText(selectedYear + "-" + month + "-" + day + " " + hour + ":" + selectedMinute + ":00");
    }

    /**
     * 设置结束时间
     */
    private void setEndTime() {
        // Same formatting as setStartTime, writing to the end button. The date-only end listener
        // then replaces the time with 23:59:59.
        String month = String.valueOf(selectedMonth + 1);
        if (selectedMonth < 10) {
            month = String.format("%02d", selectedMonth + 1);
        }
        String day = String.valueOf(selectedDay);
        if (selectedDay < 10) {
            day = String.format("%02d", selectedDay);
        }
        if (Integer.valueOf(selectedMinute) < 10) {
            selectedMinute = String.format("%02d", Integer.valueOf(selectedMinute));
        }
        String hour = String.format("%02d", Integer.valueOf(selectedHour));

        endTimeButton.setText(selectedYear + "-" + month + "-" + day + " " + hour + ":" + selectedMinute + ":00");
    }

    /**
     * Created as a field during construction, so it handles messages on the main thread, where
     * views may be touched. Message 1 carries the row list from the query task.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {//刷新
                // A null obj keeps the previous tableData; the query always sends a list, possibly
                // empty.
                if (msg.obj != null) {
                    tableData = (ArrayList<HashMap<String, String>>) msg.obj;
                }
                if (tableData == null || tableData.size() == 0) {
                    fa.setVisibility(View.VISIBLE);
                } else {
                    fa.setVisibility(View.GONE);
                    cashierListview.setAdapter(tableAdapter);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The pool is shut down before super.onDestroy, so no new query or print task can be
        // submitted after the activity is gone.
        taskRunner.shutdown();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_casher_table;
    }
}
