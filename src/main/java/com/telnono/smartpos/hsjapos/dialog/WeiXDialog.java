/*
 * Collects a payment code from an on-screen keypad, sends it with the sale amounts to the shop
 * server as one GET request, and on success posts a PayMentBean through EventBus and closes the
 * dialog. getInstance hands out one shared object, and setup must run each time the dialog opens:
 * it shows the layout, binds the views, makes a new digit buffer and records dateTime. onClick
 * then drives the rest. Digit, delete and clear keys edit buffer and copy it into wzEtCode through
 * refreshCode, while the ok key reads that field, shows a spinner and starts the request whose
 * callback reports the result.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.app.ProgressDialog;
import android.content.Context;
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
 * 微信支付
 */

public class WeiXDialog  {
    /**
     * Mirrors buffer; setup turns off the soft keyboard for this field so that digits come from
     * the keypad buttons.
     */
    @Bind(R.id.wz_et_code)
    EditText wzEtCode;
    @Bind(R.id.wz_but_7)
    Button wzBut7;
    @Bind(R.id.wz_but_8)
    Button wzBut8;
    @Bind(R.id.wz_but_9)
    Button wzBut9;
    @Bind(R.id.wz_but_4)
    Button wzBut4;
    @Bind(R.id.wz_but_5)
    Button wzBut5;
    @Bind(R.id.wz_but_6)
    Button wzBut6;
    @Bind(R.id.wz_but_1)
    Button wzBut1;
    @Bind(R.id.wz_but_2)
    Button wzBut2;
    @Bind(R.id.wz_but_3)
    Button wzBut3;
    @Bind(R.id.wz_but_detele)
    Button wzButDetele;
    @Bind(R.id.wz_but_0)
    Button wzBut0;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.wz_but_ok)
    Button wzButOk;
    @Bind(R.id.wz_but_dismiss)
    Button wzButDismiss;
    @Bind(R.id.wz_text_paymoney)
    TextView wzTextPaymoney;

    /**
     * Created on first use and then reused, so every field survives between payments until the
     * next setup overwrites it.
     */
    private static WeiXDialog instance;
    private Context context;
    /**
     * Holds the digits typed so far; refreshCode copies it into wzEtCode after each change.
     */
    private StringBuffer buffer;
    /**
     * Set to null in setup, so the first ok press after opening builds a spinner for the current
     * context, and later presses reuse it.
     */
    private ProgressDialog progressDialog;

    private String saleTotal;
    private String amount;
    /**
     * Recorded once in setup, so every ok press in one dialog session sends the same time in sign,
     * sdatetime and RequestNO.
     */
    private String dateTime;

    private WeiXDialog() {

    }
    public static WeiXDialog getInstance() {
        if (instance == null) {
            instance = new WeiXDialog();
        }
        return instance;
    }
    /**
     * Binding must come before the amount is written into wzTextPaymoney, because that field is
     * null until ButterKnife.bind fills it.
     */
    public void setup(Context context, String amount, String saleTotal) {
        this.context = context;
        this.progressDialog = null;
        this.saleTotal = saleTotal;
        this.amount = amount;
        View view = DialogHelper.showDialog(context, R.layout.weixin_pay);
        ButterKnife.bind(this, view);
        buffer = new StringBuffer();
        wzTextPaymoney.setText(amount);
        dateTime = DateUtil.currentDateTime();
        InputUtils.disableSoftKeyboard(wzEtCode,context);
    }

    @OnClick({R.id.wz_but_7, R.id.wz_but_8, R.id.wz_but_9, R.id.wz_but_4, R.id.wz_but_5, R.id.wz_but_6, R.id.wz_but_1, R.id.wz_but_2, R.id.wz_but_3, R.id.wz_but_detele, R.id.wz_but_0, R.id.button, R.id.wz_but_ok, R.id.wz_but_dismiss})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.wz_but_7:
                buffer.append("7");
                refreshCode(buffer);
                break;
            case R.id.wz_but_8:
                buffer.append("8");
                refreshCode(buffer);
                break;
            case R.id.wz_but_9:
                buffer.append("9");
                refreshCode(buffer);
                break;
            case R.id.wz_but_4:
                buffer.append("4");
                refreshCode(buffer);
                break;
            case R.id.wz_but_5:
                buffer.append("5");
                refreshCode(buffer);
                break;
            case R.id.wz_but_6:
                buffer.append("6");
                refreshCode(buffer);
                break;
            case R.id.wz_but_1:
                buffer.append("1");
                refreshCode(buffer);
                break;
            case R.id.wz_but_2:
                buffer.append("2");
                refreshCode(buffer);
                break;
            case R.id.wz_but_3:
                buffer.append("3");
                refreshCode(buffer);
                break;
            case R.id.wz_but_detele:
                // The length check keeps deleteCharAt from getting index -1 on an empty buffer,
                // which would throw.
                if (buffer.length() != 0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                    refreshCode(buffer);
                }
                break;
            case R.id.wz_but_0:
                buffer.append("0");
                refreshCode(buffer);
                break;
            case R.id.button:
                // setLength(0) empties the buffer in place, so later appends keep writing to the
                // same object that refreshCode shows.
                buffer.setLength(0);
                refreshCode(buffer);
                break;
            case R.id.wz_but_ok:

                // The value is read from the field rather than from buffer and is trimmed; when it
                // is empty, the method returns before any spinner or request.
                final String barCode=wzEtCode.getText().toString().trim();
                if(TextUtils.isEmpty(barCode)){
                    return;
                }
                //支付等待
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                }
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("正在请求,请稍等....");
                progressDialog.setIndeterminate(false);
                // Not cancelable, so the user cannot close the spinner while waiting; only the
                // network callbacks dismiss it.
                progressDialog.setCancelable(false);
                progressDialog.show();

                // The signature covers only the shop code, the POS code and dateTime, hashed and
                // uppercased; the barcode and the amounts are not part of it.
                String md5 = Md5Util.md5("shopcode=" + ShopConfig.shopCode + "&poscode=" + ShopConfig.posCode + "&sdatetime=" + dateTime).toUpperCase();
                // The whole request is a single-quoted JSON-like object placed in the jsonStr
                // query parameter. RequestNO is dateTime with every '-', ':' and space removed,
                // followed by the stored LsNo preference, or an empty string when none is stored.
                String url =  ShopConfig.url
                        + "/Default2.aspx?jsonStr={'TblName':'weixinpay','poscode':'"
                        + ShopConfig.posCode
                        + "','shopcode':'"
                        + ShopConfig.shopCode
                        + "','CommandStr':'T','sign':'"
                        + md5
                        + "','BarCode':'"
                        + barCode
                        + "','SaleTotal':'"
                        + saleTotal
                        + "','Total':'"
                        + amount
                        + "','sdatetime':'"
                        + dateTime
                        + "','RequestNO':'"
                        + dateTime.replace("-", "").replace(":", "").replace(" ", "") + PreferenceUtil.get(context, "LsNo", "")
                        + "','QueryFormNO':'"
                        + ""
                        + "'}";
                HttpClientUtil.asyncGet(url, new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        // On a network failure, the dialog stays open with the code still entered,
                        // so ok can be pressed again.
                        AppHelper.showToast("网络连接失败!");
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        try {
                            String result = response.body().string();
                            JSONObject object = new JSONObject(result);
                            // getString throws JSONException when retcode is missing, and that
                            // case goes to the parse-failure toast below.
                            String has = object.getString("retcode");
                            if ("1".equals(has)) {
                                PayMentBean payMentBean = new PayMentBean();
                                payMentBean.setName("微信支付API");
                                payMentBean.setPayCode("0L");
                                // When amount is empty, price and tender code stay unset on the
                                // bean, but it is still posted.
                                if(!TextUtils.isEmpty(amount)){
                                    payMentBean.setPrice(NumberUtil.parseDouble(amount));
                                    payMentBean.setTendPayCode(barCode);
                                }
                                // Listeners receive the payment before the dialog is closed.
                                EventBus.getDefault().post(payMentBean);
                                DialogHelper.dismissDialog();
                            } else {
                                // A missing msg field also throws JSONException, which ends in the
                                // parse-failure toast.
                                String msg = object.getString("msg");
                                AppHelper.showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppHelper.showToast("支付结果解析失败,请查询支付状态!");
                        } finally {
                            // The finally block dismisses the spinner on success and on a JSON
                            // error, and also when body().string() throws an IOException, which
                            // escapes the catch.
                            progressDialog.dismiss();
                        }
                    }
                });
                break;
            case R.id.wz_but_dismiss:
                DialogHelper.dismissDialog();
                break;
        }
    }


    /**
     * Moving the cursor to the end of the text keeps it after the last digit each time the whole
     * text is replaced.
     */
    private void refreshCode(StringBuffer buffer) {
        wzEtCode.setText(buffer.toString());
        wzEtCode.setSelection(buffer.length());
    }

    }
