/*
 * Lets a cashier pay for, or refund, an order with a stored value card, entering the card number
 * either by the card reader or on an on-screen keypad, plus a password. A timer thread polls the
 * reader and passes the number to the UI through a handler. Keypad presses build up text in
 * buffers for whichever field has focus. OK sends an asynchronous GET whose query carries the
 * card, the hashed password and the order totals. A successful reply is posted on the EventBus as
 * a list of card beans. Refund requests retry after network failures, while sale requests do not.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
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
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.bean.PosOptBean;
import com.telnono.smartpos.hsjapos.bean.StoredValueCardBean;
import com.telnono.smartpos.hsjapos.cart.TradeMenu;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.fragment.SettleButtonFragment;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.HttpClientUtil;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.JsonUtil;
import com.telnono.smartpos.hsjapos.util.Md5Util;
import com.telnono.smartpos.hsjapos.util.MifareReader;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.ShopConfig;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One live dialog is tracked statically. dismiss clears it, so the next getInstance builds a fresh
 * dialog with fresh buffers and a new TransFlag.
 */
public class StoredValueCardDialog extends BaseDialog {
    @Bind(R.id.stored_7)
    Button stored7;
    @Bind(R.id.stored_8)
    Button stored8;
    @Bind(R.id.stored_9)
    Button stored9;
    @Bind(R.id.stored_4)
    Button stored4;
    @Bind(R.id.stored_5)
    Button stored5;
    @Bind(R.id.stored_6)
    Button stored6;
    @Bind(R.id.stored_1)
    Button stored1;
    @Bind(R.id.stored_2)
    Button stored2;
    @Bind(R.id.stored_3)
    Button stored3;
    @Bind(R.id.stored_0)
    Button stored0;
    @Bind(R.id.stored_delete)
    Button storedDelete;
    @Bind(R.id.stored_ok)
    Button storedOk;
    @Bind(R.id.stored_card)
    EditText storedCard;
    @Bind(R.id.stored_pwd)
    EditText storedPwd;
    @Bind(R.id.stored_dismiss)
    Button storedDismiss;
    @Bind(R.id.stored_cancle)
    Button storedCancle;
    /**
     * Holds the digits typed on the keypad for the card field. The card field's displayed text can
     * also come from the reader, so the two can differ.
     */
    private StringBuffer cardInput;
    private StringBuffer pwdInput;
    /**
     * Order totals taken from the settlement screen when the dialog is created. Index 0 is sent as
     * OrderTotal and index 1 as SaleTotal, so at least two entries are required.
     */
    private String[] amounts;
    /**
     * Loaded lazily from the database on the first keypad press in the card field, then reused for
     * later presses.
     */
    private PosOptBean vipCzkOption;
    /**
     * The text of the buffer last passed to updateInput. The handler reads it on the UI thread.
     */
    private String inputText;
    private ProgressDialog progressDialog;
    /**
     * The reader polling timer that is currently active. Only one runs at a time, because
     * startCardPolling cancels the previous one first.
     */
    private Timer pollTimer;
    /**
     * Written on the timer thread and read by the handler on the UI thread once message 1 arrives.
     */
    private String cardNoFromReader;
    private static StoredValueCardDialog instance;

    // 1: card read by the reader, 2: manual card input, 3: retrying request, 4: give up after repeated failures
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    storedCard.setText(cardNoFromReader);
                    storedCard.setSelection(cardNoFromReader.length());
                    break;
                case 2:
                    storedCard.setText(inputText);
                    storedCard.setSelection(cardInput.length());
                    break;
                case 3:
                    // Sent from the network callback thread, so the progress dialog is only
                    // touched here on the handler's thread.
                    progressDialog.setMessage("网络连接失败,正在重新尝试!");
                    progressDialog.show();
                    // If the card dialog has already closed, the progress spinner that was just
                    // shown is hidden again so it is not left on screen alone.
                    if (!isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                case 4:
                    AppHelper.showToast("网络连接失败,请检查服务器!");
                    progressDialog.dismiss();
                    retryEnabled = false;
                    StoredValueCardDialog.this.dismiss();
                    break;
            }
        }
    };
    /**
     * Cleared once a refund reply arrives or retries are used up. This makes any later failure
     * callback do nothing.
     */
    private boolean retryEnabled = true;
    private int retryCount = 0;
    /**
     * Set once per dialog from the current date and time. Every request from this dialog,
     * including refund retries, carries the same value.
     */
    private String transFlag;
    /**
     * These are static, so they are shared by all instances. A dialog built with the one-argument
     * constructor uses whatever values the last three-argument construction stored.
     */
    private static String oldSaleDate;
    private static String retSerialNo;

    public StoredValueCardDialog(Context context) {
        super(context);
    }

    public StoredValueCardDialog(Context context, String oldSaleDate, String retSerialNo) {
        super(context);
        // The assignment goes through this but writes the static field.
        this.oldSaleDate = oldSaleDate;
        this.retSerialNo = retSerialNo;
    }

    /**
     * Reuses the current dialog if one exists. After dismiss has set instance to null, a new one
     * is created.
     */
    public static synchronized StoredValueCardDialog getInstance(Context context) {
        if (instance == null) {
            instance = new StoredValueCardDialog(context);
        }
        return instance;
    }

    /**
     * Always replaces the tracked instance. It also stores the refund's original sale date and
     * serial number for later refund requests.
     */
    public static synchronized StoredValueCardDialog newInstance(Context context, String oldSaleDate, String retSerialNo) {
        instance = new StoredValueCardDialog(context, oldSaleDate, retSerialNo);
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // New buffers and a zero retry count are set up on each create, so a reused dialog starts
        // with empty keypad input.
        cardInput = new StringBuffer();
        pwdInput = new StringBuffer();
        retryEnabled = true;
        retryCount = 0;
        InputUtils.disableSoftKeyboard(storedCard, getContext());
        InputUtils.disableSoftKeyboard(storedPwd, getContext());
        // Writes a global system setting rather than a per-view one, which needs permission to
        // write system settings.
        Settings.System.putInt(getContext().getContentResolver(), "show_password", 0);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在请求,请稍等....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        transFlag = DateUtil.currentDateTime();
        // Polling starts straight away. The watcher added below then stops it while the card field
        // has text and starts it again when the field is cleared.
        startCardPolling();
        storedCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the card field, for example with the cancel key, restarts reader
                // polling. Any other text, whether typed or read, stops it so the number is not
                // overwritten.
                if (s.length() == 0) {
                    startCardPolling();
                } else {
                    if (pollTimer != null) {
                        pollTimer.cancel();
                    }
                }
            }
        });
        amounts = SettleButtonFragment.getSettleSnapshot();
    }

    // Polls the card reader every second until a card number is read or the dialog is closed.
    private void startCardPolling() {
        // Cancelling first means a restart from the text watcher never leaves two timers polling
        // the reader at once.
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        // Captured as a local variable so the task cancels its own timer even after pollTimer has
        // been replaced.
        final Timer timer = new Timer();
        pollTimer = timer;
        final MifareReader mifareReader = MifareReader.getInstance();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The reader is opened and a card detected on every tick. A read only happens when
                // authentication with the key stored in the database succeeds. Any exception
                // leaves cardNo empty, so that tick is simply skipped.
                mifareReader.open();
                mifareReader.detectCard();
                String cardNo = "";
                try {
                    String keyValue = DbHelper.getCardKey(getContext());
                    boolean auth = mifareReader.authenticate(keyValue, 1);
                    if (auth) {
                        cardNo = mifareReader.readHexBlock(1, 0);
                    }
                } catch (Exception e) {
                }
                if (!cardNo.equals("")) {
                    cardNoFromReader = cardNo.trim();
                    timer.cancel();
                    // Views cannot be changed from the timer thread, so the number is handed to
                    // the handler, which fills the card field.
                    handler.sendEmptyMessage(1);

                }
                // A tick after the dialog has closed stops the timer even if no card was read.
                if (!isShowing()) {
                    timer.cancel();
                }
            }
        };
        // The first poll runs immediately and later ones every 1000 ms.
        pollTimer.schedule(task, 0, 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.stored_value_card_dialog;
    }

    @OnClick({R.id.stored_7, R.id.stored_8, R.id.stored_9, R.id.stored_4, R.id.stored_5, R.id.stored_6, R.id.stored_1,
            R.id.stored_2, R.id.stored_3, R.id.stored_0, R.id.stored_cancle, R.id.stored_delete, R.id.stored_ok, R.id.stored_dismiss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stored_0:
                // A digit goes to the focused field's buffer. If neither input has focus, the
                // press is ignored.
                if (storedCard.hasFocus()) {
                    cardInput.append("0");
                    updateInput(cardInput);
                } else if (storedPwd.hasFocus()) {
                    pwdInput.append("0");
                    updateInput(pwdInput);
                }
                break;
            case R.id.stored_1:
                if (storedCard.hasFocus()) {
                    cardInput.append("1");
                    updateInput(cardInput);
                } else if (storedPwd.hasFocus()) {
                    pwdInput.append("1");
                    updateInput(pwdInput);
                }
                break;
            case R.id.stored_2:
                if (storedCard.hasFocus()) {
                    cardInput.append("2");
                    updateInput(cardInput);
                } else if (storedPwd.hasFocus()) {
                    pwdInput.append("2");
                    updateInput(pwdInput);
                }
                break;
            case R.id.stored_3:
                if (storedCard.hasFocus()) {
                    cardInput.append("3");
                    updateInput(cardInput);
                } else if (storedPwd.hasFocus()) {
                    pwdInput.append("3");
                    updateInput(pwdInput);
                }
                break;
            case R.id.stored_4:
                if (storedCard.hasFocus()) {
                    cardInput.append("4");
                    updateInput(cardInput);
                } else if (storedPwd.hasFocus()) {
                    pwdInput.append("4");
                    updateInput(pwdInput);
                }
                break;
            case R.id.stored_5:
                if (storedCard.hasFocus()) {
                    cardInput.append("5");
                    updateInput(cardInput);
                } else if (storedPwd.hasFocus()) {
                    pwdInput.append("5");
                    updateInput(pwdInput);
                }
                break;
            case R.id.stored_6:
                if (storedCard.hasFocus()) {
                    cardInput.append("6");
                    updateInput(cardInput);
                } else if (storedPwd.hasFocus()) {
                    pwdInput.append("6");
                    updateInput(pwdInput);
                }
                break;
            case R.id.stored_7:
                if (storedCard.hasFocus()) {
                    cardInput.append("7");
                    updateInput(cardInput);
                } else if (storedPwd.hasFocus()) {
                    pwdInput.append("7");
                    updateInput(pwdInput);
                }
                break;
            case R.id.stored_8:
                if (storedCard.hasFocus()) {
                    cardInput.append("8");
                    updateInput(cardInput);
                } else if (storedPwd.hasFocus()) {
                    pwdInput.append("8");
                    updateInput(pwdInput);
                }
                break;
            case R.id.stored_9:
                if (storedCard.hasFocus()) {
                    cardInput.append("9");
                    updateInput(cardInput);
                } else if (storedPwd.hasFocus()) {
                    pwdInput.append("9");
                    updateInput(pwdInput);
                }
                break;
            case R.id.stored_cancle:
                // Empties only the buffer of the focused field. Emptying the card field this way
                // restarts reader polling through the text watcher.
                if (storedCard.hasFocus()) {
                    cardInput.setLength(0);
                    updateInput(cardInput);
                } else if (storedPwd.hasFocus()) {
                    pwdInput.setLength(0);
                    updateInput(pwdInput);
                }
                break;
            case R.id.stored_delete:
                if (storedCard.hasFocus()) {
                    // Delete on an empty buffer does nothing, which avoids deleteCharAt(-1).
                    if (cardInput.length() != 0) {
                        cardInput.deleteCharAt(cardInput.length() - 1);
                        updateInput(cardInput);
                    }
                } else if (storedPwd.hasFocus()) {
                    if (pwdInput.length() != 0) {
                        pwdInput.deleteCharAt(pwdInput.length() - 1);
                        updateInput(pwdInput);
                    }
                }
                break;
            case R.id.stored_ok:
                // The number is read from the field, not from the buffer, so a number filled in by
                // the reader counts too.
                String cardNo = storedCard.getText().toString().trim();
                // An empty password is still hashed and sent. Only the hash leaves the device.
                final String cardPwd = Md5Util.md5(storedPwd.getText().toString().trim());
                if (TextUtils.isEmpty(cardNo)) {
                    AppHelper.showToast("会员号不能为空!");
                    return;
                }
                // The spinner is shown before the request. Each path of the callbacks below
                // dismisses it again.
                progressDialog.show();
                submitPayment(cardPwd, transFlag);
                break;
            case R.id.stored_dismiss:
                dismiss();
                break;
        }
    }

    /**
     * synchronized because refund retries call it again from the network callback thread while the
     * UI thread may also call it.
     */
    private synchronized void submitPayment(final String cardPwd, String flag) {
        if (TextUtils.isEmpty(storedCard.getText().toString().trim())) {
            AppHelper.showToast("获取卡号失败!");
            return;
        }
        // Refund mode sends VipCardPay_Ret with the original sale date and serial number.
        // Otherwise VipCardPay is sent. PayOrderNo comes from the LsNo preference and is empty if
        // none is stored.
        if (TradeMenu.isRefundMode()) {
            HttpClientUtil.asyncGet(ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'VipCardPay_Ret'," +
                            "'PayOrderNo':'" + PreferenceUtil.get(getContext(), "LsNo", "") + "'," +
                            "'CardPwd':'" + cardPwd + "'," +
                            "'shopcode':'" + ShopConfig.shopCode + "'," +
                            "'poscode':'" + ShopConfig.posCode + "'," +
                            "'CardFaceNo':'" + storedCard.getText().toString().trim() + "'," +
                            "'OrderTotal':" + amounts[0] + "," +
                            "'SaleTotal':" + amounts[1] + "," +
                            "'JfValue':0,'TransFlag':'" + flag + "'," +
                            "'OldSaleDate':'" + DateUtil.toDashedDate(oldSaleDate) + "'," +
                            "'RetSerinalNo':'" + retSerialNo + "'}",
                    new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // Keeps retrying until the handler gives up after the fourth failure
                            if (retryEnabled) {
                                handler.sendEmptyMessage(3);
                                // Trace: the first three failures bring the count to 1, 2 and 3,
                                // and each sends a new request. The fourth brings it to 4 and
                                // stops, so at most four requests go out.
                                retryCount++;
                                if (retryCount == 4) {
                                    retryEnabled = false;
                                    handler.sendEmptyMessage(4);
                                    return;
                                }
                                // Passes the field transFlag rather than the flag argument, which
                                // holds the same value here.
                                submitPayment(cardPwd, transFlag);
                            }
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // Any reply, even a failing or unparseable one, ends retrying.
                            retryEnabled = false;
                            String resultJson = response.body().string();
                            try {
                                JSONObject resultObj = new JSONObject(resultJson);
                                String retCode = resultObj.getString("retcode");
                                // On success only the first bean is stamped with the card number
                                // before the whole list is posted to subscribers. Then the dialog
                                // closes whether or not a row came back.
                                if (retCode.equals("1")) {
                                    ArrayList<StoredValueCardBean> storedValueCards = (ArrayList<StoredValueCardBean>) JsonUtil.fromJsonList(resultObj.getString("TblRow"), StoredValueCardBean.class);
                                    if (storedValueCards != null && storedValueCards.size() != 0) {
                                        StoredValueCardBean card = storedValueCards.get(0);
                                        card.setTendPayCode(storedCard.getText().toString().trim());
                                        EventBus.getDefault().post(storedValueCards);
                                    } else {
                                        AppHelper.showToast("支付失败!");
                                    }
                                    dismiss();
                                } else {
                                    AppHelper.showToast(resultObj.getString("msg"));
                                }
                                // For a non-success retcode the server's msg is shown and the
                                // dialog still closes. Only a JSON error leaves it open.
                                progressDialog.dismiss();
                                dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppHelper.showToast("支付失败!");
                                progressDialog.dismiss();
                            }
                        }
                    });

        } else {
            // Logs the sale request with the password replaced by asterisks. The real request
            // below differs only in that field.
            System.out.println("储值卡支付=" + ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'VipCardPay'," +
                    "'PayOrderNo':'" + PreferenceUtil.get(getContext(), "LsNo", "") + "'," +
                    "'CardPwd':'***'," +
                    "'shopcode':'" + ShopConfig.shopCode + "'," +
                    "'poscode':'" + ShopConfig.posCode + "'," +
                    "'CardFaceNo':'" + storedCard.getText().toString().trim() + "'," +
                    "'OrderTotal':" + amounts[0] + "," +
                    "'SaleTotal':" + amounts[1] + "," +
                    "'JfValue':'0','TransFlag':'" + flag + "'}");
            HttpClientUtil.asyncGet(ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'VipCardPay'," +
                            "'PayOrderNo':'" + PreferenceUtil.get(getContext(), "LsNo", "") + "'," +
                            "'CardPwd':'" + cardPwd + "'," +
                            "'shopcode':'" + ShopConfig.shopCode + "'," +
                            "'poscode':'" + ShopConfig.posCode + "'," +
                            "'CardFaceNo':'" + storedCard.getText().toString().trim() + "'," +
                            "'OrderTotal':" + amounts[0] + "," +
                            "'SaleTotal':" + amounts[1] + "," +
                            "'JfValue':'0','TransFlag':'" + flag + "'}",
                    new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // Sale requests have no retry. The dialog stays open so the user can
                            // press OK again.
                            AppHelper.showToast("网络连接失败,请检查之后重新尝试!");
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String resultJson = response.body().string();
                            try {
                                JSONObject resultObj = new JSONObject(resultJson);
                                String retCode = resultObj.getString("retcode");
                                // Any retcode other than "1" shows the server's msg and leaves the
                                // dialog open for another attempt.
                                if (!retCode.equals("1")) {
                                    AppHelper.showToast(resultObj.getString("msg"));
                                    progressDialog.dismiss();
                                    return;
                                }
                                if (retCode.equals("1") || ((Integer) resultObj.get("retcode")).intValue() == 1) {
                                    ArrayList<StoredValueCardBean> storedValueCards = (ArrayList<StoredValueCardBean>) JsonUtil.fromJsonList(resultObj.getString("TblRow"), StoredValueCardBean.class);
                                    if (storedValueCards != null && storedValueCards.size() != 0) {
                                        // A returned value of 0 in the first row is treated as a
                                        // refusal. The toast is shown and nothing is posted, but
                                        // the dialog still closes below.
                                        double currentJf = storedValueCards.get(0).getRetcurrJF();
                                        if (currentJf != 0) {
                                            StoredValueCardBean card = storedValueCards.get(0);
                                            card.setTendPayCode(storedCard.getText().toString().trim());
                                            // Unlike the refund path, the sale result also carries
                                            // the password hash to subscribers.
                                            card.setPassWord(cardPwd);
                                            AppHelper.showToast("支付成功!");
                                            EventBus.getDefault().post(storedValueCards);
                                        } else {
                                            AppHelper.showToast("余额不足!");
                                        }
                                    } else {
                                        AppHelper.showToast("支付失败!");
                                    }
                                    progressDialog.dismiss();
                                    dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppHelper.showToast("支付失败!");
                                progressDialog.dismiss();
                            }
                        }
                    });
        }
    }

    public void updateInput(StringBuffer input) {
        // Card field text is applied later on the UI thread by message 2. This happens only when
        // the manual entry option is 1, otherwise typed digits are buffered but never shown.
        inputText = input.toString();
        if (storedCard.hasFocus()) {
            // Manual card number entry is shown only when the VipCZKByManul option is enabled
            if (vipCzkOption == null) {
                // The first lookup reads the database on a pool thread and caches the result. If
                // the option row is missing, the cache stays null and every card keypress queries
                // again.
                ThreadPools.getMainPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            vipCzkOption = DbHelper.getPosOpt(getContext(), "VipCZKByManul");
                            if (vipCzkOption != null) {
                                if ("1".equals(vipCzkOption.getOptValue())) {
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                if ("1".equals(vipCzkOption.getOptValue())) {
                    handler.sendEmptyMessage(2);
                }
            }
        } else if (storedPwd.hasFocus()) {
            // Password text is set directly because onClick already runs on the UI thread. The
            // cursor goes to the end after each change.
            storedPwd.setText(inputText);
            storedPwd.setSelection(storedPwd.length());
        }

    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the static instance lets getInstance create a new dialog next time.
        instance = null;
        try {
            // Stops reader polling at once rather than waiting for the next tick's isShowing
            // check.
            if (pollTimer != null) {
                pollTimer.cancel();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
