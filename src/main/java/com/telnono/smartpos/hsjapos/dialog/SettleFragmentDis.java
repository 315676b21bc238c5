/*
 * Runs the checkout discount dialog through one shared instance. init shows the keypad layout
 * through DialogHelper, binds it and sets the mode from authFlag and settleType. Keypad presses
 * build the entry in a buffer that is mirrored into the text field. With flag "N", OK checks
 * whether the logged-in user may authorize. Once authorized, OK checks the entry against the
 * user's maximum discount rate on a pool thread and passes the result to a Handler, which applies
 * it to the settle fragment and closes the dialog. init must run before any click, because it
 * creates the buffer and binds the views.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.bean.KGtuserBean;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.fragment.SettleButtonFragment;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.DecimalUtil;
import com.telnono.smartpos.hsjapos.util.DialogHelper;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.NumberUtil;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;

//优惠dialog
public class SettleFragmentDis {
    /**
     * One instance serves every discount dialog, so its fields keep their values between dialogs.
     * init resets the mode, the buffer and the views, but the computed amounts stay from the last
     * run until they are overwritten.
     */
    private static SettleFragmentDis instance;
    private Context    context;
    @Bind(R.id.settle_fragment_et)
    EditText           settleFragmentEt;
    @Bind(R.id.but_member_7)
    Button             butMember7;
    @Bind(R.id.but_member_8)
    Button             butMember8;
    @Bind(R.id.but_member_9)
    Button             butMember9;
    @Bind(R.id.but_member_4)
    Button             butMember4;
    @Bind(R.id.but_member_5)
    Button             butMember5;
    @Bind(R.id.but_member_6)
    Button             butMember6;
    @Bind(R.id.but_member_1)
    Button             butMember1;
    @Bind(R.id.but_member_2)
    Button             butMember2;
    @Bind(R.id.but_member_3)
    Button             butMember3;
    @Bind(R.id.but_member_delete)
    Button             butMemberDelete;
    @Bind(R.id.but_member_0)
    Button             butMember0;
    @Bind(R.id.but_give_ok)
    Button             butGiveOk;
    @Bind(R.id.but_give_cancle)
    Button             butGiveCancle;
    @Bind(R.id.givecommodity_dismiss)
    Button             givecommodityDismiss;
    /**
     * Holds the typed characters and is the source for the text field, which refreshInput rewrites
     * after each key.
     */
    private StringBuffer               inputBuffer;
    private ThreadPools.ThreadPoolWrapper taskRunner;
    /**
     * "N" makes OK check the current user's right to authorize; "Y" makes OK treat the entry as a
     * discount. With "Y", settleType "1" reads the entry as an amount off and "2" as a percentage
     * off.
     */
    private String      authFlag;
    private String      settleType;
    /**
     * A percentage taken from the user's record, reloaded by each OK press in mode "Y" before the
     * check.
     */
    private double      maxDiscountRate;
    private double     priceReduction; //降价幅度
    private double     rateValue;  //按折扣率计算后的价格
    private double     discountedPrice; //优惠后的价格
    private double     inputRate; //输入的优惠金额或折扣率


    private SettleFragmentDis() {
    }

    public static synchronized SettleFragmentDis getInstance() {
        if (instance == null) {
            instance = new SettleFragmentDis();
        }
        return instance;
    }

    /**
     * 初始化ui;
     *
     * @param context
     */
    public void init(Context context, String authFlag, String settleType) {
        this.authFlag = authFlag;
        this.settleType = settleType;
        this.context = context;
        this.taskRunner = ThreadPools.getMainPool();
        View     view     = DialogHelper.showDialog(context, R.layout.settle_fragment_discount);
        ButterKnife.bind(this, view);
        InputUtils.disableSoftKeyboard(settleFragmentEt, context);
        inputBuffer = new StringBuffer();
        // The authorization hint is set last, so it overrides the mode hint while authFlag is "N".
        if ("2".equals(settleType)){
            settleFragmentEt.setHint("请输入折扣率");
        } else {
            settleFragmentEt.setHint("请输入优惠金额");
        }
        if ("N".equals(authFlag)){
            settleFragmentEt.setHint("请输入授权号");
        }
    }

    @OnClick({R.id.but_member_delete, R.id.but_member_0, R.id.but_give_ok,
            R.id.but_give_cancle, R.id.givecommodity_dismiss,R.id.but_member_1,R.id.but_member_2,
            R.id.but_member_3,R.id.but_member_4,R.id.but_member_5,R.id.but_member_6,R.id.but_member_7,
            R.id.but_member_8,R.id.but_member_9})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_member_0:
                // Digits are appended without limit or validation; parsing happens only on OK.
                inputBuffer.append("0");
                refreshInput(inputBuffer);
                break;
            case R.id.but_member_delete:
                if (inputBuffer.length() != 0){
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                    refreshInput(inputBuffer);
                }
               break;
            case R.id.but_member_1:
                inputBuffer.append("1");
                refreshInput(inputBuffer);
                break;
            case R.id.but_member_2:
                inputBuffer.append("2");
                refreshInput(inputBuffer);
                break;
            case R.id.but_member_3:
                inputBuffer.append("3");
                refreshInput(inputBuffer);
                break;
            case R.id.but_member_4:
                inputBuffer.append("4");
                refreshInput(inputBuffer);
                break;
            case R.id.but_member_5:
                inputBuffer.append("5");
                refreshInput(inputBuffer);
                break;
            case R.id.but_member_6:
                inputBuffer.append("6");
                refreshInput(inputBuffer);
                break;
            case R.id.but_member_7:
                inputBuffer.append("7");
                refreshInput(inputBuffer);
                break;
            case R.id.but_member_8:
                inputBuffer.append("8");
                refreshInput(inputBuffer);
                break;
            case R.id.but_member_9:
                inputBuffer.append("9");
                refreshInput(inputBuffer);
                break;
            case R.id.but_give_ok:


                final String s     = settleFragmentEt.getText().toString().trim();

                MainActivity.getCollectMoneyFragment()
                        .getSettleFragment();
                 // The total is read once here and captured by the tasks below, so the limit and
                 // the percentage result use the value at the moment of the press.
                 final double lastTotal = SettleButtonFragment.lastTotal;
                // An empty entry makes OK do nothing. With flag "Y" and a settleType other than
                // "1" or "2", no branch matches and the press is ignored as well.
                if (!TextUtils.isEmpty(s)) {        //不能为空
                    if ("N".equals(authFlag)) {     //去授权,判断当前账号能否授权
                        String user = (String) PreferenceUtil.get(context, "userName", "");
                       // A permitted user becomes authorized, the input is cleared and a new hint
                       // is shown. The dialog stays open and no discount is applied here.
                       if (!DbHelper.canAuthorize(user, context)) {
                            AppHelper.showToast("当前账号不能授权!");
                            return;
                        } else {
                           authFlag = "Y";
                           inputBuffer.setLength(0);
                           refreshInput(inputBuffer);
                           settleFragmentEt.setHint("请输入优惠金额!");
                       }
                    } else if ("Y".equals(authFlag) && "1".equals(settleType)) {   //授权过，按价格优惠，取出最大折扣率
                        // Amount mode example: lastTotal 200 and maxDiscountRate 10 give a limit
                        // of 200 × 0.100 = 20.00. An entry of 15 passes, discountedPrice becomes
                        // 185.00 and message 0 passes 185 and 15 to applyDiscount. An entry of 25
                        // is refused with a toast.
                        taskRunner.execute(new Runnable() {
                            @Override
                            public void run() {
                                loadMaxDiscountRate();
                                inputRate = (NumberUtil.parseDouble(s));
                                double multiply = DecimalUtil
                                        .multiplyToTwoDecimals(lastTotal,
                                                DecimalUtil.divideToThreeDecimals(
                                                        maxDiscountRate, 100));
                                if (multiply >= inputRate) {  //如果折扣额在最大优惠范围内
                                    MainActivity.getCollectMoneyFragment()
                                            .getSettleFragment();
                                    // The subtraction rereads the shared total instead of the
                                    // captured one. The negative check catches an entry larger
                                    // than that total.
                                    double settle = SettleButtonFragment.lastTotal;
                                    discountedPrice = DecimalUtil.subtractToTwoDecimals(settle, inputRate);
                                    if (discountedPrice < 0) {
                                        AppHelper.showToast("优惠价格过大!");
                                    } else {
                                        handler.sendEmptyMessage(0);
                                    }
                                } else {
                                    AppHelper.showToast("没有此价格权限!");
                                }
                            }
                        });
                    } else if ("Y".equals(authFlag) && "2".equals(settleType)){   //授权过，按折扣率优惠
                        // Percentage mode compares the entry directly with the maximum rate.
                        // Example: lastTotal 200, maxDiscountRate 10 and entry 5 give (100 − 5) /
                        // 100 = 0.9500, rateValue 190.00 and priceReduction 10.00, and message 1
                        // passes 190 and 10 to applyDiscount. An entry of 12 is refused.
                        taskRunner.execute(new Runnable() {
                            @Override
                            public void run() {
                                loadMaxDiscountRate();
                                inputRate = NumberUtil.parseDouble(s);
                                if (maxDiscountRate>=inputRate){
                                    rateValue = DecimalUtil.multiplyToTwoDecimals(
                                            lastTotal,
                                            DecimalUtil.divideToFourDecimals(DecimalUtil.subtractExact(100, inputRate), 100));
                                    priceReduction = DecimalUtil.subtractToTwoDecimals(lastTotal,rateValue);
                                    handler.sendEmptyMessage(1);
                                } else {
                                    AppHelper.showToast("当前没有此价格的权限");
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.but_give_cancle:
                // This key appends a decimal point, which NumberUtil.parseDouble reads on OK.
                inputBuffer.append(".");
                refreshInput(inputBuffer);
                break;
            case R.id.givecommodity_dismiss:
                DialogHelper.dismissDialog();
                break;
        }
    }

    /**
     * Results are computed on the pool thread and stored in fields before the message is sent,
     * then applied here. The Handler is bound to the looper of the thread that creates the
     * singleton, so fragment updates and the dismiss run there. The dialog closes only on these
     * two success paths.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0://如果授权过且优惠基于价格
                    MainActivity.getCollectMoneyFragment().getSettleFragment().applyDiscount(discountedPrice,inputRate);
                    DialogHelper.dismissDialog();
                    break;
                case 1://如果授权过且优惠基于折扣率
                    MainActivity.getCollectMoneyFragment().getSettleFragment().applyDiscount(rateValue,priceReduction);
                    DialogHelper.dismissDialog();
                   break;
            }
        }
    };


    /**
     * Moves the cursor to the end, so the next key appears after the last character.
     */
    private void refreshInput(StringBuffer inputBuffer) {
        settleFragmentEt.setText(inputBuffer.toString());
        settleFragmentEt.setSelection(inputBuffer.length());
    }

    /**
     * Looks up the first user row whose UserCode matches the saved userName. On a DbException the
     * error is printed and maxDiscountRate keeps its previous value, which may come from an
     * earlier dialog.
     */
    private void loadMaxDiscountRate(){
        try {
            String userName = PreferenceUtil.getPrefs(context).getString("userName","");
            KGtuserBean gtuser = DbHelper.getDb(context)
                    .findFirst(Selector.from(KGtuserBean.class)
                            .where("UserCode", "=", userName));
            maxDiscountRate = gtuser.getHDscRate();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
