/*
 * Drives a cashier's popup menu of buttons for refund mode, member dialogs, recharge, pre-print,
 * card issue and aid code, plus a keypad dialog that records a typed amount with a trade type
 * picked by radio buttons. One onClick serves every button of both the popup and the keypad,
 * switching on the view id. On confirm, one pool task fills and saves a SumBean and a DetailBean
 * and another prints a receipt. After printing, a message goes to a main-thread Handler that
 * refreshes a text on the collect-money fragment and closes the keypad dialog. Refund mode is a
 * static flag shared by all instances.
 */
package com.telnono.smartpos.hsjapos.cart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.bean.DetailBean;
import com.telnono.smartpos.hsjapos.bean.PayInfoBean;
import com.telnono.smartpos.hsjapos.bean.SumBean;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.dialog.MemberSelectDialog;
import com.telnono.smartpos.hsjapos.dialog.MemberSetPwd;
import com.telnono.smartpos.hsjapos.dialog.ReChargeDialog;
import com.telnono.smartpos.hsjapos.dialog.ReturnShopDialog;
import com.telnono.smartpos.hsjapos.dialog.SendCardInputInfoDialog;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.DeviceUtil;
import com.telnono.smartpos.hsjapos.util.DialogHelper;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.PrintHelper;
import com.telnono.smartpos.hsjapos.util.InputUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class TradeMenu implements View.OnClickListener {

	/**
	 * Static, so the refund state outlives any one TradeMenu and other classes read it through
	 * isRefundMode; the return button toggles it, and pre-print is refused while it is set.
	 */
	private static boolean refundMode = false;
	private Context context;
	private PopupWindow popup;
	/**
	 * Trade type chosen by the keypad's radio group; checked on confirm and reset once the save
	 * and print tasks are queued.
	 */
	private String tradeFlag;
	/**
	 * First line of the printed receipt; set together with tradeFlag by the radio group.
	 */
	private String receiptTitle;
	private DbUtils db;
	private EditText amountEdit;
	/**
	 * Replaced on every keypad opening (see initKeypad), so each confirm fills and saves new
	 * record objects.
	 */
	private SumBean sumBean;
	private DetailBean detailBean;
	/**
	 * Keys typed on the keypad; after every key it is mirrored into amountEdit.
	 */
	private StringBuffer inputBuffer;
	private ReChargeDialog rechargeDialog;
	/**
	 * Assigned in bindButtons, so the popup must be built before a keypad confirm can queue work.
	 */
	private ThreadPools.ThreadPoolWrapper taskRunner;

	public TradeMenu(Context context) {
		this.context = context;
	}

	/**
	 * Builds the popup only on first use and reuses it afterwards; it opens beside the anchor,
	 * e.g. an anchor 80 px wide and 40 px high gives offsets (90, -80).
	 */
	public void showMenu(View v) {
		if (popup == null) {
			createPopup();
			popup.showAsDropDown(v, v.getWidth() + 10, -v.getHeight() * 2);
		} else {
			popup.showAsDropDown(v, v.getWidth() + 10, -v.getHeight() * 2);
		}
	}

	public static boolean isRefundMode() {
		return refundMode;
	}

	public static void setRefundMode(boolean mode) {
		refundMode = mode;
	}

	/*
	 * ====================
	 * Add the PopupWindow interface
	 * 添加PopupWindow界面
	 *
	 * ====================
	 */
	protected void createPopup() {
		View menuView = LayoutInflater.from(context).inflate(R.layout.myview, null, false);
		// The last argument makes the popup focusable; the transparent background drawable is what
		// lets an outside touch or back press close it on Android versions that need one.
		popup = new PopupWindow(menuView, (int) context.getResources().getDimension(R.dimen.x60),
				(int) context.getResources().getDimension(R.dimen.y164), true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		bindButtons(menuView);
	}

	private void bindButtons(View container) {
		// Taken here so it exists before any keypad confirm, which can only be reached through
		// this popup's trading button.
		taskRunner = ThreadPools.getMainPool();
		//return
		Button returnButton = (Button) InputUtils.findView(container, R.id.myview_return);
		returnButton.setOnClickListener(this);
		//trading
		Button tradingButton = (Button) InputUtils.findView(container, R.id.trading);
		tradingButton.setOnClickListener(this);
		//membership selection
		Button memberButton = (Button) InputUtils.findView(container, R.id.member_select);
		memberButton.setOnClickListener(this);
		//set the password
		Button pwdButton = (Button) InputUtils.findView(container, R.id.member_set_pwd);
		pwdButton.setOnClickListener(this);
		//recharge
		Button rechargeButton = (Button) InputUtils.findView(container, R.id.member_recharge);
		rechargeButton.setOnClickListener(this);
		//preprint
		Button prePrintButton = (Button) InputUtils.findView(container, R.id.pre_print);
		prePrintButton.setOnClickListener(this);
		//give card
		Button giveCardButton = (Button) InputUtils.findView(container, R.id.member_give_card);
		giveCardButton.setOnClickListener(this);
		Button loginButton = (Button) InputUtils.findView(container, R.id.pre_aidcode);
		loginButton.setOnClickListener(this);
	}

	public ReChargeDialog getRechargeDialog() {
		return rechargeDialog;
	}

	@Override
	public void onClick(View view) {
		// Keypad buttons are routed here too, because initKeypad registers this same listener on
		// them.
		int viewId = view.getId();
		boolean prePrintOn;
		switch (viewId) {
			case R.id.myview_return: //return

				String userName = (String) PreferenceUtil.get(context, "userName", "");
				boolean isSuperUser = DbHelper.hasRight(userName, context, "");
				// Refund mode can only change while the cart is empty; otherwise a toast is shown
				// and the popup stays open.
				if (MainActivity.getCollectMoneyFragment().getCart().size() != 0) {
					AppHelper.showToast("");
					return;
				}
				// Users with the right toggle the mode directly; others who can authorize may only
				// leave it, entering it goes through ReturnShopDialog, and everyone else gets a
				// toast.
				if (isSuperUser) {
					if (!refundMode) {
						refundMode = true;
						AppHelper.showToast("\u5f53\u524d\u4e3a\u9000\u8d27\u72b6\u6001!");
						MainActivity.setTitleText("");
					} else {
						refundMode = false;
						MainActivity.setTitleText("");
						AppHelper.showToast("\u5df2\u53d6\u6d88\u9000\u8d27\u72b6\u6001!");
					}
					popup.dismiss();
				} else {
					if (DbHelper.canAuthorize(userName, context)) {
						if (refundMode == true) {
							refundMode = false;
							popup.dismiss();
						} else {
							ReturnShopDialog.getInstance().show(context);
						}
					} else {
						AppHelper.showToast("\u5f53\u524d\u8d26\u53f7\u6ca1\u6709\u9000\u8d27\u6743\u9650!");
					}
				}
				break;

			case R.id.trading: //trading

				// The keypad is wired only when DialogHelper returns the dialog's view.
				View tradeView = DialogHelper.showDialog(context, R.layout.morebutton_nontrade);
				if (tradeView != null) {
					initKeypad(tradeView);
				}
				break;
			case R.id.member_select: //membership selection

				// Each dialog below is shown only if it is not already showing, and the popup
				// closes either way.
				MemberSelectDialog memberDialog = MemberSelectDialog.create(context);
				if (!memberDialog.isShowing()) {
					memberDialog.show();
				}
				popup.dismiss();
				break;
			case R.id.member_set_pwd: //set the password
				MemberSetPwd memberSetPwd = MemberSetPwd.getInstance(context);
				if (!memberSetPwd.isShowing()) {
					memberSetPwd.show();
				}
				popup.dismiss();
				break;
			case R.id.member_recharge: //recharge
				rechargeDialog = ReChargeDialog.create(context);
				if (!rechargeDialog.isShowing()) {
					rechargeDialog.show();
				}
				popup.dismiss();
				break;
			case R.id.pre_print: //preprint

				// Same empty-cart rule as the return button; pre-print is also refused while
				// refund mode is on.
				if (MainActivity.getCollectMoneyFragment().getCart().size() != 0) {
					AppHelper.showToast("");
					return;
				}
				if (isRefundMode()) {
					AppHelper.showToast("\u9000\u8d27\u72b6\u6001\u4e0b\u4e0d\u5141\u8bb8\u9884\u6253\u5370");
					return;
				}


				// Pre-print is a stored preference flipped on each press; switching it on also
				// initialises the label printer, but only on the rk3288_box device model.
				prePrintOn = (boolean) PreferenceUtil.get(context, "PRE_PRINT", false);
				if (prePrintOn) {
					prePrintOn = false;
					PreferenceUtil.put(context, "PRE_PRINT", prePrintOn);
					MainActivity.setTitleText("");
					AppHelper.showToast("");
				} else {
					prePrintOn = true;
					PreferenceUtil.put(context, "PRE_PRINT", prePrintOn);
					MainActivity.setTitleText("");
					AppHelper.showToast("");
					if ("rk3288_box".equals(DeviceUtil.getDeviceModel()))
					{
						AppHelper.getLabelPrinter().initPrinter();
					}
				}
				popup.dismiss();
				break;
			case R.id.member_give_card:

				SendCardInputInfoDialog sendCardInputInfoDialog = SendCardInputInfoDialog.getInstance(context);
				if (!sendCardInputInfoDialog.isShowing()) {
					sendCardInputInfoDialog.show();
				}
				popup.dismiss();
				break;
			case R.id.pre_aidcode:
				MainActivity.getCollectMoneyFragment().toggleAidCode();
				popup.dismiss();
				break;
			case R.id.morebutton_ok: //get the trade value
			{

				// Time and lsNo are read once here so the save task and the print task stamp the
				// same values.
				final String currentTime = DateUtil.currentDateTime();
				final String lsNo = (String) PreferenceUtil.get(context, "", "");
				// Both a trade type and a typed amount must be present; each miss shows a toast
				// and leaves the dialog open.
				if (TextUtils.isEmpty(
						tradeFlag)) {
					AppHelper.showToast("");
					return;
				}
				if (TextUtils.isEmpty(amountEdit.getText().toString().trim())) {
					AppHelper.showToast("");
					return;
				}
				// A zero amount, e.g. keys 0 then 00 giving 0.0, returns silently and also skips
				// the tradeFlag reset below.
				final Double payValue = Double.valueOf(amountEdit.getText().toString().trim());
				if (payValue <= 0)
					return;
				// The tasks below run after this.tradeFlag is reset, so they read this copy.
				final String tradeFlag = this.tradeFlag;

				taskRunner.execute(new Runnable() {
					@Override
					public void run() {
						// All records of this entry share one innerNo and an update count of 1,
						// used as Ino on the sum and as orderNo "1" on the detail.
						String innerNo = DbHelper.generateInnerNo();
						int updateTimes = 1;
						int cashierId = (int) PreferenceUtil.get(context, "userPid", 0);
						String cashierCode = (String) PreferenceUtil.get(context, "userName", "");
						String cashierName = (String) PreferenceUtil.get(context, "Name", "");

						try {
							// Pay id and code come from the first matching PayInfoBean; when none
							// is found they stay unset on the sum.
							final PayInfoBean payInfoBean =
									DbHelper.getDb(context).findFirst(Selector.from(PayInfoBean.class).where("PayName", "=", ""));
							if (payInfoBean != null) {
								sumBean.setPayId(payInfoBean.getPid());
								sumBean.setPayCode(payInfoBean.getPayCode());
							}
							sumBean.setLsNo(lsNo);
							sumBean.setsDateTime(currentTime);
							sumBean.setInnerNo(innerNo);
							sumBean.setIno(updateTimes);
							sumBean.setCashierId(cashierId);
							sumBean.setCashierCode(cashierCode);
							sumBean.setCashierName(cashierName);
							sumBean.setTradeFlag(tradeFlag);
							// The amount is parsed again from the field; its sign then depends on
							// tradeFlag, and the same signed value goes into amount, old amount
							// and total.
							Double payMoney = Double.valueOf(amountEdit.getText().toString().trim());
							if ("".equals(tradeFlag)) {
								payMoney = payMoney * (-1);
							}
							sumBean.setAmount(payMoney);
							sumBean.setOldAmount(payMoney);
							sumBean.setTotal(payMoney);


							detailBean.setLsNo(lsNo);
							detailBean.setsDateTime(currentTime);
							detailBean.setInnerNo(innerNo);
							detailBean.setOrderNo(updateTimes + "");
							detailBean.setCashierId(cashierId);
							detailBean.setCashierCode(cashierCode);
							detailBean.setCashierName(cashierName);
							detailBean.setTradeFlag(tradeFlag);
							detailBean.setTotal(payMoney);


							// Sum first, then detail; a DbException from either is only logged,
							// and the print task runs regardless.
							db.save(sumBean);
							db.save(detailBean);
						} catch (DbException e) {
							e.printStackTrace();
						}

					}
				});
				taskRunner.execute(new Runnable() {
					@Override
					public void run() {
						// Receipt lines are encoded to bytes one by one: title, amount, date text,
						// cashier code, then the shared time.
						List<byte[]> receipts = new ArrayList<>();
						try {
							receipts.add((receiptTitle + "\n").getBytes(""));
							receipts.add(("" + Double.valueOf(amountEdit.getText().toString().trim()) + "\n").getBytes(""));
							String sdate = "";
							receipts.add((sdate).getBytes(""));
							String userName = (String) PreferenceUtil.get(context, "UserCode", "");
							receipts.add((userName + " \n").getBytes(""));
							receipts.add((currentTime).getBytes(""));
							// Message 1 is sent only after printReceipt returns; an encoding
							// failure skips it, so the keypad dialog then stays open.
							PrintHelper.printReceipt(context, receipts, "");
							handler.sendEmptyMessage(1);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				});
			}
			// Reached only once both tasks are queued; every validation return above skips it.
			this.tradeFlag = "";
			break;
			case R.id.morebutton_clear: //clear the value

				// Clear empties buffer and field; the keys below append text, e.g. 1, 2, point, 5
				// gives 12.5 at confirm.
				inputBuffer.setLength(0);
				DialogHelper.updateInputText(inputBuffer, amountEdit);
				break;
			case R.id.morebutton_1: //1
				inputBuffer.append("1");
				DialogHelper.updateInputText(inputBuffer, amountEdit);
				break;
			case R.id.morebutton_2: //2
				inputBuffer.append("2");
				DialogHelper.updateInputText(inputBuffer, amountEdit);
				break;
			case R.id.morebutton_3: //3
				inputBuffer.append("3");
				DialogHelper.updateInputText(inputBuffer, amountEdit);
				break;
			case R.id.morebutton_4: //4
				inputBuffer.append("4");
				DialogHelper.updateInputText(inputBuffer, amountEdit);
				break;
			case R.id.morebutton_5: //5
				inputBuffer.append("5");
				DialogHelper.updateInputText(inputBuffer, amountEdit);
				break;
			case R.id.morebutton_6: //6
				inputBuffer.append("6");
				DialogHelper.updateInputText(inputBuffer, amountEdit);
				break;
			case R.id.morebutton_7: //7
				inputBuffer.append("7");
				DialogHelper.updateInputText(inputBuffer, amountEdit);
				break;
			case R.id.morebutton_8: //8
				inputBuffer.append("8");
				DialogHelper.updateInputText(inputBuffer, amountEdit);
				break;
			case R.id.morebutton_9://9
				inputBuffer.append("9");
				DialogHelper.updateInputText(inputBuffer, amountEdit);
				break;
			case R.id.morebutton_zero: //0
				inputBuffer.append("0");
				DialogHelper.updateInputText(inputBuffer, amountEdit);
				break;
			case R.id.morebutton_twozero: //00
				inputBuffer.append("00");
				DialogHelper.updateInputText(inputBuffer, amountEdit);
				break;
			case R.id.morebutton_point:// .
				inputBuffer.append(".");
				DialogHelper.updateInputText(inputBuffer, amountEdit);
				break;
			case R.id.morebutton_left: //return
				// Closes the keypad without saving; the buffer is cleared on the next initKeypad.
				DialogHelper.dismissDialog();
				break;
		}
	}

	/**
	 * Created as the TradeMenu is built, so it runs on that thread's looper; the pool-thread print
	 * task reaches the views only through it.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only message 1 is handled: it rewrites the fragment's lsNoText from preferences and
			// closes the keypad dialog.
			if (msg.what == 1) {

				MainActivity.getCollectMoneyFragment().lsNoText
						.setText("" + (String) PreferenceUtil.get(context, "", ""));
				DialogHelper.dismissDialog();
			}
		}
	};

	/**
	 * Runs on each opening of the trading dialog: new beans, a database handle, a cleared buffer,
	 * then every keypad button is routed to onClick.
	 */
	private void initKeypad(View view) {

		sumBean = new SumBean();
		detailBean = new DetailBean();
		db = DbHelper.getDb(context);

		if (inputBuffer == null) {
			inputBuffer = new StringBuffer();
		} else {
			inputBuffer.setLength(0);
		}
		amountEdit = (EditText) InputUtils.findView(view, R.id.morebutton_et_money);
		Button incomeButton = (Button) InputUtils.findView(view, R.id.radiobutton_income);
		Button outButton = (Button) InputUtils.findView(view, R.id.radiobutton_out);
		RadioGroup buttons = (RadioGroup) InputUtils.findView(view, R.id.radio_buttons);
		// Each radio choice sets tradeFlag and receiptTitle together; the confirm step and the
		// print task read them.
		buttons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == incomeButton.getId()) {
					tradeFlag = "";
					receiptTitle = "";
				} else if (checkedId == outButton.getId()) {
					tradeFlag = "";
					receiptTitle = "";
				}
			}
		});
		Button zeroButton = (Button) InputUtils.findView(view, R.id.morebutton_zero);
		zeroButton.setOnClickListener(this);
		Button twoZeroButton = (Button) InputUtils.findView(view, R.id.morebutton_twozero);
		twoZeroButton.setOnClickListener(this);
		Button clearButton = (Button) InputUtils.findView(view, R.id.morebutton_clear);
		clearButton.setOnClickListener(this);
		Button backButton = (Button) InputUtils.findView(view, R.id.morebutton_left);
		backButton.setOnClickListener(this);
		Button oneButton = (Button) InputUtils.findView(view, R.id.morebutton_1);
		oneButton.setOnClickListener(this);
		Button twoButton = (Button) InputUtils.findView(view, R.id.morebutton_2);
		twoButton.setOnClickListener(this);
		Button threeButton = (Button) InputUtils.findView(view, R.id.morebutton_3);
		threeButton.setOnClickListener(this);
		Button fourButton = (Button) InputUtils.findView(view, R.id.morebutton_4);
		fourButton.setOnClickListener(this);
		Button fiveButton = (Button) InputUtils.findView(view, R.id.morebutton_5);
		fiveButton.setOnClickListener(this);
		Button sixButton = (Button) InputUtils.findView(view, R.id.morebutton_6);
		sixButton.setOnClickListener(this);
		Button sevenButton = (Button) InputUtils.findView(view, R.id.morebutton_7);
		sevenButton.setOnClickListener(this);
		Button eightButton = (Button) InputUtils.findView(view, R.id.morebutton_8);
		eightButton.setOnClickListener(this);
		Button nineButton = (Button) InputUtils.findView(view, R.id.morebutton_9);
		nineButton.setOnClickListener(this);
		Button pointButton = (Button) InputUtils.findView(view, R.id.morebutton_point);
		pointButton.setOnClickListener(this);
		Button okButton = (Button) InputUtils.findView(view, R.id.morebutton_ok);
		okButton.setOnClickListener(this);
	}
}
