/*
 * Runs the member card issuing dialog: find a card by number, let the cashier set amounts, a
 * password and bonus points, take payment, send the issue request, then save a sales record and
 * print a receipt. A card number comes from typing, from a Timer that polls the Mifare reader once
 * a second, or from a list dialog; a chosen row then arrives through EventBus, as do the customer
 * details that submitCard requires. Network and timer callbacks hand view updates to the Handler
 * as message codes: 2 shows a read number, 3 matches query rows, 51 sets the money field, 68 runs
 * submitCard after an API payment, and 5 dismisses. EventBus registration happens in onCreate and
 * is undone in dismiss, so those two must stay paired.
 */
package com.telnono.smartpos.hsjapos.dialog;

import static com.telnono.smartpos.hsjapos.util.StringUtil.jsonValue;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseAPIPayMold;
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.base.LoadingDialog;
import com.telnono.smartpos.hsjapos.bean.DetailBean;
import com.telnono.smartpos.hsjapos.bean.PayInfoBean;
import com.telnono.smartpos.hsjapos.bean.SendCardCustInfoBean;
import com.telnono.smartpos.hsjapos.bean.SendCardInfoBean;
import com.telnono.smartpos.hsjapos.bean.SumBean;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.device.HttpRequestSender;
import com.telnono.smartpos.hsjapos.http.RequestListener;
import com.telnono.smartpos.hsjapos.http.ResponseCallback;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.DecimalUtil;
import com.telnono.smartpos.hsjapos.util.DialogHelper;
import com.telnono.smartpos.hsjapos.util.HttpClientUtil;
import com.telnono.smartpos.hsjapos.util.JsonUtil;
import com.telnono.smartpos.hsjapos.util.MifareReader;
import com.telnono.smartpos.hsjapos.util.Md5Util;
import com.telnono.smartpos.hsjapos.util.NumberUtil;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.PrintHelper;
import com.telnono.smartpos.hsjapos.util.ShopConfig;
import com.telnono.smartpos.hsjapos.util.StringCodec;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectMemberCardDialog extends BaseDialog implements View.OnFocusChangeListener {

    /**
     * Holds the dialog built most recently by create; dismiss sets it back to null.
     */
    private static SelectMemberCardDialog instance;
    @Bind(R.id.select_card_et_num)
    EditText selectCardEtNum;                           //发卡对话框读卡和输入卡号的EditText
    @Bind(R.id.select_card_but_readcard)
    Button selectCardButReadcard;                       //发卡对话框读卡Button
    @Bind(R.id.select_card_etType)
    TextView selectCardEtType;                          //发卡对话框的卡类型TextView
    @Bind(R.id.select_card_dateContent)
    EditText selectCardDateContent;                     //发卡对话框的有效期EditText
    @Bind(R.id.select_card_rb)
    CheckBox selectCardRb;                              //发卡对话框的卡信息修改checkbox
    @Bind(R.id.select_card_etMoney)
    EditText selectCardEtMoney;                         //发卡对话框的本金EditText
    @Bind(R.id.select_card_etActual)
    EditText selectCardEtActual;                        //发卡对话框的实交EditText
    @Bind(R.id.select_card_etPwd)
    EditText selectCardEtPwd;                           //发卡对话框的密码EditText
    @Bind(R.id.select_card_et2PWD)
    EditText selectCardEt2PWD;                          //发卡对话框的密码确认EditText
    @Bind(R.id.isrecharge)
    CheckBox isrecharge;                                //发卡对话框的是否赠送积分CheckBox
    @Bind(R.id.give_etIntegral)
    EditText giveEtIntegral;                            //发卡对话框的赠送积分数值EditText
    @Bind(R.id.select_card_paymethod)
    TextView selectCardPaymethod;                       //发卡对话框的付款方式TextView
    @Bind(R.id.select_card_spinner)
    Spinner selectCardSpinner;                          //发卡对话框付款方式的Spinner
    @Bind(R.id.select_card_but)
    Button selectCardBut;                               //对话框查询卡信息按钮
    @Bind(R.id.give_card)
    Button give;                                        //对话框确定按钮,进行买账购卡的操作
    /**
     * Polls the reader after the read button is pressed. It is cancelled by a successful read, by
     * any edit of the card number field, by the dialog no longer showing, or by pressing the
     * button again.
     */
    private Timer timer;                                //在发卡对话框需要定时，不断查询读写器读卡
    /**
     * Written on the Timer thread, then shown by message 2 on the handler's thread.
     */
    private String readCardNo;                          //保存获取的会员卡号
    private LoadingDialog progressDialog;               //加载数据前显示读取动画
    private String password;                            //保存获取的会员密码
    private String payMethodName;                       //保存支付方式名称
    /**
     * Set by a query match (message 3) or by an EventBus row. checkAmounts and the money focus
     * rule do nothing while it is null.
     */
    private SendCardInfoBean.TblRowBean selectedCard;   //保存卡信息
    /**
     * Chosen in onClick from the spinner; printReceipt looks up the PayInfoBean whose PayCode
     * equals it.
     */
    private String payCode;                             //支付方式编号
    /**
     * Filled by the query button's request; message 1 passes it to the list dialog.
     */
    private List<SendCardInfoBean.TblRowBean> cardRows; //保存接口调用接受到的JSON数据中关于卡信息的List
    /**
     * Arrives only through EventBus; submitCard refuses to send while it is null.
     */
    private SendCardCustInfoBean custInfo;              //保存接口调用接受到的顾客信息
    /**
     * Set to true by fillCard, after which focus changes on the number field stop querying the
     * server; only onCreate sets it back to false.
     */
    private boolean cardLoaded;                         //符合条件才能查找指定会员卡
    /**
     * moneyText and actualText are cached copies refreshed in onCreate and checkAmounts; give_card
     * reruns checkAmounts when either copy is empty.
     */
    private String moneyText;                           //保存本金金额
    private String actualText;                          //保存实交金额
    /**
     * Created without a looper argument, so it runs messages on the thread that constructs the
     * dialog; background callbacks post codes here instead of changing views themselves.
     */
    private Handler handler = new Handler() {           //处理子线程的Handler
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Opens the query results as a list dialog; width and height are set after show so
                // the list fills the screen.
                case 1:
                    if (cardRows == null) {
                        AppHelper.showToast("可下发卡为空!");
                        return;
                    }
                    final ShowMemberInfoDialog dialog = ShowMemberInfoDialog.newInstance(getContext(), cardRows, R.style.Dialog_FS);
                    if (!dialog.isShowing()) {
                        dialog.show();
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams lp = window.getAttributes();
                        //设置对话框大小
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                        window.setAttributes(lp);
                    }
                    break;
                case 2:
                    // setText fires the number field's TextWatcher, which cancels the timer a
                    // second time; the caret is then moved to the end of the read number.
                    selectCardEtNum.setText(readCardNo);
                    selectCardEtNum.setSelection(readCardNo.length());
                    break;
                // Applies rows from the focus-change query. Rows whose CardFaceNo differs from the
                // typed number are skipped, and if several match, each is filled in turn, so the
                // last one stays selected. Unlike the EventBus path, this path does not call
                // checkAmounts.
                case 3:
                    SendCardInfoBean response = (SendCardInfoBean) message.obj;
                    if (response == null) {
                        return;
                    }
                    List<SendCardInfoBean.TblRowBean> rows = response.getTblRow();
                    if (rows.size() == 0) {
                        AppHelper.showToast("无此卡信息!");
                        return;
                    }
                    String inputCardNo = selectCardEtNum.getText().toString().trim();
                    for (int i = 0; i < rows.size(); i++) {
                        SendCardInfoBean.TblRowBean bean = rows.get(i);
                        if (inputCardNo.equals(bean.getCardFaceNo())) {
                            selectedCard = bean;
                            fillCard(bean);
                        }
                    }
                    break;
                case 4:
                    // Clears the number after the server reported no such card; the edit also
                    // stops any reader poll.
                    selectCardEtNum.setText("");
                    break;
                case 5:
                    dismiss();
                    break;
                case 51:
                    // Result of queryRealTotal, the card total matching the actual amount entered.
                    selectCardEtMoney.setText((String) message.obj);
                    break;
                case 68:
                    // Posted by the API payment callback, so submitCard runs on the handler's
                    // thread only after the payment succeeds.
                    submitCard();
                    break;
            }
        }
    };          //处理子线程的Handler,最终是为了页面的更新
    /**
     * Written into both the sum and the detail record by printReceipt.
     */
    private String tradeFlag = "A";         //交易标记

    public SelectMemberCardDialog(Context context) {
        super(context);
    }

    /**
     * Replaces the static instance on each call. onCreate, and with it the view binding, only runs
     * once the returned dialog is shown.
     */
    public static SelectMemberCardDialog create(Context context) {
        instance = new SelectMemberCardDialog(context);
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // The two onEventMainThread methods receive events only between this registration and the
        // unregister call in dismiss.
        EventBus.getDefault().register(this);

        cardLoaded = false;

        // Captures the starting texts so give_card's emptiness check has values before any focus
        // change has run checkAmounts.
        moneyText = selectCardEtMoney.getText().toString().trim();
        actualText = selectCardEtActual.getText().toString().trim();

        //支付方式展示数据
        ArrayList<String> spinnerList = new ArrayList<>();
        // onClick compares these exact strings to pick the method name, the pay code and whether a
        // payment dialog is needed, so renaming an entry changes that mapping. The first entry,
        // cash, is the default selection.
        spinnerList.add("现金");
        spinnerList.add("支付宝API");
        spinnerList.add("微信API");

        //为spinner设置支付方式数据
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_my_item2, spinnerList);
        adapter.setDropDownViewResource(R.layout.spinner);
        selectCardSpinner.setAdapter(adapter);

        //会员卡号编辑框发生改变后取消读卡器读卡的Timer
        selectCardEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //当卡号输入框发遭受变化时取消定时读取卡号
                if (timer != null) {
                    timer.cancel();
                }
            }
        });

        // All three fields share onFocusChange, which reacts both when focus is gained and when it
        // is lost.
        selectCardEtActual.setOnFocusChangeListener(this);
        selectCardEtMoney.setOnFocusChangeListener(this);
        selectCardEtNum.setOnFocusChangeListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        instance = null;
        EventBus.getDefault().unregister(this);
    }

    //公共方法，接受EventBus发送的事件
    public void onEventMainThread(SendCardCustInfoBean custInfo) {
        this.custInfo = custInfo;
    }

    //公共方法，接受EventBus发送的事件
    public void onEventMainThread(SendCardInfoBean.TblRowBean rowBean) {
        if (rowBean == null) {
            return;
        }
        selectedCard = rowBean;
        fillCard(rowBean);
        checkAmounts();
    }

    //显示选中卡信息
    private void fillCard(SendCardInfoBean.TblRowBean rowBean) {
        // Set first, so later focus changes on the number field skip the server lookup. An isSave
        // of "1" unlocks the amount and password fields and checks the modify box; any other
        // value, null included, locks them. An isJf of "1" checks the points box and enables the
        // points field.
        cardLoaded = true;
        selectCardEtNum.setText(rowBean.getCardFaceNo());
        selectCardEtNum.setSelection(selectCardEtNum.getText().toString().length());
        selectCardEtType.setText(rowBean.getCardTypeCode());
        selectCardDateContent.setText(rowBean.getEndDate());
        //根据卡信息是否能修改信息进行相关输入框是否可编辑的设定
        if ("1".equals(rowBean.getIsSave())) {
            setCardFieldsEnabled(true);
        } else {
            setCardFieldsEnabled(false);
        }
        if ("1".equals(rowBean.getIsJf())) {
            isrecharge.setChecked(true);
            giveEtIntegral.setEnabled(true);
        } else {
            isrecharge.setChecked(false);
            giveEtIntegral.setEnabled(false);
        }
    }

    //根据当前卡信息进行金额输入框可编辑行的设定
    private void checkAmounts() {
        // Refreshes the cached texts even when no card is selected, so give_card sees current
        // values.
        actualText = selectCardEtActual.getText().toString().trim();
        moneyText = selectCardEtMoney.getText().toString().trim();

        if (selectedCard == null)
            return;

        //如果isPre == 0，实交不可编辑,实交 = 本金
        if ("0".equals(selectedCard.getIsPre())) {
            selectCardEtActual.setEnabled(false);
            if (TextUtils.isEmpty(moneyText))
                return;
            actualText = moneyText;
            selectCardEtActual.setText(actualText);
            selectCardEtMoney.setText(actualText);
        }
        // 如果isPre == 1且isFix == 1，本金不可编辑,按实交查询充值金额
        else if ("1".equals(selectedCard.getIsPre())) {
            // isPre "1" with isFix "1": the money field is locked and its value is fetched from
            // the server based on the actual field.
            if ("1".equals(selectedCard.getIsFix())) {
                selectCardEtMoney.setEnabled(false);
                queryRealTotal(moneyText);
            } else
                // isFix == 0，自动填充
                if ("0".equals(selectedCard.getIsFix())) {
                    if (!TextUtils.isEmpty(moneyText) && TextUtils.isEmpty(actualText)) {
                        actualText = moneyText;
                        selectCardEtActual.setText(actualText);
                    } else if (TextUtils.isEmpty(moneyText) && !TextUtils.isEmpty(actualText)) {
                        moneyText = actualText;
                        selectCardEtMoney.setText(moneyText);
                    }
                }
        }
    }

    //接口调用根据实交金额获取充值金额
    private void queryRealTotal(String realTotal) {
        // The request is built from the actual field's own text. If that field is empty, nothing
        // is sent and no loading dialog appears.
        String actualTotal = selectCardEtActual.getText().toString().trim();
        if (TextUtils.isEmpty(actualTotal))
            return;

        final LoadingDialog loadingDialog = LoadingDialog.create(getContext());
        loadingDialog.setMessage("正在请求....");
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // The card number and actual total pass through jsonValue before being placed between the
        // single quotes of the jsonStr parameter.
        String url = ShopConfig.url + "/Default2.aspx?"
                + "jsonStr={'TblName':'VipCardRealTotal','shopcode':'" + ShopConfig.shopCode
                + "','poscode':'" + ShopConfig.posCode + "','CardFaceNo':'" + jsonValue(selectCardEtNum.getText().toString().trim())
                + "','RealTotal':'" + jsonValue(actualTotal) + "'}";

        HttpClientUtil.asyncGet(url, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                AppHelper.showToast("获取充值金额失败,请检查网络连接!");
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jsonobj = new JSONObject(string);
                    String retCode = jsonobj.getString("retcode");
                    // On retcode "1", retCardTotal goes to message 51; a retCardTotal of "100",
                    // for instance, ends up as the money field's text. A missing retcode or field
                    // raises JSONException and ends in the failure toast.
                    if ("1".equals(retCode)) {
                        Message message = Message.obtain();
                        message.obj = jsonobj.getString("retCardTotal");
                        message.what = 51;
                        handler.sendMessage(message);
                    } else {
                        String msg = jsonobj.getString("msg");
                        AppHelper.showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppHelper.showToast("获取充值金额失败!");
                }
                loadingDialog.dismiss();
            }
        });
    }

    //设置卡的输入信息是否可编辑
    private void setCardFieldsEnabled(boolean enable) {
        // Keeps the modify checkbox in step with the enabled state, and moves each field's caret
        // to the end of its current text.
        selectCardRb.setChecked(enable);
        selectCardEtMoney.setEnabled(enable);
        selectCardEtMoney.setSelection(selectCardEtMoney.getText().toString().length());
        selectCardEtActual.setEnabled(enable);
        selectCardEtActual.setSelection(selectCardEtActual.getText().toString().length());
        selectCardEtPwd.setEnabled(enable);
        selectCardEtPwd.setSelection(selectCardEtPwd.getText().toString().length());
        selectCardEt2PWD.setEnabled(enable);
        selectCardEt2PWD.setSelection(selectCardEt2PWD.getText().toString().length());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_member_card;
    }

    @OnClick({R.id.select_card_but_readcard, R.id.select_card_rb, R.id.select_card_but, R.id.give_card})
    public void onClick(View view) {
        switch (view.getId()) {
            //定时从读卡器读取卡号
            case R.id.select_card_but_readcard:
                final MifareReader reader = MifareReader.getInstance();
                // A cancelled java.util.Timer cannot take new tasks, so any earlier poll is
                // stopped and a fresh Timer is made; only one poll runs at a time.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Each tick opens the reader, detects a card, authenticates with the key
                        // from DbHelper and reads. Any exception is swallowed and leaves cardNo
                        // empty, so the poll simply tries again a second later.
                        reader.open();
                        reader.detectCard();
                        String cardNo = "";
                        try {
                            String key = DbHelper.getCardKey(getContext());
                            boolean isAuthenticate = reader.authenticate(key, 1);
                            if (isAuthenticate) {
                                cardNo = reader.readHexBlock(1, 0);
                            }
                        } catch (Exception e) {

                        }
                        // The remaining checks still run in this same tick after a cancel; a
                        // non-empty read is still posted as message 2.
                        if (!isShowing()) {
                            timer.cancel();
                        }
                        if (!cardNo.equals("")) {
                            readCardNo = cardNo.trim();
                            timer.cancel();
                            handler.sendEmptyMessage(2);
                        }

                        if (DialogHelper.isDialogClosed()) {
                            timer.cancel();
                        }
                    }
                };
                // First tick at once, then every 1000 ms until one of the cancel conditions holds.
                timer.schedule(timerTask, 0, 1000);
                break;
            //调用接口根据需求,通过输入的卡号获取一个或多个卡信息
            case R.id.select_card_but:
                // Kept in a field because both request callbacks dismiss it.
                progressDialog = LoadingDialog.create(getContext());
                progressDialog.setMessage("正在请求数据...");
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }

                String cardNo1 = selectCardEtNum.getText().toString().trim();
                RequestListener listener = HttpRequestSender.getInstance();
                listener.request(ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'vipcardsendsel','shopcode':'"
                        + ShopConfig.shopCode + "','poscode':'" + ShopConfig.posCode + "','CardFaceNo':'" + jsonValue(cardNo1) + "'}",
                        new ResponseCallback() {
                            @Override
                            public void onResponse(Response response) {
                                try {
                                    SendCardInfoBean bean = JsonUtil.fromJson(response.body().string(), SendCardInfoBean.class);
                                    // Only retcode 1 stores the rows and opens the list; any other
                                    // code just closes the loading dialog without a message.
                                    if (1 == bean.getRetcode()) {
                                        cardRows = bean.getTblRow();
                                        handler.sendEmptyMessage(1);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onComplete() {
                                // This request path treats onComplete as the network failure case.
                                AppHelper.showToast("网络连接失败!");
                                progressDialog.dismiss();
                            }
                        });
                break;
            //买帐(买账按钮)
            case R.id.give_card:
                // If a cached amount is empty, checkAmounts runs first so the card's rules can
                // fill the other field before validation.
                if (TextUtils.isEmpty(moneyText) || TextUtils.isEmpty(actualText)) {
                    checkAmounts();
                }

                String cardNo = selectCardEtNum.getText().toString().trim();
                if (TextUtils.isEmpty(cardNo)) {
                    AppHelper.showToast("卡号不能为空!");
                    return;
                }

                password = selectCardEtPwd.getText().toString().trim();
                String passSec = selectCardEt2PWD.getText().toString().trim();
                // The password must equal its confirmation and be at most 8 characters; an empty
                // password passes both checks.
                if (!password.equals(passSec)) {
                    AppHelper.showToast("密码输入不一致!");
                    return;
                }
                int pwdLen = password.length();
                if (pwdLen > 8) {
                    AppHelper.showToast("密码长度不能大于8位!");
                    return;
                }
                String payCodeName = "";
                // The second entry gives payCodeName ZFB and payCode 0J, the third gives WX and
                // 0L. Cash gives 00 and leaves payCodeName empty, since it opens no payment
                // dialog.
                if ("支付宝API".equals(selectCardSpinner.getSelectedItem())) {
                    payMethodName = "支付宝API";
                    payCodeName = "ZFB";
                    payCode = "0J";
                } else if ("微信API".equals(selectCardSpinner.getSelectedItem())) {
                    payMethodName = "微信API";
                    payCodeName = "WX";
                    payCode = "0L";
                } else {
                    payMethodName = "现金";
                    payCode = "00";
                }

                String actualCost = selectCardEtActual.getText().toString().trim();
                double amount = 0;
                // An empty actual field counts as 0; the value then passes through
                // DecimalUtil.addToThreeDecimals with a zero second operand.
                if (!TextUtils.isEmpty(actualCost)) {
                    amount = NumberUtil.parseDouble(actualCost);
                }
                amount = DecimalUtil.addToThreeDecimals(amount, DecimalUtil.addToThreeDecimals(0, 0));

                //根据付款方式选择是否需要调用相关支付接口
                if ("现金".equals(selectCardSpinner.getSelectedItem())) {
                    // Cash sends at once. The API methods open BaseAPIPayMold with the amount as
                    // both amount arguments, and the card is only issued when onPaySuccess posts
                    // message 68.
                    submitCard();
                } else {
                    String amountString = amount + "";
                    BaseAPIPayMold apiPayMold = BaseAPIPayMold.newInstance(getContext(), payCodeName, amountString, amountString);
                    if (!apiPayMold.isShowing()) {
                        apiPayMold.show();
                    }
                    apiPayMold.setPayCallback(new BaseAPIPayMold.PayCallback() {
                        @Override
                        public void onPaySuccess() {
                            handler.sendEmptyMessage(68);
                        }
                    });
                }
                break;

        }
    }

    //最终的发卡请求
    private synchronized void submitCard() {
        // The method is synchronized so calls do not overlap. The customer check comes before the
        // loading dialog, so a missing custInfo shows only the toast.
        if (custInfo == null) {
            AppHelper.showToast("获取用户基本信息失败!");
            return;
        }

        final LoadingDialog loadingDialog = LoadingDialog.create(getContext());
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        RequestListener listener = HttpRequestSender.getInstance();
        String is_jf;   //是否赠送积分
        String jfCode;  //积分数量
        // Unchecked points send isJF "0" and PresentJf "0". A checked box with an empty points
        // field also sends PresentJf "0", while "200" sends "200".
        if (isrecharge.isChecked()) {
            is_jf = "1";
            jfCode = giveEtIntegral.getText().toString().trim();
        } else {
            is_jf = "0";
            jfCode = "";
        }
        if (TextUtils.isEmpty(jfCode)) {
            jfCode = "0";
        }

        String endDate = selectCardDateContent.getText().toString().trim();
        // One timestamp is used both inside mykey and as sdatatime, so the two always agree.
        String datatime = DateUtil.currentDateTime();
        String md5Pass = StringCodec.encode(password, false);
        String sec_key = "YOUR_SECRET_KEY";
        // mykey is the MD5 of the timestamp, shop code, POS code, card number, encoded password
        // and a fixed key, joined by "##". Each part except the key also appears in the request,
        // so any change to one alters the digest.
        String mykey = Md5Util.md5(datatime + "##" + ShopConfig.shopCode + "##"
                + ShopConfig.posCode + "##" + selectCardEtNum.getText().toString().trim()
                + "##" + md5Pass + "##" + sec_key);

        String initAmount = selectCardEtMoney.getText().toString().trim();
        // Empty amounts become "0" both in the request and in the fields, because printReceipt
        // rereads the fields; a money field of "0" makes the record step save nothing.
        if (TextUtils.isEmpty(initAmount)) {
            initAmount = "0";
            selectCardEtMoney.setText("0");
        }

        String realTotal = selectCardEtActual.getText().toString().trim();
        if (TextUtils.isEmpty(realTotal)) {
            realTotal = "0";
            selectCardEtActual.setText("0");
        }

        listener.request(ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'vipcardsendproc',"
                + "'shopcode':'" + ShopConfig.shopCode + "',"
                + "'poscode':'" + ShopConfig.posCode + "',"
                + "'CardPwd':'" + jsonValue(md5Pass) + "',"
                + "'CardFaceNo':'" + jsonValue(selectCardEtNum.getText().toString().trim()) + "',"
                + "'sdatatime':'" + jsonValue(datatime) + "',"
                + "'CertNo':'" + jsonValue(custInfo.getCertNo()) + "',"
                + "'mykey':'" + jsonValue(mykey) + "',"
                + "'Mobile':'" + jsonValue(custInfo.getMobile()) + "',"
                + "'VipName':'" + jsonValue(custInfo.getVipName()) + "',"
                + "'BirthDay':'" + jsonValue(custInfo.getBirthDay()) + "',"
                + "'Sex':'" + jsonValue(custInfo.getSex()) + "',"
                + "'Addr':'" + jsonValue(custInfo.getAddr()) + "',"
                + "'Memo':'" + jsonValue(custInfo.getMemo()) + "',"
                + "'Email':'" + jsonValue(custInfo.geteMail()) + "',"
                + "'CardTypeCode':'" + jsonValue(selectCardEtType.getText().toString().trim()) + "',"
                + "'isJF':'" + is_jf + "',"
                + "'PresentJf':'" + jsonValue(jfCode) + "',"
                + "'paramvalue':'" + jsonValue(initAmount) + "',"
                + "'CardCost':'0',"
                + "'YjMoney':'0',"
                + "'PayName':'" + jsonValue(payMethodName) + "',"
                + "'XsTotal':'" + jsonValue(realTotal) + "',"
                + "'ValidDate':'" + jsonValue(endDate) + "',"
                + "'EndDate':'" + jsonValue(endDate) + "'}", new ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                try {
                    String string = response.body().string();
                    JSONObject jsonobj = new JSONObject(string);
                    String retCode = jsonobj.getString("retcode");
                    // On success, message 5 is queued to dismiss the dialog, then printReceipt
                    // starts the save and print tasks.
                    if ("1".equals(retCode)) {
                        AppHelper.showToast("发卡成功");
                        handler.sendEmptyMessage(5);
                        printReceipt();
                    } else {
                        String msg = jsonobj.getString("msg");
                        AppHelper.showToast("发卡失败:" + msg);
                    }
                } catch (Exception e) {
                    // Any parse or read error is reported as an unknown outcome that asks the
                    // cashier to check the card, not as a failure.
                    e.printStackTrace();
                    AppHelper.showToast("发卡结果未知,请查询卡信息确认!");
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onComplete() {
                loadingDialog.dismiss();
            }
        });
    }

    //保存流水记录并打印小票
    private void printReceipt() {
        // Queues two independent tasks on the main pool. The timestamp and LsNo are captured
        // before both, so record and receipt share the same sDateTime.
        final SumBean sumBean = new SumBean();
        final DetailBean detailBean = new DetailBean();
        ThreadPools.ThreadPoolWrapper mainPool = ThreadPools.getMainPool();
        final String sDateTime = DateUtil.currentDateTime();
        final String llsNo = (String) PreferenceUtil.get(getContext(), "LsNo", "");
        mainPool.execute(new Runnable() {
            @Override
            public void run() {
                String amountString = selectCardEtMoney.getText().toString().trim();

                Double amount = NumberUtil.parseDouble(amountString);
                // A money field that parses to 0 skips saving the record; the receipt task is
                // separate and still prints.
                if (amount == 0)
                    return;

                String innerNo = DbHelper.generateInnerNo();
                int cashierId = (Integer) PreferenceUtil.get(getContext(), "userPid", 0);
                String uderCode = (String) PreferenceUtil.get(getContext(), "userName", "");
                String userName = (String) PreferenceUtil.get(getContext(), "Name", "");

                try {
                    PayInfoBean payInfoBean = DbHelper.getDb(getContext())
                            .findFirst(Selector.from(PayInfoBean.class)
                                    .where("PayCode", "=", payCode));
                    // Pay id and code are set only when a PayInfoBean with the chosen payCode
                    // exists; otherwise the sum record keeps the bean's defaults.
                    if (payInfoBean != null) {
                        sumBean.setPayId(payInfoBean.getPid());
                        sumBean.setPayCode(payInfoBean.getPayCode());
                    }

                    //对sumBean和detailBean的属性赋值 存入表中
                    String custCode = selectCardEtNum.getText().toString();
                    // Sum and detail share LsNo, time, inner number, cashier and tradeFlag. The
                    // amount goes into amount, old amount and total, and both line numbers are 1
                    // because the sale has a single line.
                    sumBean.setCustCode(custCode);

                    sumBean.setLsNo(llsNo);
                    sumBean.setsDateTime(sDateTime);
                    sumBean.setInnerNo(innerNo);
                    sumBean.setIno(1);
                    sumBean.setCashierId(cashierId);
                    sumBean.setCashierCode(uderCode);
                    sumBean.setCashierName(userName);
                    sumBean.setTradeFlag(tradeFlag);
                    sumBean.setAmount(amount);
                    sumBean.setOldAmount(amount);
                    sumBean.setTotal(amount);


                    detailBean.setLsNo(llsNo);
                    detailBean.setsDateTime(sDateTime);
                    detailBean.setInnerNo(innerNo);
                    detailBean.setOrderNo(1 + "");
                    detailBean.setCashierId(cashierId);
                    detailBean.setCashierCode(uderCode);
                    detailBean.setCashierName(userName);
                    detailBean.setTradeFlag(tradeFlag);
                    detailBean.setTotal(amount);
                    // Both records go to DbHelper.saveTogether in one call; a DbException is only
                    // printed.
                    DbHelper.saveTogether(getContext(), Collections.singletonList(sumBean), Collections.singletonList(detailBean));
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });

        mainPool.execute(new Runnable() {
            @Override
            public void run() {
                List<byte[]> datas = new ArrayList<byte[]>();
                try {
                    // The receipt is built as gb2312 byte chunks. Its amount comes from the actual
                    // field, while the saved record uses the money field.
                    datas.add("存款\n".getBytes("gb2312"));
                    datas.add(("金额:" + NumberUtil.parseDouble(selectCardEtActual.getText().toString().trim()) + "\n").getBytes("gb2312"));
                    datas.add("收银员:".getBytes("gb2312"));
                    datas.add(((String) PreferenceUtil.get(getContext(), "UserCode", "") + " " + "\n").getBytes("gb2312"));
                    String cardNo = selectCardEtNum.getText().toString().trim();
                    datas.add("卡号:".getBytes("gb2312"));
                    datas.add((cardNo + "\n").getBytes("gb2312"));
                    datas.add("姓名:".getBytes("gb2312"));
                    datas.add((custInfo.getVipName() + "\n").getBytes("gb2312"));
                    datas.add(sDateTime.getBytes("gb2312"));
                    // The cash drawer is opened after printing.
                    PrintHelper.printReceipt(getContext(), datas, "");
                    PrintHelper.openDrawer(getContext());        //打开钱柜
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Reacts to both gaining and losing focus.
        switch (view.getId()) {
            case R.id.select_card_et_num:
                // The number field skips the lookup once a card is loaded or while it is empty.
                // Otherwise it queries the card; retcode 1 posts the rows as message 3, and any
                // other code shows a toast and clears the field through message 4.
                if (cardLoaded)
                    return;

                String cardNo = selectCardEtNum.getText().toString().trim();
                if (TextUtils.isEmpty(cardNo))
                    return;

                final LoadingDialog loadingDialog = LoadingDialog.create(getContext());
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }

                RequestListener listener = HttpRequestSender.getInstance();
                listener.request(ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'vipcardsendsel','shopcode':'"
                        + ShopConfig.shopCode + "','poscode':'" + ShopConfig.posCode + "','CardFaceNo':'" + jsonValue(cardNo) + "'}",
                        new ResponseCallback() {
                            @Override
                            public void onResponse(Response response) {
                                try {
                                    SendCardInfoBean bean = JsonUtil.fromJson(response.body().string(), SendCardInfoBean.class);
                                    if (1 == bean.getRetcode()) {
                                        Message message = Message.obtain();
                                        message.obj = bean;
                                        message.what = 3;
                                        handler.sendMessage(message);
                                    } else {
                                        AppHelper.showToast("没有此卡号!");
                                        handler.sendEmptyMessage(4);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onComplete() {
                                AppHelper.showToast("网络连接失败!");
                                loadingDialog.dismiss();
                            }
                        });
                break;
            case R.id.select_card_etActual:
                // These locals shadow the cached fields. With actual "80" and money "100" the
                // method returns; with money "0" or empty, checkAmounts runs.
                String actualText = selectCardEtActual.getText().toString().trim();
                String moneyText = selectCardEtMoney.getText().toString().trim();
                if (!TextUtils.isEmpty(actualText) && NumberUtil.parseDouble(actualText) != 0
                        && !TextUtils.isEmpty(moneyText) && NumberUtil.parseDouble(moneyText) != 0)
                    return;
                checkAmounts();
                break;
            case R.id.select_card_etMoney:
                String moneyText1 = selectCardEtMoney.getText().toString().trim();
                // Runs checkAmounts only while the money field is empty or zero and the selected
                // card has isPre "0". With empty money, that locks the actual field and returns.
                if ((TextUtils.isEmpty(moneyText1) || NumberUtil.parseDouble(moneyText1) == 0)
                        && selectedCard != null && "0".equals(selectedCard.getIsPre()))
                    checkAmounts();
                break;

        }
    }
}
