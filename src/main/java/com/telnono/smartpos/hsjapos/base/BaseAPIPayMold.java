/*
 * Shows a numeric keypad dialog where a payment code is keyed in and submitted, with the sale
 * amounts, to the shop server. Digit, delete and clear keys edit inputBuffer and mirror it into
 * the EditText through updateDisplay. OK builds a signed request from ShopConfig, the current time
 * and the stored LsNo value, shows a LoadingDialog and sends it through HttpRequestSender. A reply
 * whose retcode is "1" calls the optional PayCallback and dismisses through handler; any other
 * reply or error only shows a failure toast and leaves the keypad open for another try.
 */
package com.telnono.smartpos.hsjapos.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Response;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.device.HttpRequestSender;
import com.telnono.smartpos.hsjapos.http.ResponseCallback;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.Md5Util;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.ShopConfig;

import org.json.JSONObject;

/**
 * 支付宝，微信付款码支付
 */

public class BaseAPIPayMold extends BaseDialog {

    /**
     * These package-visible fields are filled by the generated ViewBinder during ButterKnife.bind
     * in onCreate and stay null until then.
     */
    @Bind(R.id.dialog_api_et)
    EditText dialogApiEt;
    @Bind(R.id.dialog_api_7)
    Button dialogApi7;
    @Bind(R.id.dialog_api_8)
    Button dialogApi8;
    @Bind(R.id.dialog_api_9)
    Button dialogApi9;
    @Bind(R.id.dialog_api_4)
    Button dialogApi4;
    @Bind(R.id.dialog_api_5)
    Button dialogApi5;
    @Bind(R.id.dialog_api_6)
    Button dialogApi6;
    @Bind(R.id.dialog_api_1)
    Button dialogApi1;
    @Bind(R.id.dialog_api_2)
    Button dialogApi2;
    @Bind(R.id.dialog_api_3)
    Button dialogApi3;
    @Bind(R.id.dialog_api_detele)
    Button dialogApiDetele;
    @Bind(R.id.dialog_api_0)
    Button dialogApi0;
    @Bind(R.id.dialog_api_clear)
    Button dialogApiClear;
    @Bind(R.id.dialog_api_ok)
    Button dialogApiOk;
    @Bind(R.id.dialog_api_dismiss)
    Button dialogApiDismiss;

    /**
     * Holds the digits keyed so far and is created in onCreate. OK reads the EditText rather than
     * this buffer; updateDisplay keeps the two in step.
     */
    private StringBuffer inputBuffer;
    /**
     * The amounts are copied into the request unchanged, with no parsing or formatting.
     */
    private String saleTotal, total;
    /**
     * Only the exact value ZFB selects the zfbpay table; any other value, including null, selects
     * weixinpay.
     */
    private String payType;
    private static BaseAPIPayMold sInstance;
    private PayCallback payCallback;

    /**
     * The no-argument Handler constructor ties it to the looper of the thread that constructs the
     * dialog. Message 0 dismisses the dialog on that thread, whichever thread sends it; other
     * message codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismiss();
                    break;
            }
        }
    };

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * Builds a fresh dialog on every call and records it in sInstance, replacing any earlier one;
     * an existing dialog is never reused.
     */
    public static synchronized BaseAPIPayMold newInstance(Context context, String payType, String saleTotal, String total) {
        sInstance = new BaseAPIPayMold(context, payType, saleTotal, total);
        return sInstance;
    }

    public BaseAPIPayMold(Context context, String payType, String saleTotal, String total) {
        super(context);
        this.payType = payType;
        this.saleTotal = saleTotal;
        this.total = total;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views are looked up in the dialog's
        // content.
        ButterKnife.bind(this);
        InputUtils.disableSoftKeyboard(dialogApiEt, getContext());
        inputBuffer = new StringBuffer();
    }

    /**
     * Replaces the whole EditText text with s and puts the cursor after the last character; after
     * keys 1, 2, 3 the field shows 123 with the cursor after the 3.
     */
    public void updateDisplay(StringBuffer s) {
        dialogApiEt.setText(s.toString());
        dialogApiEt.setSelection(s.length());
    }

    @OnClick({R.id.dialog_api_7, R.id.dialog_api_8, R.id.dialog_api_9, R.id.dialog_api_4, R.id.dialog_api_5, R.id.dialog_api_6, R.id.dialog_api_1, R.id.dialog_api_2, R.id.dialog_api_3, R.id.dialog_api_detele, R.id.dialog_api_0, R.id.dialog_api_clear, R.id.dialog_api_ok, R.id.dialog_api_dismiss})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_api_7:
                inputBuffer.append("7");
                updateDisplay(inputBuffer);
                break;
            case R.id.dialog_api_8:
                inputBuffer.append("8");
                updateDisplay(inputBuffer);
                break;
            case R.id.dialog_api_9:
                inputBuffer.append("9");
                updateDisplay(inputBuffer);
                break;
            case R.id.dialog_api_4:
                inputBuffer.append("4");
                updateDisplay(inputBuffer);
                break;
            case R.id.dialog_api_5:
                inputBuffer.append("5");
                updateDisplay(inputBuffer);
                break;
            case R.id.dialog_api_6:
                inputBuffer.append("6");
                updateDisplay(inputBuffer);
                break;
            case R.id.dialog_api_1:
                inputBuffer.append("1");
                updateDisplay(inputBuffer);
                break;
            case R.id.dialog_api_2:
                inputBuffer.append("2");
                updateDisplay(inputBuffer);
                break;
            case R.id.dialog_api_3:
                inputBuffer.append("3");
                updateDisplay(inputBuffer);
                break;
            case R.id.dialog_api_detele:
                // Delete on an empty buffer does nothing, which avoids deleteCharAt(-1) and the
                // exception it would throw.
                if (inputBuffer.length() != 0) {
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                    updateDisplay(inputBuffer);
                }
                break;
            case R.id.dialog_api_0:
                inputBuffer.append("0");
                updateDisplay(inputBuffer);
                break;
            case R.id.dialog_api_clear:
                inputBuffer.setLength(0);
                updateDisplay(inputBuffer);
                break;
            case R.id.dialog_api_ok:
                // Each OK press creates a new LoadingDialog, so the isShowing check is false here
                // and show runs; one of the callbacks below closes it.
                final LoadingDialog dialog = LoadingDialog.create(getContext());
                dialog.setMessage("正在请求.....");
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                // The lock only serialises building and submitting the request; the reply is
                // handled later, outside it.
                synchronized (BaseAPIPayMold.this) {
                    // One timestamp feeds the sign, the sdatetime field and RequestNO, so all
                    // three agree.
                    String sdatetime = DateUtil.currentDateTime();
                    // The code sent is the trimmed EditText text; an empty value is still sent.
                    String barcode = dialogApiEt.getText().toString().trim();
                    // The sign is the uppercase MD5 of shopcode, poscode and sdatetime in that
                    // fixed order; the barcode and amounts are not part of it.
                    String sign = Md5Util.md5("shopcode=" + ShopConfig.shopCode + "&poscode=" + ShopConfig.posCode + "&sdatetime=" + sdatetime).toUpperCase();

                    String path;
                    // RequestNO is sdatetime with every dash, colon and space removed, followed by
                    // the stored LsNo, or by nothing if it is unset; a time shaped like yyyy-MM-dd
                    // HH:mm:ss gives yyyyMMddHHmmss followed by LsNo.
                    if ("ZFB".equals(payType)) {
                        path = ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'zfbpay','poscode':'" + ShopConfig.posCode + "','shopcode':'" + ShopConfig.shopCode +
                                "','CommandStr':'T','sign':'" + sign + "','BarCode':'" + barcode + "','SaleTotal':'" + saleTotal + "','Total':'" + total +
                                "','sdatetime':'" + sdatetime + "','RequestNO':'" + sdatetime.replace("-", "").replace(":", "").replace(" ", "") +
                                PreferenceUtil.get(getContext(), "LsNo", "") + "','QueryFormNO':''}";
                    } else {
                        // Same payload as the ZFB branch, apart from the TblName value and how the
                        // quotes around its key are written.
                        path = ShopConfig.url + "/Default2.aspx?jsonStr={%27TblName%27:'weixinpay','poscode':'" + ShopConfig.posCode + "','shopcode':'" + ShopConfig.shopCode +
                                "','CommandStr':'T','sign':'" + sign + "','BarCode':'" + barcode + "','SaleTotal':'" + saleTotal + "','Total':'" + total +
                                "','sdatetime':'" + sdatetime + "','RequestNO':'" + sdatetime.replace("-", "").replace(":", "").replace(" ", "") +
                                PreferenceUtil.get(getContext(), "LsNo", "") + "','QueryFormNO':''}";
                    }
                    HttpRequestSender.getInstance().request(path, new ResponseCallback() {
                        @Override
                        public void onResponse(Response response) {
                            try {
                                // Any failure here, from reading the body to a missing retcode
                                // key, lands in the catch and is reported as a failed payment.
                                String result = response.body().string();
                                JSONObject object = new JSONObject(result);
                                String json = object.getString("retcode");
                                // Only the string 1 counts as success; any other retcode shows the
                                // failure toast and leaves the keypad open with its input.
                                if ("1".equals(json)) {
                                    AppHelper.showToast("支付成功!");
                                    if (payCallback != null) {
                                        payCallback.onPaySuccess();
                                    }
                                    // The callback has already run; dismissal goes through handler
                                    // so it happens on the thread that created the dialog.
                                    handler.sendEmptyMessage(0);
                                } else {
                                    AppHelper.showToast("支付失败!");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppHelper.showToast("支付失败!");
                            }
                            // The loading dialog is closed on success and failure alike, after the
                            // reply has been handled.
                            dialog.dismiss();
                        }

                        @Override
                        public void onComplete() {
                            // Shows the connection-failure message and closes the loading dialog;
                            // the keypad stays open, so OK can be pressed again.
                            AppHelper.showToast("网络连接失败,请重新尝试连接!");
                            dialog.dismiss();
                        }
                    });
                }

                break;
            case R.id.dialog_api_dismiss:
                // Closes the keypad without a request; a request already sent still runs its
                // callback.
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_api_recharge;
    }

    /**
     * Implemented by the caller to learn of a successful payment; it is called only for a retcode
     * of 1.
     */
    public interface PayCallback {
        void onPaySuccess();
    }
}
