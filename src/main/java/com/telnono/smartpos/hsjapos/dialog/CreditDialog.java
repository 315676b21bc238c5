/*
 * Runs a card-payment dialog on a POS terminal, with one shared instance reused for every showing.
 * The dialog polls a Mifare reader once a second for a card number, while an on-screen keypad lets
 * the operator type the card number and password. It then sends the card number, an MD5 of the
 * password and the current sale totals to the shop server as either a sale or a refund request.
 * show or showWithSaleInfo must come first, because they set the context and run initView, which
 * creates the buffers, the totals snapshot and the timer that the other methods use. A successful
 * reply is posted on the EventBus as a CreditDialogBean and the dialog is closed; any failure
 * shows a toast instead.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.DbException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.bean.CreditDialogBean;
import com.telnono.smartpos.hsjapos.bean.PosOptBean;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.cart.TradeMenu;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.ShopConfig;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.MifareReader;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.DialogHelper;
import com.telnono.smartpos.hsjapos.util.JsonUtil;
import com.telnono.smartpos.hsjapos.util.Md5Util;
import com.telnono.smartpos.hsjapos.util.HttpClientUtil;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.fragment.SettleButtonFragment;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠卡对话框
 *
 */
public class CreditDialog {
    @Bind(R.id.credit_card)
    EditText creditCard;
    @Bind(R.id.credit_pwd)
    EditText creditPwd;
    @Bind(R.id.credit_7)
    Button credit7;
    @Bind(R.id.credit_8)
    Button credit8;
    @Bind(R.id.credit_9)
    Button credit9;
    @Bind(R.id.credit_4)
    Button credit4;
    @Bind(R.id.credit_5)
    Button credit5;
    @Bind(R.id.credit_6)
    Button credit6;
    @Bind(R.id.credit_1)
    Button credit1;
    @Bind(R.id.credit_2)
    Button credit2;
    @Bind(R.id.credit_3)
    Button credit3;
    @Bind(R.id.credit_0)
    Button credit0;
    @Bind(R.id.credit_delete)
    Button creditDelete;
    @Bind(R.id.credit_ok)
    Button creditOk;
    @Bind(R.id.clear)
    Button clear;
    @Bind(R.id.creat_dismiss)
    Button creatDismiss;

    /**
     * Card number found by the polling task. It is written on the timer thread and read later,
     * when the handler processes message 1.
     */
    private String readCardNo;
    /**
     * Current polling timer. A new one is made on each start of polling, and it is cancelled by
     * its own task, by the text watcher, or when the dialog is found closed.
     */
    private Timer timer;

    /**
     * Text of the last buffer passed to updateInput, whichever field had focus at the time;
     * message 2 copies it into the card field.
     */
    private String typedCardNo;
    /**
     * Cached "VipGZKByManul" POS option. It stays null until a database lookup returns a row, so
     * the lookup repeats on every card keypress until one does.
     */
    private PosOptBean manualOption;

    /**
     * Background threads send message codes here, so the card field is changed on the thread whose
     * looper this handler was built with, never on the timer or pool thread.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 读卡成功，获取卡号,这里刷一次
                    // Setting a non-empty number fires the text watcher, which cancels polling.
                    // The selection puts the cursor after the last character; for example, a
                    // number 8 characters long gets the cursor at index 8.
                    creditCard.setText(readCardNo);
                    creditCard.setSelection(readCardNo.length());
                    break;
                case 2:// 游标移动至输入卡号后面
                    // Sent only when the manual-entry option's value is "1". Without it, keypad
                    // digits still collect in cardBuffer, but the card field does not show them.
                    creditCard.setText(typedCardNo);
                    creditCard.setSelection(typedCardNo.length());
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Keypad digits for each field, recreated on every initView. A card read writes the card field
     * directly and leaves cardBuffer untouched.
     */
    private StringBuffer cardBuffer;
    private StringBuffer pwdBuffer;
    private Context context;

    /**
     * The constructor is private, so getInstance hands out the one instance created at class load.
     * Fields such as saleTotals, oldSaleDate and manualOption therefore carry over from one
     * showing to the next.
     */
    private CreditDialog() {

    }

    private static CreditDialog instance = new CreditDialog();

    private boolean started = true;
    private int counter = 0;

    public static CreditDialog getInstance() {
        return instance;
    }

    public void show(Context mContext) {
        this.context = mContext;
        initView();
    }

    private String oldSaleDate, retSerialNo;

    /**
     * Refund entry point. The original sale date and serial number stored here are read only by
     * the refund request; show leaves both as they were.
     */
    public void showWithSaleInfo(Context mContext, String oldSaleDate, String retSerialNo) {
        this.oldSaleDate = oldSaleDate;
        this.retSerialNo = retSerialNo;
        this.context = mContext;
        initView();
    }

    /**
     * Totals captured from SettleButtonFragment when the dialog opens. Index 0 is sent as
     * OrderTotal and index 1 as SaleTotal.
     */
    private String[] saleTotals;

    private void initView() {
        // DialogHelper shows the dialog and returns its root view, which the fields are then bound
        // from.
        View v = DialogHelper.showDialog(context, R.layout.credit_dialog);
        ButterKnife.bind(this, v);
        cardBuffer = new StringBuffer();
        pwdBuffer = new StringBuffer();

        // With the soft keyboard off, input comes only from the on-screen keypad or from the card
        // reader.
        InputUtils.disableSoftKeyboard(creditCard, context);
        InputUtils.disableSoftKeyboard(creditPwd, context);
        // Sets the device-wide show_password system setting to 0, so typed password characters are
        // not shown briefly.
        Settings.System.putInt(context.getContentResolver(), "show_password", 0);

        saleTotals = SettleButtonFragment.getSettleSnapshot();

        startCardPolling();

        // The watcher ties polling to the card field: any non-empty text, typed or read, stops
        // polling, and emptying the field starts it again.
        creditCard.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length 0 means the field was cleared. The old timer is cancelled first so two
                // polling timers never run at once; for example, deleting the last digit of "5"
                // restarts card reading.
                if (s.length() == 0) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    startCardPolling();
                } else {
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            }
        });
    }

    /**
     * Makes a fresh Timer on each call and runs the task at once, then every 1000 ms, until the
     * task or the watcher cancels it.
     */
    private void startCardPolling() {
        timer = new Timer();
        final MifareReader reader = MifareReader.getInstance();
        TimerTask task = new TimerTask() {
            public void run() {
                // Each tick opens the reader and looks for a card. It reads a hex string only if
                // authentication with the key stored in the database succeeds.
                reader.open();
                reader.detectCard();
                String temp = "";
                // Any exception here, including a failed key lookup, leaves temp empty. The tick
                // then counts as "no card", and the next tick tries again.
                try {
                    String keyStr = DbHelper.getCardKey(context);
                    if (reader.authenticate(keyStr, 1)) {
                        temp = reader.readHexBlock(1, 0);
                    }
                } catch (Exception e) {

                }
                // A non-empty read ends polling: the trimmed value is stored, the timer is
                // cancelled, and the handler is told to show the number.
                if (!temp.equals("")) {
                    readCardNo = temp.trim();
                    timer.cancel();
                    handler.sendEmptyMessage(1);

                }

                // Checked on every tick after the read attempt, so polling stops within about a
                // second of the dialog being closed even when no card appears.
                if (DialogHelper.isDialogClosed()) {
                    timer.cancel();
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * Every keypad key works on whichever input has focus. Digits append to that field's buffer
     * and refresh it through updateInput; if neither field has focus, a key press does nothing.
     */
    @OnClick({R.id.clear, R.id.creat_dismiss, R.id.credit_7, R.id.credit_8,
            R.id.credit_9, R.id.credit_4, R.id.credit_5, R.id.credit_6,
            R.id.credit_1, R.id.credit_2, R.id.credit_3, R.id.credit_0,
            R.id.credit_delete, R.id.credit_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.creat_dismiss:
                DialogHelper.dismissDialog();
                break;
            case R.id.clear:
                // Clear empties only the focused field's buffer and leaves the other field as it
                // was.
                if (creditCard.hasFocus()) {
                    cardBuffer.setLength(0);
                    updateInput(cardBuffer);
                } else if (creditPwd.hasFocus()) {
                    pwdBuffer.setLength(0);
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.credit_7:
                if (creditCard.hasFocus()) {
                    cardBuffer.append("7");
                    updateInput(cardBuffer);
                } else if (creditPwd.hasFocus()) {
                    pwdBuffer.append("7");
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.credit_8:
                if (creditCard.hasFocus()) {
                    cardBuffer.append("8");
                    updateInput(cardBuffer);
                } else if (creditPwd.hasFocus()) {
                    pwdBuffer.append("8");
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.credit_9:
                if (creditCard.hasFocus()) {
                    cardBuffer.append("9");
                    updateInput(cardBuffer);
                } else if (creditPwd.hasFocus()) {
                    pwdBuffer.append("9");
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.credit_4:
                if (creditCard.hasFocus()) {
                    cardBuffer.append("4");
                    updateInput(cardBuffer);
                } else if (creditPwd.hasFocus()) {
                    pwdBuffer.append("4");
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.credit_5:
                if (creditCard.hasFocus()) {
                    cardBuffer.append("5");
                    updateInput(cardBuffer);
                } else if (creditPwd.hasFocus()) {
                    pwdBuffer.append("5");
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.credit_6:
                if (creditCard.hasFocus()) {
                    cardBuffer.append("6");
                    updateInput(cardBuffer);
                } else if (creditPwd.hasFocus()) {
                    pwdBuffer.append("6");
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.credit_1:
                if (creditCard.hasFocus()) {
                    cardBuffer.append("1");
                    updateInput(cardBuffer);
                } else if (creditPwd.hasFocus()) {
                    pwdBuffer.append("1");
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.credit_2:
                if (creditCard.hasFocus()) {
                    cardBuffer.append("2");
                    updateInput(cardBuffer);
                } else if (creditPwd.hasFocus()) {
                    pwdBuffer.append("2");
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.credit_3:
                if (creditCard.hasFocus()) {
                    cardBuffer.append("3");
                    updateInput(cardBuffer);
                } else if (creditPwd.hasFocus()) {
                    pwdBuffer.append("3");
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.credit_0:
                if (creditCard.hasFocus()) {
                    cardBuffer.append("0");
                    updateInput(cardBuffer);
                } else if (creditPwd.hasFocus()) {
                    pwdBuffer.append("0");
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.credit_delete:
                if (creditCard.hasFocus()) {
                    // This guard keeps delete on an empty buffer from throwing; it is a no-op
                    // instead.
                    if (cardBuffer.length() != 0) {
                        cardBuffer.deleteCharAt(cardBuffer.length() - 1);
                        updateInput(cardBuffer);
                    }
                } else if (creditPwd.hasFocus()) {
                    if (pwdBuffer.length() != 0) {
                        pwdBuffer.deleteCharAt(pwdBuffer.length() - 1);
                        updateInput(pwdBuffer);
                    }
                }

                break;
            case R.id.credit_ok:
                // Reads the field text, not cardBuffer, so a number filled in by the card reader
                // counts even though cardBuffer is empty.
                String input = creditCard.getText().toString().trim();
                String pwd = creditPwd.getText().toString().trim();
                // Only the card number is required. An empty password still goes to payByCard and
                // is hashed like any other.
                if (TextUtils.isEmpty(input)) {
                    AppHelper.showToast("账号不能为空!");
                    return;
                }
                payByCard(input, pwd);
                break;
        }
    }

    /**
     * Synchronized on the instance, but the request is asynchronous, so the lock covers only
     * building and sending it, not the reply. Both branches build the jsonStr query by string
     * concatenation and send it as a GET to Default2.aspx.
     */
    private synchronized void payByCard(String input, String pwd) {
        // pos端判断是否是退货
        final String posPwdMD5 = Md5Util.md5(pwd);

        // Refund mode, as reported by TradeMenu, selects the return table and adds the original
        // sale's date and serial number.
        if (TradeMenu.isRefundMode()) {

            // Refund request. PayOrderNo comes from the "LsNo" preference (empty when unset),
            // OldSaleDate is passed through DateUtil.toDashedDate, and JfValue is sent as the bare
            // number 0.
            HttpClientUtil.asyncGet(
                    ShopConfig.url
                            + "/Default2.aspx?jsonStr={'TblName':'VipCardPayGz_Ret','PayOrderNo':'" + PreferenceUtil.get(context, "LsNo", "") + "'," +
                            "'CardPwd':'" + posPwdMD5 + "','shopcode':'" + ShopConfig.shopCode + "','poscode':'" + ShopConfig.posCode + "'," +
                            "'CardFaceNo':'" + input + "','OrderTotal':'" + saleTotals[0] + "','SaleTotal':'" + saleTotals[1] + "'," +
                            "'JfValue':0,'TransFlag':'" + DateUtil.currentDateTime() + "','OldSaleDate':'" + DateUtil.toDashedDate(oldSaleDate) + "'," +
                            "'RetSerinalNo':'" + retSerialNo + "'}",

                    new Callback() {

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String json = response.body().string();
                            try {
                                JSONObject jsonObj = new JSONObject(json);
                                // Only retcode "1" counts as success. A missing key makes
                                // getString throw JSONException, which falls through to the
                                // data-error toast.
                                if (jsonObj.getString("retcode").equals("1")) {
                                    List<CreditDialogBean> datas = JsonUtil.fromJsonList(jsonObj.getString("TblRow"), CreditDialogBean.class);
                                    // Only the first row of TblRow is used. Its pay code is taken
                                    // from the card field as it reads when the reply arrives, not
                                    // from the input argument.
                                    datas.get(0).setTendPayCode(creditCard.getText().toString().trim());
                                    // Subscribers receive the bean before the dialog closes.
                                    // Closing also stops card polling on its next tick.
                                    EventBus.getDefault().post(datas.get(0));
                                    DialogHelper.dismissDialog();
                                } else {
                                    AppHelper.showToast(jsonObj.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppHelper.showToast("返回数据异常!");
                            }
                        }

                        @Override
                        public void onFailure(Request request, IOException e) {
                            AppHelper.showToast("检查网络连接!");
                        }
                    });
        } else {// 正常消费请求
            // Sale request: the same fields as the refund, minus the original sale date and serial
            // number, with JfValue sent as the string '0'.
            HttpClientUtil
                    .asyncGet(
                            ShopConfig.url
                                    + "/Default2.aspx?jsonStr={'TblName':'VipCardPayGz'," +
                                    "'PayOrderNo':'" + PreferenceUtil.get(context, "LsNo", "") + "'," +
                                    "'CardPwd':'" + posPwdMD5 + "'," +
                                    "'shopcode':'" + ShopConfig.shopCode + "'," +
                                    "'poscode':'" + ShopConfig.posCode + "'," +
                                    "'CardFaceNo':'" + input + "'," +
                                    "'OrderTotal':'" + saleTotals[0] + "'," +
                                    "'SaleTotal':'" + saleTotals[1] + "'," +
                                    "'JfValue':'0'," +
                                    "'TransFlag':'" + DateUtil.currentDateTime() + "'}",

                            new Callback() {

                                @Override
                                public void onResponse(Response response)
                                        throws IOException {
                                    String json = response.body().string();
                                    try {
                                        JSONObject jsonObj = new JSONObject(json);
                                        if ("1".equals(jsonObj.getString("retcode"))) {
                                            List<CreditDialogBean> datas = JsonUtil.fromJsonList(jsonObj.getString("TblRow"), CreditDialogBean.class);
                                            datas.get(0).setTendPayCode(creditCard.getText().toString().trim());
                                            // Only the sale path stores the password's MD5 on the
                                            // posted bean.
                                            datas.get(0).setPassWord(posPwdMD5);
                                            EventBus.getDefault().post(datas.get(0));
                                            DialogHelper.dismissDialog();
                                        } else {
                                            // The server's own message is shown and the dialog
                                            // stays open, so the operator can correct the input
                                            // and retry.
                                            AppHelper.showToast(jsonObj.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        AppHelper.showToast("返回数据异常!");
                                    }

                                }

                                @Override
                                public void onFailure(Request request,
                                                      IOException e) {
                                    // A network failure leaves the dialog open as well.
                                    AppHelper.showToast("检查网络连接!");

                                }
                            });
        }

    }

    /**
     * typedCardNo is updated even while the password field has focus. Message 2 copies whatever it
     * holds, so the card field changes only on a card-field keypress. Example: with the option set
     * to "1", keys 1, 2, 3 give the buffer "123", and the card field shows "123" with the cursor
     * at 3.
     */
    private void updateInput(StringBuffer buffer) {
        typedCardNo = buffer.toString();
        if (creditCard.hasFocus()) {
            if (manualOption == null) {
                // The first lookup runs on the pool thread, off the click thread. Message 2 reads
                // typedCardNo when it is handled, so it shows the latest digits even if more keys
                // were pressed meanwhile.
                ThreadPools.getMainPool().execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            manualOption = DbHelper.getPosOpt(context, "VipGZKByManul");
                            if (manualOption != null && "1".equals(manualOption.getOptValue())) {
                                handler.sendEmptyMessage(2);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                if ("1".equals(manualOption.getOptValue())) {
                    handler.sendEmptyMessage(2);
                }
            }
        } else if (creditPwd.hasFocus()) {
            // The password field is set directly on the calling click thread. Its digits never go
            // through the handler or the manual-entry option.
            creditPwd.setText(buffer.toString());
            creditPwd.setSelection(creditPwd.length());

        }
    }

}
