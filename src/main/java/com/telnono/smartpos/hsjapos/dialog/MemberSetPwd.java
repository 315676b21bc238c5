/*
 * Shows a dialog for changing a member card's password: the card number comes either from a card
 * reader polled once a second or, when a stored option allows it, from the on-screen keypad. The
 * two password fields are filled only from the keypad. Each key press appends to the buffer of
 * whichever field has focus, and showInput copies that buffer into the field. Background work in
 * the timer and the thread pool reports back through uiHandler by message number. On confirm, the
 * card number and both passwords are sent in one GET request, and a failed request is retried
 * until four attempts have failed.
 */
package com.telnono.smartpos.hsjapos.dialog;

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
import com.telnono.smartpos.hsjapos.bean.PosOptBean;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.ShopConfig;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.MifareReader;
import com.telnono.smartpos.hsjapos.util.DialogHelper;
import com.telnono.smartpos.hsjapos.util.StringCodec;
import com.telnono.smartpos.hsjapos.util.HttpClientUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹出框，修改卡密码
 *
 */
public class MemberSetPwd extends BaseDialog {
	/**
	 * These views are filled in by the generated ViewBinder during ButterKnife.bind in onCreate,
	 * so they are null before that call.
	 */
	@Bind(R.id.dialog_setpwd_cardnum)
	EditText dialogSetpwdCardnum;
	@Bind(R.id.dialog_setpwd_oldpwd)
	EditText dialogSetpwdOldpwd;
	@Bind(R.id.dialog_setpwd_newpwd)
	EditText dialogSetpwdNewpwd;
	@Bind(R.id.dialog_setpwd_7)
	Button dialogSetpwd7;
	@Bind(R.id.dialog_setpwd_8)
	Button dialogSetpwd8;
	@Bind(R.id.dialog_setpwd_9)
	Button dialogSetpwd9;
	@Bind(R.id.dialog_setpwd_4)
	Button dialogSetpwd4;
	@Bind(R.id.dialog_setpwd_5)
	Button dialogSetpwd5;
	@Bind(R.id.dialog_setpwd_6)
	Button dialogSetpwd6;
	@Bind(R.id.dialog_setpwd_1)
	Button dialogSetpwd1;
	@Bind(R.id.dialog_setpwd_2)
	Button dialogSetpwd2;
	@Bind(R.id.dialog_setpwd_3)
	Button dialogSetpwd3;
	@Bind(R.id.dialog_setpwd_0)
	Button dialogSetpwd0;
	@Bind(R.id.dialog_setpwd_left)
	Button dialogSetpwdLeft;
	@Bind(R.id.dialog_setpwd_detele)
	Button dialogSetpwdDetele;
	@Bind(R.id.dialog_setpwd_ok)
	Button dialogSetpwdOk;
	@Bind(R.id.dialog_setpwd_dismiss)
	Button dialogSetpwdDismiss;
	/**
	 * The current polling timer; startCardPolling replaces it, and the timer task, the text
	 * watcher and the card read path all cancel it.
	 */
	public Timer timer;
	/**
	 * Holds the dialog most recently created by getInstance; uiHandler checks and dismisses this
	 * static reference, not necessarily the dialog that sent the message.
	 */
	private static MemberSetPwd instance;
	private ProgressDialog progressDialog;
	/**
	 * The context from the last getInstance call, used for the system setting, the keyboard
	 * helpers, the progress dialog and the database lookups.
	 */
	private static Context appContext;
	/**
	 * Snapshots of the three fields taken on confirm and read by submitNewPwd, including on each
	 * retry.
	 */
	private String oldPwd, newPwd, cardNo;
	/**
	 * Typed text for each field kept apart from the EditTexts: keys edit these buffers, and
	 * showInput copies them out.
	 */
	private StringBuffer cardBuffer, oldPwdBuffer, newPwdBuffer;
	/**
	 * Written by the timer thread when a card is read, and read on the handler's thread after
	 * message 1 arrives.
	 */
	private String cardNumber;
	private PosOptBean posOpt;
	/**
	 * A Handler created with no Looper argument runs on the thread that builds the dialog, so the
	 * timer and pool threads send these message numbers to have the views changed there.
	 */
	private Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A card was read: typed digits are discarded and the field shows the card's number,
			// with the cursor at its end.
			case 1:
				cardBuffer.setLength(0);
				dialogSetpwdCardnum.setText(cardNumber);
				dialogSetpwdCardnum.setSelection(cardNumber.length());
				break;
			// Manual card entry is allowed: the field shows the typed digits.
			case 2:
				dialogSetpwdCardnum.setText(cardBuffer.toString());
				dialogSetpwdCardnum.setSelection(cardBuffer.length());
				break;
			// A request failed and will be retried: the spinner's message changes, and the spinner
			// is dismissed again at once if the current dialog has already closed.
			case 3:
				progressDialog.setMessage("网络连接失败,正在重新尝试!");
				progressDialog.show();
				if (!instance.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			// The fourth failure: a toast is shown, retrying is turned off, and both the spinner
			// and the dialog are closed.
			case 4:
				AppHelper.showToast("网络连接失败,请检查与服务器连接!");
				progressDialog.dismiss();
				retryEnabled = false;
				if (instance != null) {
					instance.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};

	public MemberSetPwd(Context context) {
		super(context);
	}

	/**
	 * Builds a new dialog on every call instead of reusing one, and replaces both statics, so the
	 * last caller's context and dialog are the ones the handler and lookups use.
	 */
	public static synchronized MemberSetPwd getInstance(Context context) {
		appContext = context;
		instance = new MemberSetPwd(context);
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout has to be set before ButterKnife.bind, because binding looks up views in it
		// and fails on any missing one.
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		// Writes 0 to the system-wide show_password setting, so the change affects the whole
		// device, not just this dialog.
		Settings.System.putInt(appContext.getContentResolver(),
				"show_password", 0);
		ButterKnife.bind(this);

		// 禁用系统键盘
		InputUtils.disableSoftKeyboard(dialogSetpwdCardnum, appContext);
		// The three fields take input only from the dialog's own keypad and the card reader.
		InputUtils.disableSoftKeyboard(dialogSetpwdOldpwd, appContext);
		InputUtils.disableSoftKeyboard(dialogSetpwdNewpwd, appContext);

		// The buffers must exist before polling starts, because a card read sends message 1, which
		// clears cardBuffer.
		cardBuffer = new StringBuffer();
		oldPwdBuffer = new StringBuffer();
		newPwdBuffer = new StringBuffer();

		// 加载进度条
		progressDialog = new ProgressDialog(appContext);
		// Not cancelable, so the user cannot close the spinner while a request is in flight; the
		// response and failure paths close it.
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在请求,请稍等....");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);

		// 启动定时读卡线程
		startCardPolling();

		// 文本监听，卡号为空时开启线程
		dialogSetpwdCardnum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An emptied card field, for example after the clear key, restarts polling; any
				// text, typed or read, stops it, so a read card is not overwritten by the next
				// poll.
				if (s.length() == 0) {
					startCardPolling();
				} else if (timer != null) {
					timer.cancel();
				}
			};
		});
	}

	/**
	 * Shows a buffer in the focused field. For the card field, the typed digits appear only when
	 * the option value is "1"; the digits are still kept in cardBuffer when the option value is
	 * anything else.
	 */
	public void showInput(final StringBuffer strBuffer) {
		if (dialogSetpwdCardnum.hasFocus()) {
			// 仅在允许手工输入卡号时显示卡号
			if (posOpt == null) {
				// The first check reads the option on a pool thread and caches it in posOpt; if no
				// row is found, posOpt stays null and the next key press queries again.
				ThreadPools.getMainPool().execute(new Runnable() {
					@Override
					public void run() {
						try {
							posOpt = DbHelper.getPosOpt(appContext,
									"VipCZKByManul");
							if (null != posOpt && "1".equals(posOpt.getOptValue())) {
								uiHandler.sendEmptyMessage(2);
							}
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
				});
			} else if ("1".equals(posOpt.getOptValue())) {
				uiHandler.sendEmptyMessage(2);
			}
		} else if (dialogSetpwdOldpwd.hasFocus()) {
			// The password fields show their buffers directly, with the cursor moved to the end.
			dialogSetpwdOldpwd.setText(strBuffer.toString());
			dialogSetpwdOldpwd.setSelection(strBuffer.length());
		} else if (dialogSetpwdNewpwd.hasFocus()) {
			dialogSetpwdNewpwd.setText(strBuffer.toString());
			dialogSetpwdNewpwd.setSelection(strBuffer.length());
		}
	}

	/**
	 * 定时读卡线程
	 */
	public void startCardPolling() {
		// Starts or restarts reading cards once a second; it cancels the previous timer first, so
		// only one polling task runs at a time.
		final MifareReader reader = MifareReader.getInstance();
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				// Each tick opens the reader, looks for a card, authenticates with the card key
				// from the database and reads the number only if that succeeds.
				reader.open();
				reader.detectCard();
				String carduid = "";
				// Any failure in the key lookup or the read leaves carduid empty, so that tick
				// does nothing and the next tick tries again.
				try {
					String pwd = DbHelper.getCardKey(appContext);
					if (reader.authenticate(pwd, 1)) {
						carduid = reader.readHexBlock(1, 0);
					}
				} catch (Exception e) {
				}
				// Polling stops once the dialog is no longer shown, so the timer does not outlive
				// it.
				if (!isShowing()) {
					timer.cancel();
				}
				// A non-empty read ends polling and sends message 1 so the field is updated on the
				// handler's thread; the text change that follows reaches the watcher, which
				// cancels the timer as well.
				if (!carduid.equals("")) {
					cardNumber = carduid.trim();
					timer.cancel();
					uiHandler.sendEmptyMessage(1);
				}
				// The helper's dialog-closed flag also stops polling.
				if (DialogHelper.isDialogClosed())
					timer.cancel();
			}
		};
		// No initial delay, then one tick every 1000 ms.
		timer.schedule(task, 0, 1000);
	}

	/**
	 * 按钮点击事件监听
	 * 
	 * @param v
	 */
	@OnClick({ R.id.dialog_setpwd_0, R.id.dialog_setpwd_1, R.id.dialog_setpwd_2,
			R.id.dialog_setpwd_3, R.id.dialog_setpwd_4, R.id.dialog_setpwd_5,
			R.id.dialog_setpwd_6, R.id.dialog_setpwd_7, R.id.dialog_setpwd_8,
			R.id.dialog_setpwd_9, R.id.dialog_setpwd_detele,
			R.id.dialog_setpwd_ok, R.id.dialog_setpwd_dismiss,
			R.id.dialog_setpwd_left })
	public void onClick(View v) {
		// Each digit case appends to the buffer of the focused field only, so the same key types
		// into whichever of the three fields has focus; with none focused, the press is ignored.
		switch (v.getId()) {
		case R.id.dialog_setpwd_0:
			if (dialogSetpwdCardnum.hasFocus()) {
				cardBuffer.append("0");
				showInput(cardBuffer);
			} else if (dialogSetpwdOldpwd.hasFocus()) {
				oldPwdBuffer.append("0");
				showInput(oldPwdBuffer);
			} else if (dialogSetpwdNewpwd.hasFocus()) {
				newPwdBuffer.append("0");
				showInput(newPwdBuffer);
			}
			break;
		case R.id.dialog_setpwd_1:
			if (dialogSetpwdCardnum.hasFocus()) {
				cardBuffer.append("1");
				showInput(cardBuffer);
			} else if (dialogSetpwdOldpwd.hasFocus()) {
				oldPwdBuffer.append("1");
				showInput(oldPwdBuffer);
			} else if (dialogSetpwdNewpwd.hasFocus()) {
				newPwdBuffer.append("1");
				showInput(newPwdBuffer);
			}
			break;
		case R.id.dialog_setpwd_2:
			if (dialogSetpwdCardnum.hasFocus()) {
				cardBuffer.append("2");
				showInput(cardBuffer);
			} else if (dialogSetpwdOldpwd.hasFocus()) {
				oldPwdBuffer.append("2");
				showInput(oldPwdBuffer);
			} else if (dialogSetpwdNewpwd.hasFocus()) {
				newPwdBuffer.append("2");
				showInput(newPwdBuffer);
			}
			break;
		case R.id.dialog_setpwd_3:
			if (dialogSetpwdCardnum.hasFocus()) {
				cardBuffer.append("3");
				showInput(cardBuffer);
			} else if (dialogSetpwdOldpwd.hasFocus()) {
				oldPwdBuffer.append("3");
				showInput(oldPwdBuffer);
			} else if (dialogSetpwdNewpwd.hasFocus()) {
				newPwdBuffer.append("3");
				showInput(newPwdBuffer);
			}
			break;
		case R.id.dialog_setpwd_4:
			if (dialogSetpwdCardnum.hasFocus()) {
				cardBuffer.append("4");
				showInput(cardBuffer);
			} else if (dialogSetpwdOldpwd.hasFocus()) {
				oldPwdBuffer.append("4");
				showInput(oldPwdBuffer);
			} else if (dialogSetpwdNewpwd.hasFocus()) {
				newPwdBuffer.append("4");
				showInput(newPwdBuffer);
			}
			break;
		case R.id.dialog_setpwd_5:
			if (dialogSetpwdCardnum.hasFocus()) {
				cardBuffer.append("5");
				showInput(cardBuffer);
			} else if (dialogSetpwdOldpwd.hasFocus()) {
				oldPwdBuffer.append("5");
				showInput(oldPwdBuffer);
			} else if (dialogSetpwdNewpwd.hasFocus()) {
				newPwdBuffer.append("5");
				showInput(newPwdBuffer);
			}
			break;
		case R.id.dialog_setpwd_6:
			if (dialogSetpwdCardnum.hasFocus()) {
				cardBuffer.append("6");
				showInput(cardBuffer);
			} else if (dialogSetpwdOldpwd.hasFocus()) {
				oldPwdBuffer.append("6");
				showInput(oldPwdBuffer);
			} else if (dialogSetpwdNewpwd.hasFocus()) {
				newPwdBuffer.append("6");
				showInput(newPwdBuffer);
			}
			break;
		case R.id.dialog_setpwd_7:
			if (dialogSetpwdCardnum.hasFocus()) {
				cardBuffer.append("7");
				showInput(cardBuffer);
			} else if (dialogSetpwdOldpwd.hasFocus()) {
				oldPwdBuffer.append("7");
				showInput(oldPwdBuffer);
			} else if (dialogSetpwdNewpwd.hasFocus()) {
				newPwdBuffer.append("7");
				showInput(newPwdBuffer);
			}
			break;
		case R.id.dialog_setpwd_8:
			if (dialogSetpwdCardnum.hasFocus()) {
				cardBuffer.append("8");
				showInput(cardBuffer);
			} else if (dialogSetpwdOldpwd.hasFocus()) {
				oldPwdBuffer.append("8");
				showInput(oldPwdBuffer);
			} else if (dialogSetpwdNewpwd.hasFocus()) {
				newPwdBuffer.append("8");
				showInput(newPwdBuffer);
			}
			break;
		case R.id.dialog_setpwd_9:
			if (dialogSetpwdCardnum.hasFocus()) {
				cardBuffer.append("9");
				showInput(cardBuffer);
			} else if (dialogSetpwdOldpwd.hasFocus()) {
				oldPwdBuffer.append("9");
				showInput(oldPwdBuffer);
			} else if (dialogSetpwdNewpwd.hasFocus()) {
				newPwdBuffer.append("9");
				showInput(newPwdBuffer);
			}
			break;
		case R.id.dialog_setpwd_detele:
			// Clear empties the focused field's buffer and redraws it; for the card field, the
			// now-empty text restarts card polling through the watcher.
			if (dialogSetpwdCardnum.hasFocus()) {
				cardBuffer.setLength(0);
				showInput(cardBuffer);
			} else if (dialogSetpwdOldpwd.hasFocus()) {
				oldPwdBuffer.setLength(0);
				showInput(oldPwdBuffer);
			} else if (dialogSetpwdNewpwd.hasFocus()) {
				newPwdBuffer.setLength(0);
				showInput(newPwdBuffer);
			}
			// Typed card digits are discarded whichever field had focus.
			cardBuffer.setLength(0);
			break;
		case R.id.dialog_setpwd_dismiss:
			dismiss();
			break;
		case R.id.dialog_setpwd_left:
			// Backspace removes the last character only when the buffer is non-empty, since
			// deleteCharAt(-1) would throw on an empty one.
			if (dialogSetpwdCardnum.hasFocus()) {
				if (cardBuffer.length() != 0) {
					cardBuffer.deleteCharAt(cardBuffer.length() - 1);
					showInput(cardBuffer);
				}
			} else if (dialogSetpwdOldpwd.hasFocus()) {
				if (oldPwdBuffer.length() != 0) {
					oldPwdBuffer.deleteCharAt(oldPwdBuffer.length() - 1);
					showInput(oldPwdBuffer);
				}
			} else if (dialogSetpwdNewpwd.hasFocus()) {
				if (newPwdBuffer.length() != 0) {
					newPwdBuffer.deleteCharAt(newPwdBuffer.length() - 1);
					showInput(newPwdBuffer);
				}
			}
			break;
		// Uses the text the fields show, so a card number filled in by the reader counts even
		// though cardBuffer was cleared.
		case R.id.dialog_setpwd_ok:
			cardNo = dialogSetpwdCardnum.getText().toString().trim();
			oldPwd = dialogSetpwdOldpwd.getText().toString().trim();
			newPwd = dialogSetpwdNewpwd.getText().toString().trim();
			// Only the card number and the new password are required; an empty old password is
			// still sent.
			if (TextUtils.isEmpty(cardNo)) {
				AppHelper.showToast("请输入卡号!");
				return;
			}
			if (TextUtils.isEmpty(newPwd)) {
				AppHelper.showToast("请输入新密码!");
				return;
			}
			// Each confirm starts a new retry cycle with a count of zero.
			progressDialog.show();
			retryEnabled = true;
			retryCount = 0;
			submitNewPwd();
			break;
		}
	}

	/**
	 * The number of failed attempts in the current submit cycle; onFailure compares it with 4.
	 */
	private int retryCount = 0; // 请求服务器recall计数器
	/**
	 * Cleared by the first response, by the fourth failure and by message 4, so a late failure
	 * callback does not start another attempt.
	 */
	private boolean retryEnabled = true; // 允许重请求服务器
	/**
	 * 提交新密码
	 */
	private synchronized void submitNewPwd() {
		// Both passwords go through StringCodec.encode before being placed in the request; the
		// card number is sent as typed.
		String oldpwdstring = StringCodec.encode(oldPwd, true);
		String newpwdstring = StringCodec.encode(newPwd, true);
		// The request parameters are one JSON-style string with single-quoted keys placed in the
		// jsonStr query parameter, built from the shop settings and the three snapshot fields.
		String url = ShopConfig.url + "/Default2.aspx?jsonStr="
				+ "{'TblName':'vipalertpwd','CardFaceNo':'" + cardNo
				+ "','CardPwd':'" + oldpwdstring + "','CardNewPwd':'"
				+ newpwdstring + "','poscode':'" + ShopConfig.posCode
				+ "','shopcode':'" + ShopConfig.shopCode
				+ "','IsChuZhi ':''}";
		HttpClientUtil.asyncGet(url, new Callback() {

			@Override
			public void onResponse(Response response) throws IOException {
				// Any response, whether it reports success or failure, ends retrying.
				retryEnabled = false;
				String msg = response.body().string();
				try {
					JSONObject result = new JSONObject(msg);
					// getString throws JSONException when retcode is missing or the body is not
					// JSON, which goes to the data-error toast below.
					String retcode = result.getString("retcode");
					if ("1".equals(retcode)) { // 修改成功
						AppHelper.showToast("修改成功!");
					} else { // 返回修改失败信息
						AppHelper.showToast(result.getString("msg"));
					}
					progressDialog.dismiss();
				} catch (JSONException jsone) {
					jsone.printStackTrace();
					progressDialog.dismiss();
					AppHelper.showToast("修改失败,服务器返回数据异常!");
				}
			}

			@Override
			public void onFailure(Request request, IOException ioexception) {
				// Trace: the first failure raises retryCount to 1 and sends again, as do the
				// second and third; the fourth makes it 4, sends message 4 and stops. That is the
				// first attempt plus three retries, each preceded by message 3.
				if (retryEnabled) {
					uiHandler.sendEmptyMessage(3);
					retryCount++; // 请求服务器重连计数器加1
					if (retryCount == 4) { // 失败4次后提示连接失败并关闭弹框
						retryEnabled = false;
						uiHandler.sendEmptyMessage(4);
						return;
					}
					submitNewPwd();
				}
			}
		});
	}
	
	@Override
	public int getLayoutId() {
		// The layout that setContentView loads in onCreate; it must contain every id bound above.
		return R.layout.dialog_member_setpwd;
	}
}
