/*
 * Collects a payment code through an on-screen digit keypad and submits a barcode payment for a
 * fixed amount. Digit, delete and clear buttons edit inputBuffer and mirror it into the EditText.
 * The select button or the Enter key calls pay. pay checks the stored key and merchant settings,
 * picks a channel from the code's first two digits, converts the yuan amounts to fen, and sends an
 * NldPhonePay through NldPaymentManager. A result of "S" is turned into a PayMentBean posted on
 * EventBus. Whatever the result, the loading dialog and this dialog are closed afterwards.
 * onCreate must have run before any click or pay, because it binds the views and creates the
 * buffer and the loading dialog.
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
import com.newland.newpaysdk.model.NldPhonePay;
import com.newland.newpaysdk.model.NldPhoneResult;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.base.LoadingDialog;
import com.telnono.smartpos.hsjapos.bean.PayInfoBean;
import com.telnono.smartpos.hsjapos.bean.PayMentBean;
import com.telnono.smartpos.hsjapos.device.NldPaymentManager;
import com.telnono.smartpos.hsjapos.http.ResultCallback;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.DecimalUtil;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.NumberUtil;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;

import de.greenrobot.event.EventBus;

public class HuiPayDialog extends BaseDialog {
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
    /**
     * Holds the keypad-entered digits; the EditText only displays it, and it is created in
     * onCreate.
     */
    private StringBuffer inputBuffer;
    private Context context;
    /**
     * Order amount in yuan as text, parsed with NumberUtil.parseDouble in pay.
     */
    private String amount;
    /**
     * Extra amount in yuan as text, converted to fen alongside amount.
     */
    private String extraAmount;
    /**
     * Created in onCreate and shown while a request is in flight; hideProgress closes it.
     */
    private LoadingDialog progressDialog;

    /**
     * Only stores the arguments; views and the buffer do not exist until onCreate runs.
     */
    public HuiPayDialog(Context context, String amount, String extraAmount) {
        super(context);
        this.context = context;
        this.amount = amount;
        this.extraAmount = extraAmount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first because the next line uses dialogHuipyaEt, which is null until
        // bound.
        ButterKnife.bind(this);
        // With the soft keyboard disabled, the on-screen keypad and hardware keys are the only
        // ways to enter text.
        InputUtils.disableSoftKeyboard(dialogHuipyaEt, context);
        inputBuffer = new StringBuffer();
        progressDialog = new LoadingDialog(context);
        progressDialog.setMessage("正在请求....");

    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id the binder requires, or binding fails in onCreate.
        return R.layout.dialog_hui_pay;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only ACTION_DOWN triggers pay, so one Enter press sends one request instead of one on
        // press and another on release. Returning true consumes the key; all other keys go to the
        // default dispatch.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            pay();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Replaces the field text and moves the cursor to the end so the newest digit stays visible.
     */
    public void showInput(StringBuffer buffer) {
        dialogHuipyaEt.setText(buffer.toString());
        dialogHuipyaEt.setSelection(buffer.length());
    }

    @OnClick({R.id.dialog_huipay_select, R.id.dialog_huipya_7, R.id.diaolg_huipay_8
            , R.id.dialog_huipay_9, R.id.dialog_huipay_4, R.id.dialog_huipay_5
            , R.id.dialog_huipay_6, R.id.dialog_huipay_1, R.id.dialog_huipay_2
            , R.id.dialog_huipay_3, R.id.dialog_huipay_delete, R.id.dialog_huipay_0
            , R.id.dialog_huipay_cancle, R.id.dialog_huipay_dismiss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_huipya_7:
                inputBuffer.append("7");
                showInput(inputBuffer);
                break;
            case R.id.diaolg_huipay_8:
                inputBuffer.append("8");
                showInput(inputBuffer);
                break;
            case R.id.dialog_huipay_9:
                inputBuffer.append("9");
                showInput(inputBuffer);
                break;
            case R.id.dialog_huipay_4:
                inputBuffer.append("4");
                showInput(inputBuffer);
                break;
            case R.id.dialog_huipay_5:
                inputBuffer.append("5");
                showInput(inputBuffer);
                break;
            case R.id.dialog_huipay_6:
                inputBuffer.append("6");
                showInput(inputBuffer);
                break;
            case R.id.dialog_huipay_1:
                inputBuffer.append("1");
                showInput(inputBuffer);
                break;
            case R.id.dialog_huipay_2:
                inputBuffer.append("2");
                showInput(inputBuffer);
                break;
            case R.id.dialog_huipay_3:
                inputBuffer.append("3");
                showInput(inputBuffer);
                break;
            case R.id.dialog_huipay_delete:
                // Delete on an empty buffer does nothing, which avoids deleteCharAt(-1) throwing.
                if (inputBuffer.length() == 0) {
                    return;
                }
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                showInput(inputBuffer);
                break;
            case R.id.dialog_huipay_0:
                inputBuffer.append("0");
                showInput(inputBuffer);
                break;
            case R.id.dialog_huipay_select:
                pay();
                break;
            case R.id.dialog_huipay_cancle:
                // setLength(0) empties the buffer in place, so later appends keep using the same
                // object.
                inputBuffer.setLength(0);
                showInput(inputBuffer);
                break;
            case R.id.dialog_huipay_dismiss:
                dismiss();
                break;
        }
    }

    /**
     * payCode and tendPayCode are set in pay and read later by the result callback; a second pay
     * call before the result arrives overwrites them.
     */
    String payCode;
    String tendPayCode;

    /**
     * 汇付支付的调用
     */
    private void pay() {
        // A device key is required before the SDK is initialised; with none stored, the method
        // stops before any request is made.
        String key = (String) PreferenceUtil.get(context, "devKey", "");
        if (TextUtils.isEmpty(key)) {
            AppHelper.showToast("请配置KEY值!");
            return;
        }
        // The SDK is initialised on every pay call, using whichever key is stored at that moment.
        NldPaySDK.getInstance().init(key);
        // The code is read from the EditText, not from inputBuffer, so text that reaches the field
        // by other means is submitted too.
        final String tendCode = dialogHuipyaEt.getText().toString().trim();
        if (TextUtils.isEmpty(tendCode)) {
            AppHelper.showToast("支付条码不能为空!");
            return;
        }
        // At least two characters are needed because the channel is chosen from the first two.
        if (tendCode.length() < 2) {
            AppHelper.showToast("请输入正确条码");
            return;
        }
        String orgNo = (String) PreferenceUtil.get(context, "organizationNo", "");
        String merchantId = (String) PreferenceUtil.get(context, "merchantId2", "");
        String terminalId = (String) PreferenceUtil.get(context, "terminalId", "");
        if (TextUtils.isEmpty(orgNo)) {
            AppHelper.showToast("请配置机构号!");
            return;
        }
        if (TextUtils.isEmpty(merchantId)) {
            AppHelper.showToast("请配置商户号!");
            return;
        }
        if (TextUtils.isEmpty(terminalId)) {
            AppHelper.showToast("请配置设备号!");
            return;
        }
        // The loading dialog is shown only after every check has passed, so an early return never
        // leaves it open.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        String str = tendCode.substring(0, 2);

        // 13开头的付款码按微信支付处理
        if ("13".equals(str)) {
            // payCode is used for the local PayInfoBean lookup after a result arrives; tendPayCode
            // is sent in the request. For example, "1312…" gives X1/WXPAY, and "28…" gives
            // X2/ALIPAY.
            payCode = "X1";
            tendPayCode = "WXPAY";
        } else {
            payCode = "X2";
            tendPayCode = "ALIPAY";
        }
        //元转分
        final String amountFen = String.valueOf((int) Math.round(NumberUtil.parseDouble(amount) * 100.0));
        final String extraFen = String.valueOf((int) Math.round(NumberUtil.parseDouble(extraAmount) * 100.0));

        // The request carries the current millisecond time as one identifier, and as another the
        // current date-time text with "-", ":" and spaces removed, followed by the stored LsNo
        // (empty if unset).
        NldPhonePay pay = new NldPhonePay(orgNo, merchantId, terminalId, amountFen, extraFen, tendCode, tendPayCode, "" + System.currentTimeMillis(), DateUtil
                .currentDateTime().replace("-", "")
                .replace(":", "").replace(" ", "") + PreferenceUtil.get(context, "LsNo", ""));

        // Only onSuccess and onComplete are handled. Closing the dialogs happens in onSuccess's
        // finally and in onComplete.
        NldPaymentManager.getInstance().requestPhonePay(pay, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                try {
                    NldPhoneResult nldPhoneResult = (NldPhoneResult) o;
                    if (nldPhoneResult != null) {

                        // Only a result of "S" produces a PayMentBean; any other value shows the
                        // result's message instead.
                        if ("S".equals(nldPhoneResult.getResult())) {

                            String resultAmount = nldPhoneResult.getAmount();
                            PayMentBean payMentBean = new PayMentBean();
                            // Name and code come from the local PayInfoBean row whose PayCode
                            // matches the channel. Without such a row, or if the lookup fails, they
                            // stay unset.
                            PayInfoBean bean = null;
                            try {
                                bean = (PayInfoBean) DbHelper.getDb(context).findFirst(Selector.from(PayInfoBean.class).where("PayCode", "=", payCode));
                            } catch (Exception dbError) {
                                dbError.printStackTrace();
                            }
                            if (bean != null) {
                                String name = bean.getPayName();
                                String code = bean.getPayCode();
                                payMentBean.setName(name);
                                payMentBean.setPayCode(code);
                            }

                            // The returned amount is in fen and is divided by 100 for the price:
                            // "1234" becomes 12.34. The reference number and tender code are set
                            // only when an amount came back.
                            if (!TextUtils.isEmpty(resultAmount)) {
                                payMentBean.setPrice(DecimalUtil
                                        .divideToThreeDecimals(NumberUtil.parseDouble(resultAmount), 100.0));
                                payMentBean.setReferenceNo(nldPhoneResult.getOrderNo());
                                payMentBean.setTendPayCode(tendCode);
                            }
                            // The bean is posted even when the lookup found no row or the amount
                            // was empty, so subscribers can receive it with name, code or price
                            // unset.
                            EventBus.getDefault().post(payMentBean);

                        } else {
                            AppHelper.showToast(nldPhoneResult.getMessage());
                        }

                    } else {
                        // This hideProgress call is repeated by the finally block; the second call
                        // does nothing because hideProgress checks isShowing.
                        hideProgress();
                        AppHelper.showToast("支付失败!");
                    }
                } catch (Exception e) {
                    // Errors such as a failed cast are logged and shown; finally still closes
                    // both dialogs.
                    e.printStackTrace();
                    AppHelper.showToast("支付结果处理异常!");
                } finally {
                    // The finally block closes both dialogs on the main thread after every outcome
                    // of onSuccess, so the dialog also closes after a failed payment and the
                    // entered code is lost.
                    AppHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            dismiss();
                        }
                    });
                }
            }

            @Override
            public void onComplete() {
                // onComplete also closes the loading dialog; any code path that ends in onComplete
                // without onSuccess leaves this dialog open with its input intact.
                hideProgress();

            }
        });

    }

    /**
     * 收起进度条
     */
    private void hideProgress() {

        // The isShowing check lets hideProgress be called more than once, as onSuccess and
        // onComplete both do.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();

        }
    }
}
