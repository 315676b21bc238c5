/*
 * Lets the user filter and pick a document of the type given as requestType, then fetch that
 * document's details. A category can be picked from a tree that is fetched from the server, or
 * received as a CategoryBean on EventBus. The date range comes from a shared calendar dialog, and
 * the audit status from radio buttons. The request button sends a document query, and the results
 * fill the list view. Clicking a row fetches that row's details and posts the parsed bean on
 * EventBus. Each network callback passes its result to the handler as a numbered message, and the
 * handler updates the views, shows or hides the loading dialog, and may close this dialog.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Response;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.adapter.OtherBussinessSelectDocument;
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.base.LoadingDialog;
import com.telnono.smartpos.hsjapos.bean.CategoryBean;
import com.telnono.smartpos.hsjapos.bean.DetailsFHJHBean;
import com.telnono.smartpos.hsjapos.bean.OtherBusinessCategory;
import com.telnono.smartpos.hsjapos.bean.OtherBussinessSelectProduct;
import com.telnono.smartpos.hsjapos.bean.SelectDocumentsBean;
import com.telnono.smartpos.hsjapos.device.HttpRequestSender;
import com.telnono.smartpos.hsjapos.http.ResponseCallback;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.JsonUtil;
import com.telnono.smartpos.hsjapos.util.NumberPadder;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.ShopConfig;
import com.telnono.smartpos.hsjapos.view.MyButton;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RequestGoodsSelectDialog extends BaseDialog {
    @Bind(R.id.dialog_request_et)
    EditText dialogRequestEt;
    @Bind(R.id.dialog_request_et2)
    EditText dialogRequestEt2;
    @Bind(R.id.dialog_request_but)
    Button dialogRequestBut;
    @Bind(R.id.editText4)
    EditText editText4;
    @Bind(R.id.dialog_request_et4)
    EditText dialogRequestEt4;
    @Bind(R.id.dialog_request_enddate)
    MyButton dialogRequestEnddate;
    @Bind(R.id.dialog_requestgoods_but1)
    Button dialogRequestgoodsBut1;
    @Bind(R.id.dialog_requestgoods_but2)
    Button dialogRequestgoodsBut2;
    @Bind(R.id.dialog_requestgoods_but3)
    Button dialogRequestgoodsBut3;
    @Bind(R.id.dialog_requestgoods_butdelete)
    Button dialogRequestgoodsButdelete;
    @Bind(R.id.dialog_requestgoods_but4)
    Button dialogRequestgoodsBut4;
    @Bind(R.id.dialog_requestgoods_but5)
    Button dialogRequestgoodsBut5;
    @Bind(R.id.dialog_requestgoods_but6)
    Button dialogRequestgoodsBut6;
    @Bind(R.id.dialog_requestgoods_butok)
    Button dialogRequestgoodsButok;
    @Bind(R.id.dialog_requestgoods_but7)
    Button dialogRequestgoodsBut7;
    @Bind(R.id.dialog_requestgoods_but8)
    Button dialogRequestgoodsBut8;
    @Bind(R.id.dialog_requestgoods_but9)
    Button dialogRequestgoodsBut9;
    @Bind(R.id.dialog_requestgoods_but0)
    Button dialogRequestgoodsBut0;
    /**
     * Grows by one digit on each keypad press and is passed to onInputChanged. No code in this
     * class clears it.
     */
    private StringBuffer inputBuffer;
    @Bind(R.id.rb_all)
    RadioButton rbAll;
    @Bind(R.id.rb_unaudited)
    RadioButton rbUnaudited;
    @Bind(R.id.rb_audited)
    RadioButton rbAudited;
    @Bind(R.id.rb_obsolete)
    RadioButton rbObsolete;
    @Bind(R.id.dialog_select_startbut)
    MyButton dialogSelectStartbut;
    @Bind(R.id.activity_otherbussiness_lisview)
    ListView lsitView;
    /**
     * This same list object is the adapter's backing data. The handler clears and refills it in
     * place rather than replacing it, so notifyDataSetChanged is enough to show the new rows.
     */
    private List<SelectDocumentsBean.TblRowBean> documents;
    /**
     * Assigned on the network callback before message 1 is sent. The handler reads it only when it
     * first creates categoryDialog.
     */
    private List<OtherBusinessCategory.TblRowBean> categories;
    /**
     * requestUrl is rebuilt on each row click. userCode is read from preferences in onCreate.
     * checkCode stays null until a status radio button is clicked or the first query fills it in.
     */
    private String requestUrl, requestType, userCode, checkCode;
    private OtherBussinessSelectDocument documentAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Created once, on the first message 1, with the category list of that moment. Later fetches
     * assign a new list to categories, but that list is not passed to this existing dialog.
     */
    private RequestGoodsCategoryDialog categoryDialog;
    private CalendarViewDialog calendarDialog;

    /**
     * requestType is sent as reqCode in the document query. It also picks which detail table and
     * response bean a row click uses.
     */
    public RequestGoodsSelectDialog(Context context, String requestType) {
        super(context);
        this.requestType = requestType;
    }

    /**
     * Holds the most recent dialog made by newInstance, and dismiss sets it back to null.
     */
    private static RequestGoodsSelectDialog instance;

    /**
     * Each call builds a new dialog and replaces the stored reference rather than reusing an
     * earlier one.
     */
    public static synchronized RequestGoodsSelectDialog newInstance(Context context, String type) {
        instance = new RequestGoodsSelectDialog(context, type);
        return instance;
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    /**
     * 传递商品类别的消息
     */
    public void onEventMainThread(CategoryBean categoryBean) {
        dialogRequestEt2.setText(categoryBean.getChildName());
        dialogRequestEt.setText(categoryBean.getChildCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because the binder looks up every
        // bound view in that content.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        inputBuffer = new StringBuffer();
        documents = new ArrayList<>();
        // The query defaults to the current month. The range starts at DateUtil's month start and
        // ends at its month end, until the calendar replaces either date.
        editText4.setText(DateUtil.getMonthStart());
        dialogRequestEt4.setText(DateUtil.getMonthEnd());
        documentAdapter = new OtherBussinessSelectDocument(getContext(), documents);
        lsitView.setAdapter(documentAdapter);
        // This listener uses loadingDialog, which is only assigned further down in onCreate. That
        // works because row clicks can only happen after onCreate has returned.
        lsitView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                HttpRequestSender httpRequestSender = HttpRequestSender.getInstance();
                if (!loadingDialog.isShowing()) loadingDialog.show();
                // The detail table is picked by requestType. The row at the clicked position
                // supplies its Formno, which is put into the jsonStr query.
                if ("FPYHH".equals(requestType)) {
                    // Unlike the document query, this request sends ShopConfig.userCode rather
                    // than the userCode read from preferences.
                    requestUrl = ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'qry_yh_detail','ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "','UserCode':'" + ShopConfig.userCode + "','Formno':'" + documents.get(i).getFormno() + "'}";
                } else if ("FTJH".equals(requestType)) {
                    requestUrl = ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'qry_tj_detail','ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "','UserCode':'" + ShopConfig.userCode + "','Formno':'" + documents.get(i).getFormno() + "'}";
                } else if ("FPPSH".equals(requestType)) {
                    requestUrl = ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'qry_sh_detail','ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "','UserCode':'" + ShopConfig.userCode + "','Formno':'" + documents.get(i).getFormno() + "'}";
                }
                httpRequestSender.request(requestUrl, new ResponseCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            // The body is read once as a string. It is then parsed into the bean
                            // type that matches the table requested above: FPYHH and FPPSH use
                            // OtherBussinessSelectProduct, and FTJH uses DetailsFHJHBean.
                            String body = response.body().string();
                            if ("FPYHH".equals(requestType)) {
                                OtherBussinessSelectProduct otherBussinessSelectProduct = JsonUtil.fromJson(body, OtherBussinessSelectProduct.class);
                                EventBus.getDefault().post(otherBussinessSelectProduct);
                            } else if ("FTJH".equals(requestType)) {
                                DetailsFHJHBean detailsFHJHBean = JsonUtil.fromJson(body, DetailsFHJHBean.class);
                                EventBus.getDefault().post(detailsFHJHBean);
                            } else if ("FPPSH".equals(requestType)) {
                                OtherBussinessSelectProduct otherBussinessSelectProduct = JsonUtil.fromJson(body, OtherBussinessSelectProduct.class);
                                EventBus.getDefault().post(otherBussinessSelectProduct);
                            }
                            // Message 3 hides the loading dialog and closes this dialog. Closing
                            // also unregisters it from EventBus.
                            handler.sendEmptyMessage(3);
                        } catch (IOException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(1025);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Message 1025 hides the loading dialog only if it is still showing. So
                        // sending it again after message 3 or after a failure does nothing more.
                        handler.sendEmptyMessage(1025);
                    }
                });
            }
        });
        loadingDialog = LoadingDialog.create(getContext());
        loadingDialog.setMessage("正在请求....");
        calendarDialog = CalendarViewDialog.create(getContext());
        // Falls back to an empty string when no UserCode is stored. The category and document
        // queries both send this value.
        userCode = (String) PreferenceUtil.get(getContext(), "UserCode", "");
        //日期弹出对话框消失，按钮不再处于点击状态
        calendarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The start button is checked first. If both buttons report isClick(), only the
                // start button's flag is cleared.
                if (dialogSelectStartbut.isClick()) {
                    dialogSelectStartbut.setClick(false);
                } else if (dialogRequestEnddate.isClick()) {
                    dialogRequestEnddate.setClick(false);
                }
            }
        });
        //把日期传给相应的编辑框
        calendarDialog.setMyOnDateCDhangeListener(new CalendarViewDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                // Joins year, monthOfYear and dayOfMonth with dashes, exactly as they were
                // received, and then passes the string to NumberPadder.padDashedNumbers.
                String result = NumberPadder.padDashedNumbers(year + "-" + monthOfYear + "-" + dayOfMonth);
                // Uses the same order as the dismiss listener: when both buttons report isClick(),
                // the start date wins.
                if (dialogSelectStartbut.isClick()) {
                    editText4.setText(result);
                } else if (dialogRequestEnddate.isClick()) {
                    dialogRequestEt4.setText(result);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_requestgood_selectpro;
    }


    @OnClick({R.id.dialog_requestgoods_but1, R.id.dialog_requestgoods_but2, R.id.dialog_requestgoods_but3, R.id.dialog_requestgoods_but4, R.id.dialog_requestgoods_but5, R.id.dialog_requestgoods_but6, R.id.dialog_requestgoods_but7, R.id.dialog_requestgoods_but8, R.id.dialog_requestgoods_but9, R.id.dialog_requestgoods_but0, R.id.dialog_requestgoods_butok, R.id.dialog_requestgoods_butdelete, R.id.dialog_request_but, R.id.dialog_request_enddate, R.id.request,R.id.dialog_select_startbut, R.id.rb_all,R.id.rb_unaudited,R.id.rb_audited,R.id.rb_obsolete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_requestgoods_but1:
                inputBuffer.append("1");
                onInputChanged(inputBuffer);
                break;
            case R.id.dialog_requestgoods_but2:
                inputBuffer.append("2");
                onInputChanged(inputBuffer);
                break;
            case R.id.dialog_requestgoods_but3:
                inputBuffer.append("3");
                onInputChanged(inputBuffer);
                break;
            case R.id.dialog_requestgoods_butok:
                break;
            case R.id.dialog_requestgoods_butdelete:
                break;
            case R.id.dialog_requestgoods_but4:
                inputBuffer.append("4");
                onInputChanged(inputBuffer);
                break;
            case R.id.dialog_requestgoods_but5:
                inputBuffer.append("5");
                onInputChanged(inputBuffer);
                break;
            case R.id.dialog_requestgoods_but6:
                inputBuffer.append("6");
                onInputChanged(inputBuffer);
                break;
            case R.id.dialog_requestgoods_but7:
                inputBuffer.append("7");
                onInputChanged(inputBuffer);
                break;
            case R.id.dialog_requestgoods_but8:
                inputBuffer.append("8");
                onInputChanged(inputBuffer);
                break;
            case R.id.dialog_requestgoods_but9:
                inputBuffer.append("9");
                onInputChanged(inputBuffer);
                break;
            case R.id.dialog_requestgoods_but0:
                inputBuffer.append("0");
                onInputChanged(inputBuffer);
                break;
            case R.id.dialog_request_but:
                // Fetches the category list with an empty Code. On success, message 1 hides the
                // loading dialog and opens the category tree. A read failure sends message 1025
                // instead.
                HttpRequestSender httpRequestSender = HttpRequestSender.getInstance();
                // The message is set again because all requests in this dialog share the one
                // loading dialog.
                loadingDialog.setMessage("正在请求....");
                if (!loadingDialog.isShowing()) loadingDialog.show();
                httpRequestSender.request(ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'BasicInfo','reqCode':'tdepset','ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "','UserCode':'" + userCode + "','Code':''}", new ResponseCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            OtherBusinessCategory otherBusinessCategory = JsonUtil.fromJson(response.body().string(), OtherBusinessCategory.class);
                            categories = otherBusinessCategory.getTblRow();
                            handler.sendEmptyMessage(1);
                        } catch (IOException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(1025);
                        }
                    }

                    @Override
                    public void onComplete() {
                        handler.sendEmptyMessage(1025);
                    }
                });
                break;
            // Both date buttons open the same calendar. The date listener decides which text field
            // gets the date by asking each button's isClick().
            case R.id.dialog_request_enddate:
                showCalendar();
                break;
            case R.id.request:
                queryDocuments();
                break;
            // Audit-status code sent as Checkcode. Until one of these buttons is clicked, the
            // query takes it from whichever button is checked, or "3" if none is.
            case R.id.rb_all:
                checkCode = "3";
                break;
            case R.id.rb_unaudited:
                checkCode = "0";
                break;
            case R.id.rb_audited:
                checkCode = "1";
                break;
            case R.id.rb_obsolete:
                checkCode = "2";
                break;
            case R.id.dialog_select_startbut:
                showCalendar();
                break;
        }
    }

    /**
     * The date range is taken from the two date fields, trimmed. DepCode is fixed at '0', and
     * Code, ProdCode and suppCode are sent empty. Results reach the list through message 2.
     */
    public void queryDocuments() {
        if (!loadingDialog.isShowing()) loadingDialog.show();
        HttpRequestSender httpRequestSender = HttpRequestSender.getInstance();
        // Once checkCode has been set, it keeps that value for later queries unless a radio button
        // click changes it.
        String startTime = editText4.getText().toString().trim();
        String endTime = dialogRequestEt4.getText().toString().trim();
        String typeID = dialogRequestEt.getText().toString().trim();
        if (checkCode == null) {
            checkCode = rbUnaudited.isChecked() ? "0" : rbAudited.isChecked() ? "1" : rbObsolete.isChecked() ? "2" : "3";
        }
        System.out.println(checkCode + "===");
        httpRequestSender.request(ShopConfig.url + "/Default2.aspx?jsonStr={"
                + "'TblName':'BasicFormQry',"
                + "'reqCode':'" + requestType + "',"
                + "'ShopCode':'" + ShopConfig.shopCode + "',"
                + "'PosCode':'" + ShopConfig.posCode + "',"
                + "'UserCode':'" + userCode + "',"
                + "'Code':'',"
                + "'DepCode':'0',"
                + "'ProdCode':'',"
                + "'BeginDate':'" + startTime + "',"
                + "'EndDate':'" + endTime + "',"
                + "'suppCode':'',"
                + "'Checkcode':'" + checkCode + "'" + "}", new ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                try {
                    SelectDocumentsBean selectDocumentsBean = JsonUtil.fromJson(response.body().string(), SelectDocumentsBean.class);
                    // The handler clears the list before adding, so a query with no rows empties
                    // the list instead of leaving old results.
                    if (selectDocumentsBean.getTblRowCount() == 0) {
                        handler.obtainMessage(2, new ArrayList<SelectDocumentsBean.TblRowBean>()).sendToTarget();
                    } else {
                        handler.obtainMessage(2, selectDocumentsBean.getTblRow()).sendToTarget();
                    }
                } catch (IOException e) {
                    // When the body cannot be read, no message 2 is sent, so the list keeps the
                    // rows it showed before.
                    e.printStackTrace();
                }
                // The loading dialog is dismissed here and again in onComplete, so it is hidden
                // whichever callback runs.
                loadingDialog.dismiss();
            }

            @Override
            public void onComplete() {
                loadingDialog.dismiss();
            }
        });
    }

    public void onInputChanged(StringBuffer inputBuffer) {

    }

    /**
     * Because the no-argument Handler constructor is used, messages are handled on the thread that
     * created this dialog. Every network callback in this class talks to the views through here
     * rather than touching them directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadingDialog.dismiss();
                    // The tree is built only once. Its listener writes the picked code and name
                    // into the same two fields that onEventMainThread fills.
                    if (categoryDialog == null) {
                        categoryDialog = RequestGoodsCategoryDialog.create(getContext(), categories);
                        categoryDialog.setOnTreeClickListener(new RequestGoodsCategoryDialog.CategoryClickListener() {
                            @Override
                            public void onCategorySelected(String name, String code) {
                                RequestGoodsSelectDialog.this.dialogRequestEt.setText(code);
                                RequestGoodsSelectDialog.this.dialogRequestEt2.setText(name);
                            }
                        });
                    }
                    if (!categoryDialog.isShowing()) categoryDialog.show();
                    break;
                case 2:
                    documents.clear();
                    // msg.obj must be a list of TblRowBean. Both places that send message 2 pass
                    // one, and an empty result arrives as an empty list.
                    documents.addAll((List<SelectDocumentsBean.TblRowBean>) msg.obj);
                    documentAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    if (loadingDialog.isShowing()) loadingDialog.dismiss();
                    // Calls the overridden dismiss, which also unregisters from EventBus and
                    // clears instance.
                    dismiss();
                    break;
                case 1025:
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    break;
            }
        }
    };

    private void showCalendar() {
        // The check stops a second tap on either date button from calling show while the calendar
        // is already open.
        if (!calendarDialog.isShowing()) {
            calendarDialog.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        instance = null;
    }
}
