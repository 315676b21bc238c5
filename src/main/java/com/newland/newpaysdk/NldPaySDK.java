/*
 * Single entry point of the payment SDK: one lazily built instance sets up pretty-formatted
 * Android logging, holds the payments provider created by init and forwards each request to it.
 * Every request method first logs a fixed description looked up in MessagesManager, then calls
 * checkPaymentsProvider, so init must run before any request or a NewPayRuntimeException is
 * thrown. setBaseUrl writes into the static ParamsManager rather than the instance, and
 * setDebugModule swaps the log adapters built on the shared format strategy.
 */
package com.newland.newpaysdk;

import com.newland.newpaysdk.cores.PaymentsProvider;
import com.newland.newpaysdk.cores.impl.MessagesManager;
import com.newland.newpaysdk.cores.impl.MessagesManager.CODE;
import com.newland.newpaysdk.cores.impl.ParamsManager;
import com.newland.newpaysdk.cores.impl.PaymentsProviderImpl;
import com.newland.newpaysdk.exceptions.NewPayRuntimeException;
import com.newland.newpaysdk.model.NldPhonePay;
import com.newland.newpaysdk.model.NldPhoneResult;
import com.newland.newpaysdk.model.NldPosPay;
import com.newland.newpaysdk.model.NldPosResult;
import com.newland.newpaysdk.model.NldQueryPay;
import com.newland.newpaysdk.model.NldQueryResult;
import com.newland.newpaysdk.model.NldRefundPay;
import com.newland.newpaysdk.model.NldRefundResult;
import com.newland.newpaysdk.model.NldRevoke;
import com.newland.newpaysdk.model.NldRevokeResult;
import com.welvovan.logger.LogUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.PrettyFormatStrategy;

public final class NldPaySDK {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile NldPaySDK sInstance;

    /**
     * Null until init is called; each init replaces it with a new provider built from the given
     * key.
     */
    private PaymentsProvider mPaymentsProvider;

    /**
     * Built once in the constructor and reused by setDebugModule, so every adapter tags its output
     * "NldPaySDK".
     */
    private FormatStrategy mFormatStrategy;

    private NldPaySDK() {

        // Logging is on from construction: an adapter with the library's default loggability is
        // registered before any setDebugModule call.
        mFormatStrategy = PrettyFormatStrategy.newBuilder()
                .tag("NldPaySDK")
                .build();

        //默认打印
        LogUtils.addLogAdapter(new AndroidLogAdapter(mFormatStrategy));

    }

    /**
     * Guard shared by all request methods; 10002 is the code MessagesManager reports for a missing
     * init call.
     */
    private void checkPaymentsProvider() {
        if (mPaymentsProvider == null) {
            throw new NewPayRuntimeException(MessagesManager.getMessage(10002));
        }
    }

    public static NldPaySDK getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (sInstance == null) {
            synchronized (NldPaySDK.class) {
                if (sInstance == null) {
                    sInstance = new NldPaySDK();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化
     */
    public void init(String key) {

        // Calling init again replaces the provider, so later requests use the new key.
        mPaymentsProvider = new PaymentsProviderImpl(key);
    }

    /**
     * Gateway address the request names (sdkBarcodePay.json ...) are appended to, ending in "/".
     */
    public void setBaseUrl(String baseUrl) {
        ParamsManager.setBaseUrl(baseUrl);
    }

    /**
     * 设置debug开关
     */
    public void setDebugModule(boolean isDebug) {

        //清除之前的打印适配器
        LogUtils.clearLogAdapters();

        //添加Android输出log适配器
        LogUtils.addLogAdapter(new AndroidLogAdapter(mFormatStrategy) {

            // Clearing first matters: without it the default adapter from the constructor would
            // keep printing even when isDebug is false.
            @Override
            public boolean isLoggable(int priority, String tag) {
                // The flag is captured once, so messages of every priority are allowed or
                // suppressed together until the next call.
                return isDebug;
            }
        });

    }

    /**
     * 请求商户主扫接口
     *
     * @param nldPhonePay 请求商户主扫信息
     */
    public void requestPhonePay(NldPhonePay nldPhonePay, OnResultListener<NldPhoneResult> onResultListener) {

        // Logging runs before the provider check, so the description is printed even when the call
        // then throws for a missing init.
        LogUtils.d(MessagesManager.getMessage(CODE.CODE_MESSAGE_PHONE_PAY));

        checkPaymentsProvider();

        mPaymentsProvider.requestPhonePay(nldPhonePay, onResultListener);
    }

    /**
     * 请求客户主扫接口
     *
     * @param nldPosPay 请求客户主扫信息
     */
    public void requestPosPay(NldPosPay nldPosPay, OnResultListener<NldPosResult> onResultListener) {

        LogUtils.d(MessagesManager.getMessage(CODE.CODE_MESSAGE_POS_PAY));

        checkPaymentsProvider();

        mPaymentsProvider.requestPosPay(nldPosPay, onResultListener);
    }

    /**
     * 请求退款请求
     *
     * @param nldRefundPay 请求退款信息
     */
    public void requestRefundPay(NldRefundPay nldRefundPay, OnResultListener<NldRefundResult> onResultListener) {

        LogUtils.d(MessagesManager.getMessage(CODE.CODE_MESSAGE_REFUND_PAY));

        checkPaymentsProvider();

        mPaymentsProvider.requestRefundPay(nldRefundPay, onResultListener);
    }

    /**
     * 请求查询接口
     *
     * @param nldQueryPay 请求订单查询信息
     */
    public void requestQueryPay(NldQueryPay nldQueryPay, OnResultListener<NldQueryResult> onResultListener) {

        LogUtils.d(MessagesManager.getMessage(CODE.CODE_MESSAGE_QUERY_PAY));

        checkPaymentsProvider();

        mPaymentsProvider.requestQueryPay(nldQueryPay, onResultListener);
    }


    public void requestRollQueryPay(NldQueryPay nldQueryPay, OnResultListener<NldQueryResult> onResultListener) {

        LogUtils.d(MessagesManager.getMessage(CODE.CODE_MESSAGE_ROLL_QUERY_PAY));

        checkPaymentsProvider();

        mPaymentsProvider.requestRollQueryPay(nldQueryPay,onResultListener);
    }

    /**
     * 请求撤销订单接口
     *
     * @param nldRevoke 请求订单撤销信息
     */
    public void requestRevoke(NldRevoke nldRevoke, OnResultListener<NldRevokeResult> onResultListener) {

        LogUtils.d(MessagesManager.getMessage(CODE.CODE_MESSAGE_REVOKE));

        checkPaymentsProvider();

        mPaymentsProvider.requestRevoke(nldRevoke, onResultListener);
    }

}
