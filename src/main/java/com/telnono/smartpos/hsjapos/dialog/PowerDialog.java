/*
 * Permission-check dialog that takes a numeric code from an on-screen keypad and checks it against
 * a required right. Digit, delete and clear keys edit a StringBuffer, and each edit is copied into
 * the EditText. OK reads the field and, if it is not empty, runs DbHelper.hasRight on a pool
 * thread with the code, context and rightCode. A true result goes to a Handler, which calls the
 * listener and closes the dialog. A false result shows a toast and leaves the dialog open.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.InputUtils;

/*权限验证*/
public class PowerDialog extends BaseDialog{
    @Bind(R.id.dialog_api_et)
    EditText dialogApiEt;
    @Bind(R.id.dialog_api_7)
    Button dialogApi7;
    @Bind(R.id.dialog_api_8)
    Button dialogApi8;
    @Bind(R.id.dialog_api_9)
    Button dialogApi9;
    @Bind(R.id.dialog_api_4)
    Button dialogApi4;
    @Bind(R.id.dialog_api_5)
    Button dialogApi5;
    @Bind(R.id.dialog_api_6)
    Button dialogApi6;
    @Bind(R.id.dialog_api_1)
    Button dialogApi1;
    @Bind(R.id.dialog_api_2)
    Button dialogApi2;
    @Bind(R.id.dialog_api_3)
    Button dialogApi3;
    @Bind(R.id.dialog_api_detele)
    Button dialogApiDetele;
    @Bind(R.id.dialog_api_0)
    Button dialogApi0;
    @Bind(R.id.dialog_api_clear)
    Button dialogApiClear;
    @Bind(R.id.dialog_api_ok)
    Button dialogApiOk;
    @Bind(R.id.dialog_api_dismiss)
    Button dialogApiDismiss;
    public PowerResultListener listener;
    private StringBuffer inputBuffer;
    /**
     * Holds the dialog most recently made by create, and dismiss clears it; the instance is
     * replaced, not reused.
     */
    private static PowerDialog instance;
    /**
     * The right to check, given at construction and passed to DbHelper.hasRight with the typed
     * code.
     */
    private String rightCode;
    /**
     * Worker pool used so the database lookup in verifyPermission runs off the thread that handles
     * clicks.
     */
    private ThreadPools.ThreadPoolWrapper executor = ThreadPools.getMainPool();
    public PowerDialog(final Context context, String rightCode) {
        super(context);
        this.rightCode=rightCode;
    }

    /**
     * Always builds a new dialog and overwrites instance, even if an earlier one is still showing.
     */
    public static synchronized PowerDialog create(final Context context,String rightCode) {
            instance=new PowerDialog(context,rightCode);
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Writes 0 to the system setting "show_password" each time the dialog is created.
        android.provider.Settings.System.putInt(getContext().getContentResolver(), "show_password", 0);
        // Must come after setContentView so the bound ids are found in the inflated layout.
        ButterKnife.bind(this);
        this.inputBuffer = new StringBuffer();
        dialogApiEt.setHint("请输入授权码");
        // Soft keyboard is turned off for the field, so the text only changes through the keypad
        // buttons and showInput.
        InputUtils.disableSoftKeyboard(dialogApiEt,getContext());
    }

    /**
     * Copies the whole buffer into the field and puts the cursor at the end, e.g. buffer "407"
     * shows "407" with the cursor at position 3.
     */
    public void showInput(StringBuffer inputBuffer) {
        dialogApiEt.setText(inputBuffer.toString());
        dialogApiEt.setSelection(inputBuffer.length());
    }

    @OnClick({R.id.dialog_api_7,R.id.dialog_api_8,R.id.dialog_api_9,R.id.dialog_api_4,R.id.dialog_api_5,
            R.id.dialog_api_6,R.id.dialog_api_1,R.id.dialog_api_2,
            R.id.dialog_api_3,
            R.id.dialog_api_detele,R.id.dialog_api_0,R.id.dialog_api_clear,
            R.id.dialog_api_ok,R.id.dialog_api_dismiss
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_api_7:
                inputBuffer.append("7");
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_8:
                inputBuffer.append("8");
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_9:
                inputBuffer.append("9");
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_4:
                inputBuffer.append("4");
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_5:
                inputBuffer.append("5");
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_6:
                inputBuffer.append("6");
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_1:
                inputBuffer.append("1");
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_2:
                inputBuffer.append("2");
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_3:
                inputBuffer.append("3");
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_0:
                inputBuffer.append("0");
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_clear:
                inputBuffer.setLength(0);
                showInput(inputBuffer);
                break;
            case R.id.dialog_api_detele:
                // Without this guard deleteCharAt(-1) would throw on an empty buffer; with "123"
                // it removes the last character, giving "12".
                if (inputBuffer.length() != 0) {
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                    showInput(inputBuffer);
                }
                break;
            case R.id.dialog_api_ok:
                // Reads the displayed text rather than inputBuffer and trims it; both normally
                // hold the same digits, since the keypad is the only way to enter text.
                final String code = dialogApiEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    AppHelper.showToast("授权码不能为空!");
                    return;
                }
                verifyPermission(code);
                break;
            case R.id.dialog_api_dismiss:
                dismiss();
                break;
        }
    }
    /**
     * Receives the pool thread's result on the thread the dialog was built on. Case 0 arrives only
     * for a successful check, and listener must be set through setListener before then, otherwise
     * onResult is called on null.
     */
    private Handler handler=new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what){
                case 0:{
                    boolean flag= (boolean) msg.obj;
                    if (flag) {
                        listener.onResult(flag);
                        dismiss();
                    }
                    break;
                }
            }
        }
    };
    /*验证*/
    private void verifyPermission(final String code){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean flag=DbHelper.hasRight(code,getContext(),rightCode);
                // Only a true result is posted; false shows a toast from the worker thread and the
                // dialog stays open for another try.
                if (flag) {
                    Message message=Message.obtain();
                    message.obj=flag;
                    message.what=0;
                    handler.sendMessage(message);
                }else{
                    AppHelper.showToast("没有权限!");
                }
            }
        });
    }

    /**
     * Callback for a successful check; as the code stands, onResult is only called with true.
     */
    public interface PowerResultListener {
        void onResult(boolean result);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_power;
    }

    public void setListener(PowerResultListener listener) {
        this.listener = listener;
    }
    /**
     * Clears the static reference when the dialog closes, whether through the dismiss button or
     * after a granted check.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        instance=null;
    }

}
