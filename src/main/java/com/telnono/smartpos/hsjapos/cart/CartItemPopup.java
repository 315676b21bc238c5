/*
 * Shows a popup editor for one cart line and applies the operator's keypad input to that line's
 * ProductBean: quantity changes, weight entry, gifting, percentage or amount discounts, and price
 * overrides. togglePopup records the row index and anchor view, and its first call builds the
 * window, where initViews wires every button to onClick. The two discount buttons and the
 * price-change button check the logged-in user's rights on a pool thread and set the shared
 * volatile mode, directly or through a PowersDialog. The OK button then reads mode to decide how
 * the typed text is applied, and after each edit the adapter, applyDiscounts and updateSummary are
 * called so the list and totals redraw.
 */
package com.telnono.smartpos.hsjapos.cart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.adapter.ProductAdapter;
import com.telnono.smartpos.hsjapos.bean.KGtuserBean;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.dialog.GiveCommodityDialog;
import com.telnono.smartpos.hsjapos.dialog.PowersDialog;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.DecimalUtil;
import com.telnono.smartpos.hsjapos.util.DeviceUtil;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.NumberUtil;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.SafeIntParser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Registered as the click listener of every button and radio button in the popup, so all user
 * actions end up in the single onClick switch, keyed by view id.
 */
public class CartItemPopup implements View.OnClickListener {
    private View popupView;
    private PopupWindow popupWindow;
    /**
     * Row adapter of the cart list; it is notified after each in-place edit and is also handed to
     * GiveCommodityDialog.
     */
    private ProductAdapter adapter;
    private Context context;
    /**
     * Pool that runs the right checks; their outcome comes back only by writing mode or by posting
     * a PowersDialog to the main thread.
     */
    private ThreadPools.ThreadPoolWrapper executor;
    /**
     * Taken from the fragment's getCart() in initViews; edits are made directly on the beans in
     * this list and then pushed to the adapter and to updateSummary.
     */
    private List<ProductBean> productList;
    /**
     * Its background is switched to item_23 when the line is gifted, and again when the popup is
     * built for a line that is already gifted.
     */
    public Button giveButton;
    private Button subButton;
    private Button okButton;
    /**
     * Receives the keypad text through setInputText; the discount and price modes read their value
     * from it.
     */
    private EditText inputEdit;
    /**
     * Shows the quantity and is the field read by OK in "num" mode; it is looked up by the same
     * view id as inputEdit.
     */
    private EditText countEdit;

    /**
     * Undiscounted line total: price times unit count, or weight times price for weighed lines
     * (sale type "1"); the discount branches recompute it before taking the difference from
     * itemTotal.
     */
    private double unitTotal;

    private Button discountButton;
    /**
     * Highest discount the current user may grant, reloaded by loadDiscountRate just before each
     * discount check; it stays 0.0 until a load succeeds.
     */
    private double discountRate;

    /**
     * baseTotal is captured by the amount-discount button (button_s), totalPrice by the
     * percent-discount button; OK uses whichever one matches the mode, so each holds the value
     * from the last press of its button.
     */
    private double baseTotal, totalPrice;
    /**
     * Static, so one count is shared by every CartItemPopup instance; initViews resets it from the
     * line's unit list, and the +/- buttons change it before resizing that list.
     */
    private static int itemCount;
    /**
     * Digits and dots typed on the popup keypad; every key press rewrites inputEdit from it, and
     * it is emptied after a discount is applied.
     */
    private StringBuffer inputBuffer;
    /**
     * Index into productList that every handler reads; it is set on each togglePopup call, so it
     * must still be a valid index when a button is pressed.
     */
    private int position;
    private View anchorView;

    /**
     * Built in initViews with the position at that moment; it is shown for gifting when the user
     * lacks A1003 but can be authorised.
     */
    private GiveCommodityDialog giveDialog;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    AppHelper.showToast("不能被授权");
                    break;
                case 1:
                    giveDialog.show(anchorView, "折扣");
                    break;
                case 2:
                    giveDialog.show(anchorView, "优惠");
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Selects what OK does: "num", "discout" (percent), "Discount" (amount), "set_price", or ""
     * after a refused check. Volatile because pool threads and dialog callbacks write it while the
     * main thread reads it. Since the right checks are asynchronous, an OK pressed before a check
     * finishes still sees the old mode.
     */
    private volatile String mode = "num";
    private final int defaultMode = 0;

    /**
     * Only stores collaborators and picks the main pool; no views exist until togglePopup calls
     * createPopup.
     */
    public CartItemPopup(Context context,
                         ProductAdapter adapter) {
        this.adapter = adapter;
        this.context = context;
        this.executor = ThreadPools.getMainPool();
    }

    /**
     * Position and anchor are stored first in every case. Only while no window object exists yet
     * does the call build one; once it exists, later calls dismiss it instead.
     */
    public void togglePopup(int position, View anchorView) {
        this.position = position;
        this.anchorView = anchorView;

        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            createPopup();
        }
    }

    /**
     * Inflates collec_item_pop and wraps it in a full-height, content-width PopupWindow, then
     * wires its views through initViews.
     */
    private void createPopup() {
        popupView = LayoutInflater.from(context).inflate(
                R.layout.collec_item_pop, null, false);
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setOutsideTouchable(true);
        // The constructor passed focusable true; this later call turns focus off again, so the
        // popup does not take input focus from the window behind it.
        popupWindow.setFocusable(false);
        // A fully transparent background is set because PopupWindow needs a background drawable
        // for outside touches to dismiss it on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // On every model except the one named here, dismissing the popup resets the fragment's
        // window alpha to fully opaque.
        if (!"ITEL A2".equals(DeviceUtil.getModel())) {
            popupWindow
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            MainActivity.getCollectMoneyFragment().setWindowAlpha(1.0F);
                        }
                    });
        }

        // Called last so that popupView exists before any view lookup.
        initViews();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    // 初始化视图
    private void initViews() {

        // The dialog gets the current position once, at build time.
        giveDialog = new GiveCommodityDialog(context, adapter, position);

        productList = MainActivity.getCollectMoneyFragment().getCart();
        // Weighed lines (sale type "1") are priced by weight, others by unit count; e.g. price
        // 3.50 with 4 unit entries gives 14.00, and 0.75 kg at 8.00 gives 6.00.
        if (!"1".equals(productList.get(position).getSaleType())) {
            unitTotal = DecimalUtil.multiplyToTwoDecimals(
                    productList.get(position).getStdPrice(), productList
                            .get(position).getList().size());
        } else {
            unitTotal = DecimalUtil.multiplyToTwoDecimals(
                    productList.get(position).getWeight(), productList
                            .get(position).getStdPrice());
        }

        // A line's quantity is the size of its unit list, not a separate field.
        itemCount = productList.get(position).getList().size();

        inputBuffer = new StringBuffer();

        giveButton = (Button) InputUtils.findView(popupView,
                R.id.menu_board_give);
        giveButton.setOnClickListener(this);

        discountButton = (Button) InputUtils.findView(popupView,
                R.id.menu_board_discount);
        discountButton.setOnClickListener(this);

        subButton = (Button) InputUtils.findView(popupView, R.id.button_sub);
        subButton.setOnClickListener(this);
        Button addButton = (Button) InputUtils.findView(popupView,
                R.id.button_add);
        addButton.setOnClickListener(this);
        // Looked up with the same id as countEdit, then cleared, so the keypad and the count are
        // written to that id; countEdit below is set after this clear, so the count is what shows
        // at start.
        inputEdit = (EditText) popupView.findViewById(R.id.textView_count);
        InputUtils.disableSoftKeyboard(inputEdit, context);
        inputEdit.setText("");
        countEdit = (EditText) InputUtils.findView(popupView,
                R.id.textView_count);
        InputUtils.disableSoftKeyboard(countEdit, context);
        countEdit.setText(String.valueOf(itemCount));
        // Places the caret after the count text.
        countEdit.setSelection(countEdit.getText().toString().trim().length());

        Button delectButton = (Button) InputUtils.findView(popupView,
                R.id.delect);
        delectButton.setOnClickListener(this);

        Button button8 = (Button) InputUtils.findView(popupView,
                R.id.button_pop_0);
        button8.setOnClickListener(this);

        Button button9 = (Button) InputUtils.findView(popupView,
                R.id.button_pop_1);
        button9.setOnClickListener(this);

        Button buttona = (Button) InputUtils.findView(popupView,
                R.id.button_pop_2);
        buttona.setOnClickListener(this);

        Button buttonb = (Button) InputUtils.findView(popupView,
                R.id.button_pop_3);
        buttonb.setOnClickListener(this);

        Button buttonc = (Button) InputUtils.findView(popupView,
                R.id.button_pop_4);
        buttonc.setOnClickListener(this);

        Button buttond = (Button) InputUtils.findView(popupView,
                R.id.button_pop_5);
        buttond.setOnClickListener(this);

        Button buttone = (Button) InputUtils.findView(popupView,
                R.id.button_pop_6);
        buttone.setOnClickListener(this);

        Button buttonf = (Button) InputUtils.findView(popupView,
                R.id.button_pop_7);
        buttonf.setOnClickListener(this);

        Button buttong = (Button) InputUtils.findView(popupView,
                R.id.button_pop_8);
        buttong.setOnClickListener(this);

        Button buttonh = (Button) InputUtils.findView(popupView,
                R.id.button_pop_9);
        buttonh.setOnClickListener(this);

        Button buttonm = (Button) InputUtils.findView(popupView,
                R.id.button_pop_d);
        buttonm.setOnClickListener(this);

        okButton = (Button) InputUtils.findView(popupView, R.id.button_ok);
        okButton.setOnClickListener(this);

        Button buttont = (Button) InputUtils.findView(popupView,
                R.id.button_pop_t);
        buttont.setOnClickListener(this);

        Button buttons = (Button) InputUtils.findView(popupView,
                R.id.button_s);
        buttons.setOnClickListener(this);

        // The quantity radio button starts checked, matching mode's initial value "num".
        RadioButton radioButton = (RadioButton) InputUtils.findView(
                popupView, R.id.but_num);
        radioButton.setOnClickListener(this);
        radioButton.setChecked(true);

        RadioButton buttonChange = (RadioButton) InputUtils.findView(
                popupView, R.id.button_change);
        buttonChange.setOnClickListener(this);

        // Reflects an earlier gift on a line that is reopened.
        if (productList.get(position).isGive()) {
            giveButton.setBackgroundResource(R.mipmap.item_23);
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch works on productList.get(position); returns skip the summary update and
        // dismiss at the end of the OK branch.
        switch (v.getId()) {
            case R.id.but_num:
                mode = "num";
                break;
            // Gifting is refused for lines that already carry a member discount.
            case R.id.menu_board_give:
                if (productList.get(position).isMember()) {
                    AppHelper.showToast("已进行会员优惠!");
                    return;
                }
                // With right A1003 the line is gifted at once; otherwise the user may be
                // authorised through giveDialog.
                if (DbHelper.hasRight(
                        PreferenceUtil.getPrefs(context).getString("UserCode",
                                ""), context, "A1003")) {
                    try {
                        ProductBean product = productList.get(position);
                        // A clone replaces the line, keeping its old total in giveDisc and zeroing
                        // price, total and both discount fields, so the line then costs 0.00.
                        ProductBean pro = (ProductBean) product.clone();
                        pro.setGiveDisc(product.getItemTotal());
                        pro.setStdPrice(0.0);
                        pro.setItemTotal(0.0);
                        pro.setIsDicount(true);
                        pro.setIsGive(true);
                        pro.setYDiscPrice(0.0);
                        pro.setZDisPrice(0.0);
                        // The unit list is copied before clear() runs on the list the clone holds,
                        // so pro ends with its own entries, detached from the list that was
                        // cleared.
                        ArrayList<Integer> list = (ArrayList<Integer>) pro
                                .getList().clone();
                        pro.getList().clear();
                        pro.setList(list);
                        giveButton.setBackgroundResource(R.mipmap.item_23);
                        // Removing and re-inserting at the same index keeps the row order while
                        // swapping in the gifted bean.
                        productList.remove(product);
                        productList.add(position, pro);
                        adapter.notifyDataSetChanged();
                        AppHelper.showToast("赠送完毕!");
                        pro.setIsGive(true);
                        MainActivity.getCollectMoneyFragment().updateSummary();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without A1003, a user who can be authorised gets the gift dialog; anyone
                    // else only sees a toast.
                    boolean b = DbHelper.canAuthorize(PreferenceUtil.getPrefs(context)
                                    .getString("UserCode", ""),
                            context);
                    if (b) {
                        giveDialog.show(anchorView, "赠送");
                        giveDialog.getInputText();
                    } else {
                        AppHelper.showToast("不能被授权!");
                    }
                }

                break;
            // Member-discounted lines are refused here too.
            case R.id.menu_board_discount:
                if (productList.get(position).isMember()) {
                    AppHelper.showToast("已进行会员优惠!");
                    return;
                }
                // totalPrice is fixed now, on the main thread, before the right check runs; OK in
                // "discout" mode applies the percentage to this value.
                if ("1".equals(productList.get(position).getSaleType())) {
                    totalPrice = DecimalUtil.multiplyToTwoDecimals(
                            productList.get(position).getStdPrice(),
                            productList.get(position).getWeight());
                } else {
                    totalPrice = DecimalUtil.multiplyToTwoDecimals(
                            productList.get(position).getStdPrice(),
                            productList.get(position).getList().size());
                }
                // The A1002 check runs off the main thread; the dialog is posted back to the main
                // thread because it is a UI object.
                executor.execute(new Runnable() {
                    public void run() {
                        if (DbHelper.hasRight(
                                PreferenceUtil.getPrefs(context).getString(
                                        "UserCode", ""), context, "A1002")) {
                            mode = "discout";
                        } else {
                            boolean b = DbHelper.canAuthorize(PreferenceUtil.getPrefs(
                                            context).getString("UserCode",
                                            ""), context);
                            if (b) {
                                AppHelper.runOnMainThread(new Runnable() {
                                    public void run() {
                                        // A PowersDialog for A1002 lets another user approve; its
                                        // result sets mode to "discout" or clears it.
                                        final PowersDialog dialog = new PowersDialog(
                                                context, "A1002");
                                        dialog.setCallback(new PowersDialog.ResultListener() {
                                            @Override
                                            public void onResult(boolean result) {
                                                if (result) {
                                                    mode = "discout";
                                                } else {
                                                    mode = "";
                                                    AppHelper.showToast("没有权限!");
                                                }
                                            }
                                        });
                                        if (!dialog.isShowing()) {
                                            dialog.show();
                                        }
                                    }
                                });
                            } else {
                                mode = "";
                                AppHelper.showToast("不能被授权!");
                            }
                        }
                    }
                });

                break;
            // Empties the line's unit list, removes it, selects the last remaining row, refreshes
            // totals and closes the popup.
            case R.id.delect: // 删除该商品
                productList.get(position).getList().clear();
                productList.remove(position);

                // When the cart is now empty no row is selected.
                if (productList.size() != 0) {
                    adapter.setSelectedPosition(productList.size() - 1);
                }

                adapter.notifyDataSetChanged();
                MainActivity.getCollectMoneyFragment().updateSummary();

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;

            // Weighed lines and lines already discounted or repriced cannot change quantity.
            case R.id.button_add: // 添加数量 +
                if ("1".equals(productList.get(position).getSaleType())) {
                    AppHelper.showToast("称重商品不能设置数量!");
                    return;
                }

                if (productList.get(position).isDicount()) {
                    AppHelper.showToast("优惠或折扣商品不能修改数量!");
                    return;
                }

                // The count goes up first; the loop below then grows the unit list toward it.
                itemCount++;
                countEdit.setText(itemCount + "");

                // The bound is re-read each pass while the list grows, so with the count one above
                // the list size it adds exactly one entry: count 5, size 4 gives one add and size
                // 5.
                for (int i = 0; i < itemCount
                        - productList.get(position).getList().size(); i++) {
                    productList.get(position).getList().add(1);
                }

                // Recomputes the line total from price times the new unit count, e.g. 2.50 x 5 =
                // 12.50.
                productList.get(position).setItemTotal(
                        DecimalUtil
                                .multiplyToTwoDecimals(
                                        productList.get(position)
                                                .getStdPrice(), productList
                                                .get(position).getList().size()));

                refreshItem();
                countEdit.setText(String.valueOf(itemCount));
                countEdit.setSelection(countEdit.getText().toString().trim()
                        .length());

                break;
            // OK applies the typed value according to mode.
            case R.id.button_ok: // 确定(设置优惠)
                // break leaves the switch, so a gifted line is neither summarised again nor
                // dismissed; the popup stays open.
                if (productList.get(position).isGive()) {
                    AppHelper.showToast("商品已赠送!");
                    break;
                }
                // Read once here; the discount and price branches use this text.
                String inputText = inputEdit.getText().toString().trim();
                // Quantity mode reads the count field, not the keypad text.
                if ("num".equals(mode)) {
                    if (productList.get(position).isDicount()) {
                        AppHelper.showToast("优惠或折扣商品不能修改数量!");
                        return;
                    }
                    String str = countEdit.getText().toString().trim();

                    if (TextUtils.isEmpty(str)) {
                        return;
                    }

                    // Accepts only positive integers without a leading zero: "12" matches, "0",
                    // "012" and "1.5" do not.
                    boolean int_type = Pattern.compile("^[1-9]\\d*$").matcher(
                            str).matches();

                    // For weighed lines the text is taken as the new weight and the total is
                    // weight times price, rounded half-up to two decimals.
                    if ("1".equals(productList.get(position).getSaleType())) {
                        productList.get(position).setWeight(
                                NumberUtil.parseDouble(str));
                        productList
                                .get(position)
                                .setItemTotal(
                                        DecimalUtil
                                                .multiplyToTwoDecimalsHalfUp(
                                                        productList.get(
                                                                position)
                                                                .getWeight(),
                                                        productList.get(
                                                                position)
                                                                .getStdPrice()));
                        refreshItem();
                    } else if ("1".equals(productList.get(position)
                            .getIsIntCount()) && !int_type) {
                        productList.get(position).setSaleType("1");
                        productList.get(position).getList().clear();
                        productList.get(position).setWeight(NumberUtil.parseDouble(str));
                        productList.get(position).setItemTotal(
                                DecimalUtil.multiplyToTwoDecimalsHalfUp(
                                        NumberUtil.parseDouble(str), productList
                                                .get(position)
                                                .getStdPrice()));
                        refreshItem();
                    } else {
                        // Any other line needs a whole number.
                        if (!int_type) {
                            AppHelper.showToast("请输入整数!");
                            return;
                        }

                        if (SafeIntParser.parseInt(str) == 0) {
                            return;
                        }

                        // The unit list is rebuilt from scratch with one entry per unit, so its
                        // size becomes the typed count.
                        productList.get(position).getList().clear();

                        for (int i = 0; i < Integer.parseInt(str); i++) {
                            productList.get(position).getList().add(1);
                        }

                        productList
                                .get(position)
                                .setItemTotal(
                                        DecimalUtil
                                                .multiplyToTwoDecimals(
                                                        productList.get(position)
                                                                .getList().size(),
                                                        productList.get(position)
                                                                .getStdPrice()));

                        refreshItem();
                    }
                } else if (mode.equals("discout")) {

                    if (TextUtils.isEmpty(inputText)) {
                        AppHelper.showToast("请输入折扣率!");
                        return;
                    }

                    // Four characters at most, e.g. "12.5"; "12.55" is refused.
                    if (inputText.length() >= 5) {
                        AppHelper.showToast("长度过长!");
                        return;
                    }

                    try {
                        Double.valueOf(inputText);
                    } catch (NumberFormatException e) {
                        AppHelper.showToast("请输入折扣率!");
                        return;
                    }

                    // Reload the user's cap so a change in the user table is seen on each OK.
                    loadDiscountRate();

                    // The typed percentage may not exceed the cap: with a cap of 20, "15" passes
                    // and "25" is refused.
                    if (Double.valueOf(discountRate) >= Double
                            .valueOf(inputText)) {

                        // Example: totalPrice 20.00 and "15" give disc 0.15, bu1 0.85, total 17.00
                        // and zdisc 3.00.
                        double disc = DecimalUtil.divideToFourDecimals(Double.valueOf(inputText), Double.valueOf(100.0));
                        double bu1 = DecimalUtil.subtractExact(1.0, disc);
                        double total = DecimalUtil.multiplyToTwoDecimalsHalfUp(totalPrice, bu1);
                        double zdisc = DecimalUtil.subtractExact(totalPrice, total);
                        productList.get(position).setItemTotal(total);

                        productList.get(position).setIsDicount(true);
                        // Weighed lines store the amount taken off as ZDisPrice directly; unit
                        // lines derive it below from the recomputed undiscounted total.
                        if ("1".equals(productList.get(position).getSaleType())) {
                            productList.get(position).setZDisPrice(zdisc);
                            productList.get(position).setYDiscPrice(0.0);
                            adapter.notifyDataSetChanged();
                        } else {
                            // The unit list is swapped for a copy of itself, so the bean holds a
                            // new list object with the same entries.
                            ArrayList<Integer> list = (ArrayList<Integer>) productList
                                    .get(position).getList().clone();
                            productList.get(position).getList().clear();
                            productList.get(position).setList(list);

                            // A zero total after the discount is replaced by the full price times
                            // count.
                            if (productList.get(position).getItemTotal() == 0.0) {
                                productList.get(position).setItemTotal(
                                        DecimalUtil.multiplyToTwoDecimals(
                                                productList.get(position).getList()
                                                        .size(), productList
                                                        .get(position)
                                                        .getStdPrice()));
                            }
                            adapter.notifyDataSetChanged();
                            // unitTotal is refreshed from the current count at this press.
                            unitTotal = DecimalUtil.multiplyToTwoDecimals(
                                    productList.get(position).getStdPrice(),
                                    productList.get(position).getList().size());
                            // ZDisPrice is the gap between the undiscounted and the discounted
                            // total, e.g. 20.00 - 17.00 = 3.00.
                            double p2 = DecimalUtil.subtractExact(unitTotal,
                                    productList.get(position).getItemTotal());
                            productList.get(position).setZDisPrice(p2);
                            productList.get(position).setYDiscPrice(0.0);
                            // Clears the keypad text so the next entry starts empty.
                            inputBuffer.setLength(0);
                            setInputText(inputBuffer.toString());
                        }


                    } else {
                        AppHelper.showToast("当前没有此价格的优惠权限");
                    }
                } else if ("Discount".equals(mode)) {
                    // Unlike percent mode, empty or unparsable input returns here without a toast.
                    if (TextUtils.isEmpty(inputText)) {
                        return;
                    }
                    if (inputText.length() >= 5) {
                        AppHelper.showToast("长度过长!");
                        return;
                    }
                    try {
                        Double.valueOf(inputText);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    loadDiscountRate();
                    // The cap is baseTotal times rate/100: baseTotal 50.00 with rate 10 gives
                    // 5.00, so "3" passes and "6" is refused.
                    double discount = DecimalUtil.multiplyToTwoDecimals(baseTotal,
                            DecimalUtil.divideToThreeDecimals(discountRate, 100.0));
                    if (discount >= Double.valueOf(inputText)) {
                        // The typed amount is subtracted from the total captured when button_s was
                        // pressed: 50.00 - 3 = 47.00.
                        double total = DecimalUtil.subtractExact(baseTotal, NumberUtil.parseDouble(inputText));
                        productList.get(position).setItemTotal(total);
                        productList.get(position).setIsDicount(true);
                        // Weighed lines record the typed amount as YDiscPrice; unit lines record
                        // the recomputed gap below.
                        if ("1".equals(productList.get(position).getSaleType())) {
                            productList.get(position).setYDiscPrice(NumberUtil.parseDouble(inputText));
                            productList.get(position).setZDisPrice(0.0);
                            adapter.notifyDataSetChanged();
                        } else {
                            ArrayList<Integer> list = (ArrayList<Integer>) productList
                                    .get(position).getList().clone();
                            productList.get(position).getList().clear();
                            productList.get(position).setList(list);

                            // unitTotal is recomputed from the current count, then used as the
                            // fallback total when the result is 0.0.
                            unitTotal = DecimalUtil.multiplyToTwoDecimals(
                                    productList.get(position).getStdPrice(),
                                    productList.get(position).getList().size());
                            if (productList.get(position).getItemTotal() == 0.0) {
                                productList.get(position).setItemTotal(
                                        unitTotal);
                            }
                            adapter.notifyDataSetChanged();
                            double p2 = DecimalUtil.subtractExact(unitTotal,
                                    productList.get(position).getItemTotal());
                            // With an unchanged count this gap equals the typed amount, e.g. 50.00
                            // - 47.00 = 3.00.
                            productList.get(position).setYDiscPrice(p2);
                            productList.get(position).setZDisPrice(0.0);
                            inputBuffer.setLength(0);
                            setInputText(inputBuffer.toString());
                        }
                    } else {
                        AppHelper.showToast("没有此价格优惠权限!");
                    }
                } else if ("set_price".equals(mode)) {
                    // The new price replaces the line; the summary update and dismiss below still
                    // run.
                    modifyPrice();
                } else {
                    // Reached when mode is "" after a refused right check.
                    AppHelper.showToast("请选择优惠方式!");
                }
                // Every path that reaches here recalculates the cart totals and closes the popup.
                MainActivity.getCollectMoneyFragment().updateSummary();
                popupWindow.dismiss();
                break;
            // Amount-discount button: member-discounted lines are refused, then baseTotal is
            // captured before the A1002 check.
            case R.id.button_s:
                if (productList.get(position).isMember()) {
                    AppHelper.showToast("已进行会员优惠!");
                    return;
                }
                if ("1".equals(productList.get(position).getSaleType())) {
                    baseTotal = DecimalUtil.multiplyToTwoDecimals(
                            productList.get(position).getStdPrice(),
                            productList.get(position).getWeight());
                } else {
                    baseTotal = DecimalUtil.multiplyToTwoDecimals(
                            productList.get(position).getStdPrice(),
                            productList.get(position).getList().size());
                }
                // Same right check as the percent button, but on success it sets mode to
                // "Discount".
                executor.execute(new Runnable() {

                    @Override
                    public void run() {
                        boolean result = DbHelper
                                .hasRight(PreferenceUtil
                                        .getPrefs(context)
                                        .getString("UserCode", ""), context, "A1002");
                        if (result) {
                            mode = "Discount";
                        } else {
                            boolean b = DbHelper
                                    .canAuthorize(
                                            PreferenceUtil
                                                    .getPrefs(context)
                                                    .getString("UserCode", ""),
                                            context);
                            if (b) {
                                AppHelper.runOnMainThread(new Runnable() {
                                    public void run() {
                                        PowersDialog dialog = new PowersDialog(
                                                context, "A1002");
                                        dialog.setCallback(new PowersDialog.ResultListener() {
                                            @Override
                                            public void onResult(boolean result) {
                                                if (result) {
                                                    mode = "Discount";
                                                } else {
                                                    mode = "";
                                                    AppHelper.showToast("没有权限!");
                                                }
                                            }
                                        });
                                        if (!dialog.isShowing()) {
                                            dialog.show();
                                        }
                                    }
                                });
                            } else {
                                mode = "";
                                AppHelper.showToast("不能被授权!");
                            }
                        }
                    }
                });
                break;

            // Keypad keys append to inputBuffer and mirror it into inputEdit; length is only
            // checked on OK.
            case R.id.button_pop_0: // 键盘事件
                inputBuffer.append("0");
                setInputText(inputBuffer.toString());
                break;
            // Backspace drops the last character and leaves an empty buffer as it is.
            case R.id.button_pop_t: // <-
                if (inputBuffer.length() != 0) {
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                }
                setInputText(inputBuffer.toString());
                break;

            case R.id.button_pop_1:
                inputBuffer.append("1");
                setInputText(inputBuffer.toString());
                break;

            case R.id.button_pop_2:
                inputBuffer.append("2");
                setInputText(inputBuffer.toString());
                break;

            case R.id.button_pop_3:
                inputBuffer.append("3");
                setInputText(inputBuffer.toString());
                break;

            case R.id.button_pop_4:
                inputBuffer.append("4");
                setInputText(inputBuffer.toString());
                break;

            case R.id.button_pop_5:
                inputBuffer.append("5");
                setInputText(inputBuffer.toString());
                break;

            case R.id.button_pop_6:
                inputBuffer.append("6");
                setInputText(inputBuffer.toString());
                break;

            case R.id.button_pop_7:
                inputBuffer.append("7");
                setInputText(inputBuffer.toString());
                break;

            case R.id.button_pop_8:
                inputBuffer.append("8");
                setInputText(inputBuffer.toString());
                break;

            case R.id.button_pop_9:
                inputBuffer.append("9");
                setInputText(inputBuffer.toString());
                break;
            // A dot may be typed more than once; OK rejects text that Double.valueOf cannot parse.
            case R.id.button_pop_d:
                inputBuffer.append(".");
                setInputText(inputBuffer.toString());
                break;

            // Minus never goes below one unit.
            case R.id.button_sub: // 商品数量 -
                if (itemCount == 1) {
                    return;
                }

                if ("1".equals(productList.get(position).getSaleType())) {
                    AppHelper.showToast("称重商品不能设置数量!");
                    return;
                }

                if (productList.get(position).isDicount()) {
                    AppHelper.showToast("优惠或折扣商品不能修改数量!");
                    return;
                }

                itemCount--;

                countEdit.setText(itemCount + "");

                countEdit.setSelection(countEdit.getText().toString().trim()
                        .length());

                // The bound is re-read each pass while the list shrinks, so with the list one
                // above the count it removes exactly one entry from the end: size 5, count 4 gives
                // size 4.
                for (int i = 0; i < productList.get(position).getList().size()
                        - itemCount; i++) {
                    productList
                            .get(position)
                            .getList()
                            .remove(
                                    productList.get(position).getList().size() - 1);
                }

                // Recomputes the total from the smaller count, e.g. 2.50 x 4 = 10.00.
                productList.get(position).setItemTotal(
                        DecimalUtil.multiplyToTwoDecimals(
                                productList.get(position).getStdPrice(),
                                productList.get(position).getList().size()));

                refreshItem();

                break;
            // Price-change radio button: needs right A1010 directly or through a PowersDialog, and
            // on success sets mode to "set_price".
            case R.id.button_change:
                executor.execute(new Runnable() {
                    public void run() {
                        if (DbHelper.hasRight(
                                PreferenceUtil.getPrefs(context).getString(
                                        "UserCode", ""), context, "A1010")) {
                            mode = "set_price";
                        } else {
                            boolean b = DbHelper.canAuthorize(PreferenceUtil.getPrefs(
                                            context).getString("UserCode",
                                            ""), context);
                            if (b) {
                                AppHelper.runOnMainThread(new Runnable() {
                                    public void run() {
                                        PowersDialog dialog = new PowersDialog(
                                                context, "A1010");
                                        dialog.setCallback(new PowersDialog.ResultListener() {
                                            @Override
                                            public void onResult(boolean result) {
                                                if (result) {
                                                    mode = "set_price";
                                                } else {
                                                    AppHelper.showToast("没有权限!");
                                                    mode = "";
                                                }
                                            }
                                        });
                                        if (!dialog.isShowing()) {
                                            dialog.show();
                                        }
                                    }
                                });
                            } else {
                                mode = "";
                                AppHelper.showToast("不能被授权!");
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Reads the new unit price from inputEdit and swaps in a repriced clone of the line. Weighed
     * lines keep their weight, so 0.5 kg at a new price of 12.00 totals 6.00; unit lines keep
     * their count.
     */
    private void modifyPrice() {
        String base = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(base)) {
            AppHelper.showToast("请输入修改价格");
            return;
        }
        ProductBean product = productList.get(position);
        try {
            ProductBean pro = (ProductBean) product.clone();
            if ("1".equals(pro.getSaleType())) {
                pro.setStdPrice(NumberUtil.parseDouble(base));
                pro.setItemTotal(DecimalUtil.multiplyToTwoDecimals(pro.getWeight(), pro.getStdPrice()));
            } else {
                // A new list of the same size, all entries 1, so the clone does not share the
                // original's unit list.
                ArrayList<Integer> list = new ArrayList<>();
                for (int i = 0; i < productList.get(position).getList().size(); i++) {
                    list.add(1);
                }
                pro.setList(list);
                pro.setStdPrice(NumberUtil.parseDouble(base));
                pro.setItemTotal(DecimalUtil.multiplyToTwoDecimals(pro.getStdPrice(), pro.getList().size()));
            }
            // Marked as discounted so quantity edits are refused afterwards.
            pro.setIsDicount(true);
            // The old bean's list is emptied before the bean is dropped from the cart.
            product.getList().clear();
            productList.remove(position);
            productList.add(position, pro);
            adapter.notifyDataSetChanged();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

    }

    // 通知主界面更新该商品
    private void refreshItem() {
        // Sends the current bean to the fragment's applyDiscounts after a quantity or weight
        // change.
        ProductBean bean = productList.get(position);
        MainActivity.getCollectMoneyFragment().applyDiscounts(bean);
    }

    /**
     * Loads the first user row whose UserCode matches the stored login code and takes its HDscRate
     * as the discount cap.
     */
    private void loadDiscountRate() {
        try {
            KGtuserBean user = DbHelper.getDb(context).findFirst(
                    Selector.from(KGtuserBean.class).where(
                            "UserCode",
                            "=",
                            PreferenceUtil.getPrefs(context).getString(
                                    "UserCode", "")));
            // On a DbException the catch only prints the stack trace, so discountRate keeps its
            // previous value.
            discountRate = user.getHDscRate();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces inputEdit's text and puts the caret at its end.
     */
    public void setInputText(String str) {
        // Does nothing until initViews has created inputEdit.
        if (null != inputEdit) {
            String inputString = str;
            inputEdit.setText(inputString);
            inputEdit.setSelection(inputString.length());
        }
    }
}
