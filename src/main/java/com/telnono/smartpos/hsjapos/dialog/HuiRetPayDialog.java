/*
 * Shows a numeric keypad dialog where the user enters a code and sends a refund for the amount
 * given at construction. On success, it reports the refund to the rest of the app as a PayMentBean
 * on the EventBus. Keypad presses edit inputBuffer and mirror it into the text field. The select
 * key or Enter runs submitRefund, which validates the field's text, picks a pay code from its
 * prefix, converts the amount to cents and calls NldPaymentManager. The callback sets a
 * per-request flag on success, so onComplete can tell success from failure before it hides the
 * progress dialog.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.db.sqlite.Selector;
import com.newland.newpaysdk.NldPaySDK;
import com.newland.newpaysdk.model.NldRefundPay;
import com.newland.newpaysdk.model.NldRefundResult;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.base.LoadingDialog;
import com.telnono.smartpos.hsjapos.bean.PayInfoBean;
import com.telnono.smartpos.hsjapos.bean.PayMentBean;
import com.telnono.smartpos.hsjapos.device.NldPaymentManager;
import com.telnono.smartpos.hsjapos.http.ResultCallback;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.DecimalUtil;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.NumberUtil;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;

import de.greenrobot.event.EventBus;

public class HuiRetPayDialog extends BaseDialog {

    private Context context;
    private String amount;
    /**
     * Set by submitRefund from the entered code. The callback reads this field when it runs, not a
     * copy taken at submit time, so a later submit overwrites what an earlier callback sees.
     */
    private String cardType;

    private LoadingDialog progressDialog;
    /**
     * Digits entered through the on-screen keys. It is the source for the text field, which
     * refreshInput overwrites from it after every change.
     */
    private StringBuffer inputBuffer;

    @Bind(R.id.dialog_huipya_et)
    EditText dialogHuipyaEt;
    @Bind(R.id.dialog_huipya_7)
    Button dialogHuipya7;
    @Bind(R.id.diaolg_huipay_8)
    Button diaolgHuipay8;
    @Bind(R.id.dialog_huipay_9)
    Button dialogHuipay9;
    @Bind(R.id.dialog_huipay_4)
    Button dialogHuipay4;
    @Bind(R.id.dialog_huipay_5)
    Button dialogHuipay5;
    @Bind(R.id.dialog_huipay_6)
    Button dialogHuipay6;
    @Bind(R.id.dialog_huipay_1)
    Button dialogHuipay1;
    @Bind(R.id.dialog_huipay_2)
    Button dialogHuipay2;
    @Bind(R.id.dialog_huipay_3)
    Button dialogHuipay3;
    @Bind(R.id.dialog_huipay_delete)
    Button dialogHuipayDelete;
    @Bind(R.id.dialog_huipay_0)
    Button dialogHuipay0;
    @Bind(R.id.dialog_huipay_select)
    Button dialogHuipaySelect;
    @Bind(R.id.dialog_huipay_cancle)
    Button dialogHuipayCancle;
    @Bind(R.id.dialog_huipay_dismiss)
    Button dialogHuipayDismiss;

    public HuiRetPayDialog(Context context, String amount) {
        super(context);
        this.context = context;
        this.amount = amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        InputUtils.disableSoftKeyboard(dialogHuipyaEt, context);
        inputBuffer = new StringBuffer();
        progressDialog = new LoadingDialog(context);
        progressDialog.setMessage("正在请求....");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_hui_retpay;
    }

    /**
     * Replaces the field's text with the buffer and moves the cursor to its end; for example,
     * buffer "123" puts the cursor at index 3.
     */
    public void refreshInput(StringBuffer buffer) {
        dialogHuipyaEt.setText(buffer.toString());
        dialogHuipyaEt.setSelection(buffer.length());
    }

    @OnClick({R.id.dialog_huipay_dismiss, R.id.dialog_huipay_cancle, R.id.dialog_huipay_0, R.id.dialog_huipay_1, R.id.dialog_huipay_2, R.id.dialog_huipay_3, R.id.dialog_huipay_4, R.id.dialog_huipay_5, R.id.dialog_huipay_6, R.id.dialog_huipya_7, R.id.diaolg_huipay_8, R.id.dialog_huipay_9, R.id.dialog_huipay_delete, R.id.dialog_huipay_select})
    public void onClick(View v) {
        // Digit keys append one character each, delete removes the last one, cancel empties the
        // buffer, select submits and dismiss closes without submitting. Every branch that changes
        // inputBuffer calls refreshInput, so field and buffer match after each key.
        switch (v.getId()) {
            case R.id.dialog_huipay_dismiss:
                dismiss();
                break;
            case R.id.dialog_huipay_select:
                submitRefund();
                break;
            case R.id.dialog_huipay_0:
                inputBuffer.append("0");
                refreshInput(inputBuffer);
                break;
            case R.id.dialog_huipay_1:
                inputBuffer.append("1");
                refreshInput(inputBuffer);
                break;
            case R.id.dialog_huipay_2:
                inputBuffer.append("2");
                refreshInput(inputBuffer);
                break;
            case R.id.dialog_huipay_3:
                inputBuffer.append("3");
                refreshInput(inputBuffer);
                break;
            case R.id.dialog_huipay_4:
                inputBuffer.append("4");
                refreshInput(inputBuffer);
                break;
            case R.id.dialog_huipay_5:
                inputBuffer.append("5");
                refreshInput(inputBuffer);
                break;
            case R.id.dialog_huipay_6:
                inputBuffer.append("6");
                refreshInput(inputBuffer);
                break;
            case R.id.dialog_huipya_7:
                inputBuffer.append("7");
                refreshInput(inputBuffer);
                break;
            case R.id.diaolg_huipay_8:
                inputBuffer.append("8");
                refreshInput(inputBuffer);
                break;
            case R.id.dialog_huipay_9:
                inputBuffer.append("9");
                refreshInput(inputBuffer);
                break;
            case R.id.dialog_huipay_delete:
                // Guards deleteCharAt against index -1 on an empty buffer, so delete with nothing
                // entered does nothing.
                if (inputBuffer.length() != 0) {
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                    refreshInput(inputBuffer);
                }
                break;
            case R.id.dialog_huipay_cancle:
                inputBuffer.setLength(0);
                refreshInput(inputBuffer);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of Enter submits and is consumed, so one press sends one request.
        // Key-up and all other keys go to the default dispatch.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            submitRefund();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void submitRefund() {
        // Reads the field rather than inputBuffer, so text that reached the field through key
        // events counts too. The next on-screen key press replaces the field with the buffer's
        // content.
        final String barcode = dialogHuipyaEt.getText().toString().trim();
        if (TextUtils.isEmpty(barcode)) {
            AppHelper.showToast("条码不能为空");
            return;
        }
        // Keeps the two-character prefix test below from throwing; for example, "7" is rejected
        // here, while "13" passes and becomes X1.
        if (barcode.length() < 2) {
            AppHelper.showToast("请输入正确条码");
            return;
        }
        // barcodes starting with "13" use pay code X1, all others X2
        if ("13".equals(barcode.substring(0, 2))) {
            cardType = "X1";
        } else {
            cardType = "X2";
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The stored devKey, empty if unset, initialises the payment SDK on every submit before
        // the request is built.
        String devCode = (String) PreferenceUtil.get(context, "devKey", "");
        NldPaySDK.getInstance().init(devCode);
        String yuan = amount;
        double parseDouble = NumberUtil.parseDouble(yuan) * 100;//转为分
        // Rounding absorbs floating-point error where truncation would not: "0.29" gives
        // 28.999999999999996, which rounds to 29 but would cast to 28.
        int fen = (int) Math.round(parseDouble);
        String fenAmount = String.valueOf(fen);

        // Carries the code and cent amount, plus organisation, merchant and terminal values from
        // preferences, which are empty when unset. It also carries the current milliseconds as
        // text and the current date-time with dashes, colons and spaces removed, followed by the
        // stored LsNo.
        NldRefundPay nldPayInfo = new NldRefundPay(
                "",
                "",
                (String) PreferenceUtil.get(context, "organizationNo", ""),
                (String) PreferenceUtil.get(context, "merchantId2", ""),
                (String) PreferenceUtil.get(context, "terminalId", ""),
                "",
                "",
                barcode,
                fenAmount,
                String.valueOf(System.currentTimeMillis()),
                DateUtil.currentDateTime().replace("-", "").replace(":", "").replace(" ", "")
                        + PreferenceUtil.get(context, "LsNo", ""));
        NldPaymentManager.getInstance().requestRefund(nldPayInfo, new ResultCallback() {
            // Fresh for each submit, because each submit builds a new callback. onSuccess sets it
            // only for an "S" result, and onComplete reads it to decide whether to show the
            // failure toast.
            private boolean refunded;

            @Override
            public void onSuccess(Object object) {
                try {
                    NldRefundResult refundInfoResult = (NldRefundResult) object;
                    // A null result returns here without hiding progress, and an object of another
                    // type fails the cast into the catch below. In both cases onComplete is what
                    // hides the progress dialog.
                    if (refundInfoResult == null) {
                        AppHelper.showToast("退款交易失败!");
                        return;
                    }
                    String result = refundInfoResult.getResult();

                    if ("S".equals(result)) { //总的返回成功
                        refunded = true;
                        //退款返回的金额
                        String amount = refundInfoResult.getAmount();//分

                        PayMentBean paymentBean = new PayMentBean();
                        // If no pay method matches cardType, or if the lookup fails, name and pay
                        // code stay unset on the posted bean.
                        PayInfoBean payInfoBean = null;
                        try {
                            payInfoBean = DbHelper.getDb(context).findFirst(Selector.from(PayInfoBean.class).where("PayCode", "=", cardType));
                        } catch (Exception dbError) {
                            dbError.printStackTrace();
                        }
                        if (payInfoBean != null) {
                            String payName = payInfoBean.getPayName();
                            String payCode = payInfoBean.getPayCode();
                            paymentBean.setName(payName);
                            paymentBean.setPayCode(payCode);
                        }
                        // Price and tender code are set only when the result carries an amount,
                        // but the bean is posted either way. The cent string is parsed and passed
                        // with 100 to DecimalUtil.divideToThreeDecimals; for example, "1234" is
                        // handed over as 1234.0.
                        if (!TextUtils.isEmpty(amount)) {
                            paymentBean.setPrice(DecimalUtil.divideToThreeDecimals(NumberUtil.parseDouble(amount), 100));
                            paymentBean.setTendPayCode(barcode);
                        }
                        EventBus.getDefault().post(paymentBean);
                        hideProgress();
                        dismiss();
                        AppHelper.showToast(refundInfoResult.getMessage());
                    } else {
                        AppHelper.showToast(refundInfoResult.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                // A false flag covers null, non-"S" and thrown results alike. Hiding progress here
                // also covers the onSuccess paths that leave before hideProgress.
                if (!refunded) {
                    AppHelper.showToast("退款失败!");
                }
                hideProgress();
            }
        });
    }

    /**
     * The isShowing check lets onSuccess and onComplete both call this for the same request.
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
