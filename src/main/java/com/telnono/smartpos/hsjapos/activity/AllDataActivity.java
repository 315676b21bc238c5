/*
 * Shows and prints a summary report for a chosen time range. Two buttons hold the start and end
 * times as text, which DateTimeDialog callbacks rewrite through shared year, month, day, hour and
 * minute fields. A select click queries the database on a worker pool, totals detail rows by trade
 * flag into ten label/value rows and hands them to uiHandler, which swaps them into tableData on
 * the main thread and toggles fa. A print click pads each row's fields to fixed-width GB2312 bytes
 * and sends them to PrintHelper on the same pool.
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
import com.telnono.smartpos.hsjapos.bean.SumBean;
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

public class AllDataActivity extends BaseActivity {
    @Bind(R.id.fragment_table_back)
    TextView fragmentTableBack;
    @Bind(R.id.table_list)
    ListView tableList;
    private TableStripeAdapter tableAdapter;
    /**
     * Backing list shared with tableAdapter; only main-thread Handler messages change it, so the
     * adapter and the list stay in step.
     */
    private ArrayList<HashMap<String, String>> tableData;
    private Button startButton;
    private Button endButton;
    /**
     * hour and minute are shared by both dialogs and keep their last picked values, so a date-only
     * pick on either button reuses whichever time was set last, starting at 00:00.
     */
    private String hour = "00";
    private String minute = "00";
    /**
     * year, month and day hold the latest pick from either dialog; month is kept zero-based and is
     * printed plus one.
     */
    private  int year;
    private  int month;
    private  int day;
    /**
     * One report row per label, in this order; the select task maps indexes 0 to 9 to fixed
     * totals, so labels and branches must stay aligned, and a label past index 9 would show 0.
     */
    private String[]  reportLabels  = {"销售", "商品销售数量", "退货", "合计", "顾客数", "客单价", "收入总计", "支出合计", "优惠金额", "结余金额"};
    @Bind(R.id.table_select)
    Button tableButton;
    @Bind(R.id.table_print)
    Button tablePrint;
    /**
     * Staging buffer for a print job; its contents are copied and the buffer is emptied before
     * each job is submitted.
     */
    private List<byte[]> printBytes;

    /**
     * fa is visible at start and after a query that finds no detail rows, and is hidden once a
     * query finds rows.
     */
    @Bind(R.id.all_table_fl)
    FrameLayout fa;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Views must be bound before initViews and initData touch them. initListeners must run
        // before any click, because it creates taskRunner, tableData, printBytes and the two
        // time-button references.
        ButterKnife.bind(this);
        initViews();
        initListeners();
        initData();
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

    private ThreadPools.ThreadPoolWrapper taskRunner;
    @Override
    protected void initListeners() {
        taskRunner = ThreadPools.getMainPool();
        startButton = (Button) findViewById(R.id.all_data_start);
        endButton = (Button) findViewById(R.id.all_data_end);
        // The default range covers the whole current day; these button texts are used directly as
        // the query bounds.
        startButton.setText(DateUtil.currentDate() + " 00:00:00");
        endButton.setText(DateUtil.currentDate() + " 23:59:59");
        tableData = new ArrayList<HashMap<String, String>>();
        printBytes = new ArrayList<>();
    }

    /**
     * Created on the main thread, so every message is handled there. Message 1 replaces tableData
     * with the rows in obj and attaches tableAdapter. Message 2 hides fa. Message 3 clears the
     * list, refreshes the adapter if a query has already built one, and shows fa.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tableData.clear();
                    tableData.addAll((List<HashMap<String, String>>) msg.obj);
                    // Setting the adapter again makes the list redraw with the new rows, because
                    // tableAdapter was built on tableData before the rows were copied in.
                    tableList.setAdapter(tableAdapter);
                    break;
                case 2:
                    fa.setVisibility(View.GONE);
                    break;
                case 3:
                    tableData.clear();
                    if (tableAdapter != null) {
                        tableAdapter.notifyDataSetChanged();
                    }
                    fa.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @OnClick({R.id.all_data_end, R.id.all_data_start, R.id.table_select, R.id.table_print, R.id.fragment_table_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_data_end:
                // A new dialog is built on each click, and its listeners are attached after show;
                // each callback overwrites the shared date fields before formatting the button
                // text.
                final DateTimeDialog endDialog = new DateTimeDialog(this,this);
                endDialog.show();
                endDialog.setDateListener(new DateTimeDialog.DateListener() {
                    @Override
                    public void onDateSet(int myYear, int myMonth, int myDay) {
                        year = myYear;
                        month = myMonth;
                        day = myDay;
                        // updateEndTime writes the full date and time first; the following line
                        // keeps its first ten characters, the yyyy-MM-dd part.
                        updateEndTime();
                        // A date-only end pick covers the whole chosen day.
                        endButton.setText(endButton.getText().toString().substring(0, 10) + " 23:59:59");
                    }
                });
                endDialog.setTimeListener(new DateTimeDialog.DateTimeListener() {
                    @Override
                    public void onDateTimeSet(int myYear, int myMonth, int myDay, int myHour, int myMinute,int mySecond) {
                        year = myYear;
                        month = myMonth;
                        day = myDay;
                        hour = String.valueOf(myHour);
                        minute = String.valueOf(myMinute);
                        updateEndTime();
                    }
                });
                break;
            case R.id.all_data_start:
                final DateTimeDialog timeDialog = new DateTimeDialog(this,this);
                timeDialog.show();
                timeDialog.setDateListener(new DateTimeDialog.DateListener() {
                    @Override
                    public void onDateSet(int myYear, int myMonth, int myDay) {
                        year = myYear;
                        month = myMonth;
                        day = myDay;
                        updateStartTime();
                    }
                });
                timeDialog.setTimeListener(new DateTimeDialog.DateTimeListener() {
                    @Override
                    public void onDateTimeSet(int myYear, int myMonth, int myDay, int myHour, int myMinute,int mySecond) {
                        year = myYear;
                        month = myMonth;
                        day = myDay;
                        hour = String.valueOf(myHour);
                        minute = String.valueOf(myMinute);
                        updateStartTime();
                    }
                });
                break;
            case R.id.table_print:
                // Nothing is printed until a select has filled tableData.
                if (tableData == null || tableData.size() == 0) {
                    return;
                }
                // Each row becomes three 12-byte GB2312 fields (label, value, count) plus a
                // newline, so a row is 37 bytes. A field is cut off after 12 bytes or padded with
                // spaces (byte 32); the value 12.5, for example, gives 4 bytes followed by 8
                // spaces. A missing map key makes getBytes throw, the catch below logs it, and no
                // job is sent.
                try {
                    for (int i = 0; i < tableData.size(); i++) {
                        String itemName = tableData.get(i).get("TableName");
                        byte[] itemNameBytes = new byte[12];
                        for (int j = 0; j < itemNameBytes.length; j++) {
                            if (j < itemName.getBytes("gb2312").length) {
                                itemNameBytes[j] = itemName.getBytes("gb2312")[j];
                            } else {
                                itemNameBytes[j] = (byte) 32;
                            }
                        }
                        printBytes.add(itemNameBytes);
                        String itemPrice = tableData.get(i).get("TablePrice");
                        byte[] itemPriceBytes = new byte[12];
                        for (int k = 0; k < itemPriceBytes.length; k++) {
                            if (k < itemPrice.getBytes("gb2312").length) {
                                itemPriceBytes[k] = itemPrice.getBytes("gb2312")[k];
                            } else {
                                itemPriceBytes[k] = (byte) 32;
                            }
                        }
                        printBytes.add(itemPriceBytes);
                        String itemNum = tableData.get(i).get("TableNum");
                        byte[] itemNumBytes = new byte[12];
                        for (int l = 0; l < itemNumBytes.length; l++) {
                            if (l < itemNum.getBytes("gb2312").length) {
                                itemNumBytes[l] = itemNum.getBytes("gb2312")[l];
                            } else {
                                itemNumBytes[l] = (byte) 32;
                            }
                        }
                        printBytes.add(itemNumBytes);
                        printBytes.add("\n".getBytes("gb2312"));
                    }
                    final List<byte[]> jobBytes = new ArrayList<>(printBytes);
                    printBytes.clear();
                    taskRunner.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Each job prints its own copy and printBytes is emptied before
                            // submitting, so the next print starts with an empty buffer.
                            PrintHelper.printReceipt(getApplication(), jobBytes, "Table");
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.table_select:
                // The query and the totals run on the pool; only Handler messages touch the views
                // and tableData.
                taskRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Rows are swapped into tableData on the main thread, so repeated
                            // queries replace rows rather than appending.
                            final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
                            // Detail rows are bounded by the two button texts as shown, inclusive
                            // at both ends.
                            List<DetailBean> cancerDetail = DbHelper.getDb(AllDataActivity.this).findAll(Selector.from(DetailBean.class).where("sDateTime", ">=", startButton.getText().toString().trim()).and("sDateTime", "<=", endButton.getText().toString().trim()));
                            // Counts summary rows in the same range whose TradeFlag is neither C
                            // nor D and whose ino is 1. The count is shown as row 4 and is the
                            // divisor for row 5.
                            List<SumBean> allOrder = DbHelper.getDb(AllDataActivity.this).findAll(Selector.from(SumBean.class).where("TradeFlag", "!=", "C").and("TradeFlag", "!=", "D").and("ino", "=", "1").and("sDateTime", ">=", startButton.getText().toString().trim()).and("sDateTime", "<=", endButton.getText().toString().trim()));
                            int retuntCount = 0;
                            if (allOrder != null) {
                                retuntCount = allOrder.size();
                            }
                            // With no detail rows, fa is shown and tableData is cleared on the
                            // main thread.
                            if (cancerDetail == null || cancerDetail.size() == 0) {
                                uiHandler.sendEmptyMessage(3);
                                return;
                            }

                            uiHandler.sendEmptyMessage(2);
                            double amountSum = 0.0, discountSum = 0.0, cancerSum = 0.0, giftSum = 0.0, outCome = 0.0, inCome = 0.0;
                            // Rows are summed by TradeFlag. T adds Total, Amount and DscTotal to
                            // amountSum, giftSum and discountSum; R adds Total to cancerSum, B to
                            // outCome and A to inCome. Rows with any other flag are skipped.
                            for (int i = 0; i < cancerDetail.size(); i++) {
                                if ("T".equals(cancerDetail.get(i).getTradeFlag())) {
                                    amountSum = DecimalUtil.addExact(amountSum, cancerDetail.get(i).getTotal());
                                    giftSum = DecimalUtil.addExact(giftSum, cancerDetail.get(i).getAmount());
                                    discountSum = DecimalUtil.addExact(discountSum, cancerDetail.get(i).getDscTotal());
                                } else if ("R".equals(cancerDetail.get(i).getTradeFlag())) {
                                    cancerSum = DecimalUtil.addExact(cancerSum, cancerDetail.get(i).getTotal());    //注意是负值
                                } else if ("B".equals(cancerDetail.get(i).getTradeFlag())) {
                                    outCome = DecimalUtil.addExact(outCome, cancerDetail.get(i).getTotal());
                                } else if ("A".equals(cancerDetail.get(i).getTradeFlag())) {
                                    inCome = DecimalUtil.addExact(inCome, cancerDetail.get(i).getTotal());
                                }
                            }
                            // Row 3 is sales plus returns; with amountSum 100 and cancerSum -20 it
                            // is 80.0.
                            double totalSum = DecimalUtil.addExact(amountSum, cancerSum);

                            for (int i = 0; i < reportLabels.length; i++) {
                                HashMap<String, String> tableMap = new HashMap<String, String>();
                                tableMap.put("TableName", reportLabels[i]);
                                if (i == 0) {
                                    tableMap.put("TableNum", String.valueOf(0));
                                    tableMap.put("TablePrice", String.valueOf(amountSum));
                                } else if (i == 1) {
                                    tableMap.put("TablePrice", String.valueOf(giftSum));
                                } else if (i == 2) {
                                    tableMap.put("TablePrice", String.valueOf(cancerSum));
                                } else if (i == 3) {
                                    tableMap.put("TablePrice", String.valueOf(totalSum));
                                } else if (i == 4) {
                                    tableMap.put("TablePrice", String.valueOf(retuntCount));
                                } else if (i == 5) {
                                    // Row 5 divides row 3 by the row-4 count; for example, 80.0
                                    // over 4 orders gives 20 through the helper's three-decimal
                                    // division.
                                    tableMap.put("TablePrice", String.valueOf(DecimalUtil.divideToThreeDecimals(totalSum, retuntCount)));
                                } else if (i == 6) {
                                    tableMap.put("TablePrice", String.valueOf(inCome));
                                } else if (i == 7) {
                                    tableMap.put("TablePrice", String.valueOf(outCome));
                                } else if (i == 8) {
                                    tableMap.put("TablePrice", String.valueOf(discountSum));
                                } else if (i == 9) {
                                    // Row 9 adds inCome and outCome to row 3; with 80.0, inCome 30
                                    // and outCome 10 it shows 120.0.
                                    tableMap.put("TablePrice", String.valueOf(DecimalUtil.addExact(totalSum, DecimalUtil.addExact(inCome, outCome))));
                                } else {
                                    tableMap.put("TablePrice", String.valueOf(0));
                                }
                                // Every row ends with TableNum 0, which also replaces row 0's
                                // earlier entry with the same value.
                                tableMap.put("TableNum", String.valueOf(0));
                                rows.add(tableMap);
                            }
                            int[] mTo = new int[]{R.id.simple_item_name, R.id.simple_item_price, R.id.simple_item_num};
                            String[] mFrom = new String[]{"TableName", "TablePrice", "TableNum"};
                            // The adapter wraps tableData itself, not rows. Message 1 then fills
                            // tableData on the main thread, so the adapter sees the new rows once
                            // it is attached.
                            tableAdapter = new TableStripeAdapter(getApplicationContext(), tableData, R.layout.table_simpleadapter_item, mFrom, mTo);
                            uiHandler.obtainMessage(1, rows).sendToTarget();

                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.fragment_table_back:
                finish();
                break;
        }
    }
    /**
     * Formats the shared fields as yyyy-MM-dd HH:mm:00 into the start button. For month 0, day 5,
     * hour 9 and minute 7 it gives yyyy-01-05 09:07:00, and minute is rewritten in place to 07
     * while hour stays unpadded.
     */
    private void updateStartTime() {
        String thisHour;
        String thisDay;
        String thisMonth;
        if(month < 10 ){
            thisMonth = String.format("%02d", (month + 1));
        } else {
            thisMonth = String.valueOf(month + 1);
        }
        if(day < 10){
            thisDay = String.format("%02d", day);
        }else{
            thisDay = String.valueOf(day);
        }
        if(Integer.valueOf(minute) < 10){
            minute = String.format("%02d", Integer.valueOf(minute));
        }
        thisHour = String.format("%02d", Integer.valueOf(hour));
        startButton.setText(year + "-" + thisMonth + "-" + thisDay + " " + thisHour + ":" + minute + ":" + "00");
    }

    /**
     * Uses the same formatting as updateStartTime and writes the result to the end button, with
     * seconds always 00.
     */
    private void updateEndTime() {
        String thisHour;
        String thisDay;
        String thisMonth;
        if(month < 10 ){
            thisMonth = String.format("%02d", (month + 1));
        } else {
            thisMonth = String.valueOf(month + 1);
        }
        if(day < 10){
            thisDay = String.format("%02d", day);
        }else{
            thisDay = String.valueOf(day);
        }
        if(Integer.valueOf(minute) < 10){
            minute = String.format("%02d", Integer.valueOf(minute));
        }
        thisHour = String.format("%02d", Integer.valueOf(hour));
        endButton.setText(year + "-" + thisMonth + "-" + thisDay + " " + thisHour + ":" + minute + ":" + "00");
    }

    @Override
    protected void onDestroy() {
        // The pool taken from ThreadPools.getMainPool in initListeners is shut down together with
        // the activity.
        taskRunner.shutdown();
        super.onDestroy();

    }

    @Override
    public int getLayoutId() {
        // onCreate inflates this layout before binding, so it must contain every id the binder
        // requires.
        return R.layout.fragment_all_data;
    }
}
