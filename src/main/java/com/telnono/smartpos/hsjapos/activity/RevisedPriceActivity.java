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
import com.telnono.smartpos.hsjapos.adapter.OtherBussinessRevisedAdapter;
import com.telnono.smartpos.hsjapos.http.ResponseCallback;
import com.telnono.smartpos.hsjapos.base.BaseActivity;
import com.telnono.smartpos.hsjapos.base.LoadingDialog;
import com.telnono.smartpos.hsjapos.bean.DetailsFHJHBean;
import com.telnono.smartpos.hsjapos.bean.FormSaveTJBean;
import com.telnono.smartpos.hsjapos.bean.OtherBusinessCategory;
import com.telnono.smartpos.hsjapos.bean.OtherBussinessSelectProduct;
import com.telnono.smartpos.hsjapos.bean.ResponseBean;
import com.telnono.smartpos.hsjapos.bean.RevisedNoticeBean;
import com.telnono.smartpos.hsjapos.device.HttpRequestSender;
import com.telnono.smartpos.hsjapos.dialog.CalendarViewDialog;
import com.telnono.smartpos.hsjapos.dialog.NoticeDialog;
import com.telnono.smartpos.hsjapos.dialog.RequestGoodsCategoryDialog;
import com.telnono.smartpos.hsjapos.dialog.RequestGoodsProButDialog;
import com.telnono.smartpos.hsjapos.dialog.RequestGoodsSelectDialog;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.JsonUtil;
import com.telnono.smartpos.hsjapos.util.NumberPadder;
import com.telnono.smartpos.hsjapos.util.NumberUtil;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.ShopConfig;
import com.telnono.smartpos.hsjapos.view.MyButton;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 调价管理
 */
public class RevisedPriceActivity extends BaseActivity {


    @Bind(R.id.activity_revised_datebut)
    MyButton revisedDateBut;

    @Bind(R.id.activity_revised_categorybut)
    Button categoryBut;

    @Bind(R.id.activity_revised_date)
    EditText revisedDateEd;
    @Bind(R.id.activity_revised_categoryet)
    EditText activityRevisedCategoryet;
    @Bind(R.id.activity_revised_categoryet2)
    EditText activityRevisedCategoryet2;
    @Bind(R.id.activity_detele_view)
    Button activityDeteleView;
    @Bind(R.id.activity_select_pro)
    Button activitySelectPro;
    @Bind(R.id.activity_request_goods_pro)
    Button activityRequestGoodsPro;
    @Bind(R.id.activity_back_otherbussiness)
    Button activityBackOtherbussiness;
    @Bind(R.id.other_bussiness_slect)
    Button otherBussinesSelect;
    @Bind(R.id.activity_et)
    EditText selectBarCode;
    @Bind(R.id.otherbussiness_revised_lv)
    ListView listView;
    @Bind(R.id.button3)
    MyButton SHDate;
    @Bind(R.id.activity_revised_examinedate)
    EditText SHET;
    @Bind(R.id.activity_request_save)
    Button revisedPriceSave;
    @Bind(R.id.other_bussiness_num)
    Button setNum;
    @Bind(R.id.acitivity_revised_formno)
    EditText revisedFormNO;
    @Bind(R.id.activity_request_goods_sh)
    Button SHBut;
    @Bind(R.id.activity_revised_manet)
    EditText revisedMan;
    @Bind(R.id.current_state2)
    TextView currentState;
    @Bind(R.id.init_bussiness)
    Button initFrom;
    @Bind(R.id.activity_revised_examine)
    EditText revisedPer;

    List<OtherBussinessSelectProduct.TblRowBean> selectedProducts;
    private List<OtherBusinessCategory.TblRowBean> categoryRows;
    private OtherBussinessRevisedAdapter adapter;
    private LoadingDialog progressDialog;
    private CalendarViewDialog calendarDialog;
    private RequestGoodsCategoryDialog categoryDialog;

    private final int defaultLimit = 3;
    private String userCode;

    private List<FormSaveTJBean> saveItems;

    private String formNo;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (categoryDialog == null) {
                        categoryDialog = RequestGoodsCategoryDialog.create(RevisedPriceActivity.this, categoryRows);
                        categoryDialog.setOnTreeClickListener(new RequestGoodsCategoryDialog.CategoryClickListener() {
                            @Override
                            public void onCategorySelected(String name, String code) {
                                activityRevisedCategoryet.setText(code);
                                activityRevisedCategoryet2.setText(name);

                            }
                        });
                    }
                    if (!categoryDialog.isShowing()) {
                        categoryDialog.show();
                    }
                    break;
                case 1:
                    RevisedNoticeBean noticeBean = (RevisedNoticeBean) msg.obj;
                    NoticeDialog noticeDialog = NoticeDialog.newInstance(RevisedPriceActivity.this, noticeBean, "FTJH");
                    if (!noticeDialog.isShowing()) {
                        noticeDialog.show();
                    }
                    break;
                case 2:
                    if (msg.obj != null) {
                        selectedProducts.addAll((List<OtherBussinessSelectProduct.TblRowBean>) msg.obj);
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    selectBarCode.setText("");
                    adapter.notifyDataSetChanged();
                    break;
                case 257:
                    currentState.setText("已审核");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                case 1028:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                case 3:
                    String formNo = (String) msg.obj;
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    revisedFormNO.setText(formNo);
                    break;
                case 4:
                    int delPosition = adapter.getSelectedPosition();
                    if (delPosition < 0) {
                        return;
                    }
                    selectedProducts.remove(delPosition);
                    adapter.setSelectedPosition(selectedProducts.size() - 1);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        ButterKnife.bind(this);
        initListeners();
        initData();
    }

    @Override
    protected void initViews() {
        //隐藏状态栏，设置此页面全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        InputUtils.setFullScreen(this);
    }


    @Override
    protected void initData() {

        progressDialog = LoadingDialog.create(this);
        revisedDateEd.setText(DateUtil.currentDate());
        revisedMan.setText(ShopConfig.userName);
        calendarDialog = CalendarViewDialog.create(this);
        calendarDialog.setMyOnDateCDhangeListener(new CalendarViewDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                String date = NumberPadder.padDashedNumbers(year + "-" + month + "-" + day);
                if (revisedDateBut.isClick()) {
                    revisedDateEd.setText(date);
                } else if (SHDate.isClick()) {
                    SHET.setText(date);
                }
            }
        });
        calendarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (revisedDateBut.isClick()) {
                    revisedDateBut.setClick(false);
                } else if (SHDate.isClick()) {
                    SHDate.setClick(false);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void initListeners() {
        revisedFormNO.setText("AUTO");
        EventBus.getDefault().register(this);
        selectedProducts = new ArrayList<>();
        adapter = new OtherBussinessRevisedAdapter(this, selectedProducts);
        listView.setAdapter(adapter);

        userCode = (String) PreferenceUtil.get(this, "UserCode", "");

        saveItems = new ArrayList<>();

    }

    public void onEventMainThread(DetailsFHJHBean detailsFHJHBean) {
        List<DetailsFHJHBean.TblRowBean> tblRow = detailsFHJHBean.getTblRow();
        for (int i = 0; i < tblRow.size(); i++) {
            OtherBussinessSelectProduct.TblRowBean tblRowBean = new OtherBussinessSelectProduct.TblRowBean();
            DetailsFHJHBean.TblRowBean rowBean = tblRow.get(i);
            formNo = rowBean.getFormno();
            String barCode = rowBean.getBarCode();
            String prodName = rowBean.getProdName();
            double countN = rowBean.getCountN();
            double price = rowBean.getPrice();
            double proPrice = rowBean.getProPrice();
            double proTotal = rowBean.getProTotal();
            String aidCode = rowBean.getAidCode();
            String spec = rowBean.getSpec();
            String prodAdr = rowBean.getProdAdr();
            String depCode = rowBean.getDepCode();
            String depName = rowBean.getDepName();
            String proMemo = rowBean.getProMemo();
            tblRowBean.setFormno(formNo);
            tblRowBean.setBarCode(barCode);
            tblRowBean.setProdName(prodName);
            tblRowBean.setCountN(countN);
            tblRowBean.setPrice(price);
            tblRowBean.setProPrice(proPrice);
            tblRowBean.setPriceDif(proTotal);
            tblRowBean.setAidCode(aidCode);
            tblRowBean.setSpec(spec);
            tblRowBean.setProdAdr(prodAdr);
            tblRowBean.setDepCode(depCode);
            tblRowBean.setDepname(depName);
            tblRowBean.setProMemo(proMemo);
            selectedProducts.add(tblRowBean);
        }
        adapter.notifyDataSetChanged();
        revisedFormNO.setText(formNo);
    }

    public void onEventMainThread(OtherBussinessSelectProduct product) {
        selectedProducts.addAll(product.getTblRow());
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.activity_revised_datebut, R.id.activity_revised_categorybut, R.id.button3,
            R.id.activity_detele_view, R.id.activity_select_pro, R.id.fragment_table_back,
            R.id.activity_request_goods_pro, R.id.activity_back_otherbussiness, R.id.other_bussiness_slect,
            R.id.other_bussiness_num, R.id.activity_request_goods_sh, R.id.activity_request_save, R.id.init_bussiness})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_table_back:
                finish();
                break;
            case R.id.activity_revised_datebut:
                if (!calendarDialog.isShowing()) {
                    calendarDialog.show();
                }
                break;
            case R.id.activity_revised_categorybut:
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                HttpRequestSender.getInstance().request(ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'BasicInfo','reqCode':'tdepset','ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "','UserCode':'" + userCode + "','Code':''}", new ResponseCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            String categoryJson = response.body().string();
                            OtherBusinessCategory businessCategory = JsonUtil.fromJson(categoryJson, OtherBusinessCategory.class);
                            categoryRows = businessCategory.getTblRow();
                            handler.sendEmptyMessage(0);
                        } catch (IOException e) {
                            handler.sendEmptyMessage(1028);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        AppHelper.showToast("网络连接失败!");
                        handler.sendEmptyMessage(1028);
                    }
                });
                break;
            case R.id.button3:
                if (!calendarDialog.isShowing()) {
                    calendarDialog.show();
                }
                break;
            case R.id.activity_detele_view:
                handler.sendEmptyMessage(4);
                break;
            case R.id.activity_select_pro:
                RequestGoodsSelectDialog selectDialog = RequestGoodsSelectDialog.newInstance(this, "FTJH");
                if (!selectDialog.isShowing()) {
                    selectDialog.show();
                }
                break;

            case R.id.activity_back_otherbussiness:
                finish();
                break;
            case R.id.activity_request_goods_pro:
                final RequestGoodsProButDialog dialog = RequestGoodsProButDialog.create(this);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        dialog.requestCategories();
                    }
                });
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                break;
            case R.id.other_bussiness_slect:
                String barcode = selectBarCode.getText().toString().trim();
                if (TextUtils.isEmpty(barcode)) {
                    return;
                }
                progressDialog.setMessage("正在请求....");
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                String requestUrl = ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'BasicInfoProd','reqCode':'product','ShopCode':'" + ShopConfig.shopCode + "',"
                        + "'PosCode':'" + ShopConfig.posCode + "','UserCode':'" + ShopConfig.userCode + "','Code':'" + escapeJsonValue(barcode) + "',"
                        + "'OtherCode':'','SuppCode':'','DepCode':'','BrandCode':'','NeedPage':'0','PageCount':'1','CurrPage':'1'}";

                HttpRequestSender.getInstance().request(requestUrl, new ResponseCallback() {
                    @Override
                    public void onResponse(Response response) {
                        List<OtherBussinessSelectProduct.TblRowBean> rows = null;
                        try {
                            String productJson = response.body().string();
                            OtherBussinessSelectProduct product = JsonUtil.fromJson(productJson, OtherBussinessSelectProduct.class);
                            if (product.getTblRowCount() > 0) {
                                rows = product.getTblRow();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(1028);
                        }
                        handler.sendMessage(handler.obtainMessage(2, rows));
                    }

                    @Override
                    public void onComplete() {
                        AppHelper.showToast("网络连接失败!");
                        handler.sendEmptyMessage(1028);
                    }
                });
                break;
            case R.id.other_bussiness_num:
                String pricehbt = selectBarCode.getText().toString().trim();
                if (TextUtils.isEmpty(pricehbt)) {
                    return;
                }
                int selectedPositon = adapter.getSelectedPosition();
                if (selectedPositon < 0) {
                    AppHelper.showToast("请选择修改条目!");
                    return;
                }
                OtherBussinessSelectProduct.TblRowBean rowBean = selectedProducts.get(selectedPositon);
                rowBean.setProPrice(NumberUtil.parseDouble(pricehbt));
                adapter.notifyDataSetChanged();
                break;
            case R.id.activity_request_goods_sh:
                String formNo = revisedFormNO.getText().toString().trim();
                if (TextUtils.isEmpty(formNo) || "AUTO".equals(formNo)) {
                    AppHelper.showToast("单据号不能为空!");
                    return;
                }
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                String url = ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'FormCheck','reqCode':'FTJH','ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "','UserCode':'" + ShopConfig.userCode + "','UserName':'" + ShopConfig.userName + "','Formno':'" + escapeJsonValue(formNo) + "','OrgFormNo':''}";
                HttpRequestSender.getInstance().request(url, new ResponseCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            String resultJson = response.body().string();
                            ResponseBean responseBean = JsonUtil.fromJson(resultJson, ResponseBean.class);
                            int retcode = responseBean.getRetcode();
                            if (1 == retcode) {
                                AppHelper.showToast("审核成功!");
                                handler.sendEmptyMessage(257);
                            }
                            handler.sendEmptyMessage(1028);
                        } catch (IOException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(1028);
                        }
                    }

                    @Override
                    public void onComplete() {
                        AppHelper.showToast("网络连接失败!");
                        handler.sendEmptyMessage(1028);
                    }
                });
                break;
            case R.id.activity_request_save:
                if (selectedProducts.size() == 0) {
                    return;
                }
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                OtherBussinessSelectProduct.TblRowBean item;
                FormSaveTJBean saveTJBean;
                saveItems.clear();
                for (int i = 0; i < selectedProducts.size(); i++) {
                    saveTJBean = new FormSaveTJBean();
                    item = selectedProducts.get(i);
                    saveTJBean.setPid(item.getPid() + "");
                    saveTJBean.setTimemark((i + 1) + "");
                    saveTJBean.setProdname(item.getProdName());
                    saveTJBean.setProprice(item.getProPrice());
                    saveTJBean.setProMemo(item.getProMemo());
                    saveTJBean.setRtimemark("-9999999");
                    saveItems.add(saveTJBean);
                }
                String requestDate = revisedDateEd.getText().toString().trim();

                String saveUrl = ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'FormSave_TJ','reqCode':'','ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "'," +
                        "'UserCode':'" + userCode + "','UserName':'" + ShopConfig.userName + "','Depcode':'" + ShopConfig.shopCode + "','PayDate':''," +
                        "'DHDate':'','FormDate':'" + escapeJsonValue(requestDate) + "','vlddate':'','Promemo':'','Formno':'AUTO','yhproddetail':" + JsonUtil.toJson(saveItems) + "}";
                HttpRequestSender.getInstance().request(saveUrl, new ResponseCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            String resultJson = response.body().string();
                            ResponseBean responseBean = JsonUtil.fromJson(resultJson, ResponseBean.class);
                            int retcode = responseBean.getRetcode();
                            if (1 == retcode) {
                                AppHelper.showToast("保存成功!");
                                Message msg = Message.obtain();
                                msg.what = 3;
                                msg.obj = responseBean.getMsg();
                                handler.sendMessage(msg);
                            } else {
                                AppHelper.showToast("保存失败!");
                                handler.sendEmptyMessage(1028);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(1028);
                        }
                    }

                    @Override
                    public void onComplete() {
                        AppHelper.showToast("网络连接失败!");
                        handler.sendEmptyMessage(1028);
                    }
                });
                break;
            case R.id.init_bussiness:
                selectedProducts.clear();
                adapter.setSelectedPosition(-1);
                adapter.notifyDataSetChanged();
                SHET.setText("");
                revisedPer.setText("");
                revisedFormNO.setText("AUTO");
                currentState.setText("未审核!");
                revisedMan.setText(ShopConfig.userName);
                revisedDateEd.setText(DateUtil.currentDate());
                revisedDateEd.setText(DateUtil.currentDate());
                break;
        }


    }

    private static String escapeJsonValue(String value) {
        return value.replace("\\", "\\\\").replace("'", "\\u0027");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_revised_price;
    }
}
