/*
 * Runs a payment dialog in which the cashier enters or scans a payment code and submits it to the
 * shop server, as a refund when refund mode is on. init shows the layout, binds the views,
 * disables the soft keyboard and displays the amount. The keypad edits a buffer that is mirrored
 * into the code field. Confirm builds a signed URL and sends it asynchronously. On success, a
 * payment bean is passed through resultHandler and then posted on EventBus. init must run before
 * any click, because it creates the buffer and binds the views.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.bean.PayMentBean;
import com.telnono.smartpos.hsjapos.cart.TradeMenu;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.DialogHelper;
import com.telnono.smartpos.hsjapos.util.HttpClientUtil;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.Md5Util;
import com.telnono.smartpos.hsjapos.util.NumberUtil;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.ShopConfig;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对话框：支付宝
 *
 */
public class ZFBDialog {

    private Context context;

    /**
     * Both amounts are sent as given to the server; total is also parsed into the payment price.
     */
    private String saleTotal;
    private String total;
    @Bind(R.id.zf_text_paymoney)
    TextView zfTextPaymoney;
    @Bind(R.id.zf_et_code)
    EditText zfEtCode;
    @Bind(R.id.zf_but_7)
    Button zfBut7;
    @Bind(R.id.zf_but_8)
    Button zfBut8;
    @Bind(R.id.zf_but_9)
    Button zfBut9;
    @Bind(R.id.zf_but_4)
    Button zfBut4;
    @Bind(R.id.zf_but_5)
    Button zfBut5;
    @Bind(R.id.zf_but_6)
    Button zfBut6;
    @Bind(R.id.zf_but_1)
    Button zfBut1;
    @Bind(R.id.zf_but_2)
    Button zfBut2;
    @Bind(R.id.zf_but_3)
    Button zfBut3;
    @Bind(R.id.zf_but_detele)
    Button zfButDetele;
    @Bind(R.id.zf_but_0)
    Button zfBut0;
    @Bind(R.id.zf_button)
    Button button;
    @Bind(R.id.zf_but_ok)
    Button zfButOk;
    @Bind(R.id.zf_but_dismiss)
    Button zfButDismiss;

    /**
     * Set on each confirm: "R" in refund mode, "T" otherwise.
     */
    private String commandStr;

    /**
     * Each call returns a new dialog object; the constructor is private, so this is the only way
     * to create one.
     */
    public static ZFBDialog getInstance() {
        return new ZFBDialog();
    }

    private ProgressDialog progressDialog;
    private ZFBDialog() {
    }
    /**
     * Created in init; the keypad's append, delete and clear actions all work on it.
     */
    private StringBuffer inputBuffer;

    public void init(Context context, String saleTotalPar, String totalPar) {
        this.context = context;
        this.saleTotal = saleTotalPar;
        this.total = totalPar;
        inputBuffer = new StringBuffer();
        View view = DialogHelper.showDialog(context, R.layout.zfb_dialog);
        ButterKnife.bind(this, view);
        // The soft keyboard is turned off, so the on-screen keypad or a scanner supplies the code.
        InputUtils.disableSoftKeyboard(zfEtCode, context);
        zfTextPaymoney.setText(totalPar);

        zfTextPaymoney.setText(totalPar);
    }

    @OnClick({R.id.zf_but_0, R.id.zf_but_1, R.id.zf_but_2, R.id.zf_but_3, R.id.zf_but_4, R.id.zf_but_5, R.id.zf_but_6, R.id.zf_but_7, R.id.zf_but_8, R.id.zf_but_9, R.id.zf_but_detele, R.id.zf_button, R.id.zf_but_ok, R.id.zf_but_dismiss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zf_but_0:
                inputBuffer.append("0");
                updateCodeText(inputBuffer);
                break;
            case R.id.zf_but_1:
                inputBuffer.append("1");
                updateCodeText(inputBuffer);
                break;
            case R.id.zf_but_2:
                inputBuffer.append("2");
                updateCodeText(inputBuffer);
                break;
            case R.id.zf_but_3:
                inputBuffer.append("3");
                updateCodeText(inputBuffer);
                break;
            case R.id.zf_but_4:
                inputBuffer.append("4");
                updateCodeText(inputBuffer);
                break;
            case R.id.zf_but_5:
                inputBuffer.append("5");
                updateCodeText(inputBuffer);
                break;
            case R.id.zf_but_6:
                inputBuffer.append("6");
                updateCodeText(inputBuffer);
                break;
            case R.id.zf_but_7:
                inputBuffer.append("7");
                updateCodeText(inputBuffer);
                break;
            case R.id.zf_but_8:
                inputBuffer.append("8");
                updateCodeText(inputBuffer);
                break;
            case R.id.zf_but_9:
                inputBuffer.append("9");
                updateCodeText(inputBuffer);
                break;
            case R.id.zf_but_detele:
                // Delete does nothing on an empty buffer, which avoids deleteCharAt(-1).
                if (inputBuffer.length() != 0) {
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                    updateCodeText(inputBuffer);
                }
                break;
            case R.id.zf_button:
                // Clears the whole code, not just the last digit.
                inputBuffer.setLength(0);
                updateCodeText(inputBuffer);
                break;
            case R.id.zf_but_ok:
                // One timestamp feeds the signature, the sdatetime parameter and the request
                // number, so all three agree.
                String dateTime = DateUtil.currentDateTime();
                // The sign value is the MD5 of the shop code, POS code and timestamp in this key
                // order, converted to upper case.
                String md5Str = Md5Util.md5("shopcode=" + ShopConfig.shopCode + "&poscode=" + ShopConfig.posCode + "&sdatetime=" + dateTime).toUpperCase();
                // The code is read from the field, not the buffer, so scanned text counts as well;
                // if it is blank after trimming, nothing is sent.
                final String code = zfEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                String tableName = null;
                String formNo = "";
                // In refund mode, the entered code is also sent as QueryFormNO; a normal payment
                // sends it empty.
                if (TradeMenu.isRefundMode()) {
                    tableName = "zfbretpay";
                    commandStr = "R";
                    formNo = code;
                } else {
                    commandStr = "T";
                    tableName = "zfbpay";
                }

                // One progress dialog is reused across attempts, and its settings are applied
                // again each time.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                }
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("正在请求,请稍等....");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // RequestNO removes '-', ':' and spaces from the timestamp and appends the stored
                // LsNo, so a "YYYY-MM-DD hh:mm:ss" time becomes "YYYYMMDDhhmmss" followed by that
                // number.
                String url = ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'" + tableName + "','poscode':'" + ShopConfig.posCode + "','shopcode':'" + ShopConfig.shopCode + "','CommandStr':'" + commandStr + "','sign':'" + md5Str + "','BarCode':'" + code + "','SaleTotal':'" + saleTotal + "','Total':'" + total + "','sdatetime':'" + dateTime + "','RequestNO':'" + dateTime.replace("-", "").replace(":", "").replace(" ", "") + PreferenceUtil.get(context, "LsNo", "") + "','QueryFormNO':'" + formNo + "'}";

                HttpClientUtil.asyncGet(url, new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        AppHelper.showToast("请检查网络连接!");
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        try {
                            String result = response.body().string();
                            JSONObject json = new JSONObject(result);
                            boolean suc = "1".equals(json.getString("retcode"));
                            // Only a retcode of exactly "1" counts as success; otherwise the
                            // server's msg text is shown and the dialog stays open for another
                            // try.
                            if (suc) {
                                PayMentBean paymentBean = new PayMentBean();
                                paymentBean.setName("支付宝API");
                                paymentBean.setPayCode("0J");
                                // If total is empty, the bean is sent without a price or tender
                                // code.
                                if (!TextUtils.isEmpty(total)) {
                                    paymentBean.setPrice(NumberUtil.parseDouble(total));
                                    paymentBean.setTendPayCode(code);
                                }
                                // The bean goes through resultHandler so the EventBus post happens
                                // on the handler's thread instead of the HTTP callback thread.
                                Message msg = Message.obtain();
                                msg.what = 1;
                                msg.obj = paymentBean;
                                resultHandler.sendMessage(msg);
                                // The dialog closes only after a successful payment.
                                DialogHelper.dismissDialog();
                            } else {
                                AppHelper.showToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure means the outcome is unknown, so the cashier is told
                            // to check it before acting again.
                            AppHelper.showToast("支付结果未知,请核实后再操作!");
                        } finally {
                            // The spinner is dismissed on every path through this callback,
                            // including an IOException while reading the body.
                            progressDialog.dismiss();
                        }
                    }
                });
    break;
            case R.id.zf_but_dismiss:
        // Closes the dialog without sending any request or payment event.
        DialogHelper.dismissDialog();
    break;
    default:
    break;
}
    }

    /**
     * Moves the cursor to the end so the next digit shows after the existing ones.
     */
    private void updateCodeText(StringBuffer code) {
        zfEtCode.setText(code.toString());
        zfEtCode.setSelection(code.length());
    }

    /**
     * Bound to the looper of the thread that constructs the dialog; only message 1, which carries
     * a payment bean, is acted on.
     */
    private Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                PayMentBean b = (PayMentBean) msg.obj;
                EventBus.getDefault().post(b);
            }
        }

    };

}
