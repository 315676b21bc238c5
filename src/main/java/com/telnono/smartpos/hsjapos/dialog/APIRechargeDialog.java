/*
 * Collects a payment code on an on-screen keypad and sends it, with the sale amount, as BarCode in
 * a pay request to the shop server. Digit, delete and clear keys edit inputBuffer and mirror it
 * into the EditText through showInput. OK signs shop code, POS code and time with MD5 and builds a
 * JSON-in-URL request for the zfbpay or weixinpay table, chosen by payType. A spinner the user
 * cannot cancel shows until the callback answers. On retcode 1 a RechargeBean carrying the pay
 * code is posted on the EventBus and the dialog closes.
 */
package com.telnono.smartpos.hsjapos.dialog;

import static com.telnono.smartpos.hsjapos.util.StringUtil.jsonValue;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.bean.RechargeBean;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.HttpClientUtil;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.Md5Util;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.ShopConfig;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class APIRechargeDialog extends BaseDialog {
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
    private Context context;
    /**
     * Sale amount as given to create, sent verbatim as both SaleTotal and Total.
     */
    private String amount;
    /**
     * "Z" selects the zfbpay request and pay code 0J; any other value, null included, selects
     * weixinpay and 0L.
     */
    private String payType;

    /**
     * Set by each create call to the newest dialog.
     */
    private static APIRechargeDialog instance;
    private ProgressDialog progressDialog;

    /**
     * Digits typed so far; created in onCreate, the same step that binds the keys that use it.
     */
    private StringBuffer inputBuffer;
    private APIRechargeDialog(Context context, String amount, String payType) {
        super(context);
        this.payType = payType;
        this.amount = amount;
        this.context = context;
    }
    /**
     * Always builds a new dialog, so amount and pay type are fixed per dialog and another payment
     * needs another create.
     */
    public static APIRechargeDialog create(Context context, String amount, String payType) {
        instance =  new APIRechargeDialog(context, amount, payType);
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Disables the system keyboard for the field, leaving the dialog's own keys to fill it.
        InputUtils.disableSoftKeyboard(dialogApiEt, context);
        inputBuffer = new StringBuffer();
    }

    /**
     * Rewrites the whole field from the buffer and moves the cursor to its end, so the field
     * matches the buffer after every key.
     */
    public void showInput(StringBuffer buffer) {
        dialogApiEt.setText(buffer.toString());
        dialogApiEt.setSelection(buffer.length());
    }

    @OnClick({R.id.dialog_api_7, R.id.dialog_api_8, R.id.dialog_api_9, R.id.dialog_api_4, R.id.dialog_api_5,
            R.id.dialog_api_6, R.id.dialog_api_1, R.id.dialog_api_2, R.id.dialog_api_3,
            R.id.dialog_api_0, R.id.dialog_api_clear, R.id.dialog_api_detele,
            R.id.dialog_api_ok, R.id.dialog_api_dismiss})
    public void onClick(View view) {
        // Each digit case appends one character; pressing 1 then 2 leaves "12" in the buffer and
        // the field.
        switch (view.getId()) {
            case R.id.dialog_api_0:
                inputBuffer.append("0");
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_1:
                inputBuffer.append("1");
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_2:
                inputBuffer.append("2");
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_3:
                inputBuffer.append("3");
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_4:
                inputBuffer.append("4");
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_5:
                inputBuffer.append("5");
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_6:
                inputBuffer.append("6");
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_7:
                inputBuffer.append("7");
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_8:
                inputBuffer.append("8");
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_9:
                inputBuffer.append("9");
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_clear:
                inputBuffer.setLength(0);
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_detele:
                // The length check makes delete do nothing on an empty buffer instead of calling
                // deleteCharAt(-1), which would throw.
                if (inputBuffer.length() != 0) {
                    inputBuffer.deleteCharAt(inputBuffer.length() -1);
                    showInput(inputBuffer);
                }
                break;
            case R.id.dialog_api_dismiss:
                this.dismiss();
                break;
            case R.id.dialog_api_ok:
                // One ProgressDialog is kept and reused across OK presses; it is set up again each
                // time before show.
                if (null == progressDialog) {
                    progressDialog = new ProgressDialog(context);
                }
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("正在请求,请稍等....");
                progressDialog.setIndeterminate(false);
                // Not cancelable, so it stays until a callback dismisses it.
                progressDialog.setCancelable(false);

                // One timestamp feeds the signature, sdatetime and RequestNO, so all three agree
                // in a request.
                String sdatetime = DateUtil.currentDateTime();
                // The code is read from the field, trimmed and passed through jsonValue before it
                // is put inside the quoted JSON.
                String barCode = jsonValue(dialogApiEt.getText().toString().trim());
                String format = "shopcode=" + ShopConfig.shopCode + "&poscode="
                        + ShopConfig.posCode + "&sdatetime=" + sdatetime;
                // sign is the upper-cased MD5 result of the shopcode=…&poscode=…&sdatetime=…
                // string built above.
                String sign = Md5Util.md5(format).toUpperCase();
                progressDialog.show();
                // RequestNO is sdatetime with hyphens, colons and spaces removed, followed by the
                // stored LsNo preference; the two branches differ in TblName, zfbpay or weixinpay.
                HttpClientUtil.asyncGet("Z".equals(payType)
                        ? ShopConfig.url +
                        "/Default2.aspx?jsonStr={'TblName':'zfbpay','poscode':'" + ShopConfig.posCode + "','shopcode':'" + ShopConfig.shopCode + "'," +
                        "'CommandStr':'T','sign':'" + sign + "','BarCode':'" + barCode + "','SaleTotal':'" +
                        amount + "','Total':'" + amount + "','sdatetime':'" + sdatetime +
                        "','RequestNO':'" + sdatetime.replace("-", "").replace(":", "").replace(" ", "") + PreferenceUtil.get(context,"LsNo","") +
                        "','QueryFormNO':''}"
                        :
                        ShopConfig.url +
                        "/Default2.aspx?jsonStr={%27TblName%27:'weixinpay','poscode':'" + ShopConfig.posCode + "','shopcode':'" + ShopConfig.shopCode + "'," +
                        "'CommandStr':'T','sign':'" + sign + "','BarCode':'" + barCode + "','SaleTotal':'" +
                        amount + "','Total':'" + amount + "','sdatetime':'" + sdatetime +
                        "','RequestNO':'" + sdatetime.replace("-", "").replace(":", "").replace(" ", "") + PreferenceUtil.get(context,"LsNo","") + "','QueryFormNO':''}"
                , new Callback() {
                    @Override
                    public void onFailure(Request request, IOException i) {
                        // On a network failure no event is posted and the payment dialog stays
                        // open for another try.
                        AppHelper.showToast("连接服务器失败,请尝试重新连接!");
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        // string() reads the whole body at once, before any parsing.
                        String result = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only retcode "1" counts as paid, and only then is the recharge
                            // submitted: RechargeDialog2 takes the RechargeBean.
                            if ("1".equals(jsonObject.getString("retcode"))) {
                                AppHelper.showToast("支付成功!");
                                RechargeBean paid = new RechargeBean();
                                paid.setRetCode("1");
                                // The pay code follows the same payType test that chose the URL.
                                paid.setPayCode("Z".equals(payType) ? "0J" : "0L");
                                EventBus.getDefault().post(paid);
                                // Only this branch dismisses the dialog; other outcomes leave it
                                // open so the cashier can retry or close it.
                                dismiss();
                            } else {
                                // Shows the server's msg as it is. A missing msg throws
                                // JSONException, which is caught below and reported there.
                                AppHelper.showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A malformed response is logged and reported to the cashier; the
                            // spinner is still dismissed below.
                            e.printStackTrace();
                            AppHelper.showToast("服务器返回数据异常,请核实支付结果!");
                        }
                        // Reached after success, a non-1 retcode and a parse error alike, so the
                        // spinner closes whatever the response said.
                        progressDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * onCreate sets this layout before binding, so it must contain every id the view binder looks
     * up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_api_recharge;
    }

}
