/*
 * Runs the checkout screen of the till. It copies the cart from the collect-money fragment, shows
 * totals, and takes payments from a keypad and from a paged row of payment buttons. When the
 * payments cover the total, it prints a receipt, saves the order and resets. Work done on
 * taskRunner or on spare threads reports back through messageHandler, whose message codes are the
 * only route to UI updates from those threads. The static total is the shared amount due, and the
 * payments list is shared by the adapter, the settle check and the cancel-refund flow.
 */
package com.telnono.smartpos.hsjapos.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.activity.LoginActivity;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.adapter.CollectMoneyAdapter;
import com.telnono.smartpos.hsjapos.adapter.PayMentAdapter;
import com.telnono.smartpos.hsjapos.base.BaseActivity;
import com.telnono.smartpos.hsjapos.base.BaseFragment;
import com.telnono.smartpos.hsjapos.bean.CreditDialogBean;
import com.telnono.smartpos.hsjapos.bean.IntegralDialogBean;
import com.telnono.smartpos.hsjapos.bean.JFBean;
import com.telnono.smartpos.hsjapos.bean.KGtoptBean;
import com.telnono.smartpos.hsjapos.bean.MemberInformationBean;
import com.telnono.smartpos.hsjapos.bean.PayInfoBean;
import com.telnono.smartpos.hsjapos.bean.PayMentBean;
import com.telnono.smartpos.hsjapos.bean.PosOptBean;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.bean.StoredValueCardBean;
import com.telnono.smartpos.hsjapos.cart.OtherPayPopup;
import com.telnono.smartpos.hsjapos.cart.TradeMenu;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.dialog.CreditDialog;
import com.telnono.smartpos.hsjapos.dialog.HuiPayDialog;
import com.telnono.smartpos.hsjapos.dialog.HuiRetPayDialog;
import com.telnono.smartpos.hsjapos.dialog.IntegralDialog;
import com.telnono.smartpos.hsjapos.dialog.MYRetDialog;
import com.telnono.smartpos.hsjapos.dialog.MiYaPayDialog;
import com.telnono.smartpos.hsjapos.dialog.PowerDialog;
import com.telnono.smartpos.hsjapos.dialog.ReturnShopInfoDialog;
import com.telnono.smartpos.hsjapos.dialog.SettleFragmentDis;
import com.telnono.smartpos.hsjapos.dialog.ShopVoucherDialog;
import com.telnono.smartpos.hsjapos.dialog.StoredValueCardDialog;
import com.telnono.smartpos.hsjapos.dialog.UserSetPayMethodDialog;
import com.telnono.smartpos.hsjapos.dialog.WeiXDialog;
import com.telnono.smartpos.hsjapos.dialog.ZFBDialog;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.DecimalUtil;
import com.telnono.smartpos.hsjapos.util.HttpClientUtil;
import com.telnono.smartpos.hsjapos.util.JsonUtil;
import com.telnono.smartpos.hsjapos.util.NumberUtil;
import com.telnono.smartpos.hsjapos.util.PosDisplay;
import com.telnono.smartpos.hsjapos.util.PrintHelper;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.SafeIntParser;
import com.telnono.smartpos.hsjapos.util.ShopConfig;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品收银界面底下的页面
 * 结账付款等界面
 */
public class SettleButtonFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Copy of total taken in initData and again after applyCutDiscount. applyCutTotal and
     * printAndSettle change total without updating it, so it can lag behind.
     */
    public static double lastTotal;
    /**
     * Amount due for the current trade, static so that getSettleSnapshot can read it.
     * printAndSettle negates it for a refund, restores it in its worker, and sets it to 0 once the
     * sale is saved.
     */
    private static double total;
    /**
     * Keypad entry field, static so that getSettleSnapshot can reach it. Message 4 overwrites it
     * with the unpaid amount after each payment, and onDestroy clears it only while it still
     * belongs to this instance's views.
     */
    private static TextView amountView;
    private ListView paymentList;
    private RadioGroup payMethodGroup;
    private ImageView imageviewup;
    private ImageView imageviewdown;
    /**
     * Summary labels filled by refreshTotalViews and refreshPriceViews. The text of accountText
     * also serves as the receivable figure that message 5 and the receipt measure change against.
     */
    private TextView memberText, allPriceText, memberPriceText, giveText,
            payModeText, unpaidText, accountText; // 会员信息 总计 优惠 赠送 支付方式  未收  应收
    private CollectMoneyAdapter productAdapter;
    private UserSetPayMethodDialog userPayDialog;
    private OtherPayPopup payMethodPanel;
    private ShopVoucherDialog voucherDialog;
    /**
     * Characters typed on the keypad. showInputValue mirrors them into amountView and keeps at
     * most two decimals, and clearInput empties the buffer after each payment.
     */
    private StringBuffer inputBuffer;
    private ImageView menuImage;
    private double receivedPrice;
    private double inputValue;
    private List<PayInfoBean> payInfoList;
    /**
     * pageCount starts as the option count divided by four. addPayButtons adds one extra page,
     * once only, when remainderCount is above zero. pageIndex is the page currently shown.
     */
    private int pageCount;
    private int remainderCount;
    private int pageIndex = 0;
    private boolean firstPage = true;
    private MemberInformationBean memberInfo;
    /**
     * Price level passed to saveOrder: it stays 0 for a walk-in sale and becomes 2 in initData
     * when a member is attached.
     */
    private String priceType = "0";
    // 商品列表信息
    private List<ProductBean> productList;
    /**
     * Latest results delivered by the stored-value, credit and points dialogs through EventBus.
     * Each event handler overwrites its own field before adding a payment row.
     */
    private StoredValueCardBean storedValueResult;
    private CreditDialogBean creditResult;
    private IntegralDialogBean integralResult;
    private String memberCardNo;
    private double memberPrice;
    private double giveTotal;
    /**
     * Trade type written to the saved order and used by the receipt code to negate quantities and
     * amounts. It is set to R wherever refund mode is seen, and back to T after a receipt is
     * printed.
     */
    private String transMode = "T"; // 退款 R  正常交易 T
    private final List<Double> doubleHistory = new ArrayList<>();
    private String changeInput;
    /**
     * Single cash row reused for the whole trade. Repeated cash presses add to its price instead
     * of adding rows, and its price returns to 0 only when change reaches 100 or more.
     */
    private PayMentBean cashPayment;
    /**
     * Pool that runs database lookups, order saving and printing away from the main thread. Their
     * UI effects come back through messageHandler.
     */
    private ThreadPools.ThreadPoolWrapper taskRunner;
    private String outDevicePrint;
    /**
     * Receipt byte chunks built in printAndSettle and handed to PrintHelper. resetState empties
     * the list and sets it to null, so only initData of a new instance creates a fresh one.
     */
    private List<byte[]> printLines;
    /**
     * Payment being refunded. confirmRefund's worker sets this field and currentPayCode before
     * starting each refund thread, then waits with join, so only one thread reads them at a time.
     */
    private PayMentBean currentPayment;
    /**
     * Pay code of the last custom payment button pressed. payWithCode looks up this field, not its
     * own argument.
     */
    private String selectedPayCode;
    /**
     * Amount gained or removed by automatic cutting in applyCutDiscount, passed to saveOrder. It
     * stays 0 when no per-item cutting happened.
     */
    private double roundingAdjust = 0.0;
    private String currentPayCode;
    /**
     * Filled from option ZeroNOShowChange in initData. Message 5 opens the change dialog only when
     * this flag is true and the change is not zero.
     */
    private boolean showZeroChange = false;
    /**
     * Spinner shown while cancel refunds run. confirmRefund creates a new one on each call;
     * messages 8 and 9 or a refund failure dismiss it.
     */
    private ProgressDialog progressDialog;
    // 自定义支付方式参数: 是否找零, 是否取码, 找零方式, 不打折
    private String[] userPayParams = new String[4];
    /**
     * Runs on the main thread and is the hand-off point from worker threads. Each message code
     * maps to one UI action, from opening dialogs to refreshing totals or resetting the screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Code 1: the chosen custom payment needs a code to be entered, so this opens
                    // the entry dialog with the four flags the button handler has just read.
                    userPayDialog = new UserSetPayMethodDialog(activity,
                            userPayParams);
                    userPayDialog.initViews();
                    break;
                case 2:
                    // Code 2 is sent at the end of printAndSettle, after the order is saved and
                    // printed, to clear the trade and leave the screen.
                    resetState();
                    break;
                case 3:
                    // Code 3: payWithCode added a row to payments, and the adapter shares that
                    // list, so a redraw is all that is needed.
                    payMethodAdapter.notifyDataSetChanged();
                    break;
                case 4: {
                    // Code 4 computes unpaid as total minus paid, clamped at 0, then copies it
                    // into the entry field and onto the customer display. Example: total 85.5 with
                    // 50 paid shows 35.5, and with 100 paid it shows 0.
                    double paid = getPaidTotal();
                    double res = DecimalUtil.subtractToTwoDecimals(total, paid);
                    if (res >= 0)
                        unpaidText.setText(res + "");
                    else
                        unpaidText.setText("0");
                    amountView.setText(unpaidText.getText().toString().trim());
                    double unpaid = res < 0 ? 0 : res;
                    PosDisplay.showOnDisplay("合计:" + total, "应收:" + accountText.getText().toString().trim(), "已收:" + getPaidTotal(), "未付:" + unpaid, activity, "", "4");
                }
                break;
                // Code 5: change is paid minus the receivable text saved in changeInput. Example:
                // receivable 85.5 with 100 paid gives change of 14.5.
                case 5: {
                    // 计算找零
                    changeAmount = DecimalUtil.subtractToTwoDecimals(getPaidTotal(), Double
                            .valueOf(changeInput));
                    if (showZeroChange && changeAmount != 0) {
                        showInfoDialog(changeAmount + "", getPaidTotal());
                    }
                }
                break;
                case 6:
                    // Code 6 opens the whole-order discount panel with the authorization flag and
                    // the discount type that the button handler stored.
                    SettleFragmentDis.getInstance().init(activity,
                            discountAuth, discountType);
                    break;
                case 7:
                    // Code 7 means a refund request failed and is being sent again. Code 8 means
                    // that type's retries ran out, so the wait ends.
                    progressDialog.setMessage("网络连接失败,正在重新尝试退款!");
                    progressDialog.show();
                    break;
                case 8:
                    AppHelper.showToast("退款失败,请检查网络连接!");
                    progressDialog.dismiss();
                    refundPending = false;
                    break;
                case 9:
                    // Code 9 means all card refunds succeeded or there was nothing to refund. Both
                    // branches dismiss the spinner and reset the trade the same way.
                    if (payments.size() != 0) {
                        progressDialog.dismiss();
                        resetSettle();
                    } else if (payments.size() == 0) {
                        progressDialog.dismiss();
                        resetSettle();
                    }
                    break;
                case 10:
                    // Code 10: payment options have loaded on the pool, so the buttons for the
                    // current page are built here on the main thread.
                    addPayButtons();
                    break;
                case 11:
                    // Code 11 comes from a user who holds right A1006. Code 12 comes from a user
                    // who holds only A1012; that user must pass an A1006 authorization dialog
                    // before the cancel prompt appears.
                    confirmRefund();
                    break;
                case 12:
                    PowerDialog powerDialog = PowerDialog.create(SettleButtonFragment.this.activity, "A1006");
                    if (!powerDialog.isShowing()) {
                        powerDialog.show();
                    }
                    powerDialog.setListener(new PowerDialog.PowerResultListener() {
                        @Override
                        public void onResult(boolean result) {
                            if (result) {
                                SettleButtonFragment.this.confirmRefund();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 取消交易后清空数据并返回
     */
    private void resetSettle() {
        // Clears the cart, the product copies, the payments and the totals, and turns refund mode
        // off. It then leaves the screen, generates the next serial number and shows it on the
        // collect screen.
        menuImage.setEnabled(true);
        pageIndex = 0;
        MainActivity.getCollectMoneyFragment().resetCart();
        productList.clear();
        total = 0.0;
        payments.clear();
        orderTotal = 0.0;
        // Refund mode is held globally in TradeMenu, and tryAddPayment and the payment keys read
        // it, so it is switched off before the next trade.
        TradeMenu.setRefundMode(false);
        getFragmentManager().popBackStack();
        LoginActivity.generateLsNo(activity);
        MainActivity.getCollectMoneyFragment().lsNoText.setText("流水号:" + (String) PreferenceUtil.get(activity, "LsNo", "流水号:"));
    }

    /**
     * Posts member points to the server. Request V001 sends pointsValue, the rate-based points,
     * and V002 sends pointsOwed, the per-unit points; each is sent only when a member is attached
     * and its value is not zero. In refund mode the shared counters and orderTotal are negated
     * once, and reversed stops the second block from negating them again. Example: a refund with
     * pointsValue 12 and pointsOwed 3 sends -12, then -3. Each callback zeroes both counters,
     * whether the call succeeds or fails.
     */
    private void submitPoints() {
        boolean reversed = false;
        if (memberInfo != null && pointsValue != 0) { // 积分汇总数
            double saleTotal = total;
            if (TradeMenu.isRefundMode()) {
                reversed = true;
                pointsOwed = pointsOwed * (-1d);
                pointsValue = pointsValue * (-1d);
                orderTotal = orderTotal * (-1d);
                saleTotal = saleTotal * (-1d);
            }
            // The query carries a JSON-like string built by concatenation. PayOrderNo is the
            // serial number held in preferences, and the card number is trimmed here but not in
            // the V002 request.
            HttpClientUtil.asyncGet(ShopConfig.url + "/Default2.aspx"
                    + "?jsonStr={'TblName':'VipJF','reqCode':'V001',"
                    + "'PayOrderNo':'" + PreferenceUtil.get(activity, "LsNo", "") + "',"
                    + "'shopcode':'" + ShopConfig.shopCode + "',"
                    + "'poscode':'" + ShopConfig.posCode + "',"
                    + "'CardFaceNo':'" + memberInfo.getCardFaceNo().trim()
                    + "','OrderTotal':" + orderTotal + ",'SaleTotal':"
                    + saleTotal + ",'JfValue':" + pointsValue + ",'TransFlag':'"
                    + DateUtil.currentDateTime() + "'}", new Callback() {

                @Override
                public void onFailure(Request arg0, IOException arg1) {
                    pointsValue = 0;
                    pointsOwed = 0;
                }

                @Override
                public void onResponse(Response arg0) throws IOException {
                    pointsValue = 0;
                    pointsOwed = 0;
                    JsonUtil.fromJson(arg0.body().string(),
                            JFBean.class).getTblRow();
                }

            });
        }

        if (memberInfo != null && pointsOwed != 0) { // 赠送积分总数
            double saleTotal = total;
            // If the first block already negated the shared values, they are left alone so they
            // are not flipped back. saleTotal is local and starts positive, so it is negated in
            // refund mode either way.
            if (TradeMenu.isRefundMode() && !reversed) {
                pointsOwed = pointsOwed * (-1d);
                pointsValue = pointsValue * (-1d);
                orderTotal = orderTotal * (-1d);
            }
            if (TradeMenu.isRefundMode()) {
                saleTotal = saleTotal * (-1d);
            }
            HttpClientUtil.asyncGet(ShopConfig.url + "/Default2.aspx"
                    + "?jsonStr={'TblName':'VipJF','reqCode':'V002',"
                    + "'PayOrderNo':'" + PreferenceUtil.get(activity, "LsNo", "") + "',"
                    + "'shopcode':'" + ShopConfig.shopCode + "',"
                    + "'poscode':'" + ShopConfig.posCode + "',"
                    + "'CardFaceNo':'" + memberInfo.getCardFaceNo() + "',"
                    + "'OrderTotal':" + orderTotal + "," + "'SaleTotal':" + saleTotal
                    + "," + "'JfValue':" + pointsOwed + "," + "'TransFlag':'"
                    + DateUtil.currentDateTime() + "'}", new Callback() {

                @Override
                public void onFailure(Request arg0, IOException arg1) {
                    pointsValue = 0;
                    pointsOwed = 0;
                }

                @Override
                public void onResponse(Response arg0) throws IOException {
                    pointsValue = 0;
                    pointsOwed = 0;
                    JsonUtil.fromJson(arg0.body().string(),
                            JFBean.class).getTblRow();
                }
            });
        }
    }

    /**
     * 取消交易确认后, 对已支付的会员类支付方式退款
     */
    private void confirmRefund() {
        // Any Alipay API or WeChat API payment in the list blocks cancelling entirely, before any
        // dialog is shown.
        for (int i = 0; i < payments.size(); i++) {
            currentPayment = payments.get(i);
            if ("0J".equals(currentPayment.getPayCode())
                    || "0L".equals(currentPayment.getPayCode())) {
                AppHelper.showToast("当前含有支付宝API或微信API支付方式,禁止取消交易");
                return;
            }
        }
        // Fresh state for this cancel attempt: each card type gets its own retry counter starting
        // at 1, and refundPending stays true until some server reply arrives.
        refundPending = true;
        cardRetries = 1;
        integralRetries = 1;
        creditRetries = 1;
        // The negative button only closes the prompt; all the work sits under the positive button.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("是否取消本次交易");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在退款,请稍等....");
        progressDialog.setIndeterminate(false);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The cancelled order is saved with type C on the pool while refunds run; the
                // refund threads do not wait for the save to finish.
                progressDialog.show();
                taskRunner.execute(new Runnable() {

                    @Override
                    public void run() {
                        DbHelper.saveOrder(activity,
                                0, total, 0, 0, 0, "C", productList, payments, "", memberCardNo, SettleButtonFragment.this.priceType, roundingAdjust);
                    }

                });
                // Nothing was paid, so there is nothing to refund and the reset can go ahead at
                // once.
                if (payments.size() == 0) {
                    messageHandler.sendEmptyMessage(9);
                } else {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {

                            // refundsLeft is set to the number of card-type payments before any
                            // refund starts. Each successful reply counts it down through
                            // finishOneRefund, and the reply that reaches zero sends code 9.
                            // Example: one stored-value and one credit payment give 2, and the
                            // second success reaches 0.
                            int cardCount = 0;
                            for (int i = 0; i < payments.size(); i++) {
                                String c = payments.get(i).getPayCode();
                                if ("01".equals(c) || "03".equals(c) || "05".equals(c)) {
                                    cardCount++;
                                }
                            }
                            refundsLeft = cardCount;
                            for (int i = 0; i < payments.size(); i++) {
                                currentPayment = payments.get(i);
                                currentPayCode = currentPayment.getPayCode();
                                // Each payment gets its own thread, but join makes them run one
                                // after another. So the shared currentPayCode and currentPayment
                                // are not replaced while a thread is reading them.
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if ("01".equals(currentPayCode)) {
                                            cardRefundFlag = true;
                                            refundPayment(currentPayCode,
                                                    currentPayment);
                                        } else if ("03"
                                                .equals(currentPayCode)) {
                                            integralRefundFlag = true;
                                            refundPayment(currentPayCode,
                                                    currentPayment);
                                        } else if ("05"
                                                .equals(currentPayCode)) {
                                            creditRefundFlag = true;
                                            refundPayment(currentPayCode,
                                                    currentPayment);
                                        } else {
                                            // Payments other than 01, 03 and 05 need no server
                                            // call and are treated as refunded.
                                            refundOk = true;
                                        }

                                    }
                                });
                                thread.start();
                                try {
                                    thread.join();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // With no card payments, no callback will send code 9, so the worker
                            // sends it itself. Otherwise the last successful reply sends it.
                            if (refundOk && cardCount == 0) {
                                messageHandler.sendEmptyMessage(9);
                            }

                        }
                    }).start();
                }
                // Runs on the main thread right after the worker starts, and zeroes both discount
                // fields, ZDisPrice and YDiscPrice, on every product copy.
                for (int i = 0; i < productList.size(); i++) {
                    productList.get(i).setZDisPrice(0);
                    productList.get(i).setYDiscPrice(0);
                }
            }
        });

        builder.show();

    }

    /**
     * Failure counters, one per card type. Each failed call adds one and the type gives up when
     * its counter reaches 4. A payment therefore gets at most three attempts.
     */
    private int cardRetries = 1;
    private int integralRetries = 1;
    private int creditRetries = 1;
    /**
     * Shared refund state. refundOk records the latest outcome, and refundPending is cleared by
     * the first reply of any type, after which a failure no longer retries. refundsLeft counts the
     * card refunds still awaited.
     */
    private boolean refundOk = false;
    private boolean cardRefundFlag = false;
    private boolean integralRefundFlag = false;
    private boolean creditRefundFlag = false;
    private boolean extraRefundFlag = false;
    private boolean refundPending = true;
    private int refundsLeft = 0;

    /**
     * Synchronized because replies for different payments can arrive on different threads. It
     * returns true only for the call that brings the count to zero.
     */
    private synchronized boolean finishOneRefund() {
        refundsLeft--;
        return refundsLeft == 0;
    }

    /**
     * Sends the reverse call for one card-type payment. Codes 01 stored value, 03 points and 05
     * credit each use their own table name but the same fields: card number, password, amount and
     * reference number from the payment. On failure it sends again while refundPending holds,
     * posting code 7, until that type's counter reaches 4 and code 8 ends the wait. A reply with
     * retcode 1 counts down refundsLeft; any other retcode dismisses the spinner with a toast.
     * Other codes send nothing.
     */
    private synchronized void refundPayment(final String code, final PayMentBean pay) {
        if ("01".equals(code)) {
            HttpClientUtil.asyncGet(ShopConfig.url + "/Default2.aspx"
                    + "?jsonStr={'TblName':'VipCardPay_Ret','PayOrderNo':'"
                    + PreferenceUtil.get(activity, "LsNo", "") + "',"
                    + "'CardPwd':'" + pay.getPassWord() + "',"
                    + "'shopcode':'" + ShopConfig.shopCode + "',"
                    + "'poscode':'" + ShopConfig.posCode + "',"
                    + "'CardFaceNo':'" + pay.getTendPayCode() + "',"
                    + "'OrderTotal':" + pay.getPrice() + ","
                    + "'SaleTotal':" + total + ","
                    + "'JfValue':0,'TransFlag':'"
                    + DateUtil.currentDate() + "',"
                    + "'OldSaleDate':'" + DateUtil.currentDate() + "',"
                    + "'RetSerinalNo':'" + pay.getReferenceNo() + "'}", new Callback() {

                @Override
                public void onFailure(Request arg0, IOException arg1) {
                    // Example: the counter starts at 1. The first two failures raise it to 2 and 3
                    // and each sends again; the third failure reaches 4, clears refundPending and
                    // sends code 8.
                    if (refundPending) {
                        messageHandler.sendEmptyMessage(7);
                        cardRetries++;
                        if (cardRetries == 4) {
                            refundPending = false;
                            messageHandler.sendEmptyMessage(8);
                            return;
                        }
                        if (pay != null)
                            refundPayment(code, pay);
                    } else {
                        refundOk = false;
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(Response arg0) throws IOException {
                    String result = arg0.body().string();
                    try {
                        JSONObject js = new JSONObject(result);
                        // Only retcode 1 counts as success. A reply that is not valid JSON is only
                        // printed, and the spinner stays up.
                        if ("1".equals(js.getString("retcode"))) {
                            refundPending = false;
                            refundOk = true;
                            if (finishOneRefund()) {
                                messageHandler.sendEmptyMessage(9);
                            }
                        } else {
                            refundPending = false;
                            refundOk = false;
                            progressDialog.dismiss();
                            AppHelper.showToast("储值卡支付退款失败!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        } else if ("03".equals(code)) {
            // Same flow as the stored-value call, except that OrderTotal and SaleTotal are quoted
            // as strings in the request. integralRetries is the counter here.
            HttpClientUtil.asyncGet(ShopConfig.url + "/Default2.aspx"
                    + "?jsonStr={'TblName':'VipSorcePay_Ret','PayOrderNo':'"
                    + PreferenceUtil.get(activity, "LsNo", "") + "',"
                    + "'CardPwd':'" + pay.getPassWord() + "',"
                    + "'shopcode':'" + ShopConfig.shopCode + "',"
                    + "'poscode':'" + ShopConfig.posCode + "',"
                    + "'CardFaceNo':'" + pay.getTendPayCode() + "',"
                    + "'OrderTotal':'" + pay.getPrice() + "',"
                    + "'SaleTotal':'" + total + "',"
                    + "'JfValue':0,'TransFlag':'"
                    + DateUtil.currentDate() + "',"
                    + "'OldSaleDate':'" + DateUtil.currentDate() + "',"
                    + "'RetSerinalNo':'" + pay.getReferenceNo() + "'}", new Callback() {

                @Override
                public void onFailure(Request arg0, IOException arg1) {
                    if (refundPending) {
                        messageHandler.sendEmptyMessage(7);
                        integralRetries++;
                        if (integralRetries == 4) {
                            refundPending = false;
                            messageHandler.sendEmptyMessage(8);
                            return;
                        }
                        if (pay != null)
                            refundPayment(code, pay);
                    } else {
                        refundOk = false;
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onResponse(Response arg0) throws IOException {

                    String result = arg0.body().string();
                    try {
                        JSONObject js = new JSONObject(result);
                        if ("1".equals(js.getString("retcode"))) {
                            refundPending = false;
                            refundOk = true;
                            if (finishOneRefund()) {
                                messageHandler.sendEmptyMessage(9);
                            }
                        } else {
                            refundPending = false;
                            refundOk = false;
                            progressDialog.dismiss();
                            AppHelper.showToast("积分卡退款失败!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } else if ("05".equals(code)) {
            // Same flow again for credit, with creditRetries as its counter and its own failure
            // toast.
            HttpClientUtil.asyncGet(ShopConfig.url + "/Default2.aspx"
                    + "?jsonStr={'TblName':'VipCardPayGz_Ret','PayOrderNo':'"
                    + PreferenceUtil.get(activity, "LsNo", "") + "',"
                    + "'CardPwd':'" + pay.getPassWord() + "',"
                    + "'shopcode':'" + ShopConfig.shopCode + "',"
                    + "'poscode':'" + ShopConfig.posCode + "',"
                    + "'CardFaceNo':'" + pay.getTendPayCode() + "',"
                    + "'OrderTotal':'" + pay.getPrice() + "',"
                    + "'SaleTotal':'" + total + "',"
                    + "'JfValue':0,'TransFlag':'"
                    + DateUtil.currentDate() + "',"
                    + "'OldSaleDate':'" + DateUtil.currentDate() + "',"
                    + "'RetSerinalNo':'" + pay.getReferenceNo() + "'}", new Callback() {

                @Override
                public void onFailure(Request arg0, IOException arg1) {
                    if (refundPending) {
                        messageHandler.sendEmptyMessage(7);
                        creditRetries++;
                        if (creditRetries == 4) {
                            refundPending = false;
                            messageHandler.sendEmptyMessage(8);
                            return;
                        }
                        if (pay != null)
                            refundPayment(code, pay);
                    } else {
                        refundOk = false;
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(Response arg0) throws IOException {

                    String result = arg0.body().string();
                    try {
                        JSONObject js = new JSONObject(result);
                        if ("1".equals(js.getString("retcode"))) {
                            refundPending = false;
                            refundOk = true;
                            if (finishOneRefund()) {
                                messageHandler.sendEmptyMessage(9);
                            }
                        } else {
                            refundPending = false;
                            refundOk = false;
                            progressDialog.dismiss();
                            AppHelper.showToast("赊账退款失败!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Y when the user holds discount right A1002, N when the user can only obtain authorization.
     * Message 6 passes it to the discount panel.
     */
    private String discountAuth;

    /**
     * 整单优惠, 把优惠金额按比例分摊到每个商品
     */
    public void applyDiscount(double amount, double discountAllocAmount) {
        // Takes the discounted total from the caller, and every label and the entry field show it
        // before the items are recomputed.
        total = amount;
        allPriceText.setText(String.valueOf(amount));
        this.accountText.setText(String.valueOf(amount));
        // The discount label adds the newly allocated discount to the member discount already
        // counted.
        memberPriceText.setText(DecimalUtil.addExact(this.memberPrice, discountAllocAmount) + "");
        amountView.setText(String.valueOf(amount));
        unpaidText.setText(String.valueOf(amount));
        // Rebuilds productList from fresh clones of the cart. Per-item changes made earlier on
        // this screen, such as cutting shares, are dropped before the new allocation.
        reloadProducts();

        double allotSum = 0;
        final double itemSum = this.sumItemTotal();
        for (int i = 0; i < productList.size(); i++) {
            ProductBean productBean = productList.get(i);

            double itemValue = productBean.getItemTotal();
            // Each item's share is its fraction of itemSum rounded to four places, times the
            // discount, rounded to two places. Example: three items of 10 with a discount of 1
            // give a fraction of 0.3333 and a share of 0.33 each.
            double allotItemSum = DecimalUtil.multiplyToTwoDecimals(DecimalUtil.divideToFourDecimals(itemValue, itemSum), discountAllocAmount);
            allotSum = DecimalUtil.addToThreeDecimals(allotSum, allotItemSum);
            double optItemValue = DecimalUtil.subtractToTwoDecimals(itemValue, allotItemSum);

            if (i == productList.size() - 1) {  // 最后一行补齐分摊误差
                // Continuing the example, the shares sum to 0.99, which is 0.01 short of 1. The
                // last item's share becomes 0.34 and its total 9.66. An excess is taken back from
                // the last item the same way.
                if (allotSum > discountAllocAmount) {
                    double morePriceTotal = DecimalUtil.subtractToTwoDecimals(allotSum, discountAllocAmount);
                    optItemValue = DecimalUtil.addToThreeDecimals(optItemValue, morePriceTotal);
                    double zdt = DecimalUtil.subtractToTwoDecimals(allotItemSum, morePriceTotal);
                    allotItemSum = zdt;
                } else if (allotSum < discountAllocAmount) {
                    double lessPriceTotal = DecimalUtil.subtractToTwoDecimals(discountAllocAmount, allotSum);
                    optItemValue = DecimalUtil.subtractToTwoDecimals(optItemValue, lessPriceTotal);
                    allotItemSum = DecimalUtil.addToThreeDecimals(allotItemSum, lessPriceTotal);
                }
            }

            // The share adds to YDiscPrice, and the item total drops by the same amount.
            productBean.setYDiscPrice(DecimalUtil.addToThreeDecimals(productBean.getYDiscPrice(), allotItemSum));
            productBean.setItemTotal(optItemValue);
        }

        productAdapter.notifyDataSetChanged();

        PosDisplay.showOnDisplay("", "", "", "总计:" + total, activity, "",
                "2");
        // Points depend on item totals, so they are recomputed after the allocation.
        recalcGatherTotals();
    }

    /**
     * emptyPayment and paymentsCopy are created in initData. userPayName holds the label of the
     * last custom payment button built. voucherValid records whether the voucher dialog had been
     * submitted.
     */
    private PayMentBean emptyPayment;
    private ArrayList<PayMentBean> paymentsCopy;
    private String userPayName;
    private boolean voucherValid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistering first means this instance is never registered twice. registerSticky also
        // hands over the latest sticky event of each handled type at once.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().registerSticky(this);
        changeAmount = 0.0;
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout parameters are applied to the root
        // view.
        View view = inflater.inflate(R.layout.fragment_settlebutton2, null);
        initView(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Most methods use this field. onDetach sets it back to null, which showInfoDialog checks
        // for.
        this.activity = activity;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    Activity activity;

    /**
     * Replaces productList with clones of the cart items, so changes made here do not alter the
     * cart. An item whose clone fails is skipped after its stack trace is printed.
     */
    private void reloadProducts() {
        List<ProductBean> pbs = MainActivity.getCollectMoneyFragment().getCart();
        productList.clear();
        for (int i = 0; i < pbs.size(); i++) {
            try {
                ProductBean newPb = (ProductBean) pbs.get(i).clone();
                productList.add(newPb);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }


    //初始化数据
    @Override
    protected void initData() {
        // Member data comes from the collect-money fragment. With a member attached, the price
        // level becomes 2 and the card number is kept for the order and the points requests.
        memberInfo = MainActivity.getCollectMoneyFragment().memberInfo;

        if (memberInfo != null) {
            priceType = "2";
            memberCardNo = memberInfo.getCardFaceNo();
        }

        inputBuffer = new StringBuffer();
        // Preference that names an external printer; newPrintBuffer compares it against one
        // printer type.
        SettleButtonFragment.this.outDevicePrint = (String)
                PreferenceUtil.get(activity, "OUT_DEVICE_PRINT", "");
        this.printLines = new ArrayList<>();
        taskRunner = ThreadPools.getMainPool();

        payments = new ArrayList<>();
        emptyPayment = new PayMentBean();
        paymentsCopy = new ArrayList<PayMentBean>();
        // The adapter shares the payments list, so code that changes payments only needs to call
        // notifyDataSetChanged.
        payMethodAdapter = new PayMentAdapter(activity,
                payments);
        productList = new ArrayList<ProductBean>();
        memberPrice = 0;
        giveTotal = 0;

        reloadProducts();

        // Total starts as the sum of item totals. memberPrice adds up each item's two discount
        // fields, and giveTotal adds up the gift discounts. Example: items with discounts 2 + 1
        // and 0.5 + 0 give a member discount of 3.5.
        total = sumItemTotal();
        lastTotal = total;
        for (int i = 0; i < productList.size(); i++) {
            double haveP = productList.get(i).getYDiscPrice();
            double zP = productList.get(i).getZDisPrice();
            memberPrice = DecimalUtil.addToThreeDecimals(memberPrice,
                    DecimalUtil.addExact(haveP, zP));
            giveTotal = DecimalUtil.addToThreeDecimals(giveTotal,
                    productList.get(i).getGiveDisc());
        }

        productAdapter = new CollectMoneyAdapter(activity, productList);
        taskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // On the pool, points are computed only for members. Option ZeroNOShowChange then
                // sets the change-dialog flag: value 1 turns it on, any other value turns it off,
                // and a missing row turns it on. A database error leaves the flag false.
                if (memberInfo != null) {
                    recalcGatherTotals();
                }
                try {
                    KGtoptBean opt = DbHelper.getDb(activity).findFirst(Selector.from(KGtoptBean.class).where("OptName", "=", "ZeroNOShowChange"));
                    if (opt != null) {
                        if ("1".equals(opt.getOptValue())) {
                            showZeroChange = true;
                        } else {
                            showZeroChange = false;
                        }
                    } else {
                        showZeroChange = true;
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        // A new cash row object is created with each view; cash presses add to its price from here
        // on.
        cashPayment = new PayMentBean();
        payMethodGroup = (RadioGroup) view.findViewById(R.id.pay_method);
        imageviewdown = (ImageView) view.findViewById(R.id.imageviewdown);
        imageviewdown.setOnClickListener(this);
        imageviewup = (ImageView) view.findViewById(R.id.imageviewup);
        imageviewup.setOnClickListener(this);
        // The menu icon belongs to the activity layout, not to this fragment's view. resetSettle
        // and resetState enable it again.
        menuImage = (ImageView) activity.findViewById(R.id.image_menu);

        memberText = (TextView) view.findViewById(R.id.tex_member);
        if (memberInfo != null) {
            memberText.setText(memberCardNo);
        } else {
            memberText.setText("会员信息");
        }

        TextView manText = (TextView) view.findViewById(R.id.man_text);
        manText.setText("操作员:" + (String) PreferenceUtil.get(activity, "UserCode", "操作员:"));

        TextView allNumber = (TextView) view.findViewById(R.id.button27);
        allNumber.setText("流水号:" + (String) PreferenceUtil.get(activity, "LsNo", "流水号:"));

        TextView backShop = (TextView) view.findViewById(R.id.btn_mainyouhui);
        backShop.setOnClickListener(this);
        TextView buttonCount = (TextView) view.findViewById(R.id.buttoncount);
        buttonCount.setOnClickListener(this);
        final TextView buttonFree = (TextView) view.findViewById(R.id.buttonfree);
        buttonFree.setOnClickListener(this);

        // 已选商品列表
        ListView ProductsListview = (ListView) view
                .findViewById(R.id.havechooselist);
        ProductsListview.setAdapter(productAdapter);

        //已付款支付列表
        paymentList = (ListView) view.findViewById(R.id.paymentlist);
        paymentList.setAdapter(payMethodAdapter);

        // 返回上一页按钮
        Button backShopList = (Button) view
                .findViewById(R.id.back_shop_fragment);
        backShopList.setOnClickListener(this);
        giveText = (TextView) view.findViewById(R.id.give);
        memberPriceText = (TextView) view.findViewById(R.id.memeber_price);
        // Needs memberPriceText and giveText, which are assigned just above. The total labels are
        // assigned only after this call.
        refreshPriceViews();

        // 合计支付 未收 应收金额框
        payModeText = (TextView) view.findViewById(R.id.pay_mode);
        unpaidText = (TextView) view.findViewById(R.id.no_pay_money);
        allPriceText = (TextView) view.findViewById(R.id.all_price);
        accountText = (TextView) view.findViewById(R.id.account);
        amountView = (TextView) view.findViewById(R.id.settle_button_et);
        // The entry field starts with the full total as the amount to pay.
        amountView.setText(String.valueOf(SettleButtonFragment.total));

        Button settlement = (Button) view.findViewById(R.id.btn_xianjin);
        settlement.setOnClickListener(this);
        Button number0 = (Button) view.findViewById(R.id.Button0);
        number0.setOnClickListener(this);
        Button buttonFood = (Button) view.findViewById(R.id.Button01);
        buttonFood.setOnClickListener(this);
        Button buttonWine = (Button) view.findViewById(R.id.Button02);
        buttonWine.setOnClickListener(this);
        Button button7 = (Button) view.findViewById(R.id.Button03);
        button7.setOnClickListener(this);

        Button button8 = (Button) view.findViewById(R.id.Button04);
        button8.setOnClickListener(this);
        Button button9 = (Button) view.findViewById(R.id.Button05);
        button9.setOnClickListener(this);
        Button button10 = (Button) view.findViewById(R.id.Button06);
        button10.setOnClickListener(this);
        Button button11 = (Button) view.findViewById(R.id.Button07);
        button11.setOnClickListener(this);
        Button button12 = (Button) view.findViewById(R.id.Button08);
        button12.setOnClickListener(this);
        Button button13 = (Button) view.findViewById(R.id.Button09);
        button13.setOnClickListener(this);
        Button button14 = (Button) view.findViewById(R.id.Buttondian);
        button14.setOnClickListener(this);
        Button button15 = (Button) view.findViewById(R.id.Button00);
        button15.setOnClickListener(this);
        Button button16 = (Button) view.findViewById(R.id.button20);
        button16.setOnClickListener(this);
        Button button17 = (Button) view.findViewById(R.id.button50);
        button17.setOnClickListener(this);
        Button button18 = (Button) view.findViewById(R.id.button100);
        button18.setOnClickListener(this);
        Button buttonClear = (Button) view.findViewById(R.id.Buttontuige);
        buttonClear.setOnClickListener(this);

        // 购物券弹窗
        voucherDialog = new ShopVoucherDialog(activity);

        // 动态添加支付方式
        loadPayOptions();

        // Runs before the option load on the pool can finish; the payment buttons appear later
        // through message 10.
        refreshTotalViews();

        // Cutting runs last because it may rewrite total and every label set above.
        applyCutRule();

    }

    /**
     * Applies automatic cutting only when option CUTLEVEL is set and total is above it. CUTDEGREE
     * 0, 1 or 2 picks the precision; any other value leaves cutDegree unchanged. AUTOCUT 1 spreads
     * the cut over the items through applyCutDiscount, AUTOCUT 2 changes only the total through
     * applyCutTotal, and other values do nothing. Example: CUTLEVEL 50, total 123.45, CUTDEGREE 1
     * and AUTOCUT 2 leave a total of 123.0. Each option read blocks until its lookup returns.
     */
    private void applyCutRule() {
        PosOptBean autoCut_opt;
        PosOptBean cutLevel_opt = queryPosOpt("CUTLEVEL");

        if (cutLevel_opt != null) {
            String cutLevelS = cutLevel_opt.getOptValue();
            if (!TextUtils.isEmpty(cutLevelS) && total > Double.valueOf(cutLevelS)) {
                autoCut_opt = queryPosOpt("AUTOCUT");
                PosOptBean cutDegree_opt = queryPosOpt("CUTDEGREE");
                if (cutDegree_opt != null) {
                    String cutDegreeS = cutDegree_opt.getOptValue();
                    if ("0".equals(cutDegreeS)) {
                        cutDegree = "0";
                    } else if ("1".equals(cutDegreeS)) {
                        cutDegree = "1";
                    } else if ("2".equals(cutDegreeS)) {
                        cutDegree = "2";
                    }
                }

                if (autoCut_opt != null) {
                    String autoCutS = autoCut_opt.getOptValue();
                    if ("1".equals(autoCutS)) {
                        applyCutDiscount(total);
                    } else if ("2".equals(autoCutS)) {
                        applyCutTotal(total);
                    }
                }
            }
        }
    }

    /**
     * 加载支付选项
     */
    private void loadPayOptions() {
        // On the pool, reads the comma-separated pay codes in option PosPaySet and looks up each
        // one, keeping their order. Codes with no row are dropped, as are the two methods named 长款
        // and 购物券. Example: nine remaining methods give pageCount 2 and remainderCount 1. If
        // PosPaySet is missing, the method returns before sending message 10, so no buttons
        // appear.
        taskRunner.execute(new Runnable() {
            @Override
            public void run() {
                payInfoList = new ArrayList<>();
                try {
                    PosOptBean posPayOpt = DbHelper.getDb(activity).findFirst(
                            Selector.from(PosOptBean.class).where("OptName", "=", "PosPaySet"));
                    if (posPayOpt == null) return;

                    String posPaySetString = posPayOpt.getOptValue();
                    String[] posPaySets = posPaySetString.split(",");
                    for (int i = 0; i < posPaySets.length; i++) {
                        PayInfoBean payInfo = DbHelper.getDb(activity).findFirst(
                                Selector.from(PayInfoBean.class).where("PayCode", "=", posPaySets[i]));
                        if (payInfo != null) payInfoList.add(payInfo);
                    }

                    // 去掉长款和购物券
                    for (int i = 0; i < payInfoList.size(); i++) {
                        if ("长款".equals(payInfoList.get(i).getPayName())) {
                            payInfoList.remove(i);
                            // Stepping i back after a removal makes the loop check the element
                            // that moved into this slot.
                            i--;
                            continue;
                        }
                        if ("购物券".equals(payInfoList.get(i).getPayName())) {
                            payInfoList.remove(i);
                            i--;
                        }
                    }
                    // The popup is rebuilt from the filtered list each time the options load.
                    payMethodPanel = new OtherPayPopup(activity, payInfoList);
                    pageCount = payInfoList.size() / 4;
                    remainderCount = payInfoList.size() % 4;

                } catch (DbException e) {
                    e.printStackTrace();
                }
                messageHandler.sendEmptyMessage(10);
            }
        });
    }

    /**
     * Builds a button for every option but adds to the group only those whose index falls in the
     * current page's window. Codes with a fixed meaning get fixed ids so that onClick can route
     * them. Every other code gets but_user_set with its pay code in the tag, and userPayName ends
     * up holding the last such label. Example: page 0 adds indices 1 to 5, and page 1 adds 6 to
     * 10.
     */
    private void addPayButtons() {
        // This runs on every page change, so firstPage makes sure the extra page for a remainder
        // is added only once.
        if (remainderCount != 0 && firstPage) {
            pageCount += 1;
            firstPage = false;
        }
        RadioButton button;
        for (int i = 0; i < payInfoList.size(); i++) {
            button = new RadioButton(activity);
            button.setText(payInfoList.get(i).getPayName());
            String code = payInfoList.get(i).getPayCode();
            button.setTag(code);
            button.setMaxLines(1);
            styleRadioButton(button);
            if ("01".equals(code)) {
                button.setId(R.id.stored_value_card);
            } else if ("03".equals(code)) {
                button.setId(R.id.jifen_pay);
            } else if ("04".equals(code)) {
                button.setId(R.id.but_shop_voucher);
            } else if ("05".equals(code)) {
                button.setId(R.id.but_credit);
            } else if ("0J".equals(code)) {
                button.setId(R.id.but_zfb);
            } else if ("0L".equals(code)) {
                button.setId(R.id.but_weix_pay);
            } else if ("0X".equals(code)) {
                button.setId(R.id.hui_pos_pay);
            } else if ("0Q".equals(code)) {
                button.setId(R.id.mi_pos_pay);
            } else {
                button.setId(R.id.but_user_set);
                userPayName = button.getText().toString().trim();
            }
            button.setOnClickListener(this);

            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(
                    (int) activity.getResources().getDimension(R.dimen.x54), (int) activity.getResources().getDimension(R.dimen.y18));
            param.setMargins((int) getResources().getDimension(R.dimen.x4_my), 5, 10, 5);
            // Overrides the text size of 22 that styleRadioButton sets.
            button.setTextSize(18);
            button.setLayoutParams(param);
            if (pageIndex * 5 + 1 <= i && i <= pageIndex * 5 + 5) {
                payMethodGroup.addView(button);
            }
        }
    }

    /**
     * An empty bitmap drawable replaces the radio circle, so the button shows only its text on the
     * pay-method background.
     */
    private void styleRadioButton(RadioButton button) {
        button.setGravity(Gravity.CENTER);
        button.setTextColor(activity.getResources().getColorStateList(R.color.text_color_select2));
        button.setTextSize(22);
        button.setButtonDrawable(new BitmapDrawable((Bitmap) null));
        button.setBackgroundResource(R.drawable.but_pay_method);
    }

    /**
     * 会员优惠 赠送 更新金额
     */
    private void refreshPriceViews() {
        memberPriceText.setText(String.valueOf(memberPrice));
        giveText.setText(String.valueOf(giveTotal));
    }


    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(final View view) {
        int id = view.getId();
        switch (id) {
            // Both discount keys store a type, 1 for this key and 2 for buttoncount, then check
            // rights away from the main thread. Right A1002 opens the panel as authorized, a user
            // who can authorize opens it unauthorized, and anyone else gets a toast.
            case R.id.btn_mainyouhui: // 整单打折按钮
                discountType = "1";
                taskRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        String userCode = PreferenceUtil.getPrefs(activity).getString("userName", "");
                        if (DbHelper.hasRight(userCode, activity, "A1002")) {
                            discountAuth = "Y"; // 是否授权
                            messageHandler.sendEmptyMessage(6);
                        } else if (DbHelper.canAuthorize(userCode, activity)) {
                            discountAuth = "N";
                            messageHandler.sendEmptyMessage(6);
                        } else {
                            AppHelper.showToast("不能被授权!");
                        }
                    }
                });
                break;
            case R.id.buttoncount:
                discountType = "2";
                taskRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        String userCode = PreferenceUtil.getPrefs(activity).getString("userName", "");
                        if (DbHelper.hasRight(userCode, activity, "A1002")) {
                            discountAuth = "Y"; // 是否授权
                            messageHandler.sendEmptyMessage(6);
                        } else if (DbHelper.canAuthorize(userCode, activity)) {
                            discountAuth = "N";
                            messageHandler.sendEmptyMessage(6);
                        } else {
                            AppHelper.showToast("不能被授权!");
                        }
                    }
                });
                break;
            // Cancel trade: right A1006 goes straight to confirmRefund through message 11. Right
            // A1012 goes through message 12, which asks for A1006 authorization first.
            case R.id.buttonfree:
                taskRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        String userCode = PreferenceUtil.getPrefs(activity).getString("userName", "");
                        if (DbHelper.hasRight(userCode, activity, "A1006")) {
                            messageHandler.sendEmptyMessage(11);
                        } else if (DbHelper.hasRight(userCode,
                                activity, "A1012")) {
                            messageHandler.sendEmptyMessage(12);
                        } else {
                            AppHelper.showToast("不能被授权!");
                        }
                    }
                });
                break;
            case R.id.back_shop_fragment:
                // Leaving is refused while any payment is recorded; the trade has to be cancelled
                // instead.
                if (payments.size() > 0) {
                    AppHelper.showToast("支付列表不为空,请取消交易!");
                    return;
                }
                getFragmentManager().popBackStack();
                break;
            case R.id.but_pay_other:
                payMethodPanel.show(view, userPayParams);
                break;
            case R.id.but_shop_voucher:
                // printAndSettle clears canPay, so voucher, cash and custom payments are ignored
                // until resetState sets it again.
                if (canPay) {
                    // A submitted voucher dialog adds a voucher row for the entered amount;
                    // otherwise the dialog is opened. tryAddPayment runs in both cases and settles
                    // whenever the recorded payments already cover the total.
                    voucherValid = voucherDialog.isSubmitted();
                    if (voucherValid) {
                        PayMentBean payment = new PayMentBean();
                        payment.setName("购物券");
                        String voucherAmount = amountView.getText().toString()
                                .trim();
                        if (TextUtils.isEmpty(voucherAmount)) {
                            AppHelper.showToast("请输入正确金额!");
                            return;
                        }
                        PayInfoBean payInfo = queryPayInfo("04");
                        if (payInfo != null) {
                            payment.setPayCode(payInfo.getPayCode());
                            payment.setPayId(payInfo.getPid());
                        }
                        payment.setPrice(Double.valueOf(voucherAmount));
                        payments.add(payment);
                        payMethodAdapter.notifyDataSetChanged();
                        clearInput();
                    } else {
                        voucherDialog.initView();
                    }
                    tryAddPayment("购物券", amountView.getText().toString().trim());
                }
                break;
            case R.id.but_zfb://支付宝api支付
                // API payments only check here that an amount is entered. The dialog receives the
                // total and the amount.
                String amount = amountView.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    AppHelper.showToast("请输入金额!");
                    return;
                }
                ZFBDialog.getInstance().init(activity,
                        allPriceText.getText().toString().trim(), amountView.getText()
                                .toString().trim());
                break;
            case R.id.but_weix_pay: //微信API支付
                String weixinAmount = amountView.getText().toString().trim();
                if (TextUtils.isEmpty(weixinAmount)) {
                    AppHelper.showToast("请输入金额!");
                    return;
                }
                WeiXDialog.getInstance().setup(activity, weixinAmount, allPriceText.getText().toString().trim());
                break;
            case R.id.Button0:// 数字键盘
                // Digit keys append to the buffer, the 20, 50 and 100 keys replace it, and the
                // clear key empties it. Each path then goes through showInputValue.
                inputBuffer.append("0");
                String afterAppendZero = inputBuffer.toString();
                showInputValue(afterAppendZero);
                break;
            case R.id.button20:
                inputBuffer.setLength(0);
                inputBuffer.append("20");
                showInputValue(inputBuffer.toString());
                break;
            case R.id.button50:
                inputBuffer.setLength(0);
                inputBuffer.append("50");
                showInputValue(inputBuffer.toString());
                break;
            case R.id.button100:
                inputBuffer.setLength(0);
                inputBuffer.append("100");
                showInputValue(inputBuffer.toString());
                break;
            case R.id.Buttontuige:
                inputValue = 0;
                inputBuffer.setLength(0);
                showInputValue(inputBuffer.toString());
                break;
            case R.id.Button01:
                inputBuffer.append("1");
                showInputValue(inputBuffer.toString());
                break;
            case R.id.Button02:
                inputBuffer.append("2");
                showInputValue(inputBuffer.toString());
                break;
            case R.id.Button03:
                inputBuffer.append("3");
                showInputValue(inputBuffer.toString());
                break;
            case R.id.Button04:
                inputBuffer.append("4");
                showInputValue(inputBuffer.toString());
                break;
            case R.id.Button05:
                inputBuffer.append("5");
                showInputValue(inputBuffer.toString());
                break;
            case R.id.Button06:
                inputBuffer.append("6");
                showInputValue(inputBuffer.toString());
                break;
            case R.id.Button07:
                inputBuffer.append("7");
                showInputValue(inputBuffer.toString());
                break;
            case R.id.Button08:
                inputBuffer.append("8");
                showInputValue(inputBuffer.toString());
                break;
            case R.id.Button09:
                inputBuffer.append("9");
                showInputValue(inputBuffer.toString());
                break;
            case R.id.Buttondian:
                // Only one decimal point is accepted.
                if (inputBuffer.toString().contains(".")) {
                    return;
                }
                inputBuffer.append(".");
                String mInputValue = inputBuffer.toString();
                showInputValue(mInputValue);
                break;
            case R.id.Button00:
                inputBuffer.append("00");
                String mInputValue_0 = inputBuffer.toString();
                showInputValue(mInputValue_0);
                break;
            case R.id.imageviewdown:
                // Stops at the last page. Otherwise the group is emptied and refilled for the new
                // page.
                if (pageIndex + 1 == pageCount) {
                    return;
                }
                pageIndex = pageIndex + 1;
                payMethodGroup.removeAllViews();
                addPayButtons();
                break;
            case R.id.imageviewup:
                if (pageIndex == 0) {
                    return;
                }
                pageIndex = pageIndex - 1;
                payMethodGroup.removeAllViews();
                addPayButtons();
                break;
            case R.id.btn_xianjin:
                // Cash does not come from the voucher dialog, so the voucher flag is reset.
                voucherValid = false;
                // Cash accepts only a numeric entry while canPay holds. An entry such as 100.
                // fails isNumeric, and the key then does nothing.
                String qty = amountView.getText().toString().trim();
                if (TextUtils.isEmpty(qty)) {
                    AppHelper.showToast("现金不能为空!");
                    return;
                }
                if (!isNumeric(qty) || !canPay) {
                    return;
                } else {
                    cashPayment.setName("现金");
                    PayInfoBean payInfo = queryPayInfo("00");
                    if (payInfo != null) {
                        cashPayment.setPayCode(payInfo.getPayCode());
                        cashPayment.setPayId(payInfo.getPid());
                    }

                    // Both branches add the entry to the reused cash row; only the first press
                    // also adds the row to payments.
                    if (payments.contains(cashPayment)) {
                        cashPayment.setPrice(DecimalUtil.addExact(Double.valueOf(qty), cashPayment.getPrice()));
                    } else {
                        cashPayment.setPrice(DecimalUtil.addExact(Double.valueOf(qty), cashPayment.getPrice()));
                        payments.add(cashPayment);
                    }
                    payMethodAdapter.notifyDataSetChanged();

                    double realAccount = getPaidTotal();
                    clearInput();
                    // Change is paid minus total. Below 0, the sale waits for more payments; from
                    // 0 up to under 100, tryAddPayment can settle; at 100 or more, every payment
                    // is cleared and cash is reset. Example: total 85.5 and cash 100 give 14.5 and
                    // settle, while cash 200 gives 114.5 and clears.
                    changeAmount = DecimalUtil.subtractToTwoDecimals(realAccount,
                            total);
                    if (changeAmount >= 0 && !(changeAmount >= 100)) {
                        tryAddPayment("现金", "");
                    } else if (changeAmount >= 100) {
                        AppHelper.showToast("找零大于100!");
                        payments.clear();
                        payMethodAdapter.notifyDataSetChanged();
                        cashPayment.setPrice(0);
                        return;
                    }
                }
                break;
            case R.id.but_user_set:
                if (canPay) {
                    // The pay-info lookup is awaited on the task pool, so the main thread is not
                    // blocked. The four flags fill userPayParams. When a code must be entered,
                    // message 1 opens the entry dialog; otherwise payWithCode runs on the main
                    // thread with an empty tender code.
                    taskRunner.execute(new Runnable() {

                        @Override
                        public void run() {
                            selectedPayCode = (String) view.getTag();
                            Callable<PayInfoBean> callable = new Callable<PayInfoBean>() {
                                @Override
                                public PayInfoBean call() throws DbException {
                                    return DbHelper
                                            .getDb(activity)
                                            .findFirst(
                                                    Selector.from(
                                                            PayInfoBean.class)
                                                            .where("PayCode",
                                                                    "=",
                                                                    selectedPayCode));
                                }
                            };
                            Future<PayInfoBean> future = Executors.newCachedThreadPool()
                                    .submit(callable);
                            try {
                                PayInfoBean payInfo = future.get();
                                String isChange = payInfo.getIsChange();
                                String isGetCode = payInfo.getIsGetCode();
                                String changeCode = payInfo.getChangeCode();
                                String noDsc = payInfo.getNoDsc();

                                userPayParams[0] = isChange;
                                userPayParams[1] = isGetCode;
                                userPayParams[2] = changeCode;
                                userPayParams[3] = noDsc;
                                if ("1".equals(isGetCode)) {
                                    messageHandler.sendEmptyMessage(1);
                                } else {
                                    messageHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            payWithCode("");
                                        }
                                    });
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case R.id.stored_value_card: // 储值卡
                // showReturnDialog runs first and, in refund mode, opens the return dialog. Its
                // empty-entry check returns only from itself, so this branch still goes on with
                // its own checks.
                showReturnDialog("储值卡");
                String operateAmount = amountView.getText().toString().trim();
                String surplusAmount = unpaidText.getText().toString().trim();
                // A stored-value payment may not exceed the unpaid amount. The card dialog is
                // opened only in sale mode.
                if (!TextUtils.isEmpty(operateAmount)
                        && !TextUtils.isEmpty(surplusAmount)
                        && NumberUtil.parseDouble(operateAmount) > NumberUtil
                        .parseDouble(surplusAmount)) {
                    AppHelper.showToast("储值卡支付不能大于未支付金额!");
                    return;
                }
                if (!TradeMenu.isRefundMode()) {
                    StoredValueCardDialog storedDialog = StoredValueCardDialog
                            .getInstance(activity);
                    if (!storedDialog.isShowing())
                        storedDialog.show();
                }
                break;
            case R.id.jifen_pay: // 积分支付
                // Same checks as for stored value, this time for a points payment through
                // IntegralDialog.
                showReturnDialog("积分支付");
                String operated = amountView.getText().toString().trim();
                String unpaid = unpaidText.getText().toString().trim();
                if (!TextUtils.isEmpty(operated) && !TextUtils.isEmpty(unpaid) && Double.valueOf(operated) > Double.valueOf(unpaid)) {
                    AppHelper.showToast("积分支付金额不能大于未支付金额!");
                    return;
                }
                if (!TradeMenu.isRefundMode()) {
                    IntegralDialog intefragment = IntegralDialog.create(activity);
                    if (!intefragment.isShowing()) {
                        intefragment.show();
                    }
                }
                break;
            case R.id.unino_pay:
                showReturnDialog("银联卡");
                break;
            case R.id.but_credit: // 赊账
                // Same checks for credit; CreditDialog is shown only in sale mode.
                showReturnDialog("赊账");
                String amountOperated = amountView.getText().toString().trim();
                String values = unpaidText.getText().toString().trim();
                if (!TextUtils.isEmpty(amountOperated) && !TextUtils.isEmpty(values)) {
                    if (Double.valueOf(amountOperated) > Double.valueOf(values)) {
                        AppHelper.showToast("赊账支付金额不能大于未支付金额!");
                        return;
                    }
                }
                if (!TradeMenu.isRefundMode()) {
                    CreditDialog creditDialog = CreditDialog.getInstance();
                    creditDialog.show(activity);
                }
                break;
            case R.id.hui_pos_pay:
                // Bank-terminal payment: the sale dialog receives the amount and the total, and
                // the refund dialog receives only the amount.
                String amountPay = amountView.getText().toString().trim();
                if (TextUtils.isEmpty(amountPay)) {
                    AppHelper.showToast("请输入金额!");
                    return;
                }
                if (!TradeMenu.isRefundMode()) {
                    HuiPayDialog hp = new HuiPayDialog(activity, amountPay, String.valueOf(total));
                    if (!hp.isShowing()) {
                        hp.show();
                    }
                } else {
                    HuiRetPayDialog hp = new HuiRetPayDialog(activity, amountPay);
                    if (!hp.isShowing()) {
                        hp.show();
                    }
                }
                break;
            case R.id.mi_pos_pay:
                // Unlike the other terminal payments, this branch does not check for an empty
                // amount before opening a dialog.
                String miPosAmount = amountView.getText().toString().trim();
                if (!TradeMenu.isRefundMode()) {
                    MiYaPayDialog my = new MiYaPayDialog(activity, miPosAmount);
                    if (!my.isShowing()) {
                        my.show();
                    }
                } else {
                    MYRetDialog hp = new MYRetDialog(activity, miPosAmount);
                    if (!hp.isShowing()) {
                        hp.show();
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新未收金额并清空输入
     */
    private void clearInput() {
        // Message 4 is handled after the current event finishes, so the unpaid label and the entry
        // field update after the buffer is already empty.
        messageHandler.sendEmptyMessage(4);
        inputBuffer.setLength(0);
    }


    /**
     * 一个交易结束后， 清空支付方式 总计数据并返回
     */
    private void resetState() {
        // Runs after a completed sale. It drops the member, clears the cart and payments, and sets
        // canPay again. If popping the back stack throws, the activity is finished and
        // MainActivity is started again.
        memberInfo = null;
        memberCardNo = "";
        MainActivity.getCollectMoneyFragment().resetCart();
        menuImage.setEnabled(true);
        payments.clear();
        pageIndex = 0;
        orderTotal = 0;
        canPay = true;
        try {
            printLines.clear();
            // printLines becomes null here, so this instance cannot build another receipt; a new
            // fragment creates its own list in initData.
            printLines = null;
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            if (activity != null) {
                activity.finish();
            }
            AppHelper.startActivity2(new Intent(AppHelper.getContext(),
                    MainActivity.class));
        }

    }

    /**
     * EventBus delivers String events here on the main thread, and the string becomes the tender
     * code of a custom payment.
     */
    public void onEventMainThread(final String payCode) {
        payWithCode(payCode);
    }

    /**
     * 自定义支付方式的统一处理
     */
    private void payWithCode(final String payCode) {
        // Looks up selectedPayCode, set by the last custom button press, and blocks the current
        // thread until the row arrives; payCode only fills the tender code. Missing pay info or an
        // empty entry shows a toast and adds nothing.
        Callable<PayInfoBean> callable = new Callable<PayInfoBean>() {
            @Override
            public PayInfoBean call() throws DbException {
                return DbHelper
                        .getDb(activity)
                        .findFirst(
                                Selector.from(
                                        PayInfoBean.class)
                                        .where("PayCode",
                                                "=",
                                                selectedPayCode));
            }
        };
        Future<PayInfoBean> future = Executors.newCachedThreadPool()
                .submit(callable);
        PayInfoBean payInfo = null;
        try {
            payInfo = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        if (payInfo == null) {
            AppHelper.showToast("无此支付方式!");
            return;
        }

        String price1 = amountView.getText().toString().trim();
        if (TextUtils.isEmpty(price1)) {
            AppHelper.showToast("请输入正确金额!");
            return;
        }
        PayMentBean paymentBean = new PayMentBean();
        // The new row is added before the change test so that it is counted. The rule is the same
        // as for cash: 0 up to under 100 may settle, and 100 or more clears every payment.
        paymentBean.setPrice(Double.valueOf(price1));
        paymentBean.setName(payInfo.getPayName());
        paymentBean.setTendPayCode(payCode);
        paymentBean.setPayCode(payInfo.getPayCode());
        paymentBean.setPayId(payInfo.getPid());
        payments.add(paymentBean);
        messageHandler.sendEmptyMessage(3);
        clearInput();

        changeAmount = DecimalUtil.subtractToTwoDecimals(getPaidTotal(), total);
        if (changeAmount >= 0 && !(changeAmount >= 100)) {
            tryAddPayment(userPayName, "");
        } else if (changeAmount >= 100) {
            AppHelper.showToast("找零大于100!");
            payments.clear();
            payMethodAdapter.notifyDataSetChanged();
            return;
        }
        // A second message 4 refreshes the unpaid amount again after tryAddPayment.
        clearInput();
    }

    /**
     * 赊账结果
     */
    public void onEventMainThread(CreditDialogBean bean) {
        creditResult = bean;
        // The amount is read from the entry field when the event arrives. The card number,
        // reference number, balance and password are stored on the row, for the receipt and for a
        // later cancel refund.
        if (creditResult != null) {
            String ref = creditResult.getReferenceNo();
            String price1 = amountView.getText().toString().trim();
            PayMentBean payment = new PayMentBean("赊账", Double.valueOf(price1));
            PayInfoBean payInfo = queryPayInfo("05");
            payment.setPayCode(payInfo.getPayCode());
            payment.setPayId(payInfo.getPid());
            payment.setTendPayCode(creditResult.getTendPayCode());
            payment.setReferenceNo(creditResult.getReferenceNo());
            payment.setRetZjf(creditResult.getRetZjf() + "");
            payment.setPassWord(creditResult.getPassWord());
            payments.add(payment);
            payMethodAdapter.notifyDataSetChanged();
            clearInput();
            tryAddPayment("赊账", ref);
        }
    }

    /**
     * Points payment result: builds a row with pay code 03 the same way as credit, taking the
     * amount from the entry field.
     */
    public void onEventMainThread(IntegralDialogBean bean) {
        integralResult = bean;
        if (bean != null) {
            String ref = bean.getReferenceNo();
            String price1 = amountView.getText().toString().trim();
            PayMentBean payment = new PayMentBean("积分支付", Double.valueOf(price1));
            PayInfoBean payInfo = queryPayInfo("03");
            payment.setPayCode(payInfo.getPayCode());
            payment.setPayId(payInfo.getPid());
            payment.setTendPayCode(bean.getTendPayCode());
            payment.setReferenceNo(bean.getReferenceNo());
            payment.setRetZjf(bean.getRetZjf() + "");
            payment.setPassWord(bean.getPassWord());
            payments.add(payment);
            payMethodAdapter.notifyDataSetChanged();
            clearInput();
            tryAddPayment("积分支付", ref);
        }
    }

    /**
     * Stored-value result: only the first list element is used. Its amount comes from the card
     * result rather than from the entry field, and the row gets pay code 01.
     */
    public void onEventMainThread(List<StoredValueCardBean> infos) {
        storedValueResult = infos.get(0);
        if (storedValueResult != null) {
            String ref = storedValueResult.getReferenceNo();
            PayMentBean payment = new PayMentBean("储值卡", storedValueResult.getRetcurrJF());
            PayInfoBean payInfo = queryPayInfo("01");
            payment.setPayCode(payInfo.getPayCode());
            payment.setPayId(payInfo.getPid());
            payment.setTendPayCode(storedValueResult.getTendPayCode());
            payment.setReferenceNo(storedValueResult.getReferenceNo());
            payment.setRetZjf(storedValueResult.getRetZjf() + "");
            payment.setPassWord(storedValueResult.getPassWord());
            payments.add(payment);
            payMethodAdapter.notifyDataSetChanged();
            clearInput();
            tryAddPayment("储值卡", ref);
        }
    }

    /**
     * Generic payment event: the pay code and id are refreshed from the database row for the
     * event's own code before the row is added. tryAddPayment then runs with an empty name and
     * reference.
     */
    public void onEventMainThread(PayMentBean paymentBean) {
        final PayInfoBean payInfo = queryPayInfo(paymentBean.getPayCode());
        paymentBean.setPayCode(payInfo.getPayCode());
        paymentBean.setPayId(payInfo.getPid());
        payments.add(paymentBean);
        payMethodAdapter.notifyDataSetChanged();
        clearInput();
        tryAddPayment("", "");
    }


    /**
     * Settles once the payments cover the total. A sale settles when paid reaches total; a refund
     * settles only when paid equals total exactly, and is cleared when paid goes over. In either
     * mode, change above 100 clears every payment. Example: total 50 with 30 paid waits, and
     * another 20 settles. Refund mode also marks the trade R.
     */
    private void tryAddPayment(String name, String reference) {
        double payedAmount = getPaidTotal();
        if (DecimalUtil.subtractToTwoDecimals(payedAmount, total) > 100) {
            AppHelper.showToast("找零大于100");
            payments.clear();
            payMethodAdapter.notifyDataSetChanged();
            return;
        }
        if (TradeMenu.isRefundMode() && payedAmount > total) {
            AppHelper.showToast("退货价格不合法!");
            payments.clear();
            payMethodAdapter.notifyDataSetChanged();
            return;
        }
        if (TradeMenu.isRefundMode()) {
            transMode = "R";
        }
        if (TradeMenu.isRefundMode() && payedAmount == total) {
            printAndSettle(name, reference);
        } else if (payedAmount >= total && !TradeMenu.isRefundMode()) {
            printAndSettle(name, reference);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        memberInfo = null;
        memberCardNo = "";
        // amountView is static, and a newer instance may already have replaced it. It is cleared
        // only when it sits in the same view tree as this instance's unpaidText.
        if (amountView != null && unpaidText != null
                && amountView.getRootView() == unpaidText.getRootView()) {
            amountView = null;
        }
        EventBus.getDefault().unregister(this);
        // The pool obtained from ThreadPools is shut down together with this fragment.
        taskRunner.shutdown();
        super.onDestroy();
    }

    /**
     * Shows the change and the paid amount in a small dialog with no title; does nothing once the
     * fragment is detached. In refund mode the paid amount is shown negated, and refund mode is
     * switched off globally as a side effect.
     */
    public void showInfoDialog(String info, double price) {
        if (activity == null) return;
        final Dialog dialog = new Dialog(activity);
        final View settingView = LayoutInflater.from(activity)
                .inflate(R.layout.show_setting_info, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(
                R.color.photo_pick_transparent);
        dialog.setContentView(settingView);
        dialog.getWindow().setLayout(
                (int) getResources().getDimension(R.dimen.x161),
                (int) getResources().getDimension(R.dimen.y125));
        dialog.show();
        final TextView settingInfo = (TextView) settingView
                .findViewById(R.id.show_setting_info);
        final TextView settingInfo2 = (TextView) settingView
                .findViewById(R.id.show_setting_info2);
        settingInfo.setText(info);

        if (TradeMenu.isRefundMode()) {
            price = -1 * price;
            TradeMenu.setRefundMode(false);
        }
        settingInfo2.setText(price + "");
    }

    /**
     * 退款, 指定退款类型
     */
    private void showReturnDialog(String returnType) {
        // Returns early with a toast when no amount is entered. In refund mode it sets transMode
        // to R and opens the return dialog with the given type; in sale mode it does nothing else.
        if (TextUtils.isEmpty(amountView.getText().toString().trim())) {
            AppHelper.showToast("请输入金额!");
            return;
        }
        if (TradeMenu.isRefundMode()) {
            transMode = "R";
            ReturnShopInfoDialog.getInstance().init(activity, returnType);
        }
    }

    /**
     * 打印小票并保存订单
     */
    private synchronized void printAndSettle(final String name, final String reference) {
        // Completes the trade. It posts points, blocks further payments, and has message 5 compute
        // change. Then, on the pool, it opens the drawer, builds the receipt, saves the order,
        // prints one or more copies and sends message 2 to reset. It is synchronized, so two
        // payment paths cannot enter it at the same time.
        submitPoints();
        canPay = false;
        // changeInput is the receivable label, so change is measured against the total as
        // displayed after any discount or cutting.
        changeInput = accountText.getText().toString().trim();
        if (!TextUtils.isEmpty(changeInput)) {
            messageHandler.sendEmptyMessage(5);
        }
        // For a refund, total is negated here and restored inside the worker before the summary
        // lines, so the receipt total and the saved order use the positive amount.
        if ("R".equals(transMode)) {
            total = -1 * total;
        }
        taskRunner.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    PrintHelper.openDrawer(activity);
                    String model = Build.MODEL.toString().trim();
                    try {
                        // Taken together, these checks pass only for model T2, which alone gets a
                        // leading padding chunk.
                        if (!"rk3288_box".equals(model)
                                && !"M102".equals(model) && !"M102L".equals(model)
                                && !"G200".equals(model)
                                && !"rk3188".equals(model)
                                && !"WTA902".equals(model)
                                && !"ITEL A2".equals(model)
                                && !"PES1380R".equals(model)
                                && !"t1host".equals(model)
                                && !"M11".equals(model)
                                && !"AECR C7".equals(model)
                                && "T2".equals(model)) {
                            printLines.add("    ".getBytes("gb2312"));
                        }
                        // Requested cell widths. newPrintBuffer honours them only for rk3188,
                        // WTA902 and M11 and uses fixed sizes for other models.
                        int productCellWidth = 14;
                        int priceCellWidth = 6;
                        int countCellWidth = 6;

                        // 表头
                        byte[] productTitleByteArray = newPrintBuffer(model, productCellWidth);
                        // Each cell is a fixed-width GB2312 byte array: the text is copied in, the
                        // rest is padded with spaces (byte 32), and longer text is cut off at the
                        // width.
                        byte[] productTitleSrc = "名称".getBytes("gb2312");
                        for (int k = 0; k < productTitleByteArray.length; k++) {
                            if (k < productTitleSrc.length) {
                                for (int kk = 0; kk < productTitleSrc.length; kk++) {
                                    productTitleByteArray[kk] = productTitleSrc[kk];
                                }
                            } else {
                                productTitleByteArray[k] = 32;
                            }
                        }
                        printLines.add(productTitleByteArray);


                        byte[] countByteArray = newPrintBuffer(model, countCellWidth);
                        for (int k = 0; k < countByteArray.length; k++) {
                            if (k < "数量".getBytes("gb2312").length) {
                                for (int kk = 0; kk < "数量".getBytes("gb2312").length; kk++) {
                                    countByteArray[kk] = "数量".getBytes("gb2312")[kk];
                                }
                            } else {
                                countByteArray[k] = 32;
                            }
                        }
                        printLines.add(countByteArray);

                        byte[] stdPriceByteArray = newPrintBuffer(model, priceCellWidth);
                        for (int k = 0; k < stdPriceByteArray.length; k++) {
                            if (k < "原价".getBytes("gb2312").length) {
                                for (int kk = 0; kk < "原价".getBytes("gb2312").length; kk++) {
                                    stdPriceByteArray[kk] = "原价".getBytes("gb2312")[kk];
                                }
                            } else {
                                stdPriceByteArray[k] = 32;
                            }
                        }
                        printLines.add(stdPriceByteArray);


                        byte[] totalTitleByteArray = newPrintBuffer(model, priceCellWidth);
                        for (int k = 0; k < totalTitleByteArray.length; k++) {
                            if (k < "总计".getBytes("gb2312").length) {
                                for (int kk = 0; kk < "总计".getBytes("gb2312").length; kk++) {
                                    totalTitleByteArray[kk] = "总计".getBytes("gb2312")[kk];
                                }
                            } else {
                                totalTitleByteArray[k] = 32;
                            }
                        }
                        printLines.add(totalTitleByteArray);

                        printLines.add("\n".getBytes("gb2312"));

                        for (int i = 0; i < productList.size(); i++) {
                            byte[] productNameByteArray = newPrintBuffer(model, productCellWidth);
                            String productName = productList.get(i).getProdName();
                            for (int k = 0; k < productNameByteArray.length; k++) {
                                if (k < productName.getBytes("gb2312").length) {
                                    productNameByteArray[k] = productName.getBytes("gb2312")[k];
                                } else {
                                    productNameByteArray[k] = 32;
                                }
                            }
                            printLines.add(productNameByteArray);
                            printLines.add("\n".getBytes("gb2312"));

                            String barCodeOrProTag = productList.get(i).getProdCode();
                            if (TextUtils.isEmpty(barCodeOrProTag)) {
                                barCodeOrProTag = productList.get(i).getBarCode();
                            }
                            byte[] barCodeByteArray = newPrintBuffer(model, productCellWidth);
                            for (int k = 0; k < barCodeByteArray.length; k++) {
                                if (k < barCodeOrProTag.getBytes("gb2312").length) {
                                    barCodeByteArray[k] = barCodeOrProTag.getBytes("gb2312")[k];
                                } else {
                                    barCodeByteArray[k] = 32;
                                }
                            }
                            printLines.add(barCodeByteArray);

                            double countValue;
                            ProductBean productBean = productList.get(i);
                            // Quantity is the number of entries in the item's list, or the weight
                            // when the sale type is 1. Refunds print it negated.
                            if (!"1".equals(productBean.getSaleType())) {
                                countValue = productBean.getList().size();
                            } else if ("1".equals(productBean.getSaleType())) {
                                countValue = productBean.getWeight();
                            } else {
                                countValue = 0;
                            }
                            if ("R".equals(transMode)) {
                                countValue = -1 * countValue;
                            }
                            byte[] countNumByteArray = newPrintBuffer(model, countCellWidth);
                            for (int k = 0; k < countNumByteArray.length; k++) {
                                if (k < String.valueOf(countValue).getBytes("gb2312").length) {
                                    countNumByteArray[k] = String.valueOf(countValue).getBytes("gb2312")[k];
                                } else {
                                    countNumByteArray[k] = 32;
                                }
                            }
                            printLines.add(countNumByteArray);

                            // Standard price and item total cells. Item totals are negated for
                            // refunds.
                            double noOffsetPrice = productList.get(i).getStdPrice();
                            byte[] noOffsetPriceByteArray = newPrintBuffer(model, priceCellWidth);
                            for (int k = 0; k < countNumByteArray.length; k++) {
                                if (k < String.valueOf(noOffsetPrice).getBytes("gb2312").length) {
                                    noOffsetPriceByteArray[k] = (noOffsetPrice + "   ").getBytes("gb2312")[k];
                                } else {
                                    noOffsetPriceByteArray[k] = 32;
                                }
                            }
                            printLines.add(noOffsetPriceByteArray);

                            double zjTotal = productList.get(i).getItemTotal();
                            if ("R".equals(transMode)) {
                                zjTotal = -1 * zjTotal;
                            }
                            byte[] zjItemTotalByteArray = newPrintBuffer(model, priceCellWidth);
                            for (int k = 0; k < countNumByteArray.length; k++) {
                                if (k < String.valueOf(zjTotal).getBytes("gb2312").length) {
                                    zjItemTotalByteArray[k] = (zjTotal + "   ").getBytes("gb2312")[k];
                                } else {
                                    zjItemTotalByteArray[k] = 32;
                                }
                            }
                            printLines.add(zjItemTotalByteArray);
                            printLines.add("\n".getBytes("gb2312"));
                        }

                        printLines.add("\n".getBytes("gb2312"));

                        if ("R".equals(transMode)) {
                            total = -1 * total;
                        }
                        // Summary: total, the discount and gift labels, then paid (negated for
                        // refunds) and change, which is paid minus the receivable text.
                        printLines.add(("总计：" + total + " ").getBytes("gb2312"));
                        printLines.add(("优惠："
                                + memberPriceText.getText().toString().trim()
                                + " ").getBytes("gb2312"));
                        printLines.add(("赠送：" + giveText.getText().toString().trim()
                                + " ").getBytes("gb2312"));
                        printLines.add("\n".getBytes("gb2312"));
                        double realAccount = getPaidTotal();
                        double change = DecimalUtil.subtractToTwoDecimals(
                                realAccount, Double.valueOf(changeInput));
                        double received = "R".equals(transMode) ? realAccount
                                * -1 : realAccount;
                        printLines.add(("实收：" + received + " ").getBytes("gb2312"));
                        printLines.add(("找零：" + change).getBytes("gb2312"));
                        printLines.add("\n".getBytes("gb2312"));


                        // One line per payment: the name in 16 bytes, the amount in 8 and, when
                        // present, the tender code in 16.
                        for (int i = 0; i < payments.size(); i++) {
                            byte[] printPayNameByteArray = new byte[2 * 8];
                            PayMentBean payBean = payments.get(i);
                            String payName = payBean.getName();
                            for (int k = 0; k < printPayNameByteArray.length; k++) {
                                if (k < payName.getBytes("gb2312").length) {
                                    printPayNameByteArray[k] = payName.getBytes("gb2312")[k];
                                } else {
                                    printPayNameByteArray[k] = 32;
                                }
                            }
                            printLines.add(printPayNameByteArray);

                            byte[] paymentPriceByteArray = new byte[8];
                            double paymentPrice = payBean.getPrice();
                            if ("R".equals(transMode)) {
                                paymentPrice = -1 * paymentPrice;
                            }
                            for (int k = 0; k < paymentPriceByteArray.length; k++) {
                                String paymentPriceStringTemp = String.valueOf(paymentPrice);
                                if (k < paymentPriceStringTemp.getBytes("gb2312").length) {
                                    for (int kk = 0; kk < paymentPriceStringTemp.getBytes("gb2312").length; kk++) {
                                        paymentPriceByteArray[k] = paymentPriceStringTemp.getBytes("gb2312")[k];
                                    }
                                } else {
                                    paymentPriceByteArray[k] = 32;
                                }
                            }
                            printLines.add(paymentPriceByteArray);

                            byte[] temp4 = new byte[16];
                            String tendPayCode = payBean.getTendPayCode();
                            if (!TextUtils.isEmpty(tendPayCode)) {
                                byte[] tendPayCodeByteArray = String.valueOf(tendPayCode).getBytes("gb2312");
                                for (int k = 0; k < temp4.length; k++) {
                                    if (k < tendPayCodeByteArray.length) {
                                        for (int kk = 0; kk < tendPayCodeByteArray.length; kk++) {
                                            temp4[k] = tendPayCodeByteArray[k];
                                        }
                                    } else {
                                        temp4[k] = 32;
                                    }
                                }
                                printLines.add(temp4);
                            }
                            printLines.add("\n".getBytes("gb2312"));


                            // Card-style payments (01, 03, 05, X1, X2) add a voucher heading and
                            // the reference number in 32 bytes. When a balance is set, they also
                            // add its label and value in 6 bytes each.
                            String payCode = payBean.getPayCode();
                            if ("01".equals(payCode) || "03".equals(payCode)
                                    || "05".equals(payCode) || "X1".equals(payCode)
                                    || "X2".equals(payCode)
                                    ) {
                                byte[] returnTitle = new byte[5 * 2];
                                byte[] ls = "退货凭证".getBytes("gb2312");
                                for (int k = 0; k < returnTitle.length; k++) {
                                    if (k < ls.length) {
                                        for (int kk = 0; kk < ls.length; kk++) {
                                            returnTitle[k] = ls[k];
                                        }
                                    } else {
                                        returnTitle[k] = 32;
                                    }
                                }
                                printLines.add(returnTitle);
                                printLines.add("\n".getBytes("gb2312"));


                                String referenceTag = payBean.getReferenceNo();
                                if (!TextUtils.isEmpty(referenceTag)) {
                                    byte[] printReferenceByteArray = new byte[16 * 2];
                                    ls = referenceTag.getBytes("gb2312");
                                    for (int k = 0; k < printReferenceByteArray.length; k++) {
                                        if (k < ls.length) {
                                            for (int kk = 0; kk < ls.length; kk++) {
                                                printReferenceByteArray[k] = ls[k];
                                            }
                                        } else {
                                            printReferenceByteArray[k] = 32;
                                        }
                                    }
                                    printLines.add(printReferenceByteArray);
                                }
                                printLines.add("\n".getBytes("gb2312"));


                                String retZjfTemp = payBean.getRetZjf();
                                if (retZjfTemp != null) {
                                    byte[] retZjfTitleByteArray = "余额".getBytes("gb2312");
                                    byte[] temp114 = new byte[3 * 2];
                                    for (int k = 0; k < temp114.length; k++) {
                                        if (k < retZjfTitleByteArray.length) {
                                            for (int kk = 0; kk < retZjfTitleByteArray.length; kk++) {
                                                temp114[k] = retZjfTitleByteArray[k];
                                            }
                                        } else {
                                            temp114[k] = 32;
                                        }
                                    }
                                    printLines.add(temp114);
                                    ls = retZjfTemp.getBytes("gb2312");
                                    byte[] temp11 = new byte[3 * 2];
                                    for (int k = 0; k < temp11.length; k++) {
                                        if (k < ls.length) {
                                            for (int kk = 0; kk < ls.length; kk++) {
                                                temp11[k] = ls[k];
                                            }
                                        } else {
                                            temp11[k] = 32;
                                        }
                                    }
                                    printLines.add(temp11);

                                    printLines.add("\n".getBytes("gb2312"));
                                }
                            }
                        }

                        // PrintBillCount is the number of extra copies: the loop prints count + 1
                        // times, the first with an empty mode and the rest with Table. Example:
                        // value 1 prints two receipts, and a missing option prints one.
                        PosOptBean hospitalOpt = DbHelper
                                .getDb(activity)
                                .findFirst(
                                        Selector.from(PosOptBean.class)
                                                .where("OptName", "=",
                                                        "PrintBillCount"));
                        int count = 0;
                        if (hospitalOpt != null) {
                            count = SafeIntParser.parseInt(hospitalOpt.getOptValue());
                        }
                        // The order is saved before printing, with the discount label, total,
                        // paid, absolute change, received price, trade type, items, payments and
                        // reference.
                        DbHelper.saveOrder(activity, Double
                                        .valueOf(memberPriceText.getText().toString()
                                                .trim()), total, getPaidTotal(),
                                Math.abs(changeAmount), Double.valueOf(
                                        receivedPrice).doubleValue(), transMode,
                                productList, payments, reference, memberCardNo, SettleButtonFragment.this.priceType, roundingAdjust);    //order存到数据库


                        for (int i = 0; i <= count; i++) {
                            if (i == 0) {
                                PrintHelper.printReceipt(
                                        BaseActivity.getCurrentActivity(),
                                        printLines, "");
                            } else {
                                PrintHelper.printReceipt(
                                        BaseActivity.getCurrentActivity(),
                                        printLines, "Table");
                            }
                        }
                        // After printing, total becomes 0, the display shows the change, the
                        // option list is emptied and the trade type returns to T; message 2 then
                        // resets the screen.
                        total = 0;
                        PosDisplay.showOnDisplay("", "", "", ""
                                + Math.abs(change), activity, "", "3");
                        payInfoList.clear();
                        transMode = "T";
                        messageHandler.sendEmptyMessage(2);

                    } catch (UnsupportedEncodingException e1) {
                        // On either failure path message 2 is never sent, so the screen is not
                        // reset and canPay stays false.
                        AppHelper.showToast(e1.getMessage());
                        e1.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppHelper.showToast("保存失败!");
                }
            }
        });
    }

    /**
     * 按机型决定打印列宽
     */
    private byte[] newPrintBuffer(String model, int count) {
        // Returns a blank cell sized by device model: the requested width for rk3188, WTA902 and
        // M11, fixed widths from 7 to 12 for the other listed models, and 24 for anything else.
        // KS-2170IV is matched against the external-printer preference, not the model, and only
        // after the earlier model checks fail.
        byte[] temp2;
        if ("rk3188".equals(model) || "WTA902".equals(model)
                || "M11".equals(model)) {
            temp2 = new byte[count];
        } else if ("ITEL A2".equals(model)) {
            temp2 = new byte[12];
        } else if ("M102L".equals(model)) {
            temp2 = new byte[8];
        } else if ("G200".equals(model)) {
            temp2 = new byte[8];
        } else if ("A612".equals(model)) {
            temp2 = new byte[7];
        } else if ("rk30sdk".equals(model)) {
            temp2 = new byte[8];
        } else if ("KS-2170IV".equals(outDevicePrint)) {
            temp2 = new byte[8];
        } else if ("PES1380R".equals(model)) {
            temp2 = new byte[12];
        } else if ("M102".equals(model)) {
            temp2 = new byte[8];
        } else if ("t1host".equals(model)) {
            temp2 = new byte[10];
        } else if ("T2".equals(model)) {
            temp2 = new byte[10];
        } else if ("rk3288_box".equals(model)) {
            temp2 = new byte[8];
        } else if ("AECR C7".equals(model)) {
            temp2 = new byte[8];
        } else {
            temp2 = new byte[24];
        }
        return temp2;
    }


    /**
     * Reads one POS option row by name on a new cached pool and blocks the caller until it
     * arrives. It returns null when the row is missing, the wait is interrupted or the query
     * fails.
     */
    private PosOptBean queryPosOpt(final String optName) {
        Callable<PosOptBean> callable = new Callable<PosOptBean>() {
            @Override
            public PosOptBean call() throws DbException {
                return DbHelper
                        .getDb(activity)
                        .findFirst(
                                Selector.from(PosOptBean.class).where(
                                        "OptName", "=", optName));
            }
        };
        Future<PosOptBean> future = Executors.newCachedThreadPool().submit(
                callable);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 自动抹零处理全部小计
     */
    private void applyCutDiscount(double total1) {    //修改所有商品的优惠价和商品计优惠后价格
        // beforeTotal is the field, not the argument; applyCutRule passes total, so the two match.
        // Degree 0 rounds half up to cents, degree 1 to one decimal, and degree 2 to the nearest
        // ten. Example: 123.46 gives 123.46, 123.5 and 120.
        double beforeTotal = total;
        if ("0".equals(cutDegree)) {
            BigDecimal bd = new BigDecimal(Double.parseDouble(String.valueOf(total1)));
            BigDecimal decimal = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            total = decimal.doubleValue();
        } else if ("1".equals(cutDegree)) {
            BigDecimal bd = new BigDecimal(Double.parseDouble(String.valueOf(total1)));
            BigDecimal decimal = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
            total = decimal.doubleValue();
        } else if ("2".equals(cutDegree)) {
            total = Math.round(total1 / 10) * 10;
        }
        double discountAmount = DecimalUtil.subtractToTwoDecimals(total, beforeTotal);
        // When rounding went up, each item's share of the increase is added to its total and
        // subtracted from YDiscPrice, and roundingAdjust records the negative of the increase.
        // Example: items of 10, 10 and 10.05 cut to 30.1 get shares of 0.02 each, summing to 0.06
        // against the 0.05 added.
        if (discountAmount > 0) {
            double discountAmountIgnore = DecimalUtil.subtractExact(total, beforeTotal);
            double temp1 = 0;
            for (int i = 0; i < productList.size(); i++) {

                ProductBean productBean = productList.get(i);
                double itemTotal = productBean.getItemTotal();
                double temp_ItemDiscountTotal = DecimalUtil.multiplyToTwoDecimalsHalfUp(DecimalUtil.divideToThreeDecimals(itemTotal, beforeTotal), discountAmount);
                productBean.setItemTotal(DecimalUtil.addToTwoDecimals(itemTotal, temp_ItemDiscountTotal));
                roundingAdjust = -discountAmount;
                temp1 = temp1 + temp_ItemDiscountTotal;
                // The last item absorbs the gap between the summed shares and the real change. In
                // the example its total is lowered by the 0.01 excess, so its discount field
                // changes by its net 0.01.
                if ((discountAmountIgnore != temp1) && i == productList.size() - 1) {   // 最后一个商品补齐分摊误差
                    double moreValue = DecimalUtil.subtractExact(temp1, discountAmountIgnore);
                    if (moreValue >= 0) {
                        double itemTotal2 = productBean.getItemTotal();

                        double itemTotal3 = DecimalUtil.subtractExact(itemTotal2, moreValue);
                        productBean.setItemTotal(itemTotal3);

                        double itemTotal4 = DecimalUtil.subtractExact(itemTotal2, temp_ItemDiscountTotal);
                        itemTotal4 = DecimalUtil.subtractExact(itemTotal4, itemTotal3);

                        double zdis = productBean.getYDiscPrice();
                        zdis = DecimalUtil.addToTwoDecimals(itemTotal4, zdis);
                        productBean.setYDiscPrice(zdis);
                    } else {
                        double itemTotalTemp = productBean.getItemTotal();
                        double itemTotal2 = DecimalUtil.addToTwoDecimals(itemTotalTemp, moreValue);
                        productBean.setItemTotal(itemTotal2);

                        itemTotalTemp = DecimalUtil.subtractExact(itemTotalTemp, temp_ItemDiscountTotal);
                        itemTotalTemp = DecimalUtil.subtractExact(itemTotalTemp, itemTotal2);

                        double zdis = productBean.getYDiscPrice();
                        zdis = DecimalUtil.addToTwoDecimals(itemTotalTemp, zdis);
                        productBean.setYDiscPrice(zdis);
                    }
                } else {
                    double zdis = productBean.getYDiscPrice();
                    zdis = DecimalUtil.addToTwoDecimals(temp_ItemDiscountTotal * (-1), zdis);
                    productBean.setYDiscPrice(zdis);
                }
            }
        } else {//抹零金额为负数
            // When rounding went down or changed nothing, shares are subtracted from item totals
            // and added to YDiscPrice, and roundingAdjust holds the amount removed. Example: items
            // of 60 and 63.46 cut to 120 get shares of 1.68 and 1.78 of the 3.46 removed.
            double discountAmountIgnore = DecimalUtil.subtractExact(beforeTotal, total);
            roundingAdjust = Math.abs(discountAmount);
            double temp1 = 0;
            for (int i = 0; i < productList.size(); i++) {
                ProductBean productBean = productList.get(i);
                double itemTotal = productBean.getItemTotal();
                double temp_ItemDiscountTotal = DecimalUtil.multiplyToTwoDecimalsHalfUp(DecimalUtil.divideToThreeDecimals(itemTotal, beforeTotal), Math.abs(discountAmount));
                productBean.setItemTotal(DecimalUtil.subtractExact(itemTotal, temp_ItemDiscountTotal));
                temp1 = temp1 + temp_ItemDiscountTotal;  //累计已分摊的抹零金额
                if ((discountAmountIgnore != temp1) && i == productList.size() - 1) {   // 最后一个商品补齐分摊误差
                    double moreValue = DecimalUtil.subtractExact(temp1, discountAmountIgnore);
                    if (moreValue >= 0) {
                        double itemTotalTemp1 = productBean.getItemTotal();
                        double itemTotalTemp2 = DecimalUtil.addToTwoDecimals(itemTotalTemp1, moreValue);
                        productBean.setItemTotal(itemTotalTemp2);
                        double zdis = productBean.getYDiscPrice();
                        itemTotalTemp1 = DecimalUtil.addExact(itemTotalTemp1, temp_ItemDiscountTotal);
                        itemTotalTemp1 = DecimalUtil.subtractExact(itemTotalTemp1, itemTotalTemp2);
                        zdis = DecimalUtil.addToTwoDecimals(itemTotalTemp1, zdis);
                        productBean.setYDiscPrice(zdis);
                    } else if (moreValue < 0) {
                        double itemTotalTemp1 = productBean.getItemTotal();
                        double itemTotalTemp2 = DecimalUtil.subtractExact(itemTotalTemp1, -moreValue);
                        productBean.setItemTotal(itemTotalTemp2);
                        itemTotalTemp1 = DecimalUtil.addExact(itemTotalTemp1, temp_ItemDiscountTotal);
                        itemTotalTemp1 = DecimalUtil.subtractExact(itemTotalTemp1, itemTotalTemp2);
                        double zdis = productBean.getYDiscPrice();
                        zdis = DecimalUtil.addToTwoDecimals(itemTotalTemp1, zdis);
                        productBean.setYDiscPrice(zdis);
                    }
                } else {
                    double zdis = productBean.getYDiscPrice();
                    zdis = DecimalUtil.addToTwoDecimals(temp_ItemDiscountTotal * 1, zdis);
                    productBean.setYDiscPrice(zdis);
                }
            }
        }
        // lastTotal follows the cut total here, unlike in applyCutTotal. The member discount is
        // recomputed from the adjusted items.
        lastTotal = total;
        productAdapter.notifyDataSetChanged();
        allPriceText.setText(String.valueOf(total));
        this.accountText.setText(String.valueOf(total));
        memberPrice = 0;
        for (int i = 0; i < productList.size(); i++) {
            double haveP = productList.get(i).getYDiscPrice();
            double zP = productList.get(i).getZDisPrice();
            memberPrice = DecimalUtil.addToThreeDecimals(memberPrice,
                    DecimalUtil.addExact(haveP, zP));
        }
        memberPriceText.setText(memberPrice + "");
        unpaidText.setText(String.valueOf(total));
        amountView.setText(total + "");

        PosDisplay.showOnDisplay("", "", "", "总计:" + total, activity, "",
                "2");
        recalcGatherTotals();
    }

    /**
     * 自动抹零处理总计
     */
    private void applyCutTotal(double total1) {
        // Changes only the total and the labels, leaving the items alone. Degree 0 formats to two
        // decimals, degree 1 drops the fraction, and degree 2 drops the remainder below ten.
        // Example: 123.45 gives 123.45, 123.0, and 120 up to floating-point error.
        if ("0".equals(cutDegree)) {
            DecimalFormat df = new DecimalFormat("#0.00");
            String cutTotal = df.format(total1);
            total = NumberUtil.parseDouble(cutTotal);
        } else if ("1".equals(cutDegree)) {
            total = Math.floor(total1);
        } else if ("2".equals(cutDegree)) {
            double last = total1 % 10;
            total = total1 - last;
        }
        refreshTotalViews();
        amountView.setText(total + "");
    }

    /**
     * 获得支付方式信息
     */
    private PayInfoBean payInfo;

    /**
     * Synchronized lookup of a pay method by code on a new cached pool, blocking until it returns.
     * The result is null when the row is missing or the query fails, and each lookup also
     * overwrites the payInfo field.
     */
    private synchronized PayInfoBean queryPayInfo(final String payCode) {
        Callable<PayInfoBean> callable = new Callable<PayInfoBean>() {
            @Override
            public PayInfoBean call() throws DbException {
                payInfo = DbHelper.getDb(activity).findFirst(Selector
                        .from(PayInfoBean.class).where("PayCode", "=", payCode));
                return payInfo;
            }
        };
        Future<PayInfoBean> future = Executors.newCachedThreadPool().submit(callable);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 计算会员积分: 按金额比例(类型0) 或按数量(类型1)
     */
    private void recalcGatherTotals() {
        // All three totals restart at 0, and only items of gather type 0 or 1 feed them. Type 0
        // adds item total times rate/100 (rounded to two places) to pointsValue; type 1 adds unit
        // count times rate to pointsOwed; both add the item total to orderTotal. Example: an item
        // total of 200 at rate 5 adds 10, and three units at rate 2 add 6.
        pointsValue = 0;
        pointsOwed = 0;
        orderTotal = 0;
        ProductBean productBean;
        String type;
        for (int i = 0; i < productList.size(); i++) {
            productBean = productList.get(i);
            type = productBean.getGatherType();
            if ("0".equals(type)) {
                double customerInteger = productBean.getGatherRate();
                if (TextUtils.isEmpty(String.valueOf(customerInteger))) {
                    return;
                }
                double temp = DecimalUtil.multiplyToTwoDecimals(productBean.getItemTotal(), DecimalUtil.divideToTwoDecimals(customerInteger, 100));
                pointsValue = DecimalUtil.addExact(pointsValue, temp);
                orderTotal = DecimalUtil.addExact(orderTotal, productBean.getItemTotal());
            } else if ("1".equals(type)) {
                double customerInteger = productBean.getGatherRate();
                if (TextUtils.isEmpty(String.valueOf(customerInteger))) {
                    return;
                }
                double temp = DecimalUtil.multiplyToTwoDecimals(productBean.getList().size(), customerInteger);
                pointsOwed = DecimalUtil.addExact(pointsOwed, temp);
                orderTotal = DecimalUtil.addExact(orderTotal, productBean.getItemTotal());

            }
        }
    }


    /**
     * Payments recorded for this trade. The list is shared with payMethodAdapter and is walked by
     * the totals, the receipt and the refund flow.
     */
    private PayMentAdapter payMethodAdapter;
    private List<PayMentBean> payments;
    private double changeAmount; // 找零值
    /**
     * Cleared by printAndSettle and set again by resetState.
     */
    boolean canPay = true; // 是否可以进行下一次操作

    /**
     * 实收
     */
    private double getPaidTotal() {
        // Sum of all payment prices; 0 when nothing has been paid.
        double temp = 0;
        for (int i = 0; i < payments.size(); i++) {
            temp = DecimalUtil.addExact(payments.get(i).getPrice(), temp);
        }
        return temp;
    }

    /**
     * Cutting precision from option CUTDEGREE: 0, 1 or 2, or null when the option is absent or
     * holds another value.
     */
    private String cutDegree;

    /**
     * Sum of item totals for items that earn points. recalcGatherTotals builds it, and the points
     * requests send it.
     */
    private double orderTotal;

    /**
     * pointsValue holds the rate-based points and pointsOwed the per-unit points. Both are reset
     * once the points requests answer or fail.
     */
    private double pointsValue;
    private double pointsOwed;

    /**
     * 1 or 2, depending on which discount key was pressed; message 6 passes it to the discount
     * panel.
     */
    private String discountType;

    /**
     * Shows the keypad buffer in amountView with at most two decimals. A leading point empties the
     * buffer. A third decimal is removed from the buffer, and the display keeps its previous text.
     * Example: 12.3 followed by the 00 key gives 12.300, so the buffer becomes 12.30 while the
     * field still shows 12.3.
     */
    private void showInputValue(String processedInput) {
        // 小数点判断
        if (processedInput.indexOf(".") == 0) {
            inputBuffer.setLength(0);
            return;
        }
        if (!(processedInput.indexOf(".") == 0) && processedInput.contains(".") == false) {
            amountView.setText("" + processedInput);
        }
        if (processedInput.contains(".") &&
                processedInput.substring(processedInput.indexOf(".") + 1).length() > 2) {
            inputBuffer.deleteCharAt(inputBuffer.length() - 1);
        } else {
            amountView.setText(String.valueOf(processedInput));
        }
    }

    /**
     * Sum of the item totals of the local product copies; 0 for an empty list.
     */
    public double sumItemTotal() {
        double sum = 0;
        for (int i = 0; i < productList.size(); i++) {
            sum = DecimalUtil.addExact(sum, productList.get(i).getItemTotal());
        }
        return sum;
    }


    /**
     * 刷新金额
     */
    private void refreshTotalViews() {
        // Resets the labels to the current total and recomputes the member discount from both
        // discount fields of every item. Unpaid is set to the full total, without subtracting any
        // payments.
        allPriceText.setText(String.valueOf(total));
        this.accountText.setText(String.valueOf(total));
        memberPrice = 0;
        for (int i = 0; i < productList.size(); i++) {
            double haveP = productList.get(i).getYDiscPrice();
            double zP = productList.get(i).getZDisPrice();
            memberPrice = DecimalUtil.addToThreeDecimals(memberPrice,
                    DecimalUtil.addExact(haveP, zP));
        }
        memberPriceText.setText(memberPrice + "");
        unpaidText.setText(String.valueOf(total));
    }

    /**
     * Lets other screens read the entry text and the current total. amountView must have been set
     * by initView and not yet cleared by onDestroy.
     */
    public static String[] getSettleSnapshot() {
        return new String[]{amountView.getText().toString().trim(), String.valueOf(SettleButtonFragment.total)};
    }

    /**
     * 数字键盘输入金额格式校验
     */
    public static boolean isNumeric(String str) {
        // Example inputs: 5, -3, 12 and 12.5 match the pattern, while .5, 1. and an empty string
        // do not.
        String reg = "^((-{0,1}[0-9]+[\\\\.]?[0-9]+)|-{0,1}[0-9])$";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(str);
        boolean b = matcher.matches();
        return b;
    }


}
