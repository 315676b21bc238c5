/*
 * Finds a shop member by card number, read either from a Mifare card reader or typed on an
 * on-screen keypad, and opens the member's details. A Timer polls the reader once a second while
 * the text field is empty. Keypad digits build up in inputBuffer, and they reach the field only
 * when the POS option "VipByManul" is "1". OK sends an asynchronous GET. A hit opens
 * MemberInfotionDiaolog for the first member returned and closes this dialog, while network
 * failures are retried up to four times. Background threads report back only through the Handler
 * message codes 1 to 5, so create must run before show, because the static context and instance
 * are used throughout.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.telnono.smartpos.hsjapos.bean.MemberInformationBean;
import com.telnono.smartpos.hsjapos.bean.PosOptBean;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.ShopConfig;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.MifareReader;
import com.telnono.smartpos.hsjapos.util.JsonUtil;
import com.telnono.smartpos.hsjapos.util.HttpClientUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberSelectDialog extends BaseDialog {

    /**
     * This holds the most recent dialog from create. The handler dismisses through it, so after a
     * second create it points at the newer dialog, not necessarily this one.
     */
    private static MemberSelectDialog instance;
    private static Context appContext;


    @Bind(R.id.dialog_member_et)
    EditText dialogMemberEt;
    @Bind(R.id.dialog_member_7)
    Button dialogMember7;
    @Bind(R.id.dialog_member_8)
    Button dialogMember8;
    @Bind(R.id.dialog_member_9)
    Button dialogMember9;
    @Bind(R.id.dialog_member_4)
    Button dialogMember4;
    @Bind(R.id.dialog_member_5)
    Button dialogMember5;
    @Bind(R.id.dialog_member_6)
    Button dialogMember6;
    @Bind(R.id.dialog_member_1)
    Button dialogMember1;
    @Bind(R.id.dialog_member_2)
    Button dialogMember2;
    @Bind(R.id.dialog_member_3)
    Button dialogMember3;
    @Bind(R.id.dialog_member_left)
    Button dialogMemberLeft;
    @Bind(R.id.dialog_member_0)
    Button dialogMember0;
    @Bind(R.id.dialog_member_detele)
    Button dialogMemberDetele;
    @Bind(R.id.dialog_member_ok)
    Button dialogMemberOk;
    @Bind(R.id.dialog_dismiss)
    Button dialogDismiss;


    /**
     * Keypad input. It is cleared when a card is read (code 1) and when a member is found (code
     * 2), so later key presses start a fresh number.
     */
    private StringBuffer inputBuffer;
    private ProgressDialog progressDialog;
    /**
     * canRetry and failCount are reset in onStart each time the dialog is shown, so a failed
     * lookup in one showing does not block retries in the next.
     */
    private boolean canRetry = true;
    private int failCount = 0;
    /**
     * This caches the "VipByManul" option after the first successful database read. It stays null
     * if the database has no such option.
     */
    private PosOptBean vipOption;
    private Timer timer;
    private String cardNo;
    /**
     * The network callback thread writes this array, and the handler reads only element 0 in case
     * 2.
     */
    private MemberInformationBean[] members;

    /**
     * This Handler is built with no Looper argument, so it runs messages on the thread that
     * constructed the dialog, the only place where the views are touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:             //刷卡成功的消息
                    inputBuffer.setLength(0);
                    // Setting non-empty text fires the TextWatcher, which cancels the polling
                    // timer. The timer task has already cancelled itself before posting this
                    // message.
                    dialogMemberEt.setText(cardNo);
                    dialogMemberEt.setSelection(cardNo.length());
                    break;
                case 2:             //会员查询成功
                    inputBuffer.setLength(0);
                    MemberInfotionDiaolog diaolog = MemberInfotionDiaolog.create(appContext, members[0]);
                    if (!diaolog.isShowing()) {
                        diaolog.show();
                        if (instance != null) {
                            instance.dismiss();
                        }
                    }
                    break;
                case 3:             //网络连接失败
                    // The progress dialog is shown with the retry message, then hidden again at
                    // once if this dialog has already been closed.
                    progressDialog.setMessage("网络连接失败,正在重新尝试!");
                    progressDialog.show();
                    if (!instance.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                case 4:             //查询会员四次都失败
                    AppHelper.showToast("网络连接失败,请检查与服务器连接!");
                    progressDialog.dismiss();
                    // Once this is false, any later failure callback goes straight to code 4 and
                    // no longer retries.
                    canRetry = false;
                    if (instance != null) {
                        instance.dismiss();
                    }
                    break;
                case 5:             //手工输入
                    dialogMemberEt.setText(inputBuffer.toString());
                    dialogMemberEt.setSelection(inputBuffer.length());
                    break;
                default:
                    break;
            }
        }
    };

    private MemberSelectDialog(Context context) {
        super(context);
    }

    /**
     * Each call builds a new dialog and overwrites both statics, and appContext is also used for
     * the progress dialog and the database reads.
     */
    public static synchronized MemberSelectDialog create(Context context) {
        appContext = context;
        instance = new MemberSelectDialog(context);
        return instance;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null checks let onStart run safely before the views are bound or before create has
        // stored a context.
        if (dialogMemberEt != null && appContext != null) {
            InputUtils.disableSoftKeyboard(dialogMemberEt, appContext);
        }
        canRetry = true;
        failCount = 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
        InputUtils.disableSoftKeyboard(dialogMemberEt, appContext);
        inputBuffer = new StringBuffer();
        //初始化窗口
        progressDialog = new ProgressDialog(appContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在请求,请稍等....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        // Polling starts here, before the TextWatcher is added, so the first run does not depend
        // on any text change.
        startCardPolling();

        //监听输入框
        dialogMemberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field, after clear, backspace, or a lookup that cleared it, restarts
                // card polling, while any text stops it. Reading a card and typing therefore
                // exclude each other.
                if (s.length() == 0) {
                    startCardPolling();
                } else {
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            }
        });

    }

    @OnClick({R.id.dialog_member_1, R.id.dialog_member_2, R.id.dialog_member_3, R.id.dialog_member_4, R.id.dialog_member_5, R.id.dialog_member_6,
            R.id.dialog_member_7, R.id.dialog_member_8, R.id.dialog_member_9, R.id.dialog_member_0, R.id.dialog_member_detele, R.id.dialog_member_left,
            R.id.dialog_member_ok, R.id.dialog_dismiss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_member_1:         //数字1
                inputBuffer.append("1");
                refreshInput(inputBuffer);
                break;
            case R.id.dialog_member_2:         //数字2
                inputBuffer.append("2");
                refreshInput(inputBuffer);
                break;
            case R.id.dialog_member_3:         //数字3
                inputBuffer.append("3");
                refreshInput(inputBuffer);
                break;
            case R.id.dialog_member_4:         //数字4
                inputBuffer.append("4");
                refreshInput(inputBuffer);
                break;
            case R.id.dialog_member_5:         //数字5
                inputBuffer.append("5");
                refreshInput(inputBuffer);
                break;
            case R.id.dialog_member_6:         //数字6
                inputBuffer.append("6");
                refreshInput(inputBuffer);
                break;
            case R.id.dialog_member_7:         //数字7
                inputBuffer.append("7");
                refreshInput(inputBuffer);
                break;
            case R.id.dialog_member_8:         //数字8
                inputBuffer.append("8");
                refreshInput(inputBuffer);
                break;
            case R.id.dialog_member_9:         //数字9
                inputBuffer.append("9");
                refreshInput(inputBuffer);
                break;
            case R.id.dialog_member_0:         //数字0
                inputBuffer.append("0");
                refreshInput(inputBuffer);
                break;
            case R.id.dialog_member_left:           //退格
                // Backspace on an empty buffer does nothing, so deleteCharAt never gets index -1.
                if (inputBuffer.length() != 0) {
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                    refreshInput(inputBuffer);
                }
                break;
            case R.id.dialog_member_detele:         //清除
                inputBuffer.setLength(0);
                refreshInput(inputBuffer);
                break;
            case R.id.dialog_member_ok:             //确定
                // The check reads the EditText rather than inputBuffer, because a card number from
                // the reader exists only in the field.
                String input = dialogMemberEt.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    AppHelper.showToast("会员号不能为空!");
                } else {
                    queryMember();
                }
                break;
            case R.id.dialog_dismiss:               //关闭弹出框
                dismiss();
                break;
        }
    }

    /**
     * 查询会员信息
     */
    private void queryMember() {
        // The spinner stays up across retries and is dismissed on a response or on the fourth
        // failure.
        progressDialog.show();
        final String input = dialogMemberEt.getText().toString().trim();
        // The JSON request is passed in the query string. %27 encodes the single quotes around
        // TblName and ReadVipInfo, and the card number and shop settings are joined into it as raw
        // text.
        String url = ShopConfig.url + "/Default2.aspx?jsonStr={%27TblName%27:%27ReadVipInfo%27,'CardFaceNo':'" + input + "','poscode':'" + ShopConfig.posCode + "','shopcode':'" + ShopConfig.shopCode + "','IsChuZhi':'1'}";
        // OkHttp runs these callbacks on a background thread, which is why UI changes go through
        // handler messages. Each retry reads the field again, so the query sent is whatever the
        // field holds at that moment.
        HttpClientUtil.asyncGet(url, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Every failure posts code 3 and re-requests on the main thread. The fourth failure
                // posts code 4 instead, which stops further retries.
                if (canRetry) {
                    handler.sendEmptyMessage(3);
                    // Worked count: failures 1 to 3 each post 3 and a new query. Failure 4 posts 3
                    // and then 4. failCount is not reset on success, so it counts every failure
                    // since onStart.
                    failCount++;
                    if (failCount == 4) {
                        handler.sendEmptyMessage(4);
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                queryMember();
                            }
                        });
                    }
                } else {
                    handler.sendEmptyMessage(4);
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The whole body is read into one string before parsing.
                String result = response.body().string();
                try {
                    JSONObject json = new JSONObject(result);
                    // retcode "1" means a hit. TblRow holds an array of member records that
                    // JsonUtil maps to MemberInformationBean[].
                    if ("1".equals(json.getString("retcode"))) {         //查询成功
                        String datas = json.getString("TblRow");
                        members = JsonUtil.fromJson(datas, MemberInformationBean[].class);
                        handler.sendEmptyMessage(2);
                    } else {
                        // Any other retcode shows the server's msg text and leaves this dialog
                        // open for another try.
                        AppHelper.showToast(json.getString("msg"));
                    }
                    // This runs on both a hit and a rejection. A JSONException dismisses it in the
                    // catch instead.
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppHelper.showToast("服务器返回数据异常!");
                    progressDialog.dismiss();
                }

            }
        });
    }


    /**
     * 刷新输入内容
     */
    public void refreshInput(final StringBuffer buffer) {
        // The buffer argument is not read. Code 5 copies the field inputBuffer. The first call
        // reads the option on a pool thread, and later calls use the cache. If the option is
        // missing, every key press repeats the database read. If it is not "1", digits still build
        // up in the buffer but never appear in the field.
        if (vipOption == null) {
            ThreadPools.getMainPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        vipOption = DbHelper.getPosOpt(appContext, "VipByManul");
                        if (vipOption != null) {
                            if ("1".equals(vipOption.getOptValue())) {
                                handler.sendEmptyMessage(5);
                            }
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            if ("1".equals(vipOption.getOptValue())) {
                handler.sendEmptyMessage(5);
            }
        }
    }


    /**
     * 开启寻卡模式
     */
    public void startCardPolling() {
        // The task starts at once and then repeats every 1000 ms. Cancelling any old timer first
        // keeps exactly one poller running.
        final MifareReader reader = MifareReader.getInstance();
        //只保留一个寻卡定时器
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                reader.open();
                reader.detectCard();
                String cardNo = "";
                // When the dialog is no longer showing, this cancels future runs, but the current
                // run still finishes its read attempt.
                if (!isShowing()) {
                    timer.cancel();
                }
                try {
                    // The key is loaded from the database on every run. Hex block 0 is read only
                    // if authentication with block argument 1 succeeds. Any exception is
                    // swallowed, which leaves cardNo empty so that polling simply continues.
                    String password = DbHelper.getCardKey(appContext);
                    if (reader.authenticate(password, 1)) {
                        cardNo = reader.readHexBlock(1, 0);
                    }
                } catch (Exception e) {
                }
                // A non-empty read stops polling and stores the trimmed number for case 1 to show.
                // The field's TextWatcher then keeps polling off while the number is there.
                if (!cardNo.equals("")) {
                    MemberSelectDialog.this.cardNo = cardNo.trim();
                    timer.cancel();
                    handler.sendEmptyMessage(1);
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }


    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    @Override
    public int getLayoutId() {
        // onCreate passes this layout to setContentView, and the ids bound above must exist in it.
        return R.layout.dialog_member_select;
    }


}
