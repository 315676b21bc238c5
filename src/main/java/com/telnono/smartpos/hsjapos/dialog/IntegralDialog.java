/*
 * Takes a member card number and password from an on-screen keypad, or fills the card number from
 * a Mifare reader polled every second, then sends a points payment or points refund to the shop
 * server and posts the first returned record on EventBus. Key presses go into one of two buffers
 * chosen by which field has focus; the timer and database-pool threads reach the views only
 * through numbered handler messages. onCreate must run before any click, as it builds the buffers,
 * progress dialog and amount snapshot. A failed request is resent until the fourth failure, after
 * which the dialog closes.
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
import com.telnono.smartpos.hsjapos.bean.IntegralDialogBean;
import com.telnono.smartpos.hsjapos.bean.PosOptBean;
import com.telnono.smartpos.hsjapos.cart.TradeMenu;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.fragment.SettleButtonFragment;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.HttpClientUtil;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.JsonUtil;
import com.telnono.smartpos.hsjapos.util.MifareReader;
import com.telnono.smartpos.hsjapos.util.Md5Util;
import com.telnono.smartpos.hsjapos.util.NumberUtil;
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
 * Instances come only from the create and createForRefund factories, because both constructors are
 * private.
 */
public class IntegralDialog extends BaseDialog {

    /**
     * Filled in onCreate from the settle snapshot; index 0 is sent as OrderTotal and index 1 as
     * SaleTotal, so it needs at least two entries.
     */
    private String[] amounts;

    /**
     * Points at the most recently started polling timer, so a restart or a non-empty card field
     * can cancel it.
     */
    private Timer refreshTimer;
    @Bind(R.id.integral_card)
    EditText integralCard;
    @Bind(R.id.integral_pwd)
    EditText integralPwd;
    @Bind(R.id.intege_7)
    Button intege7;
    @Bind(R.id.intege_8)
    Button intege8;
    @Bind(R.id.intege_9)
    Button intege9;
    @Bind(R.id.intege_4)
    Button intege4;
    @Bind(R.id.intege_5)
    Button intege5;
    @Bind(R.id.intege_6)
    Button intege6;
    @Bind(R.id.intege_1)
    Button intege1;
    @Bind(R.id.intege_2)
    Button intege2;
    @Bind(R.id.intege_3)
    Button intege3;
    @Bind(R.id.integral_0)
    Button integral0;
    @Bind(R.id.integral_delete)
    Button integralDelete;
    @Bind(R.id.integral_ok)
    Button integralOk;
    @Bind(R.id.integral_dismiss)
    Button integralDismiss;
    @Bind(R.id.intergral_clear)
    Button intergralClear;

    /**
     * Set to the current date-time in onCreate and sent as TransFlag on every attempt, so all
     * retries from one showing carry the same value.
     */
    private String transFlag;
    private String cardFaceNo; // 从卡内读取到的卡面号
    private String cardInput; // 键盘输入的卡号
    /**
     * Hash of the trimmed password, computed on OK; retries reuse it and the sale result carries
     * it.
     */
    private String encryptedPwd;


    //读取pos设置
    private PosOptBean posOpt;

    /**
     * The card buffer is not updated when the reader fills the card field, so the next digit key
     * replaces the read number with the buffer's contents plus that digit.
     */
    private StringBuffer cardBuffer;
    private StringBuffer pwdBuffer;

    /**
     * Built in onCreate; shown on OK and during retries, hidden once a response arrives.
     */
    private ProgressDialog progressDialog;
    private String oldSaleDate;
    private String retSerialNo;
    /**
     * Bound to the looper of the thread that builds the dialog; message 1 shows the number read
     * from the card, 2 shows keypad card input, 3 shows the retry notice, and 4 gives up after
     * repeated failures.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    integralCard.setText(cardFaceNo);
                    // Putting the cursor at the end keeps later edits after the last character.
                    integralCard.setSelection(cardFaceNo.length());
                    break;
                case 2:
                    integralCard.setText(cardInput);
                    integralCard.setSelection(cardInput.length());
                    break;
                case 3:
                    // If the dialog has already closed, the spinner is hidden again at once, so a
                    // retry for a dismissed dialog leaves no spinner on screen.
                    progressDialog.setMessage("网络连接失败,正在重新尝试!");
                    progressDialog.show();
                    if (!isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                case 4:
                    AppHelper.showToast("网络连接失败,请检查服务器!");
                    progressDialog.dismiss();
                    // Turning retries off here as well as in the callback stops any failure
                    // callback still in flight from resubmitting.
                    retryEnabled = false;
                    dismiss();
                    break;
            }
        }
    };
    private boolean retryEnabled = true;
    /**
     * Holds the dialog last built by a factory; dismiss sets it back to null.
     */
    private static IntegralDialog instance;
    /**
     * Counts failed attempts across resubmissions; on the fourth the request is abandoned.
     */
    private int retryCount = 0;

    /**
     * Refund-only values that the refund branch of submitCardPay reads; with the other constructor
     * they stay null.
     */
    private IntegralDialog(Context context, String oldSaleDate, String retSerialNo) {
        super(context);
        this.oldSaleDate = oldSaleDate;
        this.retSerialNo = retSerialNo;
    }

    private IntegralDialog(Context context) {
        super(context);
    }

    public static IntegralDialog create(Context context) {
        instance = new IntegralDialog(context);
        return instance;
    }

    public static IntegralDialog createForRefund(Context context, String oldSaleDate,
                                                 String retSerialNo) {
        instance = new IntegralDialog(context, oldSaleDate, retSerialNo);
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        amounts = SettleButtonFragment.getSettleSnapshot();
        transFlag = DateUtil.currentDateTime();
        cardBuffer = new StringBuffer();
        pwdBuffer = new StringBuffer();
        // Resetting retry state lets a new showing of the same dialog retry again even after an
        // earlier one gave up.
        retryEnabled = true;
        retryCount = 0;
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在请求,请稍等....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        transFlag = DateUtil.currentDateTime();
        // The system keyboard is suppressed, so text reaches both fields only through the keypad
        // buttons and their buffers.
        InputUtils.disableSoftKeyboard(integralCard, getContext());
        InputUtils.disableSoftKeyboard(integralPwd, getContext());

        // 触发mifare读卡
        Settings.System.putInt(getContext().getContentResolver(),
                "show_password", 0);
        // Polling starts while the card field is empty; the watcher below keeps polling in step
        // with that field.
        startCardPolling();
        // Emptying the card field by clear or delete restarts polling; any text in it cancels the
        // current timer, including text the reader has just filled in.
        integralCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    startCardPolling();
                } else {
                    if (refreshTimer != null) {
                        refreshTimer.cancel();
                    }
                }
            }
        });
    }

    /**
     * Digit keys append to whichever of the two fields has focus; with neither focused a digit
     * press changes nothing.
     */
    @OnClick({R.id.intege_7, R.id.intege_8, R.id.intege_9, R.id.intege_4, R.id.intege_5, R.id.intege_6,
            R.id.intege_1, R.id.intege_2, R.id.intege_3, R.id.integral_0, R.id.integral_delete,
            R.id.integral_ok, R.id.integral_dismiss, R.id.intergral_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.intege_7:
                if (integralCard.hasFocus()) {// 卡号
                    cardBuffer.append("7");
                    updateInput(cardBuffer);
                } else if (integralPwd.hasFocus()) {// 密码
                    pwdBuffer.append("7");
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.intege_8:
                if (integralCard.hasFocus()) {// 卡号
                    cardBuffer.append("8");
                    updateInput(cardBuffer);
                } else if (integralPwd.hasFocus()) {// 密码
                    pwdBuffer.append("8");
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.intege_9:
                if (integralCard.hasFocus()) {// 卡号
                    cardBuffer.append("9");
                    updateInput(cardBuffer);
                } else if (integralPwd.hasFocus()) {// 密码
                    pwdBuffer.append("9");
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.intege_4:
                if (integralCard.hasFocus()) {// 卡号
                    cardBuffer.append("4");
                    updateInput(cardBuffer);
                } else if (integralPwd.hasFocus()) {// 密码
                    pwdBuffer.append("4");
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.intege_5:
                if (integralCard.hasFocus()) {// 卡号
                    cardBuffer.append("5");
                    updateInput(cardBuffer);
                } else if (integralPwd.hasFocus()) {// 密码
                    pwdBuffer.append("5");
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.intege_6:
                if (integralCard.hasFocus()) {// 卡号
                    cardBuffer.append("6");
                    updateInput(cardBuffer);
                } else if (integralPwd.hasFocus()) {// 密码
                    pwdBuffer.append("6");
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.intege_1:
                if (integralCard.hasFocus()) {// 卡号
                    cardBuffer.append("1");
                    updateInput(cardBuffer);
                } else if (integralPwd.hasFocus()) {// 密码
                    pwdBuffer.append("1");
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.intege_2:
                if (integralCard.hasFocus()) {// 卡号
                    cardBuffer.append("2");
                    updateInput(cardBuffer);
                } else if (integralPwd.hasFocus()) {// 密码
                    pwdBuffer.append("2");
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.intege_3:
                if (integralCard.hasFocus()) {// 卡号
                    cardBuffer.append("3");
                    updateInput(cardBuffer);
                } else if (integralPwd.hasFocus()) {// 密码
                    pwdBuffer.append("3");
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.integral_0:
                if (integralCard.hasFocus()) {// 卡号
                    cardBuffer.append("0");
                    updateInput(cardBuffer);
                } else if (integralPwd.hasFocus()) {// 密码
                    pwdBuffer.append("0");
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.integral_delete:
                if (integralCard.hasFocus()) {// 卡号
                    // Only a non-empty buffer loses its last character, but the field is refreshed
                    // either way.
                    if (cardBuffer.length() != 0) {
                        cardBuffer.deleteCharAt(cardBuffer.length() - 1);
                    }
                    updateInput(cardBuffer);
                } else if (integralPwd.hasFocus()) {// 密码
                    if (pwdBuffer.length() != 0) {
                        pwdBuffer.deleteCharAt(integralPwd.length() - 1);
                    }
                    updateInput(pwdBuffer);
                }
                break;
            // Closes without sending; the polling task stops its own timer on its next tick
            // because isShowing is then false.
            case R.id.integral_dismiss:
                dismiss();
                break;
            case R.id.intergral_clear:
                // Clear empties only the buffer of the focused field.
                if (integralCard.hasFocus()) {
                    cardBuffer.setLength(0);
                    updateInput(cardBuffer);
                } else if (integralPwd.hasFocus()) {
                    pwdBuffer.setLength(0);
                    updateInput(pwdBuffer);
                }
                break;
            case R.id.integral_ok:
                // 确定操作
                String cardCode = integralCard.getText().toString().trim();
                // The password is hashed before the card check, so it is hashed even when the
                // request is refused.
                encryptedPwd = Md5Util.md5(integralPwd.getText().toString().trim());
                // An empty card number stops here, before the spinner is shown or any request goes
                // out.
                if (TextUtils.isEmpty(cardCode)) {
                    AppHelper.showToast("会员号不能为空!");
                    return;
                }
                progressDialog.show();
                submitCardPay();
                break;
        }
    }

    /**
     * Chooses refund or sale by TradeMenu.isRefundMode(), not by which factory built the dialog.
     * Each branch builds a single-quoted JSON-style string from the current fields and sends it as
     * the jsonStr query parameter of an asynchronous GET. A failure callback calls this method
     * again, so each retry rebuilds the request from whatever the fields hold at that moment.
     */
    private void submitCardPay() {
        String jsonStr;
        // Stays 0, so JfValue is always sent as 0.
        int jfValue = 0;
        if (TradeMenu.isRefundMode()) {
            // The refund request adds OldSaleDate, converted by DateUtil.toDashedDate, and
            // RetSerinalNo, spelled as the server key is written here; both come from
            // createForRefund.
            jsonStr = "{'TblName':'VipSorcePay_Ret'," + "'PayOrderNo':'"
                    + PreferenceUtil.get(getContext(), "LsNo", "")
                    + "','CardPwd':'"
                    + encryptedPwd + "','shopcode':'"
                    + ShopConfig.shopCode + "','poscode':'"
                    + ShopConfig.posCode + "','CardFaceNo':'"
                    + integralCard.getText().toString().trim() + "','OrderTotal':'"
                    + NumberUtil.parseDouble(amounts[0])
                    + "','SaleTotal':'"
                    + NumberUtil.parseDouble(amounts[1])
                    + "','JfValue':" + jfValue
                    + ",'TransFlag':'" + transFlag
                    + "','OldSaleDate':'"
                    + DateUtil.toDashedDate(oldSaleDate)
                    + "','RetSerinalNo':'" + retSerialNo + "'}";
            HttpClientUtil.asyncGet(
                    ShopConfig.url + "/Default2.aspx?jsonStr=" + jsonStr,
                    new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // Retry trace: failures 1 to 3 each show the notice and resubmit;
                            // failure 4 disables retries and sends message 4, so at most four
                            // attempts go out.
                            if (retryEnabled) {
                                handler.sendEmptyMessage(3);
                                retryCount++;
                                if (retryCount == 4) {
                                    retryEnabled = false;
                                    handler.sendEmptyMessage(4);
                                    return;
                                }
                                submitCardPay();
                            }
                        }

                        @Override
                        public void onResponse(Response response)
                                throws IOException {
                            // The body is read whole and parsed; a body that is not JSON, or has
                            // no retcode, ends in the catch, which only hides the spinner.
                            String jsonString = response.body().string();
                            try {
                                JSONObject obj = new JSONObject(jsonString);
                                // A retcode of "1" means success: TblRow holds a JSON list, and
                                // only its first record is used, so an empty list throws here.
                                if (obj.getString("retcode").equals("1")) {
                                    ArrayList<IntegralDialogBean> integralDialogBeans = (ArrayList<IntegralDialogBean>) JsonUtil
                                            .fromJsonList(
                                                    obj.getString("TblRow"),
                                                    IntegralDialogBean.class);
                                    // The card field text is stored as the tend pay code before
                                    // posting, so receivers see which card paid.
                                    integralDialogBeans.get(0).setTendPayCode(integralCard.getText().toString().trim());
                                    // 返回的数据
                                    EventBus.getDefault().post(
                                            integralDialogBeans.get(0));
                                    progressDialog.dismiss();
                                    dismiss();
                                } else {
                                    // On any other retcode the server's msg is shown and the
                                    // dialog stays open for another try.
                                    AppHelper.showToast(obj.getString("msg"));
                                    progressDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                    }

            );
        } else {
            // The sale request has the same keys as the refund request, minus the two
            // original-sale values.
            String id = integralCard.getText().toString().trim();
            jsonStr = "{'TblName':'VipSorcePay',"
                    + "'PayOrderNo':'"
                    + PreferenceUtil.get(getContext(), "LsNo", "")
                    + "','CardPwd':'"
                    + encryptedPwd + "','shopcode':'"
                    + ShopConfig.shopCode + "','poscode':'"
                    + ShopConfig.posCode + "','CardFaceNo':'"
                    + id + "','OrderTotal':'"
                    + NumberUtil.parseDouble(amounts[0])
                    + "','SaleTotal':'"
                    + NumberUtil.parseDouble(amounts[1])
                    + "','JfValue':" + jfValue + ",'TransFlag':'"
                    + transFlag + "'}";
            HttpClientUtil.asyncGet(
                    ShopConfig.url + "/Default2.aspx?jsonStr=" + jsonStr,
                    new Callback() {

                        @Override
                        public void onFailure(Request request, IOException e) {
                            if (retryEnabled) {
                                handler.sendEmptyMessage(3);
                                retryCount++;
                                if (retryCount == 4) {
                                    retryEnabled = false;
                                    handler.sendEmptyMessage(4);
                                    return;
                                }
                                submitCardPay();
                            }
                        }

                        @Override
                        public void onResponse(Response response)
                                throws IOException {
                            String jsonString = response.body().string();
                            try {
                                JSONObject obj = new JSONObject(jsonString);
                                if ("1".equals(obj.getString("retcode"))) {
                                    ArrayList<IntegralDialogBean> integralDialogBeans = (ArrayList<IntegralDialogBean>) JsonUtil
                                            .fromJsonList(
                                                    obj.getString("TblRow"),
                                                    IntegralDialogBean.class);

                                    // 返回的数据
                                    integralDialogBeans.get(0).setTendPayCode(integralCard.getText().toString().trim());
                                    // Only the sale result also carries the password hash.
                                    integralDialogBeans.get(0).setPassWord(encryptedPwd);
                                    EventBus.getDefault().post(integralDialogBeans.get(0));
                                    dismiss();
                                } else {
                                    progressDialog.dismiss();
                                    AppHelper.showToast(obj.getString("msg"));
                                }
                                // The spinner is hidden after either outcome, including after a
                                // successful dismiss.
                                progressDialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                    }

            );
        }
    }

    /**
     * Called after every keypad change with the focused field's buffer. Card text appears only
     * when the VipCZKByManul option has the value "1"; the option is read from the database on a
     * pool thread the first time, and the field is updated through message 2. Password text is set
     * directly.
     */
    public void updateInput(StringBuffer inputBuffer) {
        // Overwritten with whichever buffer is passed, the password too, but message 2 is sent
        // only when the card field has focus.
        cardInput = inputBuffer.toString();
        if (integralCard.hasFocus()) {// 卡号
            if (posOpt == null) {
                ThreadPools.getMainPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If the option row is missing, posOpt stays null and the next card
                            // keypress queries again.
                            posOpt = DbHelper.getPosOpt(getContext(),
                                    "VipCZKByManul");
                            if (posOpt != null
                                    && "1".equals(posOpt.getOptValue())) {
                                handler.sendEmptyMessage(2);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if ("1".equals(posOpt.getOptValue())) {
                handler.sendEmptyMessage(2);
            }
        } else if (integralPwd.hasFocus()) {
            integralPwd.setText(inputBuffer.toString());
            integralPwd.setSelection(inputBuffer.length());
        }
    }

    /**
     * 每秒轮询读卡器，读到卡面号后填入卡号输入框
     */
    public void startCardPolling() {
        // Cancelling the previous timer first leaves only one polling thread running.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        // The task cancels this local timer, not refreshTimer, so an older task cannot stop a
        // newer timer started later.
        final Timer timer = new Timer();
        refreshTimer = timer;
        final MifareReader reader = MifareReader.getInstance();
        TimerTask refreshTask = new TimerTask() {
            @Override
            public void run() {
                // Each tick opens and probes the reader, authenticates with the key from
                // DbHelper.getCardKey and reads the block as hex; any exception leaves cardNo
                // empty until the next tick.
                reader.open();
                reader.detectCard();
                String cardNo = "";
                try {
                    String cardKey = DbHelper.getCardKey(getContext());
                    if (reader.authenticate(cardKey, 1) == true) {
                        cardNo = reader.readHexBlock(1, 0);
                    }
                } catch (Exception e1) {
                    // 读卡失败时等待下一次轮询
                }

                // A non-empty read is trimmed and stored, this timer stops, and the handler shows
                // it in the card field.
                if (!cardNo.equals("")) {
                    cardFaceNo = cardNo.trim();
                    timer.cancel();
                    handler.sendEmptyMessage(1);
                }
                // Polling also stops once the dialog is no longer showing.
                if (!isShowing()) {
                    timer.cancel();
                }
            }
        };

        // The first run is immediate, then one run every 1000 ms.
        refreshTimer.schedule(refreshTask, 0, 1000);
    }

    @Override
    public void dismiss() {
        // The static instance is cleared only after the dialog has closed.
        super.dismiss();
        instance = null;
    }

    @Override
    public int getLayoutId() {
        // onCreate inflates this layout, and the view binder needs every id it looks up to be in
        // it.
        return R.layout.integral_dialog;
    }
}
