/*
 * Shows a member-number dialog for starting a stored-value recharge. The number comes from either
 * a polled Mifare card or an on-screen keypad. A background timer reads the card each second while
 * the field is empty; a text watcher stops polling once the field has text and restarts it when
 * the field is empty again. Keypad presses fill a buffer that is copied to the field only when a
 * stored manual-entry option is "1". OK sends the number to the shop server asynchronously,
 * retrying on network failure. A reply for a valid stored-value member closes this dialog and
 * opens RechargeDialog2. Background threads hand every UI change to the main-thread handler
 * through message codes 1 to 5.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.DbException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.bean.MemberInformationBean2;
import com.telnono.smartpos.hsjapos.bean.PosOptBean;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.HttpClientUtil;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.JsonUtil;
import com.telnono.smartpos.hsjapos.util.MifareReader;
import com.telnono.smartpos.hsjapos.util.ShopConfig;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class ReChargeDialog extends BaseDialog {
	@Bind(R.id.dialog_recharg_et)
	EditText dialogRechargEt;
	@Bind(R.id.dialog_recharg_7)
	Button dialogRecharg7;
	@Bind(R.id.dialog_recharg_8)
	Button dialogRecharg8;
	@Bind(R.id.dialog_recharg_9)
	Button dialogRecharg9;
	@Bind(R.id.dialog_recharg_4)
	Button dialogRecharg4;
	@Bind(R.id.dialog_recharg_5)
	Button dialogRecharg5;
	@Bind(R.id.dialog_recharg_6)
	Button dialogRecharg6;
	@Bind(R.id.dialog_recharg_1)
	Button dialogRecharg1;
	@Bind(R.id.dialog_recharg_2)
	Button dialogRecharg2;
	@Bind(R.id.dialog_recharg_3)
	Button dialogRecharg3;
	@Bind(R.id.dialog_recharg_left)
	Button dialogRechargLeft;
	@Bind(R.id.dialog_recharg_0)
	Button dialogRecharg0;
	@Bind(R.id.dialog_recharg_detele)
	Button dialogRechargDetele;
	@Bind(R.id.dialog_recharg_ok)
	Button dialogRechargOk;
	@Bind(R.id.dialog_recharg_dismiss)
	Button dialogRechargDismiss;
	private ProgressDialog progressDialog;
	private PosOptBean vipOpt;
	private StringBuffer inputBuffer;
	private Timer pollTimer;
	private String cardNumber;
	private MemberInformationBean2 memberInfo;
	private RechargeDialog2 rechargeDialog;
	/**
	 * Holds the dialog most recently made by create. Handler case 3 checks this dialog's
	 * isShowing, not necessarily the dialog that handles the message.
	 */
	private static ReChargeDialog instance;
	private Context context;

	/**
	 * Each call makes a new dialog and replaces the static instance. It never reuses the earlier
	 * dialog.
	 */
	public static synchronized ReChargeDialog create(Context context) {
		instance = new ReChargeDialog(context);
		return instance;
	}

	public ReChargeDialog(Context context) {
		super(context);
		this.context = context;
	}

	// 1: card read, 2: open recharge dialog, 3: retrying request, 4: give up, 5: show keypad input
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Message 1 shows a card number read by the poll timer. Message 2 opens the recharge
			// dialog after a successful lookup. Message 3 updates the progress text during a
			// retry. Message 4 ends retrying. Message 5 copies the keypad buffer into the field.
			switch (msg.what) {
				case 1:
					// The keypad buffer is cleared so later digit presses start fresh instead of
					// extending digits typed before the card was read. Setting non-empty text also
					// fires afterTextChanged, which cancels polling.
					inputBuffer.setLength(0);
					dialogRechargEt.setText(cardNumber);
					dialogRechargEt.setSelection(cardNumber.length());
					break;
				case 2:
					// memberInfo was stored by onResponse before this message was sent. This
					// dialog is dismissed before RechargeDialog2 is shown.
					if (memberInfo != null) {
						dismiss();
						rechargeDialog = RechargeDialog2.newInstance(context, memberInfo);
						if (!rechargeDialog.isShowing()) {
							rechargeDialog.show();
						}
					}
					break;
				case 3:
					progressDialog.setMessage("网络连接失败,正在重新尝试!");
					// If this dialog has already been closed, the spinner is removed and the retry
					// continues without visible progress.
					if (!instance.isShowing()) {
						progressDialog.dismiss();
					}
					break;
				case 4:
					AppHelper.showToast("网络连接失败,请检查与服务器连接!");
					progressDialog.dismiss();
					// Cleared here on the main thread but read in onFailure on the network
					// callback. The failure that sent message 4 starts no further request.
					retryAllowed = false;
					break;
				case 5:
					dialogRechargEt.setText(inputBuffer.toString());
					dialogRechargEt.setSelection(inputBuffer.length());
					break;
			}
		}
	};
	/**
	 * Together with retryCount, this is reset in onStart. Each new showing of the dialog therefore
	 * gets a fresh retry budget.
	 */
	private boolean retryAllowed = true;
	private int retryCount = 0;

	public RechargeDialog2 getRechargeDialog() {
		return rechargeDialog;
	}

	// Keypad input is only shown when manual VIP entry is enabled
	public void updateInput(final StringBuffer buffer) {
		// The first call reads the VipByManul option on a pool thread and caches it in vipOpt.
		// Later calls use the cached value on the calling thread. With any value other than "1",
		// digits still pile up in inputBuffer but never reach the field. The OK button reads the
		// field, so those digits have no effect.
		if (vipOpt == null) {
			ThreadPools.getMainPool().execute(new Runnable() {
				@Override
				public void run() {
					try {
						vipOpt = DbHelper.getPosOpt(context, "VipByManul");
						if (vipOpt != null) {
							if ("1".equals(vipOpt.getOptValue())) {
								handler.sendEmptyMessage(5);
							}
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			if ("1".equals(vipOpt.getOptValue())) {
				handler.sendEmptyMessage(5);

			}
		}

	}

	// Polls the card reader every second until a card number is read
	public void startCardPolling() {
		// Any earlier timer is cancelled first, so repeated calls from the text watcher leave at
		// most one timer polling the reader.
		final MifareReader reader = MifareReader.getInstance();
		if (pollTimer != null) {
			pollTimer.cancel();
		}
		// The task cancels through this final local, so it stops its own timer even after
		// pollTimer points to a newer one.
		final Timer timer = new Timer();
		pollTimer = timer;
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				reader.open();
				reader.detectCard();
				String s = "";
				// Polling stops once the dialog is hidden. This tick still finishes its read
				// attempt.
				if (!isShowing()) {
					timer.cancel();
				}
				// Any failure, including loading the key or authenticating, is swallowed and
				// leaves s empty. The next tick, one second later, tries again.
				try {
					String authString = DbHelper.getCardKey(context);
					if (reader.authenticate(authString, 1)) {
						s = reader.readHexBlock(1, 0);
					}
				} catch (Exception e) {
				}

				// Only a non-empty block read ends polling. The trimmed value is handed to the
				// main thread through message 1.
				if (!s.equals("")) {
					cardNumber = s.trim();
					timer.cancel();
					handler.sendEmptyMessage(1);
				}
			}
		};
		// The first read runs immediately, then once every 1000 ms on the timer's own thread.
		pollTimer.schedule(task, 0, 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		ButterKnife.bind(this);
		InputUtils.disableSoftKeyboard(dialogRechargEt, context);
		// Writes 0 to the system-wide show_password setting, not just to this dialog.
		android.provider.Settings.System.putInt(context.getContentResolver(), "show_password", 0);
		inputBuffer = new StringBuffer();
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在请求,请稍等....");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		// Polling starts before the watcher is attached. If the field is empty, only this call
		// starts the first timer.
		startCardPolling();
		dialogRechargEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                    int arg3) {


			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
                    int arg2, int arg3) {


			}

			@Override
			public void afterTextChanged(Editable arg0) {

				// For example, a read card fills the field and polling stops. Pressing delete with
				// manual entry enabled sends message 5 with an empty buffer, the field becomes
				// empty, and polling resumes.
				if (arg0.length() == 0) {

					startCardPolling();
				} else {
					if (pollTimer != null) {
						pollTimer.cancel();
					}
				}

			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_member_recharg;
	}

	@OnClick({ R.id.dialog_recharg_ok, R.id.dialog_recharg_1, R.id.dialog_recharg_2, R.id.dialog_recharg_3,
			R.id.dialog_recharg_4, R.id.dialog_recharg_5, R.id.dialog_recharg_6, R.id.dialog_recharg_7,
			R.id.dialog_recharg_8, R.id.dialog_recharg_9, R.id.dialog_recharg_dismiss, R.id.dialog_recharg_0,
			R.id.dialog_recharg_detele, R.id.dialog_recharg_left })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_recharg_dismiss:
				dismiss();
				break;
			case R.id.dialog_recharg_0: {
				inputBuffer.append("0");
				updateInput(inputBuffer);
			}
				break;
			case R.id.dialog_recharg_1: {
				inputBuffer.append("1");
				updateInput(inputBuffer);
			}
				break;
			case R.id.dialog_recharg_2: {
				inputBuffer.append("2");
				updateInput(inputBuffer);
			}
				break;
			case R.id.dialog_recharg_3: {
				inputBuffer.append("3");
				updateInput(inputBuffer);
			}
				break;
			case R.id.dialog_recharg_4: {
				inputBuffer.append("4");
				updateInput(inputBuffer);
			}
				break;
			case R.id.dialog_recharg_5: {
				inputBuffer.append("5");
				updateInput(inputBuffer);
			}
				break;
			case R.id.dialog_recharg_6: {
				inputBuffer.append("6");
				updateInput(inputBuffer);
			}
				break;
			case R.id.dialog_recharg_7: {
				inputBuffer.append("7");
				updateInput(inputBuffer);
			}
				break;
			case R.id.dialog_recharg_8: {
				inputBuffer.append("8");
				updateInput(inputBuffer);
			}
				break;
			case R.id.dialog_recharg_9: {
				inputBuffer.append("9");
				updateInput(inputBuffer);
			}
				break;
			case R.id.dialog_recharg_left: {
				// Backspace on an empty buffer does nothing, so deleteCharAt never gets index -1.
				if (inputBuffer.length() != 0) {
					inputBuffer.deleteCharAt(inputBuffer.length() - 1);
					updateInput(inputBuffer);
				}
			}
				break;
			case R.id.dialog_recharg_detele: {
				inputBuffer.setLength(0);
				updateInput(inputBuffer);
			}
				break;
			case R.id.dialog_recharg_ok: {
				// The check uses the field's trimmed text, not inputBuffer, so a card-read number
				// counts as input.
				if (TextUtils.isEmpty(dialogRechargEt.getText().toString().trim())) {
					AppHelper.showToast("会员号不能为空!");
				} else {
					queryMemberInfo();
				}
			}
				break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The guards cover a start before the views are bound or with no context set.
		if (dialogRechargEt != null && context != null) {
			InputUtils.disableSoftKeyboard(dialogRechargEt, context);
		}
		retryAllowed = true;
		retryCount = 0;

	}

	/**
	 * Called from OK and again on the main thread for each retry. Each call shows the spinner and
	 * reads the field text at that moment.
	 */
	private void queryMemberInfo() {
		progressDialog.show();
		final String vip = dialogRechargEt.getText().toString().trim();
		// The member number, POS code and shop code go into a JSON object passed as the jsonStr
		// query parameter. IsChuZhi is fixed at '1'.
		String url = ShopConfig.url + "/Default2.aspx?jsonStr={\'TblName\':\'ReadVipInfo\'"
				+ ",\'CardFaceNo\':\'" + vip + "\',\'poscode\':\'" + ShopConfig.posCode + "\',\'shopcode\':\'" + ShopConfig.shopCode
				+ "\',\'IsChuZhi\':\'1\'}";
		HttpClientUtil.asyncGet(url, new Callback() {

			@Override
			public void onFailure(Request request, IOException e) {
				// Retries until the fourth failure turns further retries off
				if (retryAllowed) {
					// With the budget fresh, failures one to three each send message 3 and post a
					// new query. The fourth failure sends 3 and then 4, and message 4 turns
					// retrying off. retryCount is only reset in onStart, so failures from earlier
					// OK presses in the same showing count toward the four.
					handler.sendEmptyMessage(3);
					retryCount++;
					if (retryCount == 4) {
						handler.sendEmptyMessage(4);
					} else {
						handler.post(new Runnable() {
							@Override
							public void run() {
								queryMemberInfo();
							}
						});
					}
				} else {
					// Reached when retrying is already off. The toast shows again and the spinner
					// is dismissed.
					handler.sendEmptyMessage(4);
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {
				String result = response.body().string();
				try {
					// memberInfo is assigned before the checks, so it holds even a rejected reply.
					// Message 2 is sent only after both checks pass.
					memberInfo = JsonUtil.fromJson(result, MemberInformationBean2.class);
					if (1 == memberInfo.getRetcode()) {
						// Only the first table row is checked. An empty row list throws, and the
						// catch reports it as a parse failure.
						if ("1".equals(memberInfo.getTblRow().get(0).getIsSave())) {
							handler.sendEmptyMessage(2);
						} else {
							AppHelper.showToast("该会员没有储值功能!");
						}

					} else {
						AppHelper.showToast(memberInfo.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
					AppHelper.showToast("数据解析失败!");
				}
				// Every parse outcome reaches this dismiss. An IOException from reading the body
				// is thrown before the try, so in that case the spinner stays up.
				progressDialog.dismiss();
			}
		});
	}
}
