/*
 * Lets a user build and submit a dispatch form coded FPPSH. Products enter the selectedProducts
 * list from EventBus events or a barcode lookup. The user edits quantities, picks a store, dates
 * and category, then saves, audits or deletes the form. Each action sends a single-quoted JSON
 * object as the jsonStr query parameter to ShopConfig.url. Request callbacks do not update views
 * themselves: they post numeric codes to messageHandler, which dismisses the loading dialog and
 * refreshes views. The adapter's selected position is the shared cursor that quantity setting and
 * row deletion act on. onCreate must bind views and run initListeners and initData before any
 * click or event, because those create the lists and dialogs the handlers use.
 */
package com.telnono.smartpos.hsjapos.activity;

import static com.telnono.smartpos.hsjapos.util.StringUtil.jsonValue;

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
import com.telnono.smartpos.hsjapos.adapter.DispatchGoodsAdapter;
import com.telnono.smartpos.hsjapos.base.BaseActivity;
import com.telnono.smartpos.hsjapos.base.LoadingDialog;
import com.telnono.smartpos.hsjapos.bean.OtherBusinessCategory;
import com.telnono.smartpos.hsjapos.bean.OtherBussinessSelectProduct;
import com.telnono.smartpos.hsjapos.bean.ResponseBean;
import com.telnono.smartpos.hsjapos.bean.RevisedNoticeBean;
import com.telnono.smartpos.hsjapos.bean.SavePSSHBean;
import com.telnono.smartpos.hsjapos.bean.StoreBean;
import com.telnono.smartpos.hsjapos.device.HttpRequestSender;
import com.telnono.smartpos.hsjapos.dialog.BussinessStoreDialog;
import com.telnono.smartpos.hsjapos.dialog.CalendarViewDialog;
import com.telnono.smartpos.hsjapos.dialog.NoticeDialog;
import com.telnono.smartpos.hsjapos.dialog.RequestGoodsCategoryDialog;
import com.telnono.smartpos.hsjapos.dialog.RequestGoodsProButDialog;
import com.telnono.smartpos.hsjapos.dialog.RequestGoodsSelectDialog;
import com.telnono.smartpos.hsjapos.http.ResponseCallback;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.JsonUtil;
import com.telnono.smartpos.hsjapos.util.NumberPadder;
import com.telnono.smartpos.hsjapos.util.RegexValidator;
import com.telnono.smartpos.hsjapos.util.ShopConfig;
import com.telnono.smartpos.hsjapos.view.MyButton;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DispatchGoodsActivity extends BaseActivity {

    @Bind(R.id.activity_select_pro)//选择商品
            Button activitySelectPro;
    @Bind(R.id.activity_request_goods_pro)//商品系统查询
            Button activityRequestGoodsPro;
    @Bind(R.id.payment_et)
    EditText payET;
    @Bind(R.id.pay_date)
    MyButton payDate;
    @Bind(R.id.other_date)
    EditText revisedDateET;
    @Bind(R.id.oter_bussiness3_reviseddate)
    MyButton reviseDate;
    @Bind(R.id.send_num)
    EditText sendNum;
    @Bind(R.id.activity_dispatch_fppsh)
    Button activityDispatchFPPSH;
    @Bind(R.id.activity_detele_view)
    Button activityDeteleView;
    @Bind(R.id.activity_back_otherbussiness)
    Button activityBackOtherbussiness;
    @Bind(R.id.other_bussiness3_single_select)
    Button singleSelect;
    @Bind(R.id.other_bussiness3_settext)
    Button setBussinesSetText;
    @Bind(R.id.otherbussiness3_barcode)
    EditText selectBarCode;
    @Bind(R.id.other_bussiness3_lv)
    ListView listView;//商品信息列表

    @Bind(R.id.init_bussiness)
    Button initBus;
    @Bind(R.id.other_oddnum)
    EditText formNo;//单号
    @Bind(R.id.other_odd_men)
    EditText forMan;
    @Bind(R.id.other_et_reviewer)
    EditText reviewerPerson;
    @Bind(R.id.other_et_reviewerdata)
    EditText reviewerDate;//审批日期
    @Bind(R.id.remark)
    EditText remark;
    @Bind(R.id.activity_request_save)
    Button bussinessSave;//保存

    @Bind(R.id.store)
    Button store;
    @Bind(R.id.repertory_et)
    EditText storeSCode;//仓库
    @Bind(R.id.repertory_et2)
    EditText storeSName;
    @Bind(R.id.activity_request_goods_sh)
    Button SHBut;//审核
    @Bind(R.id.show_state)
    TextView showState;
    @Bind(R.id.check_delete)
    Button checkDelete;
    @Bind(R.id.other_but_category)//分类
            Button category;
    @Bind(R.id.other_et_category)
    EditText categoryET;
    @Bind(R.id.other_et_category2)
    EditText categoryET2;

    /**
     * Shows selectedProducts and keeps the selected row index; -1 means no row is selected.
     */
    private DispatchGoodsAdapter goodsAdapter;

    //已选商品,用作List绑定数据源
    private List<OtherBussinessSelectProduct.TblRowBean> selectedProducts;
    /**
     * Rebuilt from selectedProducts on every save and serialized as the yhproddetail array; it is
     * not read anywhere else.
     */
    private List<SavePSSHBean> saveItems;//保存请求时,从已选商品中取得数据用作保存请求时的参数
    private List<StoreBean.TblRowBean> stores;//仓库数据
    private CalendarViewDialog calendarDialog;//用于选中日期
    private List<OtherBusinessCategory.TblRowBean> categories;//商品分类
    private LoadingDialog loadingDialog;//请求加载框
    private RequestGoodsCategoryDialog categoryDialog;
    /**
     * Runs on the thread that creates the activity, so view updates posted from request callbacks
     * happen there. Codes: 8 means an empty lookup, 1025 a failure or completion, 1 a notice, 2
     * products, 3 stores, 4 the saved form number, 5 audit done, 6 form deleted and 7 categories.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RevisedNoticeBean bean;
            switch (msg.what) {
                // Sent only when the barcode lookup returns zero rows. The toast was already shown
                // by the callback, so this step only closes the loading dialog.
                case 8:
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
                // Also posted by several onComplete callbacks and after a failed save, so the
                // toast can appear alongside a result message.
                case 1025://网络连接失败
                    dismissLoading();
                    AppHelper.showToast("网络连接失败!");
                    break;
                // obj is the notice bean parsed by the notice request. A new NoticeDialog is built
                // with the FPPSH code each time.
                case 1:
                    bean = (RevisedNoticeBean) msg.obj;//待处理业务
                    NoticeDialog dialog = NoticeDialog.newInstance(DispatchGoodsActivity.this, bean, "FPPSH");
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    break;
                // obj is null when the code is sent with sendEmptyMessage, as the category request
                // does on a read error. Then nothing is added, but the loading dialog still
                // closes, the barcode box clears and the list redraws.
                case 2://刷新商品列表
                    if (msg.obj != null) {
                        selectedProducts.addAll((List<OtherBussinessSelectProduct.TblRowBean>) msg.obj);
                    }
                    dismissLoading();
                    selectBarCode.setText("");//条码框
                    goodsAdapter.notifyDataSetChanged();
                    break;
                // The store callback fills stores before posting this code, and the dialog is
                // built from that list each time. A pick writes the id to storeSCode and the name
                // to storeSName, and audit later requires storeSCode.
                case 3://仓库数据显示
                    final BussinessStoreDialog storeDialog = BussinessStoreDialog.create(DispatchGoodsActivity.this, stores);
                    storeDialog.setOnItemClickListener(new BussinessStoreDialog.OnStoreSelectedListener() {
                        @Override
                        public void onStoreSelected(String id, String name) {
                            storeSCode.setText(id);
                            storeSName.setText(name);
                        }
                    });
                    if (!storeDialog.isShowing()) {
                        storeDialog.show();
                    }
                    break;
                // obj is the server's msg from a successful save. Putting it in formNo lets the
                // later audit and delete requests send the real number instead of AUTO.
                case 4://保存数据
                    String formno = (String) msg.obj;
                    formNo.setText(formno);
                    dismissLoading();
                    break;
                case 5://审核结果
                    dismissLoading();
                    break;
                // After the server deletes the form, the local list and the selection are reset
                // too, so set-quantity and row-delete have nothing to act on.
                case 6://删除成功
                    dismissLoading();
                    selectedProducts.clear();
                    goodsAdapter.setSelectedPosition(-1);
                    goodsAdapter.notifyDataSetChanged();
                    break;
                case 7:
                    loadingDialog.dismiss();
                    //分类数据显示
                    if (categoryDialog == null) {
                        // Built only on the first category result and reused afterwards. The
                        // listener writes the code to categoryET and the name to categoryET2.
                        categoryDialog = RequestGoodsCategoryDialog.create(DispatchGoodsActivity.this, categories);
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
            }
        }
    };

    /**
     * The guard avoids dismissing a dialog that is not on screen.
     */
    private void dismissLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * setContentView must come before ButterKnife.bind, which looks views up in that layout.
     * initListeners creates selectedProducts and the adapter before initData and before any event
     * can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initListeners();
        initData();
    }


    /**
     * 布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_dispatch_goods;
    }

    @Override
    protected void initViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏系统栏
    }

    /**
     * Creates loadingDialog, which every request path and most handler codes dereference, so it
     * must exist before the first click. The pay date and apply date both start as today.
     */
    @Override
    protected void initData() {
        forMan.setText(ShopConfig.userName);//申请人为当前用户
        loadingDialog = LoadingDialog.create(this);//请求加载框
        loadingDialog.setMessage("正在请求....");
        String today = DateUtil.currentDate();
        payET.setText(today);//付款日期
        calendarDialog = new CalendarViewDialog(this);
        revisedDateET.setText(today);//申请日期
        calendarDialog.setMyOnDateCDhangeListener(new CalendarViewDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // The calendar reports year, month and day, which are joined with dashes and
                // passed through padDashedNumbers. The result goes to the box of whichever date
                // button reports isClick; payDate is checked first, so it wins if both are set.
                String res = NumberPadder.padDashedNumbers(year + "-" + month + "-" + day);
                if (payDate.isClick()) {
                    payET.setText(res);
                } else if (reviseDate.isClick()) {
                    revisedDateET.setText(res);
                }
            }
        });
        // Closing the calendar clears the flag of the button that opened it, so the next date pick
        // goes to the right box.
        calendarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (payDate.isClick()) {
                    payDate.setClick(false);
                } else if (reviseDate.isClick()) {
                    reviseDate.setClick(false);
                }
            }
        });
    }

    /**
     * Despite the name, this method allocates the lists and the adapter. selectedProducts is
     * handed to the adapter here and never reassigned; every later change mutates the list in
     * place and then calls notifyDataSetChanged.
     */
    @Override
    protected void initListeners() {
        saveItems = new ArrayList<>();
        selectedProducts = new ArrayList<>();//已选择商品
        stores = new ArrayList<>();//仓库数据
        goodsAdapter = new DispatchGoodsAdapter(DispatchGoodsActivity.this, selectedProducts);
        listView.setAdapter(goodsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row becomes the target for the set-quantity and delete-row buttons.
                goodsAdapter.setSelectedPosition(position);
                goodsAdapter.notifyDataSetChanged();
            }
        });
    }

    //返回已选中的商品数据
    public void onEventMainThread(OtherBussinessSelectProduct product) {
        // Called by EventBus on the main thread for each posted OtherBussinessSelectProduct. Rows
        // are appended to the current list, not replacing it. The first row's form number becomes
        // the original form number in sendNum, so the event's row list must be non-empty.
        List<OtherBussinessSelectProduct.TblRowBean> temp_products = product.getTblRow();
        selectedProducts.addAll(temp_products);
        goodsAdapter.notifyDataSetChanged();
        //以第一条的单号作为原单号
        OtherBussinessSelectProduct.TblRowBean bean = temp_products.get(0);
        sendNum.setText(bean.getFormno());
    }

    /**
     * A single handler for every clickable view, dispatched by view id. The back button and the
     * exit button both just finish the activity.
     */
    @OnClick({R.id.fragment_table_back,
            R.id.activity_select_pro, R.id.init_bussiness, R.id.activity_request_goods_pro,
            R.id.activity_back_otherbussiness, R.id.activity_request_save, R.id.activity_detele_view,
            R.id.other_bussiness3_single_select, R.id.other_bussiness3_settext, R.id.pay_date, R.id.store,
            R.id.activity_request_goods_sh, R.id.check_delete, R.id.activity_dispatch_fppsh, R.id.oter_bussiness3_reviseddate, R.id.other_but_category})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_table_back:
                finish();
                break;
            case R.id.activity_back_otherbussiness://退出
                finish();
                break;
            // Both date buttons open the same calendar; which box gets the date depends on the
            // buttons' isClick flags.
            case R.id.pay_date://付款日期
                showCalendar();
                break;
            case R.id.oter_bussiness3_reviseddate://修改时间
                showCalendar();
                break;
            // formNo is reset to AUTO, the same value the save request always sends as Formno. The
            // pay date is cleared rather than set to today as initData does.
            case R.id.init_bussiness://新单
                //已选商品清空,设置不选中状态
                selectedProducts.clear();
                goodsAdapter.setSelectedPosition(-1);
                goodsAdapter.notifyDataSetChanged();

                formNo.setText("AUTO");
                forMan.setText(ShopConfig.userName);
                revisedDateET.setText(DateUtil.currentDate());
                reviewerPerson.setText("");
                reviewerDate.setText("");
                payET.setText("");
                sendNum.setText("");
                remark.setText("");
                storeSCode.setText("");
                storeSName.setText("");
                break;
            case R.id.other_bussiness3_single_select://单选点击事件
                // The barcode box text is sent as the product Code. The loading dialog is shown
                // before the request, and the callback closes it through code 8, 2 or 1025.
                String barCode = selectBarCode.getText().toString().trim();
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                String url = ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'BasicInfoProd','reqCode':'product',"
                        + "'ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "',"
                        + "'UserCode':'" + ShopConfig.userCode + "','Code':'" + barCode
                        + "','OtherCode':'','SuppCode':'','DepCode':'','BrandCode':'','NeedPage':'0',"
                        + "'PageCount':'1','CurrPage':'1'}";
                HttpRequestSender.getInstance().request(url, new ResponseCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            String json = response.body().string();
                            System.out.println("单个查询=" + json);
                            OtherBussinessSelectProduct product = JsonUtil.fromJson(json, OtherBussinessSelectProduct.class);
                            // Zero rows is checked before retcode, so an empty result shows its
                            // own toast. A nonzero count with a retcode other than 1 posts nothing
                            // from here.
                            if (product.getTblRowCount() == 0) {
                                AppHelper.showToast("商品信息为空!");
                                messageHandler.sendEmptyMessage(8);
                                return;
                            }
                            int retcode = product.getRetcode();
                            if (retcode != 1) {
                                return;
                            }
                            // Found rows are appended, not replacing the current ones, so scanning
                            // the same code twice lists the product twice.
                            //请求数据不会自动请求adapter数据源的改变,必须手动调用notifyDataChanged-->handler请求
                            messageHandler.sendMessage(messageHandler.obtainMessage(2, product.getTblRow()));
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A body read failure posts 1025, which closes the loading dialog and
                            // shows the network-failure toast.
                            messageHandler.sendEmptyMessage(1025);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Posts 1025 whenever HttpRequestSender invokes onComplete, which shows
                        // the network-failure toast.
                        messageHandler.sendEmptyMessage(1025);
                    }
                });
                break;
            case R.id.other_bussiness3_settext://数量设置按钮
                // Without a selected row the click does nothing. The quantity is read from the
                // barcode box.
                if (goodsAdapter.getSelectedPosition() < 0) {
                    return;
                }
                String temp = selectBarCode.getText().toString().trim();
                //当前选中条目
                int position = goodsAdapter.getSelectedPosition();
                OtherBussinessSelectProduct.TblRowBean bean = selectedProducts.get(position);
                //IsIntCount为"1"时只能设置整数
                if ("1".equals(selectedProducts.get(position).getIsIntCount())) {
                    if (RegexValidator.isPositiveInteger(temp)) {//整数
                        bean.setCountM(temp);
                        goodsAdapter.notifyDataSetChanged();
                    } else {
                        AppHelper.showToast("当前商品只能设置整数!");
                    }
                } else {
                    bean.setCountM(temp);
                    goodsAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.activity_select_pro://选择商品
                //启动商品选择页面
                RequestGoodsSelectDialog requestGoodsSelectDialog01 = RequestGoodsSelectDialog.newInstance(DispatchGoodsActivity.this, "FPPSH");
                if (!requestGoodsSelectDialog01.isShowing()) {
                    requestGoodsSelectDialog01.show();
                }
                break;
            case R.id.activity_request_goods_pro://商品系统查询
                RequestGoodsProButDialog proDialog = RequestGoodsProButDialog.create(DispatchGoodsActivity.this);
                // Categories are requested only once the dialog is on screen.
                proDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        proDialog.requestCategories();
                    }
                });
                if (!proDialog.isShowing()) {
                    proDialog.show();
                }
                break;
            case R.id.activity_request_save://保存请求-->保存成功后单号变为返回的单号

                // Save does nothing with an empty list. Dates and the store code are sent exactly
                // as typed.
                if (selectedProducts.size() == 0) {
                    return;
                }
                String payDate = payET.getText().toString().trim();
                String formDate = revisedDateET.getText().toString().trim();
                saveItems.clear();
                for (int i = 0; i < selectedProducts.size(); i++) {
                    OtherBussinessSelectProduct.TblRowBean bean2 = selectedProducts.get(i);
                    SavePSSHBean bean1 = new SavePSSHBean();
                    // Prefixing with an empty string turns pid and timeMark into strings for the
                    // request bean.
                    bean1.setPid("" + bean2.getPid());
                    bean1.setTimemark("" + bean2.getTimeMark());
                    bean1.setProdcode(bean2.getProdCode());
                    String countM = bean2.getCountM();
                    // Empty quantities are saved as 0. A non-integer aborts the whole save before
                    // the loading dialog or request. Example: quantities "3", "" and "x" give 3
                    // and 0, then the toast shows and nothing is sent.
                    if (TextUtils.isEmpty(countM)) {
                        countM = "0";
                    }
                    try {
                        bean1.setCountM(Integer.valueOf(countM));
                    } catch (NumberFormatException e) {
                        AppHelper.showToast("数量格式错误!");
                        return;
                    }
                    bean1.setProMemo(bean2.getProMemo());
                    saveItems.add(bean1);
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                String sCode = storeSCode.getText().toString().trim();
                // Only the remark passes through jsonValue; the other values are inserted as
                // typed. Formno is always AUTO, and OrgFormno comes from sendNum.
                String jsonStr = "{'TblName':'FormSave_PSSH','reqCode':'','ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "',"
                        + "'UserCode':'" + ShopConfig.userCode + "','UserName':'" + ShopConfig.userName + "','Depcode':'0',"
                        + "'PayDate':'" + payDate + "','Storecode':'" + sCode + "',"
                        + "'FormDate':'" + formDate + "',"
                        + "'OrgFormno':'" + sendNum.getText().toString().trim() + "','Promemo':'" + jsonValue(remark.getText().toString().trim()) + "','Formno':'AUTO',"
                        + "'yhproddetail':" + JsonUtil.toJson(saveItems)
                        + "}";
                HttpRequestSender sender = HttpRequestSender.getInstance();
                sender.request(ShopConfig.url + "/Default2.aspx?jsonStr=" + jsonStr, new ResponseCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            ResponseBean bean = JsonUtil.fromJson(response.body().string(), ResponseBean.class);
                            // On retcode 1, msg holds the new form number, and code 4 writes it
                            // into formNo and closes the loading dialog.
                            if (1 == bean.getRetcode()) {
                                AppHelper.showToast("保存成功!");
                                Message message = Message.obtain();
                                message.what = 4;
                                message.obj = bean.getMsg();//返回的是表单号
                                messageHandler.sendMessage(message);
                            } else {
                                // On failure the server message is shown, then 1025 closes the
                                // loading dialog and adds the network-failure toast.
                                AppHelper.showToast("保存失败+" + bean.getMsg());
                                messageHandler.sendEmptyMessage(1025);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            messageHandler.sendEmptyMessage(1025);
                        }
                    }

                    // Empty, so on this path the loading dialog closes only through code 4 or 1025
                    // from onResponse.
                    @Override
                    public void onComplete() {

                    }
                });
                break;
            case R.id.store://选择仓库
                // Clearing first keeps repeated clicks from stacking duplicate stores, since the
                // callback appends. This request shows no loading dialog. A read error is only
                // printed, and the store dialog then does not open.
                if (stores != null) {
                    stores.clear();
                }
                HttpRequestSender up_sender = HttpRequestSender.getInstance();
                String u_url = ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'BasicInfo',"
                        + "'reqCode':'tshopstore','ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "',"
                        + "'UserCode':'" + ShopConfig.userCode + "','Code':'','NeedPage':'1','PageCount':'200','CurrPage':'0'}";
                up_sender.request(u_url, new ResponseCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            StoreBean storeBean = JsonUtil.fromJson(response.body().string(), StoreBean.class);
                            stores.addAll(storeBean.getTblRow());
                            messageHandler.sendEmptyMessage(3);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            // An audit needs a store code; without one it stops with a toast before any request.
            case R.id.activity_request_goods_sh://审核按钮
                HttpRequestSender sh_sender = HttpRequestSender.getInstance();
                String sh_repertory = storeSCode.getText().toString().trim();
                if (TextUtils.isEmpty(sh_repertory)) {
                    AppHelper.showToast("请选择仓库地址!");
                    return;
                }
                // formNo sends the saved number, or AUTO if the form was never saved. sendNum goes
                // as OrgFormNo.
                String fromNo = formNo.getText().toString().trim();
                String orginalForm = sendNum.getText().toString().trim();
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                String sh_data = ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'FormCheck','reqCode':'FPPSH',"
                        + "'ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "',"
                        + "'UserCode':'" + ShopConfig.userCode + "','UserName':'" + ShopConfig.userName
                        + "', 'Formno':'" + fromNo + "','OrgFormNo':'" + orginalForm + "'}";
                System.out.println("审核=" + sh_data);
                sh_sender.request(sh_data, new ResponseCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            String json = response.body().string();
                            ResponseBean bean = JsonUtil.fromJson(json, ResponseBean.class);
                            if (bean.getRetcode() == 1) {
                                AppHelper.showToast("审核成功!");
                            } else {
                                AppHelper.showToast("审核失败!");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Code 5 is posted whether the audit succeeded, failed or the body could
                        // not be read, so the loading dialog always closes after onResponse.
                        messageHandler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onComplete() {
                        messageHandler.sendEmptyMessage(1025);
                    }
                });
                break;
            case R.id.check_delete://删除按钮
                // Delete needs a form number; an empty box makes the click do nothing.
                String formcode = formNo.getText().toString().trim();
                if (TextUtils.isEmpty(formcode)) {
                    return;
                }
                String org_formno = sendNum.getText().toString().trim();
                HttpRequestSender sh_sender01 = HttpRequestSender.getInstance();

                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                String sh_data01 = ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'FormCheckDel','reqCode':'FPPSH',"
                        + "'ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "',"
                        + "'UserCode':'" + ShopConfig.userCode + "','UserName':'" + ShopConfig.userCode
                        + "','Formno':'" + formcode + "','OrgFormNo':'" + org_formno + "'}";
                System.out.println(sh_data01);
                sh_sender01.request(sh_data01, new ResponseCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            String json = response.body().string();
                            ResponseBean bean = JsonUtil.fromJson(json, ResponseBean.class);
                            System.out.println("shanchu=" + json);
                            // Only retcode 1 posts code 6, which clears the local list. Any other
                            // retcode posts nothing from onResponse.
                            if (1 == bean.getRetcode()) {
                                AppHelper.showToast("删除成功!");
                                messageHandler.sendEmptyMessage(6);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            messageHandler.sendEmptyMessage(1025);
                        }
                    }

                    @Override
                    public void onComplete() {
                        messageHandler.sendEmptyMessage(1025);
                    }
                });
                break;
            case R.id.activity_detele_view: {//删除条目
                // Removes the selected row, then selects the last remaining one. Example: with 3
                // rows and index 0 removed, 2 rows remain and index 1 is selected. Removing the
                // only row leaves -1.
                if (selectedProducts.size() == 0) {
                    return;
                }
                position = goodsAdapter.getSelectedPosition();
                if (position < 0) {
                    AppHelper.showToast("请选择修改条目!");
                    return;
                }
                selectedProducts.remove(position);
                goodsAdapter.setSelectedPosition(selectedProducts.size() - 1);
                goodsAdapter.notifyDataSetChanged();
                break;
            }
            case R.id.activity_dispatch_fppsh://申领单
                //点击弹出通知单
                String programCode = sendNum.getText().toString().trim();
                HttpRequestSender jx_sender = HttpRequestSender.getInstance();
                String jx_url = ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'BasicInfo','reqCode':'FPPSH','ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "','UserCode':'" + ShopConfig.userCode + "','Code':'" + programCode + "'}";
                jx_sender.request(jx_url, new ResponseCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            String json = response.body().string();
                            System.out.println("待处理售价调整单明细" + json);
                            RevisedNoticeBean noticeBean = JsonUtil.getGson().fromJson(json, RevisedNoticeBean.class);
                            Message message = Message.obtain();
                            message.what = 1;
                            message.obj = noticeBean;
                            messageHandler.sendMessage(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            // Fetches the category tree. The loading dialog shown here is closed by code 7 or
            // 1025.
            case R.id.other_but_category://分类
                HttpRequestSender sender1 = HttpRequestSender.getInstance();
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                String url2 = ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'BasicInfo',"
                        + "'reqCode':'tdepset','ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "',"
                        + "'UserCode':'" + ShopConfig.userCode + "','Code':''}";

                sender1.request(url2, new ResponseCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            String json = response.body().string();
                            OtherBusinessCategory category = JsonUtil.fromJson(json, OtherBusinessCategory.class);
                            // Replaces categories with the new rows before posting code 7, so the
                            // handler reads the fresh list when it first builds the dialog.
                            categories = category.getTblRow();
                            messageHandler.sendEmptyMessage(7);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Code 2 with no obj adds nothing. It only closes the loading dialog,
                            // clears the barcode box and redraws the list.
                            messageHandler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onComplete() {
                        messageHandler.sendEmptyMessage(1025);
                    }
                });
                break;
        }
    }

    /**
     * Shared by both date buttons; the guard keeps a second tap from re-showing an open calendar.
     */
    private void showCalendar() {
        if (!calendarDialog.isShowing()) {
            calendarDialog.show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so EventBus stops delivering product events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
