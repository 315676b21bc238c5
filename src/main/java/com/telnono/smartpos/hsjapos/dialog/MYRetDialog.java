/*
 * A keypad dialog that collects a numeric code with on-screen buttons and submits a
 * barcode-payment refund for it. Digit, clear and delete clicks edit a StringBuffer and mirror it
 * into the text field. The select click reads that field, builds a request serial, and turns the
 * amount given to the constructor into a fee in hundredths; it then hands these to
 * BarcodePayment.startRefund on a pooled thread. On a success code the result becomes a
 * PayMentBean posted on the EventBus, and in every case finishRequest closes the dialog and its
 * loading indicator on the main thread. onCreate must run first, since it binds the views and
 * creates the buffer and loading dialog.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.os.Bundle;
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
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.device.BarcodePayment;
import com.telnono.smartpos.hsjapos.http.MapCallback;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.DecimalUtil;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.NumberUtil;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class MYRetDialog extends BaseDialog {

    @Bind(R.id.dialog_miya_retet)
    EditText dialogMiyaRetet;
    @Bind(R.id.dialog_miyaret_7)
    Button dialogMiyaret7;
    @Bind(R.id.diaolg_miyaret_8)
    Button diaolgMiyaret8;
    @Bind(R.id.dialog_miyaret_9)
    Button dialogMiyaret9;
    @Bind(R.id.dialog_miyaret_4)
    Button dialogMiyaret4;
    @Bind(R.id.dialog_miyaret_5)
    Button dialogMiyaret5;
    @Bind(R.id.dialog_miyaret_6)
    Button dialogMiyaret6;
    @Bind(R.id.dialog_miyaret_1)
    Button dialogMiyaret1;
    @Bind(R.id.dialog_miyaret_2)
    Button dialogMiyaret2;
    @Bind(R.id.dialog_miyaret_3)
    Button dialogMiyaret3;
    @Bind(R.id.dialog_miya_delete)
    Button dialogMiyaDelete;
    @Bind(R.id.dialog_miyaret_0)
    Button dialogMiyaret0;
    @Bind(R.id.dialog_miyaret_select)
    Button dialogMiyaretSelect;
    @Bind(R.id.dialog_miyaret_cancle)
    Button dialogMiyaretCancle;
    @Bind(R.id.dialog_miyaret_dismiss)
    Button dialogMiyaretDismiss;
    /**
     * Holds the digits typed so far. It is created in onCreate, so it is null until then, and
     * every edit to it is followed by showInput so the text field matches it.
     */
    private StringBuffer inputBuffer;
    private Context context;
    /**
     * Holds the constructor's second argument. refund parses it as a number for both the fee and
     * the bean's price, while a local of the same name inside refund holds the typed code.
     */
    private String orderId;
    private LoadingDialog loadingDialog;

    /**
     * The context is kept for the PreferenceUtil lookup and the payment call; the views cannot be
     * used until onCreate.
     */
    public MYRetDialog(Context context, String orderId) {
        super(context);
        this.context = context;
        this.orderId = orderId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before anything touches the bound fields, including the keyboard
        // call on the next line.
        ButterKnife.bind(this);
        // With the soft keyboard off, the buttons are the only way to type. That keeps the field's
        // text and inputBuffer in step.
        InputUtils.disableSoftKeyboard(dialogMiyaRetet, getContext());
        inputBuffer = new StringBuffer();
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setMessage("正在请求....");


    }

    /**
     * Replaces the whole field text and puts the cursor after the last character; for example, a
     * buffer of "123" gives selection 3.
     */
    public void showInput(StringBuffer sb) {
        dialogMiyaRetet.setText(sb.toString());
        dialogMiyaRetet.setSelection(sb.length());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_my_ret;
    }

    @OnClick({R.id.dialog_miyaret_dismiss, R.id.dialog_miyaret_select, R.id.dialog_miya_delete, R.id.dialog_miyaret_cancle, R.id.diaolg_miyaret_8, R.id.dialog_miyaret_9, R.id.dialog_miyaret_7, R.id.dialog_miyaret_6, R.id.dialog_miyaret_5, R.id.dialog_miyaret_4, R.id.dialog_miyaret_3, R.id.dialog_miyaret_2, R.id.dialog_miyaret_1, R.id.dialog_miyaret_0})
    public void onClick(View view) {
        // Each digit case appends one character with no length cap. Clear, delete and dismiss act
        // on the buffer or the dialog, and only select sends anything out.
        switch (view.getId()) {
            case R.id.dialog_miyaret_0:
                inputBuffer.append("0");
                showInput(inputBuffer);

                break;
            case R.id.dialog_miyaret_1:
                inputBuffer.append("1");
                showInput(inputBuffer);

                break;
            case R.id.dialog_miyaret_2:
                inputBuffer.append("2");
                showInput(inputBuffer);

                break;
            case R.id.dialog_miyaret_3:
                inputBuffer.append("3");
                showInput(inputBuffer);

                break;
            case R.id.dialog_miyaret_4:
                inputBuffer.append("4");
                showInput(inputBuffer);

                break;
            case R.id.dialog_miyaret_5:
                inputBuffer.append("5");
                showInput(inputBuffer);

                break;
            case R.id.dialog_miyaret_6:
                inputBuffer.append("6");
                showInput(inputBuffer);

                break;
            case R.id.dialog_miyaret_7:
                inputBuffer.append("7");
                showInput(inputBuffer);

                break;
            case R.id.diaolg_miyaret_8:
                inputBuffer.append("8");
                showInput(inputBuffer);

                break;
            case R.id.dialog_miyaret_9:
                inputBuffer.append("9");
                showInput(inputBuffer);

                break;
            case R.id.dialog_miyaret_cancle:
                // Setting the length to 0 empties the buffer in place, so the field shows empty
                // text.
                inputBuffer.setLength(0);
                showInput(inputBuffer);

                break;
            case R.id.dialog_miyaret_select:
                refund();
                break;
            case R.id.dialog_miya_delete:
                // The guard matters because deleteCharAt(-1) on an empty buffer would throw.
                if (inputBuffer.length() != 0) {
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                    showInput(inputBuffer);

                }
                break;
            case R.id.dialog_miyaret_dismiss:
                dismiss();
                break;
            // Any other id is ignored, though the annotation only routes the fourteen listed ids
            // here.
            default:
        }
    }

    /**
     * Reads the typed code from the field rather than from inputBuffer. Blank or whitespace-only
     * input returns before any request is made or any loading dialog appears.
     */
    private void refund() {

        final String orderId = dialogMiyaRetet.getText().toString().trim();
        if (orderId.equals(""))
            return;
        // request serial: compact timestamp + stored LsNo + two-digit random suffix
        String timeStamp = DateUtil.currentDateTime();
        // Strips dashes, colons and spaces from the date-time text. The LsNo preference is then
        // appended, or nothing when it is unset.
        timeStamp = timeStamp.replace("-", "");
        timeStamp = timeStamp.replace(":", "");
        timeStamp = timeStamp.replace(" ", "");
        final String StrTimeStamp = timeStamp + PreferenceUtil.get(context, "LsNo", "");
        // Math.random() * 100 truncates to 0..99, and values 0..9 get 10 added, giving 10..19. So
        // the suffix is always 10..99 and adds exactly two digits; for example, 0.053 gives 5,
        // which becomes 15.
        int sub = (int) (Math.random() * 100);
        if (sub < 10) {
            sub = sub + 10;
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        final BarcodePayment pay = new BarcodePayment();
        // The amount comes from the constructor value, not the typed code. It is parsed, scaled by
        // 100 and truncated by the cast, so "12.34" yields 1234, and Stramount is that integer as
        // text.
        final int totalFee = (int) DecimalUtil.multiplyToTwoDecimals(NumberUtil.parseDouble(this.orderId), 100);
        final String Stramount = StringUtil.toSafeString(totalFee);
        // sub is reassigned above, so the anonymous classes need this final copy.
        final int finalSub = sub;
        // The payment call runs on the pool thread, not the UI thread; any UI work after it goes
        // through AppHelper and finishRequest.
        ThreadPools.getMainPool().execute(new Runnable() {
            @Override
            public void run() {
                pay.startRefund(context, orderId, StrTimeStamp + finalSub, Stramount, new MapCallback() {
                    @Override
                    public void onResult(Map result) {
                        // A null result skips both toasts but still reaches finishRequest.
                        if (result != null) {
                            String RETCODE = (String) result.get("RETCODE");
                            String RETMSG = (String) result.get("RETMSG");
                            // Joining the two strings needs no null check, since a null RETCODE
                            // becomes the text "null" and falls to the else branch. Success means
                            // the joined text reads 00REFUNDSUCCESS, e.g. 00 plus REFUNDSUCCESS.
                            if ("00REFUNDSUCCESS".equals(RETCODE + RETMSG)) {
                                String PAYMENTPLATFORM = (String) result.get("PAYMENTPLATFORM");
                                String name = "";
                                String payCode = "";
                                PayMentBean bean = new PayMentBean();
                                // Platform 1 maps to Q1 and platform 3 to Q3. Any other value
                                // leaves the name and payCode empty, and the bean is still posted.
                                if ("1".equals(PAYMENTPLATFORM)) {
                                    payCode = "Q1";
                                    name = "米雅微信退款";
                                } else if ("3".equals(PAYMENTPLATFORM)) {
                                    payCode = "Q3";
                                    name = "米雅支付宝退款";
                                }
                                bean.setName(name);
                                bean.setPayCode(payCode);
                                // The price is the constructor value in whole units, not the
                                // times-100 fee sent to startRefund; the tend code is the typed
                                // code.
                                bean.setPrice(NumberUtil.parseDouble(MYRetDialog.this.orderId));
                                bean.setTendPayCode(orderId);
                                EventBus.getDefault().post(bean);
                                AppHelper.showToast("退款成功!");
                            } else {
                                // On failure the toast shows the F1 entry of the result.
                                String F1 = (String) result.get("F1");
                                AppHelper.showToast(F1);
                            }
                        }
                        // This runs for success, failure and null results alike, so the loading
                        // indicator is always cleared.
                        finishRequest();
                    }
                });
            }
        });
    }

    private void finishRequest() {
        // onResult may arrive off the main thread, so the dialog work is posted to it.
        AppHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The keypad dialog closes after every completed request, whatever its outcome.
                MYRetDialog.this.dismiss();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ThreadPools.getMainPool().shutdown();

            }
        });
    }
}
