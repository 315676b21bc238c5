package com.telnono.smartpos.hsjapos.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.activity.LoginActivity;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.adapter.ProductAdapter;
import com.telnono.smartpos.hsjapos.base.BaseApplication;
import com.telnono.smartpos.hsjapos.base.BaseFragment;
import com.telnono.smartpos.hsjapos.base.LoadingDialog;
import com.telnono.smartpos.hsjapos.bean.KGtoptBean;
import com.telnono.smartpos.hsjapos.bean.MBarCodeBean;
import com.telnono.smartpos.hsjapos.bean.MemberInformationBean;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.bean.RDetailBean;
import com.telnono.smartpos.hsjapos.bean.RSumBean;
import com.telnono.smartpos.hsjapos.bean.TDscPresentBean;
import com.telnono.smartpos.hsjapos.bean.TdscheadBean;
import com.telnono.smartpos.hsjapos.broadcast.PrinterStatusBroadcastReceiver;
import com.telnono.smartpos.hsjapos.cart.CartItemPopup;
import com.telnono.smartpos.hsjapos.cart.TradeMenu;
import com.telnono.smartpos.hsjapos.concurrent.CategoryProductPanel;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools.ThreadPoolWrapper;
import com.telnono.smartpos.hsjapos.device.LabelPrinter;
import com.telnono.smartpos.hsjapos.device.LabelPrinter2;
import com.telnono.smartpos.hsjapos.device.ScaleCodeBuilder;
import com.telnono.smartpos.hsjapos.device.ScaleWeightParser;
import com.telnono.smartpos.hsjapos.device.UsbScale;
import com.telnono.smartpos.hsjapos.device.WeightScale;
import com.telnono.smartpos.hsjapos.dialog.BPPromotionsDialog;
import com.telnono.smartpos.hsjapos.dialog.MemberDialog;
import com.telnono.smartpos.hsjapos.dialog.PowerDialog;
import com.telnono.smartpos.hsjapos.dialog.PutUpDialog;
import com.telnono.smartpos.hsjapos.dialog.SelectBarCode;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.DecimalUtil;
import com.telnono.smartpos.hsjapos.util.DeviceUtil;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.NumberUtil;
import com.telnono.smartpos.hsjapos.util.PosDisplay;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.PrintHelper;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CollectMoneyFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Gift promotions found by onEventMainThread for the product just added and the current
     * cardTypeCode; message 6 hands this list to BPPromotionsDialog.
     */
    private List<TDscPresentBean> presentList;


    /**
     * Every view change requested from pool threads and timers arrives here as a message number;
     * the no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * handleMessage runs on that looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // queryProduct found exactly one product: the input is cleared and the product
                // takes the same path as an EventBus delivery, so it is added, priced and may open
                // the gift dialog before the totals refresh and the newest line is selected.
                case 1:
                    barcodeInput.setText("");
                    ProductBean bean = (ProductBean) msg.obj;
                    if (bean != null) {
                        onEventMainThread(bean);
                    }
                    refreshSummary();
                    selectLastItem();
                    break;
                // Several products matched; searchResults still holds the list queryProduct
                // assigned, and SelectBarCode receives the cart and its adapter so the picked
                // product can be added there.
                case 2:
                    selectLastItem();
                    new SelectBarCode(getActivity(), searchResults, cart, cartAdapter).show();
                    refreshSummary();
                    break;
                case 3: // 多条码查询结果选择
                    new SelectBarCode(getActivity(), barCodeResults, "barcode").show();
                    refreshSummary();
                    break;
                // Recomputes cartTotal through calcTotal, which also stores the sum in
                // totalAmount, then shows the refreshed totals.
                case 0:
                    cartAdapter.notifyDataSetChanged();
                    cartTotal = calcTotal();
                    refreshSummary();
                    break;
                case 6: // 显示促销活动
                    BPPromotionsDialog.getInstance().show(getActivity(), presentList, cartAdapter);
                    break;
                // msg.obj is the product to price, with memberTotal and promoTotal as the sender
                // left them; a zero in either means none and falls back to StdPrice times
                // quantity, where quantity is the weight when SaleType is "1" and the list size
                // otherwise. The lower total becomes ItemTotal and the promotion wins a tie.
                // Example: StdPrice 10, list size 3, memberTotal 27, promoTotal 0 gives promoTotal
                // 30, and 30 > 27 sets ItemTotal 27 and YDiscPrice 30 − 27 = 3.
                case 4:
                    ProductBean product = (ProductBean) msg.obj;
                    if (memberTotal == 0) {// 计算商品会员或批量折扣价格
                        if ("1".equals(product.getSaleType())) {
                            memberTotal = DecimalUtil.multiplyToTwoDecimals(product.getStdPrice(), product.getWeight());
                        } else {
                            memberTotal = DecimalUtil.multiplyToTwoDecimals(product.getStdPrice(), product.getList().size());
                        }
                    }

                    if (promoTotal == 0) {// 计算商品时间折扣促销价格
                        if ("1".equals(product.getSaleType())) {
                            promoTotal = DecimalUtil.multiplyToTwoDecimals(product.getStdPrice(), product.getWeight());
                        } else {
                            promoTotal = DecimalUtil.multiplyToTwoDecimals(product.getStdPrice(), product.getList().size());
                        }
                    }

                    // 根据优惠幅度大小，比较，使用优惠幅度大的促销价格
                    if (promoTotal > memberTotal) {
                        // 对商品实收价格进行赋值
                        product.setItemTotal(memberTotal);
                        // 根据实收价格和商品标价计算商品的折扣价，方便设置折扣率
                        double n = 0;
                        if ("1".equals(product.getSaleType())) {
                            n = product.getWeight();
                        } else {
                            n = product.getList().size();
                        }
                        // ckkj is the list-price total for the line; YDiscPrice keeps how far the
                        // charged total sits below it, and saveReceipt later adds it into HandDsc.
                        double ckkj = DecimalUtil.multiplyToTwoDecimals(product.getStdPrice(), n);
                        double ydiscp = DecimalUtil.subtractExact(ckkj, memberTotal);// 根据实收价格计算对应折扣价
                        // 元调价
                        product.setYDiscPrice(ydiscp);
                    } else if (promoTotal <= memberTotal) {
                        // 设置商品实收价格
                        product.setItemTotal(promoTotal);
                        // 根据实收价格和商品标价计算商品的折扣价，方便设置折扣率
                        double n = 0;
                        if ("1".equals(product.getSaleType())) {
                            n = product.getWeight();
                        } else {
                            n = product.getList().size();
                        }
                        double ckkj = DecimalUtil.multiplyToTwoDecimals(product.getStdPrice(), n);
                        double ydiscp = DecimalUtil.subtractExact(ckkj, promoTotal);// 根据实收价格计算对应折扣价
                        // 元调价
                        product.setYDiscPrice(ydiscp);
                    }
                    // Shows the effective unit price, ItemTotal divided by weight or by count; an
                    // ItemTotal of 27 over 3 items shows 9.0.
                    if ("1".equals(product.getSaleType())) {
                        unitPriceText.setText(DecimalUtil.divideToTwoDecimals(product.getItemTotal(), product.getWeight()) + "");
                    } else {
                        double itemTotal = product.getItemTotal();
                        double n = product.getList().size();
                        double unitPrice = DecimalUtil.divideToTwoDecimals(itemTotal, n);
                        unitPriceText.setText(unitPrice + "");
                    }
                    // Both scratch totals return to zero so the next pricing pass starts from the
                    // list-price fallback.
                    promoTotal = 0;
                    memberTotal = 0;
                    cartAdapter.notifyDataSetChanged();
                    refreshSummary();
                    break;
                case 7:// 更新称重信息(重量、皮重和状态标志)
                    // Posted every 200 ms by the built-in scale timer with updateWeightProduct as
                    // obj. scaleWeight, scaleState and scaleTare are written by that timer thread.
                    ProductBean prod = (ProductBean) msg.obj;
                    // The tare text is whatever readTareWeight returned, so the tare flag below
                    // parses that same string.
                    tareText.setText(scaleTare);
                    // The lock is the Handler instance, because this inside the anonymous class
                    // refers to it; case 21 locks the same object.
                    synchronized (this) {
                        if (scaleState == 1) {
                            if (!steadyCheck.isChecked()) {
                                steadyCheck.setChecked(true);
                            }
                        } else {
                            if (steadyCheck.isChecked()) {
                                steadyCheck.setChecked(false);
                            }
                        }
                        // The zero flag reads weightText as set by the previous tick, because this
                        // case writes the new weight only further down.
                        if ("0".equals(weightText.getText().toString().trim()) || "0.0".equals(weightText.getText().toString().trim())) {// 0重量为零标志
                            if (!zeroCheck.isChecked()) {
                                zeroCheck.setChecked(true);
                            }
                        } else {
                            if (zeroCheck.isChecked()) {
                                zeroCheck.setChecked(false);
                            }
                        }
                        // tareText shows readTareWeight; the tare flag is on whenever that parses
                        // to a nonzero value.
                        if (0 == NumberUtil.parseDouble(tareText.getText().toString())) {// 0皮重为零标志
                            if (tareCheck.isChecked()) {
                                tareCheck.setChecked(false);
                            }
                        } else {
                            if (!tareCheck.isChecked()) {
                                tareCheck.setChecked(true);
                            }
                        }
                        // Without a product remembered by updateSelectedWeight, only the live
                        // weight changes and the unit price and subtotal views keep their text.
                        if (prod == null) { // 显示未重称实时重量
                            weightText.setText(scaleWeight + "");
                            return;
                        }
                        // With a remembered product, each tick shows its StdPrice and weight ×
                        // StdPrice as subtotal, e.g. 1.25 at 8.0 shows 10.0; the cart line itself
                        // is not changed here.
                        unitPriceText.setText(prod.getStdPrice() + "");
                        // 重量
                        weightText.setText(scaleWeight + "");
                        // 设置小计(单价*重量)
                        subtotalText.setText((DecimalUtil.multiplyToTwoDecimals(scaleWeight, prod.getStdPrice())) + "");
                    }
                    break;
                // Sent by the money_setting click when the user lacks A1007 but holds A1012. Each
                // authorization case creates a PowerDialog for the action's right code, shows it
                // if it is not showing and then attaches the listener, so the action runs only
                // when onResult reports true.
                case 80:// 授权后移除选中商品
                    PowerDialog powerDialog = PowerDialog.create(getActivity(), "A1007");
                    if (!powerDialog.isShowing()) {
                        powerDialog.show();
                    }
                    powerDialog.setListener(new PowerDialog.PowerResultListener() {
                        @Override
                        public void onResult(boolean flag) {
                            if (flag) {
                                removeSelectedItem();
                            }
                        }
                    });
                    break;
                // The user holds A1006 directly, yet clearing still goes through the confirmation
                // dialog.
                case 81:// 清空商品列表
                    confirmClearCart();
                    break;
                // Authorization for A1006 comes before the same confirmation dialog that message
                // 81 opens.
                case 82:// 授权后清空商品列表
                    PowerDialog powerDialog1 = PowerDialog.create(getActivity(), "A1006");
                    if (!powerDialog1.isShowing()) {
                        powerDialog1.show();
                    }
                    powerDialog1.setListener(new PowerDialog.PowerResultListener() {

                        @Override
                        public void onResult(boolean flag) {
                            if (flag) {
                                confirmClearCart();
                            }
                        }
                    });
                    break;
                // Drawer opening behind A1009 authorization, for users who hold only A1012.
                case 83:// 授权后打开钱箱
                    PowerDialog powerDialog2 = PowerDialog.create(getActivity(), "A1009");
                    if (!powerDialog2.isShowing()) {
                        powerDialog2.show();
                    }
                    powerDialog2.setListener(new PowerDialog.PowerResultListener() {
                        @Override
                        public void onResult(boolean flag) {
                            if (flag) {
                                PrintHelper.openDrawer(getActivity());
                            }
                        }
                    });
                    break;
                case 84:// 打开钱箱
                    PrintHelper.openDrawer(getActivity());
                    break;
                // Direct hold of the cart for users with A1008; saveReceipt itself ignores calls
                // while an earlier hold is still printing.
                case 85:// 单据挂起
                    saveReceipt();
                    break;
                case 86:// 授权后单据挂起
                    PowerDialog powerDialog3 = PowerDialog.create(getActivity(), "A1008");
                    if (!powerDialog3.isShowing()) {
                        powerDialog3.show();
                    }
                    powerDialog3.setListener(new PowerDialog.PowerResultListener() {
                        @Override
                        public void onResult(boolean flag) {
                            if (flag) {
                                saveReceipt();
                            }
                        }
                    });
                    break;
                // The user holds A1007, so the selected line is removed without a dialog.
                case 11:// 移除选中商品
                    removeSelectedItem();
                    break;
                // Sent by queryProduct when no table matched, so the unknown code is cleared from
                // the input.
                case 12:
                    barcodeInput.setText("");
                    break;
                // Follows scaleReader.tare() on the pool: the shown tare returns to 0 and
                // tareCount is reset.
                case 13:
                    tareText.setText("0");
                    tareCount = 0;
                    break;
                // Sent after saveReceipt prints; reads LsNo again and falls back to the label text
                // itself when none is stored.
                case 9:
                    lsNoText.setText("流水号:" + PreferenceUtil.get(getActivity(), "LsNo", "流水号:"));
                    break;
                // Last step of confirmClearCart after the order was saved and a new LsNo
                // generated; also re-enables the side menu icon that opening settlement disabled.
                case 10:// 清空完成，恢复菜单并清空商品列表
                    menuImage.setEnabled(true);
                    clearCart();
                    break;
                // Sent from the LabelPrinter device-selected listener set in initData, giving a
                // full resetCart.
                case 14:
                    barcodeInput.setText("");
                    resetCart();
                    break;
                // The serial scale text carries unit letters; K and G become spaces and are
                // trimmed, so "1.250KG" shows as "1.250". A reading that parses to zero drops
                // updateWeightProduct, the product remembered by the last reweigh.
                case 21:// 串口读取称读数
                    synchronized (this) {
                        String weight = rawWeight.replace("K", " ").replace("G", " ").trim();
                        if (NumberUtil.parseDouble(weight) == 0) { // 重量为零时清除上一次称重的商品
                            updateWeightProduct = null;
                        }
                        weightText.setText(weight);
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Serial scale poller; startSerialReading creates it once, and updateScaleVisibility in
     * built-in mode or onDestroy cancels it and sets it back to null so a later start can create a
     * new one.
     */
    private Timer readTimer;
    /**
     * Label printer for pre-print checkout; initData binds its print service and sets its device
     * listener, and onDestroy disconnects it.
     */
    public LabelPrinter printerManager;
    private RelativeLayout scaleLayout;
    public TextView weightText;
    private TextView tareText;
    public TextView lsNoText;
    private TextView subtotalText;
    public EditText barcodeInput;
    private Button memberButton, moneySettingButton;
    private TextView totalText;
    private TextView unitPriceText;

    private TextView quantityText;
    private FrameLayout aidCodeFrame;
    /**
     * Static, so the reference is shared across instances; each initView assigns it and
     * scrollToSelected scrolls it.
     */
    private static ListView listView;
    /**
     * Holds the last sum computed by calcTotal, which confirmClearCart passes on when saving the
     * order.
     */
    private double totalAmount;
    /**
     * The "config" preferences opened with mode 0, MODE_PRIVATE, by initView; saveReceipt reads
     * userPid and Name from it and writes the next RNO.
     */
    private static SharedPreferences prefs;
    private DbUtils db;
    private ImageView menuImage;
    /**
     * Cart lines in display order; the same list object is given to ProductAdapter in initData, so
     * changes appear after notifyDataSetChanged.
     */
    private List<ProductBean> cart;
    /**
     * Written only by message 0.
     */
    private double cartTotal;
    private TradeMenu tradeMenu;
    private ProductAdapter cartAdapter;
    private ArrayList<ProductBean> selectedItems;
    private LoadingDialog loadingDialog;
    private CategoryProductPanel categoryPanel;
    private CheckBox steadyCheck, zeroCheck, tareCheck;
    /**
     * Built-in scale; created only in built-in mode on the listed models, otherwise it stays null,
     * which onDestroy checks before disconnecting.
     */
    private WeightScale scaleReader;
    /**
     * Last built-in weight parsed by the 200 ms timer task and shown by message 7.
     */
    private double scaleWeight;

    /**
     * Hold number: saveReceipt loads it from RNO, uses it for every detail row and the header,
     * then stores it incremented.
     */
    private static int receiptNo;
    /**
     * scaleState and scaleTare, like scaleWeight, are written on timer threads and read by
     * uiHandler; scaleState 1 means a stable reading, which addWeightedProduct and
     * updateSelectedWeight require.
     */
    private int scaleState;
    private String scaleTare;
    private AidCodeFragment aidCodeFragment;
    private List<ProductBean> searchResults;
    private List<MBarCodeBean> barCodeResults;
    public MemberInformationBean memberInfo;
    private SettleButtonFragment settleFragment;
    /**
     * DEVICE_PAHT preference; "IN", also the default, selects the built-in scale path and any
     * other value the serial scale path.
     */
    private String deviceMode;
    /**
     * Latest raw text from the serial scale, parsed by message 21.
     */
    private String rawWeight;
    private UsbScale serialReader;
    private PrinterStatusBroadcastReceiver statusReceiver;
    /**
     * Pool from ThreadPools.getMainPool() that runs database work, right checks and device calls;
     * onDestroy shuts it down.
     */
    private ThreadPoolWrapper taskExecutor;
    private TimerTask scaleTask;
    private Timer scaleTimer;
    private View rootView;
    /**
     * Product chosen by the last reweigh; each message 7 carries it so the panel shows its price
     * and live subtotal, and a zero serial reading clears it.
     */
    private ProductBean updateWeightProduct;
    private LinearLayout scaleBar;
    private PutUpDialog retreatDialog;
    /**
     * Trimmed device model that decides scale support and the popup offset.
     */
    private String deviceModel;


    public SettleButtonFragment getSettleFragment() {
        return settleFragment;
    }

    /**
     * Reset to 0 by message 13 after the tare is cleared.
     */
    private int tareCount;

    /**
     * Scratch totals shared by applyMemberPrice, applyPromotion and message 4, with zero meaning
     * not computed. applyMemberPrice leaves memberTotal set so that applyPromotion can compare it
     * with promoTotal, after which applyPromotion and message 4 reset both to zero.
     */
    private double memberTotal;

    private double promoTotal;

    /**
     * Cart index for updateSelectedWeight, copied from the adapter's selection by the reweigh
     * click; -1 when nothing is selected or the cart is empty.
     */
    private int selectedIndex;// 选中条目

    /**
     * Pixels the cart popup is raised above its anchor, passed negated to showAsDropDown; initView
     * sets 140 with a built-in scale, 80 in built-in mode without one, fixed values for two
     * further models, and leaves 0 otherwise.
     */
    private int popupOffset;

    /**
     * Removes the adapter's selected line after clearing its list, gift and discount fields, then
     * selects the new last line, which is -1 for an empty cart. A negative selection returns at
     * once; with an empty cart nothing is removed, but the totals still refresh and the customer
     * display is blanked.
     */
    private void removeSelectedItem() {
        if (cart.size() != 0) {
            int selectedPosition = cartAdapter.getSelectedPosition();
            if (selectedPosition < 0) {
                return;
            }
            // 清除商品之前计算的价格属性
            cart.get(selectedPosition).setZDisPrice(0);
            cart.get(selectedPosition).setYDiscPrice(0);
            cart.get(selectedPosition).setIsGive(false);
            cart.get(selectedPosition).getList().clear();
            cart.get(selectedPosition).setIsDicount(false);
            cart.get(selectedPosition).setGiveDisc(0);

            cart.remove(selectedPosition);
            // setSelectable is switched on only around the setSelectedPosition call and off again
            // before the list redraws.
            cartAdapter.setSelectable(true);
            cartAdapter.setSelectedPosition(cart.size() - 1);
            cartAdapter.setSelectable(false);
            cartAdapter.notifyDataSetChanged();
        }
        refreshSummary();

        // 设置商品信息到电子屏
        taskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                // 购物车已空
                if (cart.size() == 0) {
                    PosDisplay.showOnDisplay("", "", "", "", getActivity(), "", "0");
                    return;
                }
                // 设置当前选中商品到电子屏
                int current = cartAdapter.getSelectedPosition();
                if (current >= 0) {
                    ProductBean p1 = cart.get(current);
                    PosDisplay.showOnDisplay(p1.getProdName(), "单价:" + p1.getStdPrice(), "小计:" + p1.getItemTotal(), "总计:" + calcTotal(), getActivity(), "", "2");
                }
            }
        });
    }

    /**
     * Presets the scale tare to the weight now shown; the text is read on the UI thread before the
     * pool call, so 0.150 on screen becomes presetTare(0.15).
     */
    public void setTareWeight() {
        final String str = weightText.getText().toString().trim();
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                scaleReader.presetTare(NumberUtil.parseDouble(str));
            }
        });
    }

    /**
     * tare() runs on the pool, and message 13 resets the tare view only once that call returns.
     */
    public void clearTareWeight() {
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                scaleReader.tare();
                uiHandler.sendEmptyMessage(13);
            }
        });
    }

    /**
     * Zeroing runs on the pool; the weight panel picks up the new reading from the next timer
     * tick.
     */
    public void setZero() {
        taskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                scaleReader.zero();
            }
        });
    }


    /**
     * Shows total and quantity, both negated while TradeMenu is in refund mode, so a total of 25.5
     * shows as -25.5. It also empties barcodeInput, and because it touches views, callers on the
     * pool post it with AppHelper.runOnMainThread.
     */
    private void refreshSummary() {
        double total = calcTotal();

        double count = calcQuantity(cart);
        if (TradeMenu.isRefundMode()) {
            count = count * -1;
            total = total * -1;
        }

        totalText.setText("总计:" + total);
        quantityText.setText("数量:" + count);

        barcodeInput.setText("");
    }


    /**
     * Member card type used by promotion and gift queries; "*" is restored by clearCart and
     * resetCart and replaced when a member card arrives.
     */
    public String cardTypeCode = "*";

    /**
     * registerSticky also delivers stored sticky events of the handled types; initData then
     * creates the cart, adapter, pool and printer before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().registerSticky(this);
        initData();
    }

    /**
     * rootView is kept as the anchor that CartItemPopup.togglePopup receives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cashmaincontent_ls, null);
        initView(rootView);
        return rootView;
    }

    private CartItemPopup cartItemPopup;

    public CartItemPopup getCartItemPopup() {
        return cartItemPopup;
    }

    public TradeMenu getTradeMenu() {
        return tradeMenu;
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * Binds views and listeners, may connect a USB receipt printer, and on the listed built-in
     * models opens the scale and starts its 200 ms timer. It relies on cartAdapter from initData,
     * and it sets popupOffset, which the cart popups read later.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void initView(View view) {
        loadingDialog = new LoadingDialog(getActivity());
        String port = (String) PreferenceUtil.get(getActivity(), "OUT_DEVICE_PRINT", "");
        // Only one configured OUT_DEVICE_PRINT value triggers the USB connect, with a loading
        // dialog shown meanwhile.
        boolean ksPrinter = "KS-2170IV".equals(port);
        // 打印机初始化
        if (ksPrinter) {
            loadingDialog.setMessage("初始化打印机....");
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            BaseApplication.getGpPrinterManager().connectUsbPrinter(getActivity());
        }
        prefs = getActivity().getSharedPreferences("config", 0);
        db = DbHelper.getDb(getActivity());
        // 设置操作员标题
        ((TextView) view.findViewById(R.id.textView)).setText("操作员:" + (String) PreferenceUtil.get(getActivity(), "UserCode", "操作员:"));
        lsNoText = (TextView) view.findViewById(R.id.liushuiButton);
        lsNoText.setText("流水号:" + (String) PreferenceUtil.get(getActivity(), "LsNo", "流水号:"));
        // 设置类别和商品查询栏
        categoryPanel = new CategoryProductPanel(view, this.getActivity());
        // 设置更多选项
        final Activity activity = getActivity();
        // tradeMenu is created once and kept when the view is rebuilt.
        if (tradeMenu == null) {
            tradeMenu = new TradeMenu(activity);
        }
        // 总计
        totalText = (TextView) view.findViewById(R.id.textViewTotal);
        // 数量
        quantityText = (TextView) view.findViewById(R.id.coolec_all_num);
        // 会员
        memberButton = (Button) view.findViewById(R.id.btn_member);
        memberButton.setOnClickListener(this);
        // 会员
        confirmMemberText = (TextView) view.findViewById(R.id.show_memarb);
        // 皮重
        tareText = (TextView) view.findViewById(R.id.textView8);
        // 重量
        weightText = (TextView) view.findViewById(R.id.textView9);
        // 单价
        unitPriceText = (TextView) view.findViewById(R.id.textView10);
        // 小计
        subtotalText = (TextView) view.findViewById(R.id.textView11);
        // 称重区域
        scaleBar = (LinearLayout) view.findViewById(R.id.collent_scale);
        // 清除皮重
        Button clearTareButton = (Button) view.findViewById(R.id.collect_clear_tare_weight);
        clearTareButton.setOnClickListener(this);
        // 设置皮重
        Button setTareButton = (Button) view.findViewById(R.id.collect_set_tare_weight);
        setTareButton.setOnClickListener(this);
        // 置零
        Button resetZeroButton = (Button) view.findViewById(R.id.collect_set_zero);
        resetZeroButton.setOnClickListener(this);
        // 重称
        Button retryWeightButton = (Button) view.findViewById(R.id.collect_get_weight_again);
        retryWeightButton.setOnClickListener(this);
        // 条码输入框
        barcodeInput = (EditText) view.findViewById(R.id.fr_code);
        // 输入框确定按钮
        Button confirmButton = (Button) view.findViewById(R.id.et_ok);
        confirmButton.setOnClickListener(this);
        // 更多按钮
        Button moreButton = (Button) view.findViewById(R.id.morebutton);
        moreButton.setOnClickListener(this);
        // 清空
        Button clearCartButton = (Button) view.findViewById(R.id.btn_clear);
        clearCartButton.setOnClickListener(this);
        // 收钱
        Button settleButton = (Button) view.findViewById(R.id.btn_maincashier);
        settleButton.setOnClickListener(this);
        // 挂单
        Button afterPayButton = (Button) InputUtils.findView(view, R.id.retreatbutton);
        afterPayButton.setOnClickListener(this);
        // 商品菜单
        Button returnButton = (Button) InputUtils.findView(view, R.id.saler);
        returnButton.setOnClickListener(this);
        // 钱箱
        Button onSaleButton = (Button) InputUtils.findView(view, R.id.btn_putoff);
        onSaleButton.setOnClickListener(this);
        // 辅助码
        aidCodeFrame = (FrameLayout) InputUtils.findView(view, R.id.frame_aidcode);
        moneySettingButton = (Button) InputUtils.findView(view, R.id.money_setting);
        moneySettingButton.setOnClickListener(this);
        // 购买商品列表
        listView = (ListView) view.findViewById(R.id.collectmoney_listview);
        // cartAdapter already exists, since onCreate runs initData before onCreateView.
        listView.setAdapter(cartAdapter);
        listView.setOnItemClickListener(this);
        // 设置左边栏图标
        menuImage = (ImageView) getActivity().findViewById(R.id.image_menu);
        categoryPanel.init();
        // 电子称布局
        scaleLayout = (RelativeLayout) view.findViewById(R.id.scale_re);
        // 稳定状态
        steadyCheck = (CheckBox) view.findViewById(R.id.scale_radio_steadymark);
        // 零点状态
        zeroCheck = (CheckBox) view.findViewById(R.id.scale_radio_zeromark);
        // 皮重状态
        tareCheck = (CheckBox) view.findViewById(R.id.scale_radio_tareweight);
        // 获取配置信息
        deviceMode = (String) PreferenceUtil.get(getActivity(), "DEVICE_PAHT", "IN");
        deviceModel = DeviceUtil.getModel().trim();
        // In built-in mode the listed models get a WeightScale and the scale panels; other models
        // hide both panels and never start a scale timer.
        if ("IN".equals(deviceMode)) {// 内置
            if ("PES1380R".equals(deviceModel) || "WTA902".equals(deviceModel) || "M102".equals(deviceModel) || "rk3288_box".equals(deviceModel)) {
                scaleReader = new WeightScale(getActivity());
                popupOffset = 140;// 弹窗位置偏移
                scaleLayout.setVisibility(View.VISIBLE);// 启用称重区域
                scaleTimer = new Timer();
                // The task reads weight, stability and tare off the UI thread and posts message 7
                // carrying updateWeightProduct; it is scheduled with no delay and a 200 ms period.
                scaleTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = Message.obtain();
                        msg.what = 7;
                        scaleWeight = NumberUtil.parseDouble(scaleReader.getWeight());
                        scaleState = scaleReader.isStable();
                        scaleTare = scaleReader.readTareWeight();
                        msg.obj = updateWeightProduct;
                        uiHandler.sendMessage(msg);
                    }
                };
                // 显示称重区域
                scaleBar.setVisibility(View.VISIBLE);
                scaleTimer.schedule(scaleTask, 0, 200);
            } else {
                popupOffset = 80;
                // 称重区域(不显示)
                scaleLayout.setVisibility(View.GONE);
                scaleBar.setVisibility(View.GONE);
            }
        }
        // Checked last, so these two models' offsets override the values chosen above.
        if ("t1host".equals(deviceModel.trim())) {
            popupOffset = 140;
        } else if ("ITEL A2".equals(deviceModel.trim())) {
            popupOffset = 135;
        }
    }

    /**
     * Each resume recalculates panel visibility and, in serial mode, starts the serial timer if
     * none is running.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 启动称重
        startSerialReading();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Re-reads DEVICE_PAHT so a mode changed while hidden takes effect when shown; starting the
     * serial timer is left to onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 获取配置信息
        deviceMode = (String) PreferenceUtil.get(getActivity(), "DEVICE_PAHT", "IN");
        if (!hidden) {
            updateScaleVisibility();
        }
    }

    /**
     * In serial mode starts one polling timer: the readTimer null check prevents a second one, and
     * its task reads weight and stability on the timer thread and posts message 21 every 300 ms.
     */
    @SuppressLint("WrongConstant")
    private void startSerialReading() {

        updateScaleVisibility();
        // 是内置电子称不启用串口
        if ("IN".equals(deviceMode)) {
            return;
        }
        // 开启定时读串口
        if (readTimer == null) {
            serialReader = new UsbScale(getActivity());
            readTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    rawWeight = serialReader.readWeight();
                    scaleState = serialReader.isStable();
                    uiHandler.sendEmptyMessage(21);
                }
            };
            readTimer.schedule(task, 0, 300);
        }
    }

    /**
     * Built-in mode shows both panels only on the listed models and stops any serial polling;
     * serial mode shows scaleLayout only for one configured OUT_DEVICE_NAME and hides both panels
     * for any other name. On the serial path scaleBar is not made visible here.
     */
    private void updateScaleVisibility() {

        String nameElect = (String) PreferenceUtil.get(getActivity(), "OUT_DEVICE_NAME", "");
        if ("IN".equals(deviceMode)) {
            if ("PES1380R".equals(deviceModel) || "WTA902".equals(deviceModel) || "M102".equals(deviceModel) || "rk3288_box".equals(deviceModel)) {
                // 启用称重区域
                scaleLayout.setVisibility(View.VISIBLE);
                scaleBar.setVisibility(View.VISIBLE);
            } else {
                // 禁用称重区域
                scaleLayout.setVisibility(View.GONE);
                scaleBar.setVisibility(View.GONE);
            }
            // 关闭读称线程
            if (readTimer != null) {
                readTimer.cancel();
                readTimer = null;
            }
            // 关闭称重串口
            if (serialReader != null) {
                serialReader.close();
            }
        } else {
            if (!"ACS-30ab".equals(nameElect)) {
                // 禁用称重区域
                scaleLayout.setVisibility(View.GONE);
                scaleBar.setVisibility(View.GONE);
                return;
            }
            // 外接电子称，显示称重区域
            scaleLayout.setVisibility(View.VISIBLE);
        }
    }

    public CategoryProductPanel getCategoryPanel() {
        return categoryPanel;
    }

    // 用电子秤当前重量和小计更新选中的称重商品
    public void updateSelectedWeight() {
        // selectedIndex must be a valid cart index, as set from the adapter by the reweigh click.
        // Lines not sold by weight, and readings whose scaleState is not 1, leave the line
        // unchanged.
        if (cart.size() == 0) {// 没有商品
            selectedIndex = -1;
            return;
        } else {
            ProductBean product = cart.get(selectedIndex);
            if (!"1".equals(product.getSaleType())) {
                return;
            }
            if ("1".equals(product.getSaleType()) && scaleState != 1) {// 电子秤读取重量稳定状态
                return;
            }
            // 记录上次称重的商品
            updateWeightProduct = product;
            // 读取显示重量
            String weight = weightText.getText().toString().trim();
            // The weight comes from the text last rendered by message 7, and the subtotal is that
            // weight × StdPrice, as message 7 shows it once the product is remembered.
            // 只更新重量和小计
            product.setWeight(NumberUtil.parseDouble(weight));
            // With weight 1.25 and StdPrice 8.0 the line total becomes 10.0; the list redraws, but
            // the total and quantity views are not refreshed here.
            product.setItemTotal(DecimalUtil.multiplyToTwoDecimals(product.getWeight(), product.getStdPrice()));
            cartAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Dispatches on view id. Actions behind a right check query DbHelper.hasRight on the pool with
     * the stored userName, then post a message: the direct one when the user holds the action's
     * own right, the PowerDialog one when the user holds A1012 instead, and otherwise only a
     * toast.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.retreatbutton:// 挂单
                // With an empty cart the dialog's setupList runs instead of the hold flow, which
                // needs A1008 or A1012.
                retreatDialog = new PutUpDialog(getActivity(), cartAdapter);
                if (cart.size() == 0) {// 列表项为空
                    retreatDialog.setupList();
                } else {
                    taskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (DbHelper.hasRight(PreferenceUtil.getPrefs(getActivity()).getString("userName", ""), getActivity(), "A1008")) {
                                uiHandler.sendEmptyMessage(85);
                            } else {
                                // 如果没有当前菜单权限，先要求输入经理权限
                                if (DbHelper.hasRight(PreferenceUtil.getPrefs(getActivity()).getString("userName", ""), getActivity(), "A1012")) {
                                    uiHandler.sendEmptyMessage(86);
                                } else {
                                    AppHelper.showToast("不能被授权!");
                                }
                            }
                        }
                    });
                }
                break;
            // Opens the item popup for the last line, anchored to R.id.hv and raised by
            // popupOffset, and dims the window to 0.7 except on one model.
            case R.id.saler: // 弹出最后一件商品的操作菜单
                if (cart.size() != 0) {
                    cartItemPopup = new CartItemPopup(getActivity(), cartAdapter);
                    cartItemPopup.togglePopup(cart.size() - 1, rootView);
                    cartItemPopup.getPopupWindow().showAsDropDown(getActivity().findViewById(R.id.hv), -9, -popupOffset);
                    if (!"ITEL A2".equals(DeviceUtil.getModel())) {
                        setWindowAlpha(0.7f);
                    }
                }
                break;
            case R.id.btn_member:// 会员
                new MemberDialog(getActivity()).initView();
                break;
            case R.id.et_ok:// 输入确定按钮
                confirmBarcodeInput();
                break;
            case R.id.btn_clear:// 清空购物车
                if (cart.size() == 0) {
                    return;
                } else {
                    taskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (DbHelper.hasRight(PreferenceUtil.getPrefs(getActivity()).getString("userName", ""), getActivity(), "A1006")) {
                                uiHandler.sendEmptyMessage(81);
                            } else {
                                // 如果没有当前菜单权限，先要求输入经理权限
                                if (DbHelper.hasRight(PreferenceUtil.getPrefs(getActivity()).getString("userName", ""), getActivity(), "A1012")) {
                                    uiHandler.sendEmptyMessage(82);
                                } else {
                                    AppHelper.showToast("不能被授权!");
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.btn_maincashier:// 收款(预打印时打印商品标签)
                // 获取预打印配置信息
                boolean prePrint = (Boolean) PreferenceUtil.get(getActivity(), "PRE_PRINT", false);
                // With PRE_PRINT on, checkout prints one label per cart line and resets the cart
                // instead of opening settlement; DEVICE_LAB_18 chooses between the two label
                // kinds.
                if (prePrint) {
                    boolean label18 = (Boolean) PreferenceUtil.get(getActivity(), "DEVICE_LAB_18", false);
                    // On this one model LabelPrinter2 prints; every other model uses
                    // printerManager after loading its settings.
                    if ("rk3288_box".equals(deviceModel)) {
                        LabelPrinter2 printer2 = LabelPrinter2.getInstance(getActivity());
                        printer2.init();
                        for (int i = 0; i < cart.size(); i++) {
                            ProductBean product = cart.get(i);
                            if (label18) {
                                printer2.printWeightLabel(product);
                            } else {
                                printer2.printPriceLabel(product);
                            }
                        }
                        resetCart();
                        return;
                    }
                    printerManager.loadSettings();
                    // Without an EXTERNL_DEVICE value it returns before printing, and the cart is
                    // kept.
                    if (TextUtils.isEmpty((String) PreferenceUtil.get(getActivity(), "EXTERNL_DEVICE", ""))) {
                        return;
                    }
                    if (label18) {
                        for (int i = 0; i < cart.size(); i++) {
                            ProductBean product = cart.get(i);
                            printerManager.printProductLabelExtended(product);
                        }
                    } else {
                        for (int i = 0; i < cart.size(); i++) {
                            ProductBean product = cart.get(i);
                            printerManager.printProductLabel(product);
                        }
                    }
                    resetCart();
                    return;
                }
                // Normal checkout needs a non-empty cart. It closes the slide menu, disables the
                // side menu icon until message 10, hides this fragment and adds
                // SettleButtonFragment on the back stack, so Back returns here; the same
                // settleFragment is reused and added only when it is not already added.
                if (cart.size() == 0) {
                    return;
                } else {
                    taskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                    categoryPanel.closeSlideMenu();
                    // 禁用点击
                    menuImage.setEnabled(false);
                    try {
                        // 显示结算界面
                        if (settleFragment == null) {
                            settleFragment = new SettleButtonFragment();
                        }
                        if (!settleFragment.isAdded()) {
                            getFragmentManager().beginTransaction().hide(this).add(R.id.main_farme, settleFragment, "SettleButtonFragment").setTransition(4097).addToBackStack(null).commit();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                break;
            case R.id.morebutton:// 更多

                tradeMenu.showMenu(v);
                break;
            case R.id.btn_putoff:// 打开钱箱
                // Drawer opening checks A1009 and falls back to A1012 authorization through
                // message 83.
                taskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (DbHelper.hasRight(PreferenceUtil.getPrefs(getActivity()).getString("userName", ""), getActivity(), "A1009")) {
                            uiHandler.sendEmptyMessage(84);
                        } else {
                            // 如果没有当前菜单权限，先要求输入经理权限
                            if (DbHelper.hasRight(PreferenceUtil.getPrefs(getActivity()).getString("userName", ""), getActivity(), "A1012")) {
                                uiHandler.sendEmptyMessage(83);
                            } else {
                                AppHelper.showToast("不能被授权!");
                            }
                        }
                    }
                });
                break;
            case R.id.collect_clear_tare_weight:// 清除皮重
                clearTareWeight();
                break;
            case R.id.collect_set_tare_weight:// 设置皮重
                setTareWeight();
                break;
            case R.id.collect_set_zero:// 设置零点
                // Zeroing is refused while a nonzero tare is shown, and both dialog buttons only
                // close the dialog. Double.valueOf throws NumberFormatException when the tare text
                // is not a number.
                String tareWeight = tareText.getText().toString().trim();
                if (!TextUtils.isEmpty(tareWeight) && Double.valueOf(tareWeight) != 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("皮重不为零!");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                    return;
                }
                setZero();
                break;
            case R.id.collect_get_weight_again:// 重称
                // Reweigh uses the adapter's current selection; -1 means no line is selected and
                // nothing happens.
                selectedIndex = cartAdapter.getSelectedPosition();
                if (selectedIndex == -1) {
                    return;
                }
                updateSelectedWeight();// 手动重称
                break;
            case R.id.money_setting:// 移除选中商品
                // Removal checks A1007 and falls back to A1012 authorization through message 80.
                taskExecutor.execute(new Runnable() {

                    @Override
                    public void run() {
                        if (DbHelper.hasRight(PreferenceUtil.getPrefs(getActivity()).getString("userName", ""), getActivity(), "A1007")) {
                            uiHandler.sendEmptyMessage(11);
                        } else {
                            // 如果没有当前菜单权限，先要求输入经理权限
                            if (DbHelper.hasRight(PreferenceUtil.getPrefs(getActivity()).getString("userName", ""), getActivity(), "A1012")) {
                                uiHandler.sendEmptyMessage(80);
                            } else {
                                AppHelper.showToast("不能被授权!");
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Cycles the aid-code panel: not yet added, it is added and its frame shown; added but hidden,
     * it is shown; visible, it is removed, the frame hidden and the input cleared. aidCodeShown
     * mirrors the resulting state.
     */
    public void toggleAidCode() {

        if (aidCodeFragment == null) {
            aidCodeFragment = new AidCodeFragment();
        }
        if (!aidCodeFragment.isAdded()) {
            aidCodeFrame.setVisibility(View.VISIBLE);// 显示布局
            getFragmentManager().beginTransaction().add(R.id.frame_aidcode, aidCodeFragment).commit();
            aidCodeShown = true;
        } else {
            if (aidCodeFragment.isHidden()) {
                getFragmentManager().beginTransaction().show(aidCodeFragment).commit();
                aidCodeFrame.setVisibility(View.VISIBLE);// 显示布局
                aidCodeShown = true;
            } else {
                getFragmentManager().beginTransaction().remove(aidCodeFragment).commit();
                aidCodeFrame.setVisibility(View.GONE);// 隐藏布局
                aidCodeShown = false;
                barcodeInput.setText("");
            }
        }
    }

    /**
     * Public flag kept in step with the panel by toggleAidCode.
     */
    public boolean aidCodeShown = false;

    /**
     * Codes shorter than two characters are ignored. When the first two characters equal
     * STR_PRE_FLAG, which initData copies from the ScalePreFlag option with "27" as default, the
     * code is read as a scale label; any other prefix goes to the general search.
     */
    public void confirmBarcodeInput() {
        String code = barcodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {// 输入框没有内容
            return;
        } else if (code.length() < 2) {
            return;
        } else {
            String barCodeFlag = code.substring(0, 2);
            String weightPluFlag = (String) PreferenceUtil.get(getActivity(), "STR_PRE_FLAG", "27");
            // 根据秤码的前缀设置来判断是否为标价签条码
            if (weightPluFlag.equals(barCodeFlag)) {
                // Only 18- and 13-character labels are parsed, through ScaleWeightParser and
                // ScaleCodeBuilder respectively; other lengths show a toast and stop. Any
                // exception is printed and the input stays as typed.
                try {
                    ProductBean product;
                    String barCode = "";
                    String weight = "";
                    double totalPrice = 0;
                    // 解析标价签条码
                    if (code.length() == 18) {// 18位条码
                        ScaleWeightParser check = new ScaleWeightParser(getActivity(), code);
                        barCode = check.parsePluCode();
                        totalPrice = check.parseWeight();
                        weight = check.parseBarDegree();
                    } else if (code.length() == 13) {// 13位条码
                        ScaleCodeBuilder scaleDecoder = new ScaleCodeBuilder(getActivity(), code);
                        barCode = scaleDecoder.buildPluCode();
                        weight = scaleDecoder.computeBarDegree();
                    } else {// 码异常
                        AppHelper.showToast("标价签条码异常!");
                        return;
                    }
                    // The label's PLU part is matched against ProdCode; no match, or a negative
                    // amount, falls back to searchByInput with the whole typed code.
                    DbUtils dbUtils = DbHelper.getDb(getActivity());
                    product = dbUtils.findFirst(Selector.from(ProductBean.class).where("ProdCode", "=", barCode));
                    if (product == null) {
                        searchByInput();
                    } else {
                        double d = NumberUtil.parseDouble(weight);
                        if (d < 0) {
                            searchByInput();
                            return;
                        }
                        // 设置商品小计
                        product.setItemTotal(d);
                        // The value parsed from weight becomes ItemTotal. An 18-character label
                        // stores totalPrice as weight; a 13-character one derives weight as
                        // ItemTotal / StdPrice to three decimals, e.g. 12.00 / 8.00 = 1.5.
                        if (code.length() == 18) {
                            // 设置商品重量
                            product.setWeight(totalPrice);
                        } else {
                            // 设置商品重量:重量=小计/单价
                            product.setWeight(DecimalUtil.divideToThreeDecimals(d, product.getStdPrice()));
                        }
                        // Label lines are appended directly, bypassing addProduct, so they are
                        // never merged with an equal line and receive no member or promotion
                        // pricing.
                        cart.add(product);
                        cartAdapter.setSelectedPosition(cart.size() - 1);
                        cartAdapter.notifyDataSetChanged();
                        barcodeInput.setText("");
                        updateSummary();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                searchByInput();
            }
        }
    }

    /**
     * Blocks a second saveReceipt until the print task on the pool resets it.
     */
    private boolean isSaving = false;

    /**
     * Holds the current cart as receipt RNO: one RDetailBean per line and one RSumBean header go
     * to the database, a short slip prints on the pool, RNO is stored incremented and the cart is
     * cleared. printNo and printTotal are captured first because the slip is built later on
     * another thread, which may run after clearCart has emptied the cart.
     */
    private void saveReceipt() {

        if (!isSaving) {
            isSaving = true;
            receiptNo = (Integer) PreferenceUtil.get(getActivity(), "RNO", 1);

            final List<byte[]> lines = new ArrayList<byte[]>();
            final int printNo = receiptNo;
            final double printTotal = calcTotal();
            RSumBean receiptSummary = new RSumBean();
            // 填充购物车商品明细
            for (int i = 0; i < cart.size(); i++) {
                ProductBean product = cart.get(i);
                RDetailBean receiptDetail = new RDetailBean();
                try {
                    receiptDetail.setRNo(receiptNo + "");
                    receiptDetail.setPid(product.getPid());
                    // OrderNo is the 1-based line position, so the third line gets "3".
                    receiptDetail.setOrderNo((i + 1) + "");
                    receiptDetail.setsDateTime(DateUtil.currentDate());
                    receiptDetail.setProdName(product.getProdName());
                    receiptDetail.setProdCode(product.getProdCode());
                    receiptDetail.setTotal(product.getItemTotal());
                    String weightPlu = product.getSaleType();
                    // Weighted lines store the effective unit price ItemTotal / weight and the
                    // weight as amount, e.g. 9.00 over 1.5 gives price 6.0; counted lines store
                    // StdPrice and the list size.
                    if ("1".equals(weightPlu)) {
                        receiptDetail.setPrice(DecimalUtil.divideToTwoDecimals(product.getItemTotal(), product.getWeight()));
                        receiptDetail.setAmount(product.getWeight());
                        receiptDetail.setWeight(product.getWeight());
                    } else {
                        receiptDetail.setPrice(product.getStdPrice());
                        receiptDetail.setAmount(product.getList().size());
                    }
                    receiptDetail.setSaleType(weightPlu);
                    // HandDsc adds both price adjustments, YDiscPrice and ZDisPrice.
                    receiptDetail.setHandDsc(DecimalUtil.addExact(product.getYDiscPrice(), product.getZDisPrice()));
                    // 赠品信息
                    boolean isGive = product.isGive();
                    if (isGive) {
                        receiptDetail.setDscTotal(product.getGiveDisc());
                    }
                    receiptDetail.setGive(isGive);
                    // A failing line save is printed and the loop goes on with the next line.
                    db.save(receiptDetail);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            taskExecutor.execute(new Runnable() {
                @Override
                public void run() {

                    try {

                        // Each slip field is a 16-byte GB2312 buffer filled from the text and
                        // padded with spaces, so longer text is cut at 16 bytes. Fields go out as
                        // the two labels, a newline, then the hold number and the total; printNo 7
                        // gives the byte for "7" followed by 15 spaces.
                        byte[] buffer = new byte[16];
                        byte[] rName = "挂单号".getBytes("gb2312");
                        for (int i = 0; i < buffer.length; i++) {
                            if (i < rName.length) {
                                buffer[i] = rName[i];
                            } else {
                                buffer[i] = ' ';
                            }
                        }
                        lines.add(buffer);

                        byte[] sumBuffer = new byte[16];
                        byte[] sum = "总价".getBytes("gb2312");
                        for (int i = 0; i < sumBuffer.length; i++) {
                            if (i < sum.length) {
                                sumBuffer[i] = sum[i];
                            } else {
                                sumBuffer[i] = ' ';
                            }
                        }
                        lines.add(sumBuffer);

                        byte[] nn = "\n".getBytes("gb2312");
                        lines.add(nn);

                        // 打印挂单号
                        byte[] temp = new byte[16];
                        byte[] tempRNo = String.valueOf(printNo).getBytes("gb2312");
                        for (int i = 0; i < temp.length; i++) {
                            if (i < tempRNo.length) {
                                temp[i] = tempRNo[i];
                            } else {
                                temp[i] = ' ';
                            }
                        }
                        lines.add(temp);

                        // 打印总价
                        byte[] sumBufferNe = new byte[16];
                        byte[] sumNe = String.valueOf(printTotal).getBytes("gb2312");
                        for (int i = 0; i < sumBufferNe.length; i++) {
                            if (i < sumNe.length) {
                                sumBufferNe[i] = sumNe[i];
                            } else {
                                sumBufferNe[i] = ' ';
                            }
                        }
                        lines.add(sumBufferNe);

                        PrintHelper.printReceipt(getActivity(), lines, "");

                        // isSaving is reset and message 9 refreshes the serial-number label only
                        // after printReceipt returns.
                        isSaving = false;
                        uiHandler.sendEmptyMessage(9);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
            // 填充单据头信息
            receiptSummary.setRNo(String.valueOf(receiptNo));
            receiptSummary.setsDateTime(DateUtil.currentDate());
            // Cashier id and name come from the config preferences, with -1 and null when they are
            // missing.
            receiptSummary.setCashierId(prefs.getInt("userPid", -1));
            receiptSummary.setCashierCode(prefs.getString("Name", null));
            receiptSummary.setTotal(calcTotal());
            // The member card number goes into the header and the member is dropped here, ahead of
            // clearCart.
            if (memberInfo != null) {
                receiptSummary.setCustCode(memberInfo.getCardFaceNo().trim());
                memberInfo = null;
            }
            // 存入单据头信息
            try {
                db.save(receiptSummary);
            } catch (DbException e) {
                e.printStackTrace();
            }
            // Incremented after the header save, so a hold saved as 5 leaves RNO at 6 for the next
            // one; commit writes it before clearCart runs.
            receiptNo++;// 挂单号自增
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("RNO", receiptNo);
            editor.commit();
            // 清空购物车中的商品
            clearCart();
        }
    }

    /**
     * Asks before clearing; only the positive button saves the cart as an order and clears it,
     * while the negative one just closes.
     */
    private void confirmClearCart() {
        // 弹出对话框提示是否清空购物车
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否清空商品列表!");
        builder.setTitle("提示");
        // 点击事件(清空)
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // saveOrder reads cart and totalAmount, so it runs before message 10 clears the
                // cart. The new LsNo is generated before message 10 shows it again.
                taskExecutor.execute(new Runnable() {

                    @Override
                    public void run() {
                        // 保存总单信息
                        DbHelper.saveOrder(getActivity(), 0, totalAmount, 0, 0, 0, "C", cart, null, "", "", "", 0);
                        LoginActivity.generateLsNo(getActivity());
                        uiHandler.sendEmptyMessage(10);
                    }
                });
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Searches for the trimmed input text; empty input does nothing.
     */
    public void searchByInput() {
        String code = barcodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        queryProduct(code);
    }

    /**
     * Runs the same lookup cascade for a code supplied by another caller instead of the input
     * field.
     */
    public void search(String inputCode) {
        queryProduct(inputCode);
    }

    // 依次按条码、商品编号、多条码、辅助码查询商品
    private void queryProduct(final String code) {
        // On the pool tries BarCode, then ProdCode, then the multi-barcode table, where a single
        // hit is resolved to its ProdCode, then an AidCode match. One product posts message 1 with
        // it, several post 2 (3 for multi-barcode hits), none shows a toast and posts 12. The
        // handler reads searchResults and barCodeResults from the fields, so they hold the latest
        // lists.
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null list from findAll ends the search without any message.
                    searchResults = DbHelper.getDb(getActivity()).findAll(Selector.from(ProductBean.class).where("BarCode", "=", code));// 条码查询
                    if (searchResults == null) {
                        return;
                    }
                    if (searchResults.size() == 1) {// 查询到一个商品
                        ProductBean product = searchResults.get(0);
                        Message m = Message.obtain();
                        m.what = 1;
                        m.obj = product;
                        uiHandler.sendMessage(m);
                        return;
                    } else if (searchResults.size() >= 2) {// 弹出选择界面
                        uiHandler.sendEmptyMessage(2);
                        return;
                    } else if (searchResults.size() == 0) {
                        if (searchResults != null) {
                            searchResults.clear();
                        }
                        searchResults = DbHelper.getDb(getActivity()).findAll(Selector.from(ProductBean.class).where("ProdCode", "=", code)); // 商品编号查询
                        if (searchResults.size() == 1) {// 查询到一个商品
                            ProductBean product = searchResults.get(0);
                            Message m = Message.obtain();
                            m.what = 1;
                            m.obj = product;
                            uiHandler.sendMessage(m);
                            return;
                        } else if (searchResults.size() >= 2) {// 弹出选择界面
                            uiHandler.sendEmptyMessage(2);
                            return;
                        } else if (searchResults.size() == 0) {
                            if (searchResults != null) {
                                searchResults.clear();
                            }
                            barCodeResults = DbHelper.getDb(getActivity()).findAll(Selector.from(MBarCodeBean.class).where("BarCode", "=", code)); // 多条码查询
                            if (barCodeResults == null) { // 没有此商品
                                AppHelper.showToast("没有该商品!");
                                uiHandler.sendEmptyMessage(12);
                                return;
                            }
                            if (barCodeResults.size() == 1) {
                                // A single multi-barcode hit resolves through its ProdCode;
                                // anything but exactly one product there counts as not found.
                                String prodcode = barCodeResults.get(0).getProdcode();
                                searchResults = DbHelper.getDb(getActivity()).findAll(Selector.from(ProductBean.class).where("ProdCode", "=", prodcode));
                                if (searchResults.size() == 1) {// 查询到一个商品
                                    ProductBean product = searchResults.get(0);
                                    Message m = Message.obtain();
                                    m.what = 1;
                                    m.obj = product;
                                    uiHandler.sendMessage(m);
                                    return;
                                } else {// 没有此商品
                                    AppHelper.showToast("没有该商品!");
                                    uiHandler.sendEmptyMessage(12);

                                    return;
                                }
                            } else if (barCodeResults.size() >= 2) {// 弹出选择界面
                                uiHandler.sendEmptyMessage(3);
                                return;
                            } else if (barCodeResults.size() == 0) {// 在辅助码中查找

                                if (searchResults != null) {
                                    searchResults.clear();
                                }
                                // Matches any AidCode containing the code, so "ab" finds "xabc".
                                searchResults = DbHelper.getDb(getActivity()).findAll(Selector.from(ProductBean.class).where("AidCode", "like", "%" + code + "%")); // 模糊查询
                                if (searchResults.size() == 1) {// 查询到一个商品
                                    ProductBean product = searchResults.get(0);
                                    Message m = Message.obtain();
                                    m.what = 1;
                                    m.obj = product;
                                    uiHandler.sendMessage(m);
                                    return;
                                } else if (searchResults.size() >= 2) {// 弹出选择界面
                                    uiHandler.sendEmptyMessage(2);
                                    return;
                                } else if (searchResults.size() == 0) {// 没有此商品
                                    AppHelper.showToast("没有该商品!");
                                    uiHandler.sendEmptyMessage(12);
                                    return;
                                }
                            }
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the activity window's alpha; the popups call it with 0.7 to dim the screen behind them.
     */
    public void setWindowAlpha(float num) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = num;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Does nothing on an empty cart.
     */
    private void selectLastItem() {
        if (cart.size() == 0) {
            return;
        }
        cartAdapter.setSelectedPosition(cart.size() - 1);
    }

    /**
     * Weighted products, SaleType "1", go to addWeightedProduct, which appends a new line when a
     * weight is usable. A counted product equal to an existing line adds one entry to that line's
     * list and sets ItemTotal to count × StdPrice minus YDiscPrice and ZDisPrice, e.g. 3 × 4.00 −
     * 1.00 = 11.00; a new one starts with one entry. applyDiscounts then prices the resulting
     * line.
     */
    public void addProduct(ProductBean product) {
        if (cart.size() != 0) {// 列表项不为空
            String str = product.getSaleType();
            if ("1".equals(str)) {
                try {
                    this.addWeightedProduct(product);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                // contains and the loop use ProductBean.equals; every equal line is incremented
                // and the last one becomes product for pricing.
                if (cart.contains(product)) {// 相同商品数量加一
                    ProductBean matched = null;
                    for (int i = 0; i < cart.size(); i++) {
                        ProductBean current = cart.get(i);
                        if (current.equals(product)) {
                            current.getList().add(1);
                            double ydiscp = DecimalUtil.addExact(current.getYDiscPrice(), current.getZDisPrice());
                            double d = DecimalUtil.multiplyToTwoDecimals(current.getList().size(), current.getStdPrice());
                            // 设置商品实收价格
                            current.setItemTotal(DecimalUtil.subtractExact(d, ydiscp));
                            matched = current;
                        }
                    }
                    product = matched;
                } else {// 若商品不存在，设置商品的数量，并加入队列
                    product.getList().add(1);
                    product.setItemTotal(DecimalUtil.multiplyToTwoDecimals(product.getList().size(), product.getStdPrice()));
                    cart.add(product);
                }
            }
        } else {// 列表项为空
            String str = product.getSaleType();
            if ("1".equals(str)) {
                try {
                    this.addWeightedProduct(product);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                product.getList().add(1);
                product.setItemTotal(DecimalUtil.multiplyToTwoDecimals(product.getList().size(), product.getStdPrice()));
                cart.add(product);
            }
        }

        applyDiscounts(product);
    }

    /**
     * Synchronized on the fragment, as are applyMemberPrice, applyPromotion and resetCart;
     * applyDiscounts is also called from the pool when a member card reprices every line. A null
     * product is ignored. With a member, applyMemberPrice sets memberTotal first, and
     * applyPromotion then compares it with any promotion and writes the final price.
     */
    public synchronized void applyDiscounts(ProductBean prod) {
        if (prod == null) {
            return;
        }
        // 有会员时先计算会员价格
        if (memberInfo != null) {
            applyMemberPrice(prod);
        }
        try { // 计算时间折扣促销价格
            if (applyPromotion(cardTypeCode, prod) != 0) {
                return;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        prod.isDicount();
    }

    /**
     * Sums weight plus list size for every line; one line with list size 3 and weight 0 and one
     * with weight 1.25 and an empty list give 4.25.
     */
    public static double calcQuantity(List<ProductBean> data) {
        double num = 0;
        for (int i = 0; i < data.size(); i++) {
            double list = DecimalUtil.addExact(data.get(i).getWeight(), data.get(i).getList().size());
            num = DecimalUtil.addExact(num, list);
        }
        return num;
    }

    /**
     * Used after a hold or a confirmed clear: drops the member, resets each line's list, discount
     * and gift fields, empties the cart and the selection list, and tells the customer display.
     * Unlike resetCart it leaves refund mode and the title unchanged.
     */
    private void clearCart() {
        // 清空购物车
        memberInfo = null;// 在单据生成之后进行会员信息清空
        if (memberInfo == null) {// 判断会员是否为空
            confirmMemberText.setText("");
            cardTypeCode = "*";
        }
        memberTotal = 0;
        for (int i = 0; i < cart.size(); i++) {
            cart.get(i).getList().clear();
            cart.get(i).setZDisPrice(0);
            cart.get(i).setYDiscPrice(0);
            cart.get(i).setIsDicount(false);
            // 设置赠品为零
            cart.get(i).setGiveDisc(0);
            cart.get(i).setIsGive(false);
        }
        cart.clear();
        selectedItems.clear();
        cartAdapter.notifyDataSetChanged();
        // 总计，数量，收银单号初始化
        totalText.setText("总计:0.0");
        quantityText.setText("数量:" + calcQuantity(cart));
        lsNoText.setText("流水号:" + (String) PreferenceUtil.get(getActivity(), "LsNo", "流水号:"));
        PosDisplay.showOnDisplay("商品已清空", "", "", "", getActivity(), "", "0");
    }

    // 收银初始化
    @Override
    protected void initData() {
        // Runs from onCreate before any view exists: builds the cart, its adapter and the label
        // printer, registers the printer receiver, and on the pool copies the ScalePreFlag option
        // into STR_PRE_FLAG, storing "27" when the row is missing or its value is empty.
        settleFragment = new SettleButtonFragment();
        selectedItems = new ArrayList<ProductBean>();
        cart = new ArrayList<ProductBean>();
        cartAdapter = new ProductAdapter(getActivity(), cart);
        taskExecutor = ThreadPools.getMainPool();
        printerManager = new LabelPrinter(getActivity());
        printerManager.setListener(new LabelPrinter.DeviceSelectListener() {
            @Override
            public void onDeviceSelected() {
                uiHandler.sendEmptyMessage(14);
            }
        });
        // 注册打印机状态的广播
        registerPrinterReceiver();
        // 绑定打印机服务
        printerManager.bindPrintService();
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String strPreFlag = "";// 平台的PLU码前缀设置
                try {
                    // 查询平台的PLU码前缀设置
                    KGtoptBean scalePlu = DbHelper.getDb(getActivity()).findFirst(Selector.from(KGtoptBean.class).where("optName", "=", "ScalePreFlag"));
                    if (scalePlu == null) {
                        strPreFlag = "27";
                    } else {
                        strPreFlag = scalePlu.getOptValue();
                        if (TextUtils.isEmpty(strPreFlag)) {
                            strPreFlag = "27";
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                PreferenceUtil.put(getActivity(), "STR_PRE_FLAG", strPreFlag);
            }
        });
    }

    /**
     * 注册打印机连接状态广播
     */
    private void registerPrinterReceiver() {
        // Registered on the activity for action.connect.status; onDestroy unregisters it.
        statusReceiver = new PrinterStatusBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.connect.status");
        getActivity().registerReceiver(statusReceiver, intentFilter);
    }

    /**
     * 向购物车添加商品
     * 
     */
    public void onEventMainThread(ProductBean product) {
        // With PRE_PRINT on, SaleType "0" products are refused with a toast before anything is
        // added.
        String saleType = product.getSaleType();
        boolean prePrint = (Boolean) PreferenceUtil.get(getActivity(), "PRE_PRINT", false);
        if (prePrint && "0".equals(saleType)) {
            AppHelper.showToast("当前商品不能预打印!");
            return;
        }
        this.addProduct(product);
        try {// 买赠促销: message 6 offers the gifts of the product's promotions
            // findPresents runs on the calling thread; a non-empty result opens the gift dialog
            // through message 6.
            presentList = DbHelper.findPresents(getActivity(), product.getProdCode(), cardTypeCode);
            if (presentList.size() != 0) {
                uiHandler.sendEmptyMessage(6);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The customer display then shows the product's name, unit price, subtotal and the cart
        // total.
        PosDisplay.showOnDisplay(product.getProdName(), "单价:" + product.getStdPrice(), "小计:" + product.getItemTotal(), "总计:" + calcTotal(), getActivity(), "", "2");

        scrollToSelected();// 滚动商品
    }

    /**
     * Selects the last line, or position 0 on an empty cart, and scrolls there unless the adapter
     * reports -1.
     */
    private void scrollToSelected() {
        if (cart.size() == 0) {
            cartAdapter.setSelectedPosition(cart.size());
        } else {
            cartAdapter.setSelectedPosition(cart.size() - 1);
        }
        int scrollEnd = cartAdapter.getSelectedPosition();
        if (scrollEnd != -1) {
            listView.smoothScrollToPosition(scrollEnd);
        }
    }

    // 添加称重商品
    private void addWeightedProduct(ProductBean product) throws RemoteException {
        // A zero reading means no weight. Without a scale, that is on none of the listed built-in
        // models and with no configured external scale, the product is added with weight 1, so
        // ItemTotal equals StdPrice; with a scale a toast refuses it. A nonzero reading adds the
        // product only while scaleState is 1 and otherwise adds nothing.
        String readWeight = weightText.getText().toString().trim();
        if (NumberUtil.parseDouble(weightText.getText().toString()) == 0 || "0".equals(readWeight) || "0.0".equals(readWeight)) {
            if (!("WTA902".equals(DeviceUtil.getModel())) && !("PES1380R".equals(DeviceUtil.getModel())) && !("M102".equals(DeviceUtil.getModel())) && !("rk3288_box".equals(DeviceUtil.getModel())) && !"ACS-30ab".equals((String) PreferenceUtil.get(getActivity(), "OUT_DEVICE_NAME", ""))) {
                product.setWeight(1);
                product.setItemTotal(DecimalUtil.multiplyToTwoDecimals(product.getWeight(), product.getStdPrice()));
                cart.add(product);
                scrollToSelected();
            } else {
                AppHelper.showToast("当前重量为零!");
            }
        } else {
            if (scaleState == 1) {// 判断电子称重量是否稳定
                if (product == null) {
                    return;
                }
                product.setWeight(NumberUtil.parseDouble(weightText.getText().toString().trim()));
                product.setItemTotal(DecimalUtil.multiplyToTwoDecimals(product.getWeight(), product.getStdPrice()));
                cart.add(product);
            }
        }
    }

    /**
     * 设置会员信息，更新折扣信息
     * 
     */
    public void onEventMainThread(MemberInformationBean member) {
        // A null member only clears memberInfo. A member sets cardTypeCode and the shown card
        // number, then every line is repriced on the pool.
        this.memberInfo = member;
        if (this.memberInfo != null) {
            cardTypeCode = memberInfo.getCardTypeCode();
            confirmMemberText.setText(memberInfo.getCardFaceNo().trim());
            // 会员与购物车商品匹配折扣信息
            taskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < cart.size(); i++) {
                        applyDiscounts(cart.get(i));
                    }
                }
            });
        }
    }

    private TextView confirmMemberText;

    // 根据会员卡设置计算商品会员价格
    public synchronized void applyMemberPrice(ProductBean prod) {
        // 会员卡是否打折
        String isDsc = memberInfo.getIsDsc();
        // 会员卡价格类别
        String baseprice = memberInfo.getBasePrice();
        // Prices one line under the current member card and leaves the result in memberTotal for
        // applyPromotion. IsDsc "0" with IsJf "1" earns points at list price, "1" uses a fixed
        // member price and "2" a percentage discount, with BasePrice choosing StdPrice or
        // VipPrice1 to 3; ItemTotal and YDiscPrice are set here as well. new Date(String) throws
        // IllegalArgumentException when ValidDate cannot be parsed.
        String valid = memberInfo.getValidDate();
        Date now = new Date();
        if (now.before(new Date(valid))) {
            // 会员卡没有过期
        } else {
            // 会员卡已经过期
            AppHelper.showToast("会员卡已过期");
        }
        double zkl = memberInfo.getDscRate();// 获取会员卡折扣率
        // An already discounted line returns early, leaving memberTotal as it was.
        if (prod.isDicount()) {
            // 商品已有折扣，不再计算会员价格
            return;
        }

        // n is the line quantity: its list size, or its weight when sold by weight.
        double n = prod.getList().size();
        if ("1".equals(prod.getSaleType())) {
            n = prod.getWeight();
        }

        // 会员卡不打折且可积分时，根据商品积分类别计算积分
        if ("0".equals(isDsc) && "1".equals(memberInfo.getIsJf())) {
            // GatherType "0" gives points of rate × StdPrice and "1" rate × quantity, e.g. rate
            // 0.5 and 3 items give 1.5; the price stays at list price.
            prod.setIsMember(true);
            String jfType = prod.getGatherType();
            double jfRate = prod.getGatherRate();
            if ("0".equals(jfType)) {
                // 积分=积分比例*标价
                prod.setmJF(DecimalUtil.multiplyToTwoDecimals(jfRate, prod.getStdPrice()));
            } else if ("1".equals(jfType)) {
                // 积分=积分比例*数量
                prod.setmJF(DecimalUtil.multiplyToTwoDecimals(jfRate, n));
            }
            // 按标价计算实收
            if ("1".equals(prod.getSaleType())) {
                memberTotal = DecimalUtil.multiplyToTwoDecimals(prod.getWeight(), prod.getStdPrice());
            } else {
                memberTotal = DecimalUtil.multiplyToTwoDecimals(n, prod.getStdPrice());
            }
        } else if ("1".equals(isDsc)) {// 会员价
            // A fixed member price applies only when nonzero and not above StdPrice: VipPrice 8,
            // StdPrice 10 and 3 items give memberTotal 24. BasePrice "0" marks the line as member
            // without setting a price.
            if ("0".equals(baseprice)) {
                prod.setIsMember(true);
            } else if ("1".equals(baseprice)) {// 会员价一
                double vipPrice = prod.getVipPrice1();
                if (vipPrice != 0) {// 标价不低于会员价时使用会员价
                    if (!(prod.getStdPrice() < vipPrice)) {
                        prod.setIsMember(true);
                        memberTotal = DecimalUtil.multiplyToTwoDecimals(vipPrice, n);
                    }
                } else {
                    // 没有会员价
                    prod.setIsMember(false);
                }
            } else if ("2".equals(baseprice)) {// 会员价二
                double vipPrice = prod.getVipPrice2();
                if (vipPrice != 0) {
                    if (!(prod.getStdPrice() < vipPrice)) {
                        prod.setIsMember(true);
                        memberTotal = DecimalUtil.multiplyToTwoDecimals(vipPrice, n);
                    }
                } else {
                    // 没有会员价
                    prod.setIsMember(false);
                }
            } else if ("3".equals(baseprice)) {// 会员价三
                double vipPrice = prod.getVipPrice3();
                if (vipPrice != 0) {
                    if (!(prod.getStdPrice() < vipPrice)) {
                        prod.setIsMember(true);
                        memberTotal = DecimalUtil.multiplyToTwoDecimals(vipPrice, n);
                    }
                } else {
                    // 没有会员价
                    prod.setIsMember(false);
                }
            }
        } else if ("2".equals(isDsc)) {// 折扣率
            // DscRate is a percent off the base price: StdPrice 10 and rate 20 give 10 × (1 − 0.2)
            // = 8 per unit, 24 for 3 items. A zero member price for the chosen level marks the
            // line as non-member and sets nothing.
            if ("0".equals(baseprice)) {// 按标价打折
                prod.setIsMember(true);
                double price = DecimalUtil.multiplyToTwoDecimals((prod.getStdPrice()), DecimalUtil.subtractExact(1, DecimalUtil.divideToThreeDecimals(zkl, 100)));
                memberTotal = DecimalUtil.multiplyToTwoDecimals(price, n);
            } else if ("1".equals(baseprice)) {// 按会员价一打折
                double vipPrice = prod.getVipPrice1();
                if (vipPrice != 0) {
                    prod.setIsMember(true);
                    memberTotal = DecimalUtil.multiplyToTwoDecimals(n, DecimalUtil.multiplyToTwoDecimals(vipPrice, DecimalUtil.subtractExact(1, DecimalUtil.divideToThreeDecimals(zkl, 100))));
                } else {// 没有会员价
                    prod.setIsMember(false);
                }
            } else if ("2".equals(baseprice)) {// 按会员价二打折
                double vipPrice = prod.getVipPrice2();
                if (vipPrice != 0) {
                    prod.setIsMember(true);
                    memberTotal = DecimalUtil.multiplyToTwoDecimals(n, DecimalUtil.multiplyToTwoDecimals(vipPrice, DecimalUtil.subtractExact(1, DecimalUtil.divideToThreeDecimals(zkl, 100))));
                } else {// 没有会员价
                    prod.setIsMember(false);
                }
            } else if ("3".equals(baseprice)) {// 按会员价三打折
                double vipPrice = prod.getVipPrice3();
                if (vipPrice != 0) {
                    prod.setIsMember(true);
                    memberTotal = DecimalUtil.multiplyToTwoDecimals(n, DecimalUtil.multiplyToTwoDecimals(vipPrice, DecimalUtil.subtractExact(1, DecimalUtil.divideToThreeDecimals(zkl, 100))));
                } else {// 没有会员价
                    prod.setIsMember(false);
                }
            }
        }
        // 无以上类型默认按标价计算
        if (memberTotal == 0) {
            // Without any member price the total falls back to StdPrice × quantity.
            if ("1".equals(prod.getSaleType())) {
                memberTotal = DecimalUtil.multiplyToTwoDecimals(prod.getStdPrice(), prod.getWeight());
            } else {
                memberTotal = DecimalUtil.multiplyToTwoDecimals(prod.getStdPrice(), prod.getList().size());
            }
        }
        double n2 = 0;
        if ("1".equals(prod.getSaleType())) {
            n2 = prod.getWeight();
        } else {
            n2 = prod.getList().size();
        }
        // YDiscPrice records how far the member total sits below list price, e.g. 30 − 24 = 6.
        double ckkj = DecimalUtil.multiplyToTwoDecimals(prod.getStdPrice(), n2);
        double ydiscp = DecimalUtil.subtractExact(ckkj, memberTotal);// 计算商品实收对应折扣价
        // 设置商品实收价格
        prod.setItemTotal(memberTotal);
        prod.setYDiscPrice(ydiscp);

        // This may run on a pool thread, so the summary refresh is posted to the main thread.
        AppHelper.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                refreshSummary();
            }
        });
    }

    // 计算时间折扣促销价格，并与会员价格比较取较低者
    public synchronized double applyPromotion(String cardTypeCode, ProductBean prod) throws DbException {
        // Finds the newest promotion row valid for this product, member card type, date, time and
        // weekday, computes promoTotal by its formula, and writes the lower of promoTotal and
        // memberTotal as ItemTotal, each falling back to list price when zero. Without any DP-type
        // head it only refreshes the views, and memberTotal is not reset on that path.
        final String prodCode = prod.getProdCode();
        double n = prod.getList().size();
        String weightPlu = prod.getSaleType();
        // 查找促销单头信息
        TdscheadBean dscHead = DbHelper.getDb(getActivity()).findFirst(Selector.from(TdscheadBean.class).where("FormType", "=", "DP"));
        if (dscHead == null) {// 没有促销单头信息
            // 显示界面
            AppHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    refreshSummary();
                    cartAdapter.notifyDataSetChanged();
                }
            });
            return 0;
        }
        // 查询促销单商品信息
        boolean promoExists = DbHelper.isPromotionApplicable(getActivity(), prodCode, cardTypeCode);
        if (promoExists) {
            try {
                if ("1".equals(weightPlu)) {
                    n = prod.getWeight();
                }
                // 查询商品促销信息
                String currentDate = DateUtil.currentDate();
                // The six arguments fill the placeholders in order: card type, product code, the
                // date against BeginDate and EndDate, then the time against BeginTime and EndTime.
                // getWeekdayIndex is joined into the SQL text and picks the character of Vldweek
                // that must be "1"; a promotion passes the card filter through dtcust '1' or
                // custtypecode "*" or the given type.
                Object[] args = {String.valueOf(cardTypeCode), String.valueOf(prodCode), String.valueOf(currentDate),
                        String.valueOf(currentDate), String.valueOf(DateUtil.getCurrentTime()),
                        String.valueOf(DateUtil.getCurrentTime())};
                String sql = "select  * from tDscProd  a join tDscHead b on a.formno=b.formno where (dtcust='1' or b.formno in (select formno from tdsccust where custtypecode='*' or  custtypecode=?"
                             + ")) and ProdCode=?"
                             + " and b.formno in (select FORMNO from tdscplan where ?"
                             + ">=begindate and ?"
                             + "<= enddate and  ?"
                             + ">= begintime and ?"
                             + "<=endtime and  substr(Vldweek,"
                             + DateUtil.getWeekdayIndex()
                             + ",1)='1') order by b.WriteDate desc limit 1";

                Cursor data = DbHelper.getDb(getActivity()).execQuery(new SqlInfo(sql, args));
                // Curr1 is the quantity threshold m, Str1 selects the formula and DscPrice is the
                // promotion unit price.
                if (data.moveToFirst()) {
                    // 量门槛
                    double m = data.getDouble(data.getColumnIndex("Curr1"));
                    // 促销规则
                    String formula = data.getString(data.getColumnIndex("Str1"));
                    // 时间折扣价
                    double dscprice = data.getDouble(data.getColumnIndex("DscPrice"));
                    if (!data.isClosed()) {
                        data.close();
                    }
                    // 单品折扣价
                    double temp = DecimalUtil.multiplyToTwoDecimals(dscprice, 1);
                    // 根据不同规则计算商品价格
                    if ("0".equals(formula)) {// 统一折扣
                        // 没有数量门槛
                        promoTotal = DecimalUtil.multiplyToTwoDecimals(n, temp);
                    } else if ("1".equals(formula)) { // 门槛以内部分折扣
                        if (n <= m) {
                            // 没有超过门槛
                            promoTotal = DecimalUtil.multiplyToTwoDecimals(n, temp);
                        } else {
                            // 超过门槛
                            promoTotal = DecimalUtil.multiplyToTwoDecimals(m, temp);
                            double temp2 = DecimalUtil.subtractExact(n, m);
                            double temp3 = DecimalUtil.multiplyToTwoDecimals(temp2, prod.getStdPrice());// 超出部分乘以标价
                            promoTotal = DecimalUtil.addExact(temp3, promoTotal);
                        }
                    } else if ("2".equals(formula)) { // 门槛以上部分折扣
                        if (n > m) {
                            // 超过门槛
                            promoTotal = DecimalUtil.multiplyToTwoDecimals(m, prod.getStdPrice());
                            double temp2 = DecimalUtil.subtractExact(n, m);
                            double temp3 = DecimalUtil.multiplyToTwoDecimals(temp2, temp);// 超出部分乘以折扣价
                            promoTotal = DecimalUtil.addExact(temp3, promoTotal);

                        } else if (n < m) {
                            // 没有超过门槛
                            promoTotal = DecimalUtil.multiplyToTwoDecimals(n, prod.getStdPrice());
                        }
                    } else if ("3".equals(formula)) { // 超过门槛时全部折扣
                        if (n > m) {
                            promoTotal = DecimalUtil.multiplyToTwoDecimals(n, temp);
                        }
                    }
                }
                if (!data.isClosed()) {
                    data.close();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // The comparison below takes the lower total and the promotion on a tie; with memberTotal
        // 40 and promoTotal 44 for 5 items at StdPrice 10, 40 is charged and YDiscPrice becomes 50
        // − 40 = 10.
        if (memberTotal == 0) {
            if ("1".equals(prod.getSaleType())) {
                memberTotal = DecimalUtil.multiplyToTwoDecimals(prod.getStdPrice(), prod.getWeight());
            } else {
                memberTotal = DecimalUtil.multiplyToTwoDecimals(prod.getStdPrice(), prod.getList().size());
            }
        }

        if (promoTotal == 0) {
            if ("1".equals(prod.getSaleType())) {
                promoTotal = DecimalUtil.multiplyToTwoDecimals(prod.getStdPrice(), prod.getWeight());
            } else {
                promoTotal = DecimalUtil.multiplyToTwoDecimals(prod.getStdPrice(), prod.getList().size());
            }
        }
        /**
         * 根据优惠幅度大小，比较，使用优惠幅度大的促销价格
         */
        if (promoTotal > memberTotal) {
            // 使用会员价格作为商品实收价格
            prod.setItemTotal(memberTotal);
            // 根据实收价格和商品标价计算商品的折扣价，方便设置折扣率
            double n2 = 0;
            if ("1".equals(prod.getSaleType())) {
                n2 = prod.getWeight();
            } else {
                n2 = prod.getList().size();
            }
            double ckkj = DecimalUtil.multiplyToTwoDecimals(prod.getStdPrice(), n2);
            double ydiscp = DecimalUtil.subtractExact(ckkj, memberTotal);// 根据实收价格计算对应折扣价 元调价
            prod.setYDiscPrice(ydiscp);// 显示商品折扣时使用到
        } else if (promoTotal <= memberTotal) {
            // 使用促销价格作为商品实收价格
            prod.setItemTotal(promoTotal);
            // 根据实收价格和商品标价计算商品的折扣价，方便设置折扣率
            double n2 = 0;
            if ("1".equals(prod.getSaleType())) {
                n2 = prod.getWeight();
            } else {
                n2 = prod.getList().size();
            }
            double ckkj = DecimalUtil.multiplyToTwoDecimals(prod.getStdPrice(), n2);// 计算标价和
            double ydiscp = DecimalUtil.subtractExact(ckkj, promoTotal);// 根据实收价格计算对应折扣价 元调价
            prod.setYDiscPrice(ydiscp);
        }
        // 清空临时价格
        promoTotal = 0;
        memberTotal = 0;
        // View updates are posted to the main thread because this method may run on the pool; the
        // unit price shown is ItemTotal over weight or count.
        AppHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if ("1".equals(prod.getSaleType())) {
                    unitPriceText.setText(DecimalUtil.divideToTwoDecimals(prod.getItemTotal(), prod.getWeight()) + "");
                } else {
                    double itemTotal = prod.getItemTotal();
                    double n3 = prod.getList().size();
                    double unitPrice = DecimalUtil.divideToTwoDecimals(itemTotal, n3);// 总价/数量
                    unitPriceText.setText(unitPrice + "");
                }
                refreshSummary();
                cartAdapter.notifyDataSetChanged();
            }
        });
        return promoTotal;
    }

    /**
     * Also stores the sum in totalAmount, which confirmClearCart passes to saveOrder.
     */
    private double calcTotal() {
        totalAmount = 0;
        for (int i = 0; i < cart.size(); i++) {
            // Adds ItemTotal line by line with addExact, so lines of 11.00 and 9.00 give 20.0.
            totalAmount = DecimalUtil.addExact(totalAmount, cart.get(i).getItemTotal());
        }
        return totalAmount;
    }

    /**
     * 更新总计和数量
     * 
     */
    public void updateSummary() {
        // 更新总价
        totalText.setText("总计:" + calcTotal());
        // 更新总计数量
        quantityText.setText("数量:" + calcQuantity(cart));
        // Used after a scale label is added; unlike refreshSummary it neither negates totals in
        // refund mode nor clears the input, and it then selects the newest line.
        selectLastItem();
    }

    /**
     * 返回购物车商品列表
     * 
     * @return 购物车
     */
    public List<ProductBean> getCart() {
        // Returns the live list backing the adapter, so changes by callers show on the next
        // redraw.
        return cart;
    }

    /**
     * 向购物车添加商品集合
     * 
     * @param products
     */
    public void addAllToCart(List<ProductBean> products) {
        // Appends without redrawing the list or refreshing the totals.
        cart.addAll(products);
    }

    /**
     * 清空购物车
     * 
     */
    public synchronized void resetCart() {
        // Full reset used after pre-print checkout and by message 14: clears each line's list and
        // price fields, refund mode, the member and card type, and the totals, then restores the
        // main title unless PRE_PRINT is on.
        for (int i = 0; i < cart.size(); i++) {
            cart.get(i).getList().clear();
            cart.get(i).setZDisPrice(0);// 元调价
            // 设置赠品为零
            cart.get(i).setGiveDisc(0);// 设置赠品金额
            cart.get(i).setYDiscPrice(0);
            cart.get(i).setIsMember(false);
            cart.get(i).setIsGive(false);
            cart.get(i).setIsDicount(false);
        }
        cart.clear();
        TradeMenu.setRefundMode(false);
        cartAdapter.notifyDataSetChanged();
        // 总计，数量，收银单号初始化
        totalText.setText("总计:0.0");
        quantityText.setText("数量:" + "0");
        confirmMemberText.setText("");
        cardTypeCode = "*";
        memberInfo = null;
        lsNoText.setText("流水号:" + (String) PreferenceUtil.get(getActivity(), "LsNo", "流水号:"));
        if (!TradeMenu.isRefundMode()) {
            boolean prePrint = (Boolean) PreferenceUtil.get(getActivity(), "PRE_PRINT", false);
            if (prePrint) {
                return;
            }
            // 恢复默认标题
            MainActivity.setTitleText("收银");
        }
    }

    /**
     * 商品条目点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A single-line cart always selects position 0; the popup opens for the tapped position,
        // anchored like the last-item popup, and the window is dimmed except on one model.
        cartAdapter.setSelectable(false);
        // 检查购物车中商品个数
        if (cart.size() == 1) {
            cartAdapter.setSelectedPosition(0);
        } else {
            cartAdapter.setSelectedPosition(position);
        }
        cartAdapter.notifyDataSetChanged();

        // 处理商品条目弹窗菜单
        cartItemPopup = new CartItemPopup(getActivity(), cartAdapter);
        cartItemPopup.togglePopup(position, rootView);
        cartItemPopup.getPopupWindow().showAsDropDown(getActivity().findViewById(R.id.hv), -9, -popupOffset);
        // 设置主页半透明
        if (!"ITEL A2".equals(DeviceUtil.getModel())) {
            setWindowAlpha(0.7f);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // removeAllStickyEvents clears sticky events for the whole default bus, not only this
        // fragment's. Then the pool, label printer, receipt printer port, serial timer and reader,
        // built-in scale and its timer are released, and the printer receiver is unregistered.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        // 关闭线程池
        taskExecutor.shutdown();
        if (printerManager != null) {
            printerManager.disconnect();
        }
        // 销毁打印服务
        BaseApplication.getGpPrinterManager().closePort();
        if (readTimer != null) {
            readTimer.cancel();
            readTimer = null;
        }
        if (serialReader != null) {
            serialReader.close();
        }
        if (scaleReader != null) {
            scaleReader.disconnect();
        }
        if (scaleTimer != null) {
            scaleTimer.cancel();
        }
        getActivity().unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

}
