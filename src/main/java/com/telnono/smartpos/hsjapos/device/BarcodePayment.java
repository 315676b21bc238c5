/*
 * Builds barcode payment and refund requests for PosPaymentGateway.processPayment and passes the
 * map it returns to a MapCallback. Both public methods read the same four PosOptBean rows by
 * OptName from the local database: IP, merchant ID, key code and port. They fill a request map
 * named data and a connection map named config. A missing IP or port row, or an empty value, falls
 * back to a fixed host and port 9191. A missing merchant ID or key shows a toast and never calls
 * the callback, while any exception answers it with a map from failure().
 */
package com.telnono.smartpos.hsjapos.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.alvotec.PosPaymentGateway;
import com.telnono.smartpos.hsjapos.bean.PosOptBean;
import com.telnono.smartpos.hsjapos.http.MapCallback;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.ShopConfig;

import java.util.HashMap;
import java.util.Map;

public class BarcodePayment {

    /**
     * 启动支付
     *
     * @param barCode     付款码
     * @param orderNumber 订单号
     * @param money       订单金额
     */
    public void startPay(Context context, String barCode, String orderNumber, String money, MapCallback callback) {
        // An exception inside is answered as a failed payment (RETCODE "EE" with the message in
        // F1, as the gateway answers). A missing merchant ID or key only shows a toast and returns.
        try {
            // The path under external storage reaches the gateway in data under the key path;
            // nothing here creates or checks that directory.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/miyajpos/";
            // Each lookup takes the first row with a matching OptName; a null means no such row,
            // and the checks below handle that.
            PosOptBean ipOptBean = DbHelper.getDb(context).findFirst(Selector.from(PosOptBean.class).where("OptName", "=", "MiYaIP"));
            PosOptBean idOptBean = DbHelper.getDb(context).findFirst(Selector.from(PosOptBean.class).where("OptName", "=", "MiYaMerchID"));
            PosOptBean keyOptBean = DbHelper.getDb(context).findFirst(Selector.from(PosOptBean.class).where("OptName", "=", "MiYaKeyCode"));
            PosOptBean portOptBean = DbHelper.getDb(context).findFirst(Selector.from(PosOptBean.class).where("OptName", "=", "MiYaPort"));

            Map<String, String> data = new HashMap<>();
            Map<String, String> config = new HashMap<>();
            data.put("VERSION", "1.5");
            data.put("TRCODE", "1001");
            // This check runs before either map is used, so returning here sends nothing to the
            // gateway and leaves the callback uncalled.
            if (idOptBean == null) {
                AppHelper.showToast("请配置商户ID!");
                return;
            }
            data.put("SAASID",idOptBean.getOptValue());
            data.put("NUMID", ShopConfig.shopCode);
            data.put("USERID", ShopConfig.posCode);
            // The operator code comes from the UserCode preference, or an empty string if it was
            // never stored, and is written to both maps.
            data.put("OPERATOR_ID", (String) PreferenceUtil.get(context, "UserCode", ""));//操作员
            data.put("PAYMENTPLATFORM", "A");
            data.put("SERVEICETYPE", "A");
            data.put("OUT_TRADE_NO", orderNumber);
            data.put("TOTAL_FEE", money);
            // In a payment F1 carries the scanned customer barcode, and F2 below carries the
            // merchant key.
            data.put("F1", barCode);
            if(keyOptBean==null){
                AppHelper.showToast("请配置商户key!");
                return;
            }
            String keyValue = keyOptBean.getOptValue();
            // A key row that exists but holds a null or empty value is refused just like a missing
            // row.
            if (TextUtils.isEmpty(keyValue)) {
                AppHelper.showToast("请配置商户key!");
                return;
            }
            data.put("F2", keyValue);

            config.put("KEY", keyValue);
            data.put("path", path);

            // A non-empty stored IP wins, otherwise the fixed default host is used; the stored
            // value is used without trimming.
            if (ipOptBean != null) {
                String hostIp = ipOptBean.getOptValue();
                if (!TextUtils.isEmpty(hostIp)) {
                    config.put("HOST", hostIp);
                } else {
                    config.put("HOST", "203.0.113.10");
                }
            } else {
                config.put("HOST", "203.0.113.10");
            }
            // The port stays a string and is not checked to be numeric; a missing or empty
            // MiYaPort row gives 9191.
            if (portOptBean != null) {
                String port = portOptBean.getOptValue();
                if (!TextUtils.isEmpty(port)) {
                    config.put("PORT", port);
                } else {
                    config.put("PORT", "9191");
                }
            } else {
                config.put("PORT", "9191");
            }
            config.put("NUMID", ShopConfig.shopCode);
            config.put("USERID", ShopConfig.posCode);
            config.put("OPERATOR_ID", (String) PreferenceUtil.get(context, "UserCode", ""));//操作员
            config.put("TIMEOUT", "60");
            config.put("SUBJECT", "支付条码");
            config.put("SAASID",idOptBean.getOptValue());
            // The gateway returns the result map directly, and that map goes unchanged to the
            // callback on the calling thread.
            callback.onResult(PosPaymentGateway.processPayment(data, config));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(failure("支付失败!"));
        }
    }


    /**
     * Refunds an earlier trade and follows the same lookup, validation and fallback rules as
     * startPay. originTradeNo names the original order as OUT_TRADE_NO, outTradeNo goes out as
     * OUT_REQUEST_NO, and money as TOTAL_FEE. An exception answers the callback with RETCODE EE
     * and a refund failure message in F1.
     */
    public void startRefund(Context context,String originTradeNo, String outTradeNo, String money, MapCallback callback) {
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/miyajpos/";

            PosOptBean ipOptBean = DbHelper.getDb(context).findFirst(Selector.from(PosOptBean.class).where("OptName", "=", "MiYaIP"));
            PosOptBean idOptBean = DbHelper.getDb(context).findFirst(Selector.from(PosOptBean.class).where("OptName", "=", "MiYaMerchID"));
            PosOptBean keyOptBean = DbHelper.getDb(context).findFirst(Selector.from(PosOptBean.class).where("OptName", "=", "MiYaKeyCode"));
            PosOptBean portOptBean = DbHelper.getDb(context).findFirst(Selector.from(PosOptBean.class).where("OptName", "=", "MiYaPort"));

            Map<String, String> data = new HashMap<>();
            Map<String, String> config = new HashMap<>();
            data.put("VERSION", "1.5");
            data.put("TRCODE", "1003");
            if (idOptBean == null) {
                AppHelper.showToast("请配置商户ID!");
                return;
            }
            data.put("SAASID",idOptBean.getOptValue());
            data.put("NUMID", ShopConfig.shopCode);
            data.put("USERID", ShopConfig.posCode);
            data.put("OPERATOR_ID", (String) PreferenceUtil.get(context, "UserCode", ""));//操作员
            data.put("PAYMENTPLATFORM", "A");
            // SERVEICETYPE is C here, against A in startPay, and no barcode is placed in F1.
            data.put("SERVEICETYPE", "C");
            data.put("OUT_TRADE_NO", originTradeNo);
            data.put("TOTAL_FEE", money);
            data.put("OUT_REQUEST_NO", outTradeNo);
            if(keyOptBean==null){
                AppHelper.showToast("请配置商户key!");
                return;
            }
            String keyValue = keyOptBean.getOptValue();
            if (TextUtils.isEmpty(keyValue)) {
                AppHelper.showToast("请配置商户key!");
                return;
            }
            data.put("F2", keyValue);
            config.put("KEY", keyValue);
            data.put("path", path);

            if (ipOptBean != null) {
                // The IP is trimmed before the emptiness check, so a value made only of spaces
                // also falls back to the default host.
                String hostIp = ipOptBean.getOptValue() == null ? null : ipOptBean.getOptValue().trim();
                if (!TextUtils.isEmpty(hostIp)) {
                    config.put("HOST", hostIp);
                } else {
                    config.put("HOST", "203.0.113.10");
                }
            } else {
                config.put("HOST", "203.0.113.10");
            }
            if (portOptBean != null) {
                String port = portOptBean.getOptValue();
                if (!TextUtils.isEmpty(port)) {
                    config.put("PORT", port);
                } else {
                    config.put("PORT", "9191");
                }
            } else {
                config.put("PORT", "9191");
            }
            config.put("TIMEOUT", "60");
            config.put("SUBJECT", "退款条码");
            config.put("SAASID",idOptBean.getOptValue());
            config.put("NUMID", ShopConfig.shopCode);
            config.put("USERID", ShopConfig.posCode);
            config.put("OPERATOR_ID", (String) PreferenceUtil.get(context, "UserCode", ""));//操作员
            data.entrySet().iterator();
            callback.onResult(PosPaymentGateway.processPayment(data, config));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(failure("退款失败!"));
        }
    }

    /**
     * Builds the answer the callers report for an exception: RETCODE EE plus the message in F1. A
     * new map is made on each call.
     */
    private static Map<String, String> failure(String message) {
        Map<String, String> result = new HashMap<>();
        result.put("RETCODE", "EE");
        result.put("F1", message);
        return result;
    }


}
