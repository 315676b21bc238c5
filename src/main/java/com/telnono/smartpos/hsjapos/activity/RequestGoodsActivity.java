/*
 * Runs a goods request form screen: the user adds product rows by barcode lookup or from a product
 * dialog, edits quantities, picks dates and a category, then saves, reviews or deletes the form on
 * a remote server. Clicks arrive in onClick, which switches on the view id. Network calls go
 * through HttpRequestSender, whose callbacks hand results to messageHandler as numbered messages;
 * the handler then updates the list, form number, status text and loading dialog. productRows is
 * shared by the adapter, the click cases, the EventBus handlers and the message handler. Views
 * must be bound before initData, and the EventBus registration made in onCreate is undone in
 * onDestroy.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Response;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.adapter.OtherBusinessRequestAdapter;
import com.telnono.smartpos.hsjapos.base.BaseActivity;
import com.telnono.smartpos.hsjapos.base.LoadingDialog;
import com.telnono.smartpos.hsjapos.bean.CategoryBean;
import com.telnono.smartpos.hsjapos.bean.OtherBusinessCategory;
import com.telnono.smartpos.hsjapos.bean.OtherBussinessSelectProduct;
import com.telnono.smartpos.hsjapos.bean.ResponseBean;
import com.telnono.smartpos.hsjapos.bean.SaveFDYHBean;
import com.telnono.smartpos.hsjapos.device.HttpRequestSender;
import com.telnono.smartpos.hsjapos.dialog.CalendarViewDialog;
import com.telnono.smartpos.hsjapos.dialog.RequestGoodsCategoryDialog;
import com.telnono.smartpos.hsjapos.dialog.RequestGoodsProButDialog;
import com.telnono.smartpos.hsjapos.dialog.RequestGoodsSelectDialog;
import com.telnono.smartpos.hsjapos.http.ResponseCallback;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.JsonUtil;
import com.telnono.smartpos.hsjapos.util.NumberPadder;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.ShopConfig;
import com.telnono.smartpos.hsjapos.view.MyButton;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RequestGoodsActivity extends BaseActivity {
    /**
     * Holds the form number. The save request sends AUTO in its place, and the review and delete
     * actions treat empty or AUTO as a form that has not been saved.
     */
    @Bind(R.id.other_oddnum)
    EditText formNo;
    @Bind(R.id.activity_back_otherbussiness)
    Button butBack;
    @Bind(R.id.activity_detele_view)
    Button deteleBut;
    @Bind(R.id.other_et_startdata)
    EditText otherEtStartdata;
    @Bind(R.id.other_et_enddata)
    EditText otherEtEnddata;
    @Bind(R.id.other_etpay_startdata)
    EditText otherEtpayStartdata;
    @Bind(R.id.other_etpay_enddata)
    EditText otherEtpayEnddata;
    @Bind(R.id.other_et_arrival)
    EditText otherEtArrival;
    /**
     * The five MyButton date buttons share one calendar dialog. Their isClicked state is the only
     * thing that tells the dialog listeners which text field to update.
     */
    @Bind(R.id.other_but_startdata)
    MyButton butStartDate;
    @Bind(R.id.other_but_enddata)
    MyButton butEndDate;
    @Bind(R.id.other_butpay_startdata)
    MyButton butPayStartDate;
    @Bind(R.id.other_butpay_enddata)
    MyButton butPayEndDate;
    @Bind(R.id.other_butarrivaldata)
    MyButton butArrvialDate;
    @Bind(R.id.activity_select_pro)
    Button selectPro;
    @Bind(R.id.activity_request_goods_pro)
    Button productBut;
    @Bind(R.id.other_but_category)
    Button otherButCategory;
    @Bind(R.id.other_date)
    EditText otherDate;
    @Bind(R.id.other_odd_men)
    EditText otherOddMenEt;
    @Bind(R.id.fragment_table_back)
    TextView back;
    @Bind(R.id.activity_otherbussiness_lv)
    ListView listView;
    @Bind(R.id.other_bussiness_slect)
    Button otherBussinessSlect;
    @Bind(R.id.activity_et)
    EditText otherBussinessET;
    @Bind(R.id.activity_request_save)
    Button requestSave;
    @Bind(R.id.other_bussiness_num)
    Button otherBussinessNum;
    @Bind(R.id.activity_request_goods_sh) // 审核
            Button activityRequestGoodsSH;
    @Bind(R.id.other_et_reviewer) // 审核人
            EditText checkName;
    @Bind(R.id.other_et_reviewerdata) // 审核日期
            EditText checkDate;
    @Bind(R.id.check_delete) // 删除
            Button checkDel;
    @Bind(R.id.other_et_category) // 分类码
            EditText categoryET;
    @Bind(R.id.other_et_category2)
    EditText categoryET2;
    /**
     * Only message 4 writes this text. The delete case compares it with that same literal to
     * refuse deleting a reviewed form, so the two literals must stay identical.
     */
    @Bind(R.id.current_state) // 当前单据的状态
    TextView currentState;
    @Bind(R.id.init_bussiness)
    Button addBuss;
    /**
     * The adapter tracks a selected row index, -1 when no row is selected. The delete and quantity
     * actions both act on that index.
     */
    private OtherBusinessRequestAdapter adapter;
    /**
     * Rebuilt from productRows on every save and serialized into the save request. Its contents
     * are cleared at the start of each save.
     */
    private ArrayList<SaveFDYHBean> saveItems;
    private RequestGoodsCategoryDialog categoryDialog;
    private LoadingDialog loadingDialog;
    /**
     * The one list the adapter displays. Every change to it here is followed by
     * adapter.notifyDataSetChanged so the ListView matches its size.
     */
    private ArrayList<OtherBussinessSelectProduct.TblRowBean> productRows;
    /**
     * Written by the category request callback just before it sends message 0. Message 0 reads it
     * when it first builds categoryDialog.
     */
    private List<OtherBusinessCategory.TblRowBean> categoryRows;
    private CalendarViewDialog calendarDialog;
    /**
     * Holds the last parsed barcode lookup reply. It is overwritten on each lookup.
     */
    private OtherBussinessSelectProduct selectedProduct;
    /**
     * Read from preferences in initData. It is shown as the form maker and sent as UserCode in the
     * category and save requests.
     */
    private String userCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_request_goods;
    }

    /**
     * initViews only touches the window, so it can run before binding. ButterKnife.bind must
     * follow setContentView and precede initData, which dereferences the bound views. EventBus
     * registration comes last, so events only arrive once productRows and the adapter exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        ButterKnife.bind(this);
        initData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        InputUtils.setFullScreen(this);
    }

    @Override
    protected void initData() {
        // Splits shopName at dashes. For a value like 01-Foods, 01 goes into the category code
        // field and Foods into the name field. Pieces after the second are ignored, and a name
        // with no dash leaves both fields untouched.
        String[] strs = ShopConfig.shopName.split("-");
        if (strs.length >= 2) {
            try {
                categoryET.setText(strs[0]);
                categoryET2.setText(strs[1]);
            } catch (Exception e) {
                e.printStackTrace();
                categoryET.setText("0");
            }
        }
        saveItems = new ArrayList<>();
        productRows = new ArrayList<>();
        adapter = new OtherBusinessRequestAdapter(this, productRows);
        listView.setAdapter(adapter);
        // Tapping a row only records it as the selected index and redraws the list. The delete and
        // quantity buttons later act on that index.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setMessage("正在请求....");
        calendarDialog = CalendarViewDialog.create(this);
        // curDate is computed once and reused for the form date and the pay and arrival dates. The
        // search range instead defaults to the start and end of the current month.
        final String curDate = DateUtil.currentDate();
        otherDate.setText(curDate);
        // Falls back to an empty string when no UserCode is stored. The cast assumes the stored
        // value is a String.
        userCode = (String) PreferenceUtil.get(this, "UserCode", "");
        otherOddMenEt.setText(userCode);
        otherEtStartdata.setText(DateUtil.getMonthStart());
        otherEtEnddata.setText(DateUtil.getMonthEnd());
        otherEtpayStartdata.setText(curDate);
        otherEtpayEnddata.setText(curDate);
        otherEtArrival.setText(curDate);
        // Clears the flag of the first date button in the chain that reports isClicked. The chain
        // order matches the date listener below, so the flag cleared belongs to the button whose
        // field was just written.
        calendarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (butStartDate.isClicked()) {
                    butStartDate.setClick(false);
                } else if (butEndDate.isClicked()) {
                    butEndDate.setClick(false);
                } else if (butPayStartDate.isClicked()) {
                    butPayStartDate.setClick(false);
                } else if (butPayEndDate.isClicked()) {
                    butPayEndDate.setClick(false);
                } else if (butArrvialDate.isClicked()) {
                    butArrvialDate.setClick(false);
                }
            }
        });
        // One calendar serves five date fields. The picked year, month and day are joined with
        // dashes, passed through NumberPadder.padDashedNumbers, and written to the field of the
        // first button reporting isClicked; nothing is written if none does.
        calendarDialog.setMyOnDateCDhangeListener(new CalendarViewDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int dayOfMonth) {
                String dateStr = year + "-" + month + "-" + dayOfMonth;
                dateStr = NumberPadder.padDashedNumbers(dateStr);
                if (butStartDate.isClicked()) {
                    otherEtStartdata.setText(dateStr);
                } else if (butEndDate.isClicked()) {
                    otherEtEnddata.setText(dateStr);
                } else if (butPayStartDate.isClicked()) {
                    otherEtpayStartdata.setText(dateStr);
                } else if (butPayEndDate.isClicked()) {
                    otherEtpayEnddata.setText(dateStr);
                } else if (butArrvialDate.isClicked()) {
                    otherEtArrival.setText(dateStr);
                }
            }
        });
    }


    /**
     * EventBus calls this on the main thread for each OtherBussinessSelectProduct event. Its rows
     * are appended to the existing rows rather than replacing them. Header fields are copied only
     * when TblRow1 is present, so a payload without it adds rows but leaves the form number and
     * dates as they were.
     */
    public void onEventMainThread(OtherBussinessSelectProduct selectProduct) {
        productRows.addAll(selectProduct.getTblRow());
        OtherBussinessSelectProduct.TblRow1Bean tblRow1 = selectProduct.getTblRow1();
        if (tblRow1 != null) {
            formNo.setText(tblRow1.getFormno());
            otherOddMenEt.setText(tblRow1.getFormMaker());
            otherDate.setText(tblRow1.getFormDate());
            checkName.setText(tblRow1.getCheckName());
            checkDate.setText(tblRow1.getWriteDate());
            otherEtpayStartdata.setText(tblRow1.getPayDate());
            otherEtpayEnddata.setText(tblRow1.getVldDate());
            otherEtArrival.setText(tblRow1.getDHDate());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * EventBus calls this for a posted CategoryBean. It fills the same two category fields as the
     * category dialog's listener.
     */
    public void onEventMainThread(CategoryBean categoryBean) {
        categoryET.setText(categoryBean.getChildCode()); // 分类码
        categoryET2.setText(categoryBean.getChildName());
    }

    /**
     * Every id listed here has a case in the switch below. The binder's debounced listeners call
     * this method with the clicked view.
     */
    @OnClick({R.id.activity_back_otherbussiness,
            R.id.activity_detele_view,
            R.id.other_but_enddata,
            R.id.other_but_startdata,
            R.id.other_butarrivaldata,
            R.id.other_butpay_enddata,
            R.id.other_butpay_startdata,
            R.id.activity_select_pro,
            R.id.activity_request_goods_pro,
            R.id.other_but_category,
            R.id.fragment_table_back,
            R.id.other_bussiness_slect,
            R.id.other_bussiness_num,
            R.id.activity_request_save,
            R.id.activity_request_goods_sh,
            R.id.check_delete,
            R.id.init_bussiness})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_back_otherbussiness:
                finish();
                break;
            case R.id.activity_detele_view: // 删除选中的商品
                // Delete needs rows and a selection. For example, with three rows and row 1
                // selected, row 1 is removed and the selection moves to the new last index, 1.
                // Removing the only row sets the selection to -1.
                if (productRows.size() == 0) return;
                int deletePosition = adapter.getSelectedPosition();
                if (deletePosition < 0) return;
                productRows.remove(deletePosition);
                adapter.setSelectedPosition(productRows.size() - 1);
                adapter.notifyDataSetChanged();
                break;
            case R.id.init_bussiness: // 新增
                // Only the rows and the selection are reset. The form number, status text and
                // header fields keep their current values.
                productRows.clear();
                adapter.setSelectedPosition(-1);
                adapter.notifyDataSetChanged();
                break;
            case R.id.check_delete:
                // Refuses when message 4 has marked the form reviewed, or when the form number is
                // empty or AUTO (the placeholder the save request sends). Each refusal happens
                // before the loading dialog is shown.
                if ("已审核".equals(currentState.getText().toString().trim())) {
                    AppHelper.showToast("当前单据已审核!");
                    return;
                }
                if (TextUtils.isEmpty(formNo.getText().toString().trim())) {
                    AppHelper.showToast("该单据不能废除!");
                    return;
                }
                String formNoStr = formNo.getText().toString().trim();
                if ("AUTO".equals(formNoStr)) {
                    return;
                }

                if (TextUtils.isEmpty(formNoStr)) {
                    AppHelper.showToast("单据未审核!");
                    return;
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // Sends a FormCheckDel request under reqCode FPYHH, with the parameters inlined as
                // a JSON-like string in the jsonStr query parameter. On retcode 1, message 3
                // clears the rows; onResponse sends nothing for other retcodes. A read failure and
                // onComplete both send 1026 to dismiss the loader.
                HttpRequestSender.getInstance().request(ShopConfig.url
                                + "/Default2.aspx?jsonStr={'TblName':'FormCheckDel','reqCode':'FPYHH','ShopCode':'" + ShopConfig.shopCode + "','PosCode':'"
                                + ShopConfig.posCode + "','UserCode':'" + ShopConfig.userCode + "','UserName':'" + ShopConfig.userCode
                                + "','Formno':'" + formNoStr + "','OrgFormNo':''}",
                        new ResponseCallback() {
                            @Override
                            public void onResponse(Response response) {
                                try {
                                    ResponseBean responseBean = JsonUtil.fromJson(response.body().string(),
                                            ResponseBean.class);
                                    if (1 == responseBean.getRetcode()) {
                                        AppHelper.showToast("删除成功!");
                                        messageHandler.sendEmptyMessage(3);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    messageHandler.sendEmptyMessage(1026);
                                }
                            }

                            @Override
                            public void onComplete() {
                                messageHandler.sendEmptyMessage(1026);
                            }
                        });
                break;
            case R.id.activity_select_pro: // 单据查询
                // The dialog is built fresh on each click and starts its FPYHH document query only
                // from its show listener, so the query runs once the dialog is on screen.
                final RequestGoodsSelectDialog selectDialog = RequestGoodsSelectDialog.newInstance(this, "FPYHH");
                selectDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        selectDialog.queryDocuments();
                    }
                });
                if (!selectDialog.isShowing()) selectDialog.show();
                break;
            case R.id.activity_request_goods_pro: // 商品查询
                // Like the document dialog, the product dialog is created per click and requests
                // its categories only after it is shown.
                final RequestGoodsProButDialog productDialog = RequestGoodsProButDialog.create(this);
                productDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        productDialog.requestCategories();
                    }
                });
                if (!productDialog.isShowing()) productDialog.show();
                break;
            case R.id.other_but_category: // 门类查询
                // Loads categories with reqCode tdepset. The parsed rows are stored in
                // categoryRows and message 0 opens the tree dialog. A read failure sends message
                // 1, which only clears the barcode input and dismisses the loader.
                HttpRequestSender sender = HttpRequestSender.getInstance();
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                sender.request(ShopConfig.url
                                + "/Default2.aspx?jsonStr={'TblName':'BasicInfo','reqCode':'tdepset','ShopCode':'" + ShopConfig.shopCode + "','PosCode':'"
                                + ShopConfig.posCode + "','UserCode':'" + userCode + "','Code':''}",
                        new ResponseCallback() {
                            @Override
                            public void onResponse(Response response) {
                                try {
                                    OtherBusinessCategory business = JsonUtil.fromJson(response.body()
                                            .string(), OtherBusinessCategory.class);
                                    categoryRows = business.getTblRow();
                                    messageHandler.sendEmptyMessage(0);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    messageHandler.sendEmptyMessage(1);
                                }
                            }

                            @Override
                            public void onComplete() {
                                messageHandler.sendEmptyMessage(1026);
                            }
                        });
                break;
            case R.id.fragment_table_back:
                finish();
                break;
            case R.id.activity_request_save: //保存
                // Saving with an empty list does nothing. The four date strings are read before
                // the rows are converted.
                if (productRows.size() == 0) return;
                String payStartDate = otherEtpayStartdata.getText().toString().trim();
                String arrivalDate = otherEtArrival.getText().toString().trim();
                String otherDateStr = otherDate.getText().toString().trim();
                String payEndDate = otherEtpayEnddata.getText().toString().trim();
                saveItems.clear();
                // Builds one SaveFDYHBean per row, with timemark set to the row index as text (0,
                // 1, 2 and so on). A quantity that does not parse as an integer, such as 1.5,
                // aborts the whole save with a toast before any request is sent.
                for (int i = 0; i < productRows.size(); i++) {
                    SaveFDYHBean saveItem = new SaveFDYHBean();
                    saveItem.setPid(productRows.get(i).getPid() + "");
                    saveItem.setTimemark(i + "");
                    saveItem.setProdcode(productRows.get(i).getProdCode());
                    saveItem.setProdname(productRows.get(i).getProdName());
                    try {
                        saveItem.setCountM(Integer.valueOf(productRows.get(i).getCountM().trim()));
                    } catch (NumberFormatException e) {
                        AppHelper.showToast("数量格式错误!");
                        return;
                    }
                    saveItem.setProMemo("");
                    saveItems.add(saveItem);
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // Formno is sent as AUTO and Depcode reuses the shop code. The item list is
                // embedded as JSON under yhproddetail, and the start and end pay dates go out as
                // PayDate and vlddate.
                String url = ShopConfig.url
                        + "/Default2.aspx?jsonStr={'TblName':'FormSave_FDYH','reqCode':'FPYHH','ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "','UserCode':'" + userCode + "','UserName':'" + ShopConfig.userName + "'," +
                        "'Depcode':'" + ShopConfig.shopCode + "','PayDate':'" + payStartDate + "','DHDate':'" + arrivalDate + "'," +
                        "'FormDate':'" + otherDateStr + "','vlddate':'" + payEndDate + "','Promemo':'','Formno':'AUTO','yhproddetail':" + JsonUtil.toJson(saveItems) + "}";
                HttpRequestSender.getInstance().request(url,
                        new ResponseCallback() {
                            @Override
                            public void onResponse(Response response) {
                                try {
                                    ResponseBean responseBean = JsonUtil.fromJson(response.body().string(),
                                            ResponseBean.class);
                                    // On retcode 1, the reply's msg is posted as message 2, which
                                    // writes it into formNo. That replaces AUTO and enables the
                                    // review and delete actions.
                                    if (1 == responseBean.getRetcode()) {
                                        AppHelper.showToast("保存成功!");
                                        Message message = Message.obtain();
                                        message.what = 2;
                                        message.obj = responseBean.getMsg();
                                        messageHandler.sendMessage(message);
                                    } else {
                                        messageHandler.sendEmptyMessage(1026);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    messageHandler.sendEmptyMessage(1026);
                                }
                            }

                            @Override
                            public void onComplete() {
                                messageHandler.sendEmptyMessage(1026);
                            }
                        });
                break;
            // Each date button only opens the shared calendar. Which field receives the date is
            // decided by the dialog listeners from the buttons' isClicked state, and the arrival
            // button also requests focus first.
            case R.id.other_butarrivaldata: // 到货日期选择
                butArrvialDate.requestFocus();
                showCalendarDialog();
                break;
            case R.id.other_but_enddata: // 结束日期选择
                showCalendarDialog();
                break;
            case R.id.other_but_startdata: // 开始日期选择
                showCalendarDialog();
                break;
            case R.id.other_butpay_startdata: // 付款开始日期
                showCalendarDialog();
                break;
            case R.id.other_butpay_enddata: // 付款结束日期
                showCalendarDialog();
                break;
            case R.id.other_bussiness_num: // 操作数量确定
                // The typed text is stored on the selected row as is, with no numeric check. A
                // non-integer value is caught only when saving. Empty text or no selection does
                // nothing.
                String num = otherBussinessET.getText().toString().trim();
                if (TextUtils.isEmpty(num)) return;
                int position = adapter.getSelectedPosition();
                if (position < 0) return;
                productRows.get(position).setCountM(num);
                adapter.notifyDataSetChanged();
                break;
            case R.id.other_bussiness_slect: // 商品查询
                // Looks up one product by the typed code with paging fields fixed to a single
                // page. An empty code is rejected before the loading dialog appears.
                String barcode = otherBussinessET.getText().toString().trim();
                if (TextUtils.isEmpty(barcode)) {
                    AppHelper.showToast("条码不能为空!");
                    return;
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                HttpRequestSender.getInstance().request(ShopConfig.url
                                + "/Default2.aspx?jsonStr={'TblName':'BasicInfoProd','reqCode':'product','ShopCode':'"
                                + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "','UserCode':'" + ShopConfig.userCode + "','Code':'" + barcode
                                + "','OtherCode':'','SuppCode':'','DepCode':'','BrandCode':'','NeedPage':'0','PageCount':'1','CurrPage':'1'}",
                        new ResponseCallback() {
                            @Override
                            public void onResponse(Response response) {
                                try {
                                    String string = response.body().string();
                                    selectedProduct = JsonUtil.fromJson(string, OtherBussinessSelectProduct.class);
                                    // With no rows returned, message 1 carries no list and only
                                    // resets the input. Otherwise the rows travel in msg.obj and
                                    // the handler appends them to productRows.
                                    if (selectedProduct.getTblRowCount() <= 0) {
                                        AppHelper.showToast("商品信息为空!");
                                        messageHandler.sendEmptyMessage(1);
                                        return;
                                    }
                                    messageHandler.sendMessage(messageHandler.obtainMessage(1, selectedProduct.getTblRow()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    messageHandler.sendEmptyMessage(1026);
                                }
                            }

                            @Override
                            public void onComplete() {
                                messageHandler.sendEmptyMessage(1);
                            }
                        });

                break;
            case R.id.activity_request_goods_sh: // 审核
                // Skipped for an empty or AUTO form number, and no loading dialog is shown for
                // this request. Retcode 1 sends message 4, which sets the status that later blocks
                // deletion. Any other retcode shows the server's msg as a toast.
                String formnono = formNo.getText().toString().trim();
                if (TextUtils.isEmpty(formnono) || "AUTO".equals(formnono)) return;
                HttpRequestSender.getInstance().request(ShopConfig.url
                                + "/Default2.aspx?jsonStr={'TblName':'FormCheck','reqCode':'FPYHH','ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "','UserCode':'" + ShopConfig.userCode + "','UserName':'" + ShopConfig.userName + "','Formno':'"
                                + formnono + "','OrgFormNo':''}",
                        new ResponseCallback() {
                            @Override
                            public void onResponse(Response response) {
                                try {
                                    ResponseBean responseBean = JsonUtil.fromJson(response.body().string(), ResponseBean.class);
                                    if (1 == responseBean.getRetcode()) {
                                        messageHandler.sendEmptyMessage(4);
                                    } else {
                                        AppHelper.showToast(responseBean.getMsg());
                                        messageHandler.sendEmptyMessage(1026);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    messageHandler.sendEmptyMessage(1026);
                                }
                            }

                            @Override
                            public void onComplete() {
                                messageHandler.sendEmptyMessage(1026);
                            }
                        });
                break;
        }
    }

    /**
     * Created in a field initializer, so it uses the looper of the thread constructing the
     * activity, which is the main thread. Codes: 0 shows categories, 1 appends looked-up rows, 2
     * shows the saved form number, 3 clears rows after deletion, 4 marks the form reviewed, and
     * 1026 only dismisses the loader.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadingDialog.dismiss();
                    // The category dialog is created once, from the rows of the first load, and
                    // reused afterwards. Its listener writes the picked code and name into the two
                    // category fields.
                    if (categoryDialog == null) {
                        categoryDialog = RequestGoodsCategoryDialog.create(RequestGoodsActivity.this, categoryRows);
                        categoryDialog.setOnTreeClickListener(new RequestGoodsCategoryDialog.CategoryClickListener() {
                            @Override
                            public void onCategorySelected(String name, String code) {
                                categoryET.setText(code);
                                categoryET2.setText(name);
                            }
                        });
                    }
                    if (!categoryDialog.isShowing()) {
                        categoryDialog.show();
                    }
                    break;
                case 1:
                    // obj is null when the lookup found nothing or when the lookup's onComplete
                    // sends this code. In that case only the input is cleared and the loader
                    // dismissed. The cast assumes obj is a list of product rows.
                    if (msg.obj != null) {
                        productRows.addAll((List<OtherBussinessSelectProduct.TblRowBean>) msg.obj);
                    }
                    otherBussinessET.setText("");
                    adapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                    break;
                case 2:
                    // obj is the save reply's msg, set in the save callback as the new form
                    // number.
                    String formnoStr = (String) msg.obj;
                    formNo.setText(formnoStr);
                    loadingDialog.dismiss();
                    break;
                case 3: // 删除
                    if (loadingDialog.isShowing()) loadingDialog.dismiss();
                    productRows.clear();
                    adapter.notifyDataSetChanged();
                    break;
                case 4: // 审核成功
                    currentState.setText("已审核");
                    AppHelper.showToast("审核成功!");
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    break;
                case 1026: // 请求失败
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;

            }

        }
    };

    /**
     * Showing only when the dialog is not already visible stops a second tap from reopening the
     * one shared calendar.
     */
    private void showCalendarDialog() {
        if (!calendarDialog.isShowing()) calendarDialog.show();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Unregistering matches the registration in onCreate, so EventBus delivers no further product
     * or category events to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
