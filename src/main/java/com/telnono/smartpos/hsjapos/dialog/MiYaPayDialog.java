/*
 * Collects a payment code typed on an on-screen digit keypad and runs a barcode payment for a
 * fixed amount. Key presses append to or trim a StringBuffer, and refreshInput mirrors that buffer
 * into the EditText. The select key calls startPayment, which shows a loading dialog and, on a
 * pool thread, builds a serial number and a scaled amount and hands them with the code to
 * BarcodePayment. The callback maps the result to a pay code and posts either a RechargeBean or a
 * PayMentBean on the EventBus; finishPayment then closes both dialogs on the main thread. payType,
 * set only by the three-argument constructor, decides which bean is posted.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.base.LoadingDialog;
import com.telnono.smartpos.hsjapos.bean.PayMentBean;
import com.telnono.smartpos.hsjapos.bean.RechargeBean;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.device.BarcodePayment;
import com.telnono.smartpos.hsjapos.http.MapCallback;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DecimalUtil;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.NumberUtil;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 米雅支付Dialog
 */

public class MiYaPayDialog extends BaseDialog {

    @Bind(R.id.dialog_miya_et)
    EditText dialogMiyaEt;
    @Bind(R.id.dialog_miya_7)
    Button dialogMiya7;
    @Bind(R.id.diaolg_miya_8)
    Button diaolgMiya8;
    @Bind(R.id.dialog_miya_9)
    Button dialogMiya9;
    @Bind(R.id.dialog_miya_4)
    Button dialogMiya4;
    @Bind(R.id.dialog_miya_5)
    Button dialogMiya5;
    @Bind(R.id.dialog_miya_6)
    Button dialogMiya6;
    @Bind(R.id.dialog_miya_1)
    Button dialogMiya1;
    @Bind(R.id.dialog_miya_2)
    Button dialogMiya2;
    @Bind(R.id.dialog_miya_3)
    Button dialogMiya3;
    @Bind(R.id.dialog_miya_delete)
    Button dialogMiyaDelete;
    @Bind(R.id.dialog_miya_0)
    Button dialogMiya0;
    @Bind(R.id.dialog_miya_select)
    Button dialogMiyaSelect;
    @Bind(R.id.dialog_miya_cancle)
    Button dialogMiyaCancle;
    @Bind(R.id.dialog_huipay_dismiss)
    Button dialogHuipayDismiss;

    private Context context;
    /**
     * Holds the digits entered so far. It is created in onCreate, so onClick relies on onCreate
     * having run first.
     */
    private StringBuffer buffer;
    private LoadingDialog loadingDialog;
    /**
     * The amount as text, parsed with NumberUtil.parseDouble both for the value sent to the
     * payment and for the price in PayMentBean.
     */
    private String amount;
    /**
     * Stays null with the two-argument constructor, which sends the callback down the PayMentBean
     * branch.
     */
    private String payType;

    public MiYaPayDialog(Context context, String amount) {
        super(context);
        this.context = context;
        this.amount = amount;
    }

    public MiYaPayDialog(Context context, String amount, String payType) {
        super(context);
        this.payType = payType;
        this.context = context;
        this.amount = amount;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bind must come before disableSoftKeyboard, because dialogMiyaEt is only assigned by
        // the bind. With the soft keyboard off, the text changes only through the keypad buttons.
        ButterKnife.bind(this);
        InputUtils.disableSoftKeyboard(dialogMiyaEt, getContext());
        buffer = new StringBuffer();

        // Created once here and reused for every payment attempt of this dialog.
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setMessage("正在请求....");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_miya_pay;
    }

    /**
     * Rewrites the whole text from the buffer and puts the cursor at its end. Any text placed in
     * the box by other means is replaced on the next key press.
     */
    public void refreshInput(StringBuffer buffer) {
        dialogMiyaEt.setText(buffer.toString());
        dialogMiyaEt.setSelection(buffer.length());
    }


    @OnClick({R.id.dialog_miya_7, R.id.diaolg_miya_8, R.id.dialog_miya_9, R.id.dialog_miya_4, R.id.dialog_miya_5,
            R.id.dialog_miya_6, R.id.dialog_miya_1, R.id.dialog_miya_2, R.id.dialog_miya_3, R.id.dialog_miya_delete,
            R.id.dialog_miya_0, R.id.dialog_miya_select, R.id.dialog_miya_cancle, R.id.dialog_huipay_dismiss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_miya_0:
                buffer.append("0");
                refreshInput(buffer);
                break;
            case R.id.dialog_miya_1:
                buffer.append("1");
                refreshInput(buffer);
                break;
            case R.id.dialog_miya_2:
                buffer.append("2");
                refreshInput(buffer);
                break;
            case R.id.dialog_miya_3:
                buffer.append("3");
                refreshInput(buffer);
                break;
            case R.id.dialog_miya_4:
                buffer.append("4");
                refreshInput(buffer);
                break;
            case R.id.dialog_miya_5:
                buffer.append("5");
                refreshInput(buffer);
                break;
            case R.id.dialog_miya_6:
                buffer.append("6");
                refreshInput(buffer);
                break;
            case R.id.dialog_miya_7:
                buffer.append("7");
                refreshInput(buffer);
                break;
            case R.id.diaolg_miya_8:
                buffer.append("8");
                refreshInput(buffer);
                break;
            case R.id.dialog_miya_9:
                buffer.append("9");
                refreshInput(buffer);
                break;
            case R.id.dialog_miya_delete:
                // Delete on an empty buffer does nothing, which keeps deleteCharAt from being
                // called with index -1.
                if (buffer.length() != 0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                    refreshInput(buffer);
                }
                break;
            case R.id.dialog_miya_select:
                startPayment();

                break;
            case R.id.dialog_miya_cancle:
                // Clears all digits at once by setting the length to zero.
                buffer.setLength(0);
                refreshInput(buffer);
                break;
            case R.id.dialog_huipay_dismiss:
                dismiss();
                break;
        }
    }


    private void startPayment() {
        // The code is read from the EditText, which matches the buffer as long as refreshInput is
        // the only writer. Blank input returns before the loading dialog is shown, so there is
        // nothing to undo.
        final String input = dialogMiyaEt.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            return;
        }
        // The isShowing check keeps show from being called twice when select is pressed while a
        // request is already running.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // The payment runs on the pool so it does not block the main thread. UI changes made from
        // the callback go through finishPayment.
        ThreadPools.getMainPool().execute(new Runnable() {
            @Override
            public void run() {
                BarcodePayment payment = new BarcodePayment();

                     /*生成一个流水单号*/
                String bizId = DateUtil.currentDateTime().
                        replace("-", "")
                        .replace(":", "").replace(" ", "")
                        + PreferenceUtil.get(context, "LsNo", "");
                // Math.random gives 0 up to just under 1, so the cast gives 0..99. Values under 10
                // are raised by 10, so the suffix always has two digits: 0.05 gives 5 and then 15,
                // while 0.73 stays 73.
                int id = (int) (Math.random() * 100);
                if (id < 10) {
                    id += 10;
                }
                // The amount is multiplied by 100 and cast to int, which drops any fraction left
                // over. For example, if amount is 12.34 and the helper returns 1234.0, the text
                // 1234 is sent.
                int s = (int) DecimalUtil.multiplyToTwoDecimals(NumberUtil.parseDouble(amount), 100);
                // The arguments are the context, the typed code, the serial number with its
                // two-digit suffix appended, and the scaled amount as text.
                payment.startPay(context,
                        input,
                        bizId + id,
                        StringUtil.toSafeString(s),
                        new MapCallback() {
                            @Override
                            public void onResult(Map map) {
                                String payName = null;
                                String payCode = null;
                                // F1 carries the result text. It is shown as a toast whatever it
                                // says, and a bean is posted only when it exactly matches the
                                // success text.
                                String F1 = (String) map.get("F1");
                                AppHelper.showToast(F1);
                                if ("支付成功".equals(F1)) {
                                    String PAYMENTPLATFORM = (String) map.get("PAYMENTPLATFORM");
                                    // Only a PAYMENTPLATFORM of exactly 1 gives Q1; any other
                                    // value, including a missing one, gives Q3.
                                    if ("1".equals(PAYMENTPLATFORM)) {
                                        payCode = "Q1";
                                        payName = "米雅微信支付";
                                    } else {
                                        payCode = "Q3";
                                        payName = "米雅支付宝支付";
                                    }
                                    // The recharge branch posts only a return code plus the pay
                                    // code and name. The sale branch also carries the price, the
                                    // trade number from OUT_TRADE_NO and the typed code.
                                    if ("RECHARGE".equals(payType)) {
                                        RechargeBean bean = new RechargeBean();
                                        bean.setRetCode("1");
                                        bean.setPayCode(payCode);
                                        bean.setPayName(payName);
                                        /*发送订阅*/
                                        EventBus.getDefault().post(bean);
                                    } else {
                                        PayMentBean bean = new PayMentBean();
                                        String OUT_TRADE_NO = (String) map.get("OUT_TRADE_NO");
                                        bean.setName(payName);
                                        bean.setPayCode(payCode);
                                        bean.setPrice(NumberUtil.parseDouble(amount));
                                        bean.setReferenceNo(OUT_TRADE_NO);
                                        bean.setTendPayCode(input);
                                        EventBus.getDefault().post(bean);
                                    }

                                }
                                // Runs after every result, successful or not, so the loading
                                // dialog and this dialog close either way.
                                finishPayment();
                            }
                        });
            }
        });
    }


    private void finishPayment() {
        // The callback's thread is not set here, so the closing goes through runOnMainThread. The
        // loading dialog is closed before this dialog.
        AppHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                dismiss();

            }
        });
    }

    @Override
    public void dismiss() {
        // Shuts down the pool returned by ThreadPools.getMainPool before closing. Because dismiss
        // is overridden, this happens on every dismiss call, including the close key and
        // finishPayment.
        ThreadPools.getMainPool().shutdown();
        super.dismiss();
    }
}
