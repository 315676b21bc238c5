/*
 * Shows the member-lookup dialog and gets a member card number from either a card reader or an
 * on-screen digit keypad. A Timer polls the reader once a second while the input is empty. Typed
 * text stops the polling, and clearing the input starts it again. Background work writes
 * cardNumber or displayText and then sends message 1 or 2 to the handler, which writes that text
 * into the EditText. The select button sends an HTTP lookup; on success, the first member found is
 * posted as a sticky EventBus event and the dialog is closed. initView must be called after
 * construction and before any click, because it creates the buffer, the progress dialog and the
 * bound views.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.telnono.smartpos.hsjapos.bean.MemberInformationBean;
import com.telnono.smartpos.hsjapos.bean.PosOptBean;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.DialogHelper;
import com.telnono.smartpos.hsjapos.util.HttpClientUtil;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.JsonUtil;
import com.telnono.smartpos.hsjapos.util.MifareReader;
import com.telnono.smartpos.hsjapos.util.ShopConfig;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberDialog {

    /**
     * Holds the parsed lookup result. Its first slot is cleared right after that member is posted.
     */
    private MemberInformationBean[] memberInfos;
    private ProgressDialog progressDialog;
    /**
     * Holds the digits entered on the keypad; the EditText only mirrors it through updateInput.
     */
    private StringBuffer inputBuffer;
    private String cardNumber;
    private String displayText;
    private Context context;
    /**
     * Public and replaced on each call to startCardPolling; the polling task cancels it once a
     * card is read or the dialog is closed.
     */
    public Timer refreshTimer;
    /**
     * Cached VipByManul option; it stays null until a database read returns a row.
     */
    private PosOptBean vipOption;

    /**
     * 会员查询确定按钮
     */
    @Bind (R.id.but_member_select)
    Button butMemberSelect;

    @Bind (R.id.member_cancle)
    Button memberCancle;
    @Bind (R.id.member_dismiss)
    Button memberDismiss;
    @Bind (R.id.et_member_et)
    EditText etMemberEt;
    @Bind (R.id.but_member_7)
    Button butMember7;
    @Bind (R.id.but_member_8)
    Button butMember8;
    @Bind (R.id.but_member_9)
    Button butMember9;
    @Bind (R.id.but_member_4)
    Button butMember4;
    @Bind (R.id.but_member_5)
    Button butMember5;
    @Bind (R.id.but_member_6)
    Button butMember6;
    @Bind (R.id.but_member_1)
    Button butMember1;
    @Bind (R.id.but_member_2)
    Button butMember2;
    @Bind (R.id.but_member_3)
    Button butMember3;
    @Bind (R.id.but_member_delete)
    Button butMemberDelete;
    @Bind (R.id.but_member_0)
    Button butMember0;


    /**
     * Created when the MemberDialog is constructed, so it runs on that thread's Looper. This is
     * how text from the timer thread and the pool thread reaches the EditText.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A card was read. Clearing the keypad buffer makes the next key press start a new
                // number instead of appending to digits typed earlier.
                case 1:
                    inputBuffer.setLength(0);
                    etMemberEt.setText(cardNumber);
                    // Puts the cursor after the last character; for a card number "1234",
                    // setSelection(4).
                    etMemberEt.setSelection(cardNumber.length());
                    break;
                case 2:
                    etMemberEt.setText(displayText);
                    etMemberEt.setSelection(displayText.length());
                    break;
            }
        }
    };

    public MemberDialog(Context context) {
        this.context = context;
    }

    public void initView() {
        View dialog = DialogHelper.showDialog(context, R.layout.dialog_member);
        ButterKnife.bind(this, dialog);

        InputUtils.disableSoftKeyboard(etMemberEt, context);

        inputBuffer = new StringBuffer();

        // Non-cancelable, so the user cannot dismiss it while a lookup is pending; both HTTP
        // callbacks dismiss it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在请求,请稍等....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);

        // Polling starts here because the input is empty when the dialog opens.
        startCardPolling();

        etMemberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // not used
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // not used
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "5" stops polling; pressing delete back to an empty field restarts it.
                // Text set by the handler also passes through here, so a card number written into
                // the field leaves polling stopped.
                if (s.length() == 0) startCardPolling();
                else if (refreshTimer != null) refreshTimer.cancel();
            }
        });
    }

    private void startCardPolling() {
        final MifareReader reader = MifareReader.getInstance();
        // Cancels any earlier timer first, so repeated empty-text events do not stack extra
        // polling timers.
        if (refreshTimer != null) refreshTimer.cancel();
        refreshTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                reader.open();
                reader.detectCard();
                String number = "";
                try {
                    // Any failure while reading the key, authenticating or reading the block is
                    // swallowed and leaves number empty, so that tick finds nothing and the next
                    // tick one second later tries again.
                    String key = DbHelper.getCardKey(context);
                    if (reader.authenticate(key, 1)) {
                        number = reader.readHexBlock(1, 0);
                    }
                } catch (Exception e) {
                }

                if (!number.equals("")) {
                    cardNumber = number.trim();
                    // Stops polling before handing the number over, so a card left on the reader
                    // is not read again and the field is not overwritten.
                    refreshTimer.cancel();
                    handler.sendEmptyMessage(1);
                }

                if (DialogHelper.isDialogClosed()) refreshTimer.cancel();
            }
        };
        // First run has no delay, then the task repeats every 1000 ms on the Timer's own thread.
        refreshTimer.schedule(task, 0, 1000);
    }

    @OnClick ( {
            R.id.but_member_7, R.id.but_member_8, R.id.but_member_9,
            R.id.but_member_4, R.id.but_member_5, R.id.but_member_6,
            R.id.but_member_1, R.id.but_member_2, R.id.but_member_3,
            R.id.but_member_delete, R.id.but_member_0, R.id.but_member_select,
            R.id.member_cancle, R.id.member_dismiss
    } )
    public void onClick(View view) {
        // The ten digit keys share one pattern: append the digit, then push the whole buffer to
        // the field. Typing 1, 2, 3 shows "1", "12" and then "123".
        switch (view.getId()) {
            case R.id.but_member_7:
                inputBuffer.append("7");
                updateInput(inputBuffer.toString());
                break;
            case R.id.but_member_8:
                inputBuffer.append("8");
                updateInput(inputBuffer.toString());
                break;
            case R.id.but_member_9:
                inputBuffer.append("9");
                updateInput(inputBuffer.toString());
                break;
            case R.id.but_member_4:
                inputBuffer.append("4");
                updateInput(inputBuffer.toString());
                break;
            case R.id.but_member_5:
                inputBuffer.append("5");
                updateInput(inputBuffer.toString());
                break;
            case R.id.but_member_6:
                inputBuffer.append("6");
                updateInput(inputBuffer.toString());
                break;
            case R.id.but_member_1:
                inputBuffer.append("1");
                updateInput(inputBuffer.toString());
                break;
            case R.id.but_member_2:
                inputBuffer.append("2");
                updateInput(inputBuffer.toString());
                break;
            case R.id.but_member_3:
                inputBuffer.append("3");
                updateInput(inputBuffer.toString());
                break;
            case R.id.but_member_0:
                inputBuffer.append("0");
                updateInput(inputBuffer.toString());
                break;
            case R.id.but_member_delete:
                // The length check makes delete a no-op on an empty buffer instead of throwing;
                // the field is refreshed either way.
                if (inputBuffer.length() != 0)
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                updateInput(inputBuffer.toString());
                break;
            case R.id.member_cancle:
                inputBuffer.setLength(0);
                updateInput(inputBuffer.toString());
                break;
            case R.id.but_member_select:
                // The lookup uses the field text rather than inputBuffer, so it works both for a
                // card number set by the reader and for typed digits.
                String cardFaceNo = etMemberEt.getText().toString().trim();
                if (!TextUtils.isEmpty(cardFaceNo)) {
                    progressDialog.show();
                    // The card face number and the shop settings are embedded in a jsonStr query
                    // parameter with TblName ReadVipInfo.
                    String url = ShopConfig.url +
                            "/Default2.aspx?jsonStr={'TblName':'ReadVipInfo','CardFaceNo':'" + cardFaceNo +
                            "','poscode':'" + ShopConfig.posCode + "','shopcode':'" + ShopConfig.shopCode + "','IsChuZhi ':''}";
                    HttpClientUtil.asyncGet(url, new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // Network failure: the user is told to check the connection, and the
                            // progress spinner is removed so the dialog can be used again.
                            AppHelper.showToast("请检查网络连接!");
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String json = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                String retcode = jsonObject.getString("retcode");
                                // Only retcode "1" counts as success. Any other value shows the
                                // server's msg text, and the lookup dialog stays open.
                                if ("1".equals(retcode)) {
                                    String row = jsonObject.getString("TblRow");
                                    memberInfos = JsonUtil.fromJson(row, MemberInformationBean[].class);

                                    if (memberInfos != null && memberInfos.length > 0){
                                        // The event is sticky, so a subscriber that registers
                                        // after this post still receives this member. Only the
                                        // first matching member is used.
                                        EventBus.getDefault().postSticky(memberInfos[0]);
                                        memberInfos[0]=null;
                                    }
                                    // The dialog closes only when the lookup succeeded, even if
                                    // TblRow parsed to an empty array and no member was posted.
                                    DialogHelper.dismissDialog();

                                } else {
                                    AppHelper.showToast(jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                // Missing keys or malformed JSON land here. The error is only
                                // printed, and the spinner is still dismissed below.
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                        }
                    });
                } else {
                    AppHelper.showToast("会员号不能为空!");
                }
                break;
            case R.id.member_dismiss:
                DialogHelper.dismissDialog();
                break;
        }
    }

    /**
     * Always refreshes the field once through message 2. The VipByManul option is read from the
     * database on a pool thread the first time, and later calls reuse the cached value. When the
     * option value is "1", a second refresh message is sent. If the read returns null, the next
     * call tries the read again.
     */
    private void updateInput(final String text) {
        displayText = text;
        handler.sendEmptyMessage(2);

        // Show the input again when the VipByManul option is on
        if (vipOption == null) {
            ThreadPools.getMainPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        vipOption = DbHelper.getPosOpt(context, "VipByManul");
                        if (vipOption != null && "1".equals(vipOption.getOptValue()))
                            handler.sendEmptyMessage(2);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if ("1".equals(vipOption.getOptValue())) handler.sendEmptyMessage(2);
    }
}
