/*
 * Shows a member's card and lets the cashier key in a recharge on an on-screen keypad, get the
 * card total, choose a payment method and then submit, store and print the recharge. newInstance
 * puts the member in a static field that onCreate reads to fill the labels and decide which amount
 * field can take focus. Keypad clicks edit one of two StringBuffers and mirror it into whichever
 * amount field has focus. The confirm key derives the card total locally or via requestCardTotal.
 * The pay key either calls submitRecharge at once or waits for a RechargeBean event. Network
 * callbacks change text and close the dialog only through the handler.
 */
package com.telnono.smartpos.hsjapos.dialog;

import static com.telnono.smartpos.hsjapos.util.StringUtil.jsonValue;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.bean.DetailBean;
import com.telnono.smartpos.hsjapos.bean.MemberInformationBean2;
import com.telnono.smartpos.hsjapos.bean.PayInfoBean;
import com.telnono.smartpos.hsjapos.bean.RechargeBean;
import com.telnono.smartpos.hsjapos.bean.SumBean;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.ShopConfig;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.NumberUtil;
import com.telnono.smartpos.hsjapos.util.Md5Util;
import com.telnono.smartpos.hsjapos.util.HttpClientUtil;
import com.telnono.smartpos.hsjapos.util.PrintHelper;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值对话框(新)
 */
public class RechargeDialog2 extends BaseDialog {
  /**
   * The card number read by submitRecharge and requestCardTotal and sent to the server as
   * CardFaceNo.
   */
  @Bind(R.id.editText) TextView cardNum;
  @Bind(R.id.recharg2_cardnum) TextView recharg2Cardnum;
  @Bind(R.id.textView19) TextView textView19;
  @Bind(R.id.textView18) TextView textView18;
  @Bind(R.id.textView23) TextView textView23;
  /**
   * textView22 and textView25 are the only fields the keypad writes to. Their focusability, set in
   * onCreate, decides which one the keys reach.
   */
  @Bind(R.id.textView22) EditText textView22; //实际金额
  @Bind(R.id.textView25) EditText textView25; //卡内总额
  @Bind(R.id.textView24) TextView textView24;
  @Bind(R.id.spinner) Spinner spinner;
  @Bind(R.id.textView26) TextView textView26;
  @Bind(R.id.textView30) EditText textView30; //备注
  @Bind(R.id.textView28) TextView textView28;
  @Bind(R.id.textView33) TextView textView33;
  @Bind(R.id.recharg2) Button recharg2;
  /**
   * Set only by handler what 2, to the real amount of the last successful recharge.
   */
  @Bind(R.id.textView29) TextView textView29; //本次充值
  @Bind(R.id.recharge7) Button recharge7;
  @Bind(R.id.recharge8) Button recharge8;
  @Bind(R.id.recharge9) Button recharge9;
  @Bind(R.id.recharge4) Button recharge4;
  @Bind(R.id.recharge5) Button recharge5;
  @Bind(R.id.recharge6) Button recharge6;
  @Bind(R.id.recharge1) Button recharge1;
  @Bind(R.id.recharge2) Button recharge2;
  @Bind(R.id.recharge3) Button recharge3;
  @Bind(R.id.recharge0) Button recharge0;
  @Bind(R.id.recharge_dian) Button rechargeDian;
  @Bind(R.id.recharge_lift) Button rechargeLift;
  @Bind(R.id.recharge_ok) Button rechargeOk;
  @Bind(R.id.recharge_dismiss) Button rechargeDismiss;

  private ArrayAdapter spinnerAdapter;
  /**
   * Keypad characters for textView22. The field is rewritten in full from this buffer after each
   * key. Backspace shortens it, and confirm can refill it with the card total.
   */
  private StringBuffer amountBuffer;
  /**
   * Keypad characters for textView25. The watcher on textView22 empties it on every change of that
   * field, and confirm refills it with the final card total.
   */
  private StringBuffer cardTotalBuffer;
  private Context context;
  /**
   * realAmount and cardTotal hold the values worked out by the last confirm; cardTotal is then
   * written back into textView25.
   */
  private String realAmount;
  private String cardTotal;
  private ProgressDialog fetchProgressDialog;  //获取cardTotal进度条
  private ProgressDialog rechargeProgressDialog; //提交充值进度条
  /**
   * Static, so the member given to the latest newInstance call is what any dialog reads in
   * onCreate.
   */
  private static RechargeDialog2 instance;
  private static MemberInformationBean2 memberInfo;
  /**
   * Taken once in onCreate. Each submitRecharge from this dialog sends it as sdatatime, signs it
   * and stores it as BillNoTime.
   */
  private String sDateTime;
  /**
   * The first row of memberInfo's table; stays null when the dialog was created without a member.
   */
  private MemberInformationBean2.TblRowBean memberRow;

  /**
   * 通过handler改变UI
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // what 1 clears the three inputs after printing. what 2 puts the real amount in obj into textView29,
      // clears the inputs and closes the dialog. what 3 shows the card total carried in obj. The
      // network callbacks post here instead of touching views themselves.
      switch (msg.what) {
        case 1:
          // Sent by saveAndPrintRecord after it has read textView22 for the stored amount and the
          // receipt.
          RechargeDialog2.this.textView22.setText("");
          RechargeDialog2.this.textView25.setText("");
          RechargeDialog2.this.textView30.setText("");
          break;
        case 2:
          // obj is the real amount sent with the recharge request, so textView29 shows it even after
          // what 1 has cleared textView22.
          textView29.setText((String) msg.obj);
          textView22.setText("");
          textView25.setText("");
          textView30.setText("");
          // Also unregisters from EventBus, through the override of dismiss below.
          dismiss();
          break;
        case 3:
          // obj is the retCardTotal string from requestCardTotal. It replaces the text without
          // touching cardTotalBuffer.
          String cardTotal = (String) msg.obj;
          textView25.setText(cardTotal);
          break;
        default:

      }
    }
  };

  /**
   * Leaves the static member as it is. A dialog built this way shows whatever member the last
   * newInstance stored.
   */
  public RechargeDialog2(Context context) {
    super(context);
    this.context = context;
  }

  /**
   * Synchronized on the class so the two static writes stay paired. Call it before show(), since
   * onCreate, which reads memberInfo, runs on the first show.
   */
  public static synchronized RechargeDialog2 newInstance(Context context, MemberInformationBean2 bean2) {
    memberInfo = bean2;
    instance = new RechargeDialog2(context);
    return instance;
  }

  //将StringBuffer同步到实际 金额和卡内总额的EditText,光标定位到输入
  public void syncBufferToFocusedField(StringBuffer buffer) {
    // Both fields are checked independently. setText on textView22 also fires its watcher, which
    // empties textView25 and its buffer. setSelection with the buffer length puts the cursor at
    // the end: buffer "12." gives text "12." with the cursor at 3.
    if (textView22.hasFocus()) {
      textView22.setText(buffer.toString());
      textView22.setSelection(buffer.length()); //光标定位到最后
    }
    if (textView25.hasFocus()) {
      textView25.setText(buffer.toString());
      textView25.setSelection(buffer.length()); //光标定位到最后
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());
    // Has to follow setContentView, or the ids bound by ButterKnife are not in the view tree yet.
    ButterKnife.bind(this);
    // onEventMainThread then receives RechargeBean events on the main thread; dismiss undoes this
    // registration.
    EventBus.getDefault().register(this);
    amountBuffer = new StringBuffer();
    cardTotalBuffer = new StringBuffer();
    sDateTime = DateUtil.currentDateTime();
    // Keeps the system keyboard off the two amount fields so that only the on-screen keypad edits
    // them.
    disableSoftInput(textView22);
    disableSoftInput(textView25);
    // The remark field is the one meant for the system keyboard. Every focus change, gained or
    // lost, toggles the soft input.
    textView30.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
      }
    });
    //初始化表格信息
    if (memberInfo != null) {
      // Only the first row is used; an empty row list throws here.
      memberRow = memberInfo.getTblRow().get(0);
      //卡号
      cardNum.setText(memberRow.getCardFaceNo());
      //卡号
      recharg2Cardnum.setText(memberRow.getCardFaceNo());
      //会员名
      textView19.setText(memberRow.getVipName());
      //储值余额
      textView18.setText(memberRow.getBalanceTotal() + "");
      //积分
      textView23.setText(memberRow.getJfBal() + "");
      //按IsPre和IsFix决定哪些金额可编辑
      if ("0".equals(memberRow.getIsPre())) {
        // IsPre "0": the real amount cannot take focus, so the cashier types the card total and
        // confirm copies it into the real amount. IsPre or IsFix values other than "0" or "1"
        // leave the layout's focusability as it is.
        textView22.setFocusable(false);
      } else if ("1".equals(memberRow.getIsPre())) {
        // IsFix "1": only the real amount is typed, and the server computes the card total. IsFix
        // "0": both fields are typed.
        if ("1".equals(memberRow.getIsFix())) {
          textView22.setFocusable(true);
          textView25.setFocusable(false);
        } else if ("0".equals(memberRow.getIsFix())) {
          textView22.setFocusable(true);
          textView25.setFocusable(true);
        }
      }
    }
    //当实际金额发生改变,总金额置空，再编辑
    textView22.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // Fires on every change to textView22, including setText from the keypad, from confirm and
        // from the handler. Any code that sets the real amount must therefore write the card total
        // afterwards.
        textView25.setText("");
        cardTotalBuffer.setLength(0);
      }
    });
    //初始化Spinner
    final List<String> list = new ArrayList<String>();
    list.add("现金");
    list.add("支付宝API");
    list.add("微信API");
    list.add("米雅支付");
    spinnerAdapter = new ArrayAdapter(context, R.layout.spinner_my_item, list);
    spinnerAdapter.setDropDownViewResource(R.layout.spinner);
    spinner.setAdapter(spinnerAdapter);
  }

  //屏蔽EditText的系统键盘
  public void disableSoftInput(EditText editText) {
    // Sets the soft input mode of the whole window, not just this field, on each call.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    String methodName = null;
    // API 16 and up call setShowSoftInputOnFocus(false) and API 14–15 call
    // setSoftInputShownOnFocus(false), both by reflection. Below 14, or when the method is not
    // found, TYPE_NULL stops typing into the field. The other exceptions are only logged and leave
    // the field unchanged.
    if (Build.VERSION.SDK_INT >= 16) {
      methodName = "setShowSoftInputOnFocus";
    } else if (Build.VERSION.SDK_INT >= 14) {
      methodName = "setSoftInputShownOnFocus";
    }
    if (methodName == null) {
      editText.setInputType(InputType.TYPE_NULL);
    } else {
      try {
        Method setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
        setShowSoftInputOnFocus.setAccessible(true);
        setShowSoftInputOnFocus.invoke(editText, false);
      } catch (NoSuchMethodException e) {
        editText.setInputType(InputType.TYPE_NULL);
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Runs on the main thread for each RechargeBean while the dialog is registered. retCode "1"
   * replaces payCode with the bean's code and submits; any other code is ignored.
   */
  public void onEventMainThread(RechargeBean bean) {
    if ("1".equals(bean.getRetCode())) {
      payCode = bean.getPayCode();
      submitRecharge();
    }
  }

  @OnClick({ R.id.recharge7, R.id.recharge8, R.id.recharge9, R.id.recharge4, R.id.recharge5, R.id.recharge6,
      R.id.recharge1, R.id.recharge2, R.id.recharge3, R.id.recharge0, R.id.recharge_dian, R.id.recharge_lift,
      R.id.recharge_ok, R.id.recharg2, R.id.recharge_dismiss }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.recharg2:
        //支付方式
        if (TextUtils.isEmpty(textView25.getText().toString().trim())) {
          AppHelper.showToast("请点击确定按钮,获取充值金额!");
          return;
        }
        String payAmount = textView22.getText().toString().toString();
        if(TextUtils.isEmpty(payAmount)){
          AppHelper.showToast("实收金额不能为空,点击确定获取实收金额!");
          return;
        }
        // Alipay and WeChat open APIRechargeDialog with the amount and a mode letter and set
        // payCode for the stored record. MiYa opens its own dialog and leaves payCode as it is.
        // Any other item, cash included, submits at once.
        String payName = (String) spinner.getSelectedItem();
        if ("支付宝API".equals(payName)) {
          APIRechargeDialog aliPayDialog = APIRechargeDialog.create(context, payAmount, "Z");
          if (!aliPayDialog.isShowing())
            aliPayDialog.show();
          payCode = "0J";
        } else if ("微信API".equals(payName)) {
          APIRechargeDialog weiXinDialog = APIRechargeDialog.create(context, payAmount, "W");
          if (!weiXinDialog.isShowing())
            weiXinDialog.show();
          payCode = "0L";
        } else if ("米雅支付".equals(payName)) {
          MiYaPayDialog miYaPayDialog = new MiYaPayDialog(context, payAmount, "RECHARGE");
          if (!miYaPayDialog.isShowing())
            miYaPayDialog.show();
          break;
        } else {
          submitRecharge();
          payCode = "00";
        }
        break;
      // Each digit key appends to the buffer of the focused amount field and mirrors it into that
      // field; with neither field focused the key does nothing. Nothing limits decimal points or
      // leading zeros: 0, 0, . gives "00.".
      case R.id.recharge0:
        //当实际金额获得焦点
        if (textView22.hasFocus()) {
          amountBuffer.append("0");
          syncBufferToFocusedField(amountBuffer);
        }
        if (textView25.hasFocus()) {
          cardTotalBuffer.append("0");
          syncBufferToFocusedField(cardTotalBuffer);
        }
        break;
      case R.id.recharge1:
        if (textView22.hasFocus()) {
          amountBuffer.append("1");
          syncBufferToFocusedField(amountBuffer);
        }
        if (textView25.hasFocus()) {
          cardTotalBuffer.append("1");
          syncBufferToFocusedField(cardTotalBuffer);
        }
        break;
      case R.id.recharge2:
        if (textView22.hasFocus()) {
          amountBuffer.append("2");
          syncBufferToFocusedField(amountBuffer);
        }
        if (textView25.hasFocus()) {
          cardTotalBuffer.append("2");
          syncBufferToFocusedField(cardTotalBuffer);
        }
        break;
      case R.id.recharge3:
        if (textView22.hasFocus()) {
          amountBuffer.append("3");
          syncBufferToFocusedField(amountBuffer);
        }
        if (textView25.hasFocus()) {
          cardTotalBuffer.append("3");
          syncBufferToFocusedField(cardTotalBuffer);
        }
        break;
      case R.id.recharge4:
        if (textView22.hasFocus()) {
          amountBuffer.append("4");
          syncBufferToFocusedField(amountBuffer);
        }
        if (textView25.hasFocus()) {
          cardTotalBuffer.append("4");
          syncBufferToFocusedField(cardTotalBuffer);
        }
        break;
      case R.id.recharge5:
        if (textView22.hasFocus()) {
          amountBuffer.append("5");
          syncBufferToFocusedField(amountBuffer);
        }
        if (textView25.hasFocus()) {
          cardTotalBuffer.append("5");
          syncBufferToFocusedField(cardTotalBuffer);
        }
        break;
      case R.id.recharge6:
        if (textView22.hasFocus()) {
          amountBuffer.append("6");
          syncBufferToFocusedField(amountBuffer);
        }
        if (textView25.hasFocus()) {
          cardTotalBuffer.append("6");
          syncBufferToFocusedField(cardTotalBuffer);
        }
        break;
      case R.id.recharge7:
        if (textView22.hasFocus()) {
          amountBuffer.append("7");
          syncBufferToFocusedField(amountBuffer);
        }
        if (textView25.hasFocus()) {
          cardTotalBuffer.append("7");
          syncBufferToFocusedField(cardTotalBuffer);
        }
        break;
      case R.id.recharge8:
        if (textView22.hasFocus()) {
          amountBuffer.append("8");
          syncBufferToFocusedField(amountBuffer);
        }
        if (textView25.hasFocus()) {
          cardTotalBuffer.append("8");
          syncBufferToFocusedField(cardTotalBuffer);
        }
        break;
      case R.id.recharge9:
        if (textView22.hasFocus()) {
          amountBuffer.append("9");
          syncBufferToFocusedField(amountBuffer);
        }
        if (textView25.hasFocus()) {
          cardTotalBuffer.append("9");
          syncBufferToFocusedField(cardTotalBuffer);
        }
        break;
      case R.id.recharge_dian:
        if (textView22.hasFocus()) {
          amountBuffer.append(".");
          syncBufferToFocusedField(amountBuffer);
        }
        if (textView25.hasFocus()) {
          cardTotalBuffer.append(".");
          syncBufferToFocusedField(cardTotalBuffer);
        }
        break;
      case R.id.recharge_dismiss:
        dismiss();
        break;
      case R.id.recharge_lift:
        if (textView22.hasFocus()) {
          // Backspace removes the last character of the focused field's buffer. An empty buffer is
          // left as is, and the field is not rewritten.
          if (amountBuffer.length() == 0) {
          } else {
            amountBuffer.deleteCharAt(amountBuffer.length() - 1);
            syncBufferToFocusedField(amountBuffer);
          }
        }
        if (textView25.hasFocus()) {
          if (cardTotalBuffer.length() == 0) {
          } else {
            cardTotalBuffer.deleteCharAt(cardTotalBuffer.length() - 1);
            syncBufferToFocusedField(cardTotalBuffer);
          }
        }
        break;
      case R.id.recharge_ok:
        // This branch reads memberRow, which onCreate sets only when a member was given.
        realAmount = textView22.getText().toString().trim();
        cardTotal = textView25.getText().toString().trim();
        // IsPre "0": the card total is required and becomes the real amount, and textView22 is
        // disabled. A total of 100 sets realAmount and textView22 to "100".
        if ("0".equals(memberRow.getIsPre())) {
          if (TextUtils.isEmpty(cardTotal)) {
            AppHelper.showToast("充值金额不能为空!");
            return;
          } else {
            textView22.setEnabled(false);
            realAmount = cardTotal;
            textView22.setText(realAmount);
          }
        } else if ("1".equals(memberRow.getIsPre())) {
          if ("1".equals(memberRow.getIsFix())) {
            // Requests the card total for the typed real amount. The answer arrives later through
            // handler what 3, while the lines after this switch write the current cardTotal right
            // away.
            requestCardTotal(realAmount);
          } else if ("0".equals(memberRow.getIsFix())) {
            // IsFix "0": if only the real amount is filled, the total copies it, so a real amount
            // of 50 with a blank total gives a total of 50. If only the total is filled, it is
            // copied the other way. With both filled or both blank, nothing is copied.
            textView25.setEnabled(false);
            if (!TextUtils.isEmpty(realAmount) && TextUtils.isEmpty(cardTotal)) {
              cardTotal = realAmount;
            } else if (TextUtils.isEmpty(realAmount) && !TextUtils.isEmpty(cardTotal)) {
              // realAmount and the textView22 text both take the card total.
              realAmount = cardTotal;
              textView22.setText(realAmount);
              amountBuffer.setLength(0);
              amountBuffer.append(realAmount);
            } else {
            }
          }
        }
        // Runs after textView22.setText, whose watcher empties textView25 and its buffer. Reversing
        // the order would leave the total blank.
        textView25.setText(cardTotal);
        cardTotalBuffer.setLength(0);
        cardTotalBuffer.append(cardTotal);
        break;
    }
  }

  /**
   * saveAndPrintRecord matches it against PayInfoBean rows; it stays null until a pay path or an
   * event sets it.
   */
  private String payCode; //付款编号
  /**
   * Stored on both the sum row and the detail row of every recharge record.
   */
  private String tradeFlag = "A";

  //提交充值信息
  public void submitRecharge() {
    // The progress dialog is created once and then reused. It is shown before the request and
    // cannot be cancelled, so it covers the dialog until a callback dismisses it.
    if (rechargeProgressDialog == null) {
      rechargeProgressDialog = new ProgressDialog(context);
    }
    rechargeProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    rechargeProgressDialog.setMessage("正在请求,请稍等....");
    rechargeProgressDialog.setIndeterminate(false);
    rechargeProgressDialog.setCancelable(false);
    rechargeProgressDialog.show();

    String cardFaceNo = cardNum.getText().toString().trim();
    // Final so the callback can send the submitted real amount to handler what 2.
    final String realTotal = textView22.getText().toString().trim();
    //组装本地生成的单据编号
    String billNoTime = (String) PreferenceUtil.get(context, "BillNoTime", "");
    // billNoNum holds the last number used. The first submit with no stored BillNoTime only stores
    // the time and uses 1. Every later submit stores the time and adds one, whatever isAfterDate
    // returns, so the next bill uses 2.
    int billNoNum = (int) PreferenceUtil.get(context, "billNoNum", 1);
    if (TextUtils.isEmpty(billNoTime)) {
      PreferenceUtil.put(context, "BillNoTime", sDateTime);
    } else {
      if (DateUtil.isAfterDate(sDateTime)) {
        PreferenceUtil.put(context, "BillNoTime", sDateTime);
        billNoNum++;
        PreferenceUtil.put(context, "billNoNum", billNoNum);
        billNoNum = (int) PreferenceUtil.get(context, "billNoNum", 1);
      } else {
        PreferenceUtil.put(context, "BillNoTime", sDateTime);
        billNoNum++;
        PreferenceUtil.put(context, "billNoNum", billNoNum);
      }
    }

    // Shop code, then the current date with ':', ' ' and '-' removed, then the number padded to
    // six digits; number 7 ends in "000007".
    String billNo =
        ShopConfig.shopCode + DateUtil.currentDate().replace(":", "").replace(" ", "").replace("-", "") + String.format("%06d",
            billNoNum);
    // mykey is the MD5 of the time, shop, POS, bill number and card number, joined by "##" with a
    // fixed final part.
    String md5Str = sDateTime + "##" + ShopConfig.shopCode + "##" + ShopConfig.posCode + "##" + billNo + "##" + cardFaceNo + "##"
        + "SIGN_KEY_PLACEHOLDER";
    String mykey = Md5Util.md5(md5Str);

    // The parameters go as one single-quoted JSON-like string in the query. The card number,
    // amounts and remark pass through jsonValue; the shop, POS, time, key, pay name and bill
    // number are inserted as they are.
    HttpClientUtil.asyncGet(ShopConfig.url
            + "/Default2.aspx?jsonStr={'TblName':'VipDepositTotal','shopcode':'"
            + ShopConfig.shopCode
            + "','sdatatime':'"
            + sDateTime
            + "','poscode':'"
            + ShopConfig.posCode
            + "','CardFaceNo':'"
            + jsonValue(cardFaceNo)
            + "','RealTotal':'"
            + jsonValue(realTotal)
            + "','CardTotal':'"
            + jsonValue(textView25.getText().toString().trim())
            + "','Remark':'"
            + jsonValue(textView30.getText().toString().trim())
            + "','mykey':'"
            + mykey
            + "','PayName':'"
            + spinner.getSelectedItem()
            + "','BillNo':'"
            + billNo
            + "'}", new Callback() {

          @Override public void onResponse(Response response) throws IOException {
            String json = response.body().string();
            try {
              JSONObject object = new JSONObject(json);
              // On retcode "1" the record is saved and printed first, then what 2 carries the
              // submitted amount to the handler. The progress dialog is dismissed for any retcode
              // and after a JSON error.
              if ("1".equals(object.getString("retcode"))) {

                saveAndPrintRecord();
                AppHelper.showToast("充值成功!");
                handler.obtainMessage(2, realTotal).sendToTarget();
              } else {
                AppHelper.showToast("请求失败,请重新尝试!");
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
            rechargeProgressDialog.dismiss();
          }

          @Override public void onFailure(Request request, IOException e) {
            AppHelper.showToast("网络连接失败,请重新尝试连接!");
            rechargeProgressDialog.dismiss();
          }
        });
  }

  //获取卡内总额
  private void requestCardTotal(String realAmount) {
    if (fetchProgressDialog == null) {
      fetchProgressDialog = new ProgressDialog(context);
    }
    fetchProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    fetchProgressDialog.setMessage("正在请求,请稍等....");
    fetchProgressDialog.setIndeterminate(false);
    fetchProgressDialog.setCancelable(false);
    DateUtil.currentDateTime();
    fetchProgressDialog.show();
    HttpClientUtil.asyncGet(ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'VipCardRealTotal','shopcode':'"
            + ShopConfig.shopCode
            + "','poscode':'"
            + ShopConfig.posCode
            + "','CardFaceNo':'"
            + jsonValue(cardNum.getText().toString().trim())
            + "','RealTotal':'"
            + jsonValue(realAmount)
            + "'}",
        new Callback() {

          @Override public void onResponse(Response response) throws IOException {
            String json = response.body().string();
            try {
              JSONObject object = new JSONObject(json);
              if ("1".equals(object.getString("retcode"))) {
                String retCardTotal = object.getString("retCardTotal");
                Message message = Message.obtain();
                message.what = 3;
                message.obj = retCardTotal;
                handler.sendMessage(message);
              } else {
                AppHelper.showToast(object.getString("msg"));
              }
            } catch (JSONException e) {
              e.printStackTrace();
              AppHelper.showToast("获取充值金额失败!");
            }
            fetchProgressDialog.dismiss();
          }

          @Override public void onFailure(Request request, IOException e) {
            AppHelper.showToast("获取充值金额失败,请检查网络连接!");
            fetchProgressDialog.dismiss();
          }
        });
  }

  /**
   * 保存打印充值单
   */
  private void saveAndPrintRecord() {
    SumBean sumBean = new SumBean();
    DetailBean detailBean = new DetailBean();
    // Uses its own current time for the record and the receipt, not the dialog's sDateTime sent to
    // the server.
    String sDateTime = DateUtil.currentDateTime();
    /**历史小票编号*/
    String lsNo = (String) PreferenceUtil.get(context, "LsNo", "");
    /**内码*/
    String innerNo = DbHelper.generateInnerNo();
    /**收银员id*/
    int cashierId = (int) PreferenceUtil.get(context, "userPid", 0);
    String cashierCode = (String) PreferenceUtil.get(context, "userName", "");
    String cashierName = (String) PreferenceUtil.get(context, "Name", "");
    try {
      // When no PayInfoBean matches payCode, the pay id and code stay unset, but the record is
      // still saved.
      PayInfoBean payInfoBean = DbHelper.getDb(context)
          .findFirst(Selector.from(PayInfoBean.class).where("PayCode", "=", payCode));
      if (payInfoBean != null) {
        sumBean.setPayId(payInfoBean.getPid());
        sumBean.setPayCode(payInfoBean.getPayCode());
      }
      sumBean.setLsNo(lsNo);
      sumBean.setsDateTime(sDateTime);
      sumBean.setInnerNo(innerNo);
      sumBean.setIno(1);
      sumBean.setCashierId(cashierId);
      sumBean.setCashierCode(cashierCode);
      sumBean.setCashierName(cashierName);
      sumBean.setTradeFlag(tradeFlag);
      // Read before the handler clears the field. The one parsed value fills the amount, old
      // amount, total and total paid.
      double amount = NumberUtil.parseDouble(textView22.getText().toString().trim());
      sumBean.setAmount(amount);
      sumBean.setOldAmount(amount);
      sumBean.setTotal(amount);
      sumBean.setTotalPay(amount);
      detailBean.setLsNo(lsNo);
      detailBean.setsDateTime(sDateTime);
      detailBean.setInnerNo(innerNo);
      detailBean.setOrderNo(1 + "");
      detailBean.setCashierId(cashierId);
      detailBean.setCashierCode(cashierCode);
      detailBean.setCashierName(cashierName);
      detailBean.setTradeFlag(tradeFlag);
      detailBean.setTotal(amount);
      // The sum and detail rows share LsNo, InnerNo and time and are saved together. A DbException
      // skips the save, but the receipt is still printed.
      DbHelper.saveTogether(context, Collections.singletonList(sumBean), Collections.singletonList(detailBean));
    } catch (DbException e) {
      e.printStackTrace();
    }
    List<byte[]> bytesList = new ArrayList<byte[]>();
    try {
      // Each receipt line is encoded in GB2312 for the printer. The last line, the time, has no
      // trailing newline.
      bytesList.add("非交易收入\n".getBytes("gb2312"));
      //set 总金额
      bytesList.add(("金额:" + NumberUtil.parseDouble(textView22.getText().toString().trim()) + "\n").getBytes("gb2312"));
      bytesList.add("收银员:\n".getBytes("gb2312"));
      bytesList.add((((String) PreferenceUtil.get(context, "UserCode", "")) + " \n").getBytes("gb2312"));
      bytesList.add((sDateTime).getBytes("gb2312"));
      PrintHelper.printReceipt(context, bytesList, "");
      PrintHelper.openDrawer(getContext());
      // what 1 clears the inputs. It is sent only after the encoding succeeds, the receipt has
      // printed and the drawer has opened.
      handler.sendEmptyMessage(1);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }

  @Override public void dismiss() {
    super.dismiss();
    // A closed dialog must not submit again on the next recharge's RechargeBean.
    EventBus.getDefault().unregister(this);
  }

  /**
   * setContentView in onCreate uses this layout, so it must hold every id that the binder
   * requires.
   */
  @Override public int getLayoutId() {
    return R.layout.dialog_member_recharg2;
  }
}
