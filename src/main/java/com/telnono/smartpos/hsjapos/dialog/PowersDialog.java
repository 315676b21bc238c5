/*
 * Collects a numeric code through an on-screen keypad and checks it off the main thread. Digit,
 * delete and clear buttons edit inputBuffer and copy it into the text field. OK reads the field,
 * disables itself and hands the code to a pool task. That task calls DbHelper.hasRight with the
 * code given to the constructor and posts the answer back to the main thread. setCallback must run
 * before cancel or OK is pressed.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.os.Bundle;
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

/**
 * Keypad dialog that collects an authorization code and reports through ResultListener whether
 * DbHelper.hasRight accepted it. Every outcome closes the dialog.
 */
public class PowersDialog extends BaseDialog {

    /**
     * Passed as the third argument to DbHelper.hasRight next to the typed code; this class never
     * reads it otherwise.
     */
    private String authCode;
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
    /**
     * The typed digits; the field only ever shows this buffer's contents. It is null until
     * onCreate, so clicks can only be handled after it runs.
     */
    private StringBuffer inputBuffer;

    public PowersDialog(Context context, String authCode) {
        super(context);
        this.authCode = authCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writes the global system setting that briefly shows typed password characters, turning
        // it off for the whole device; writing system settings requires the app to hold that
        // permission.
        Settings.System.putInt(getContext().getContentResolver(), "show_password", 0);
        // Bound fields stay null until this call, so the hint and keyboard lines below must come
        // after it.
        ButterKnife.bind(this);//绑定监听

        inputBuffer = new StringBuffer();
        dialogApiEt.setHint("请输入授权码");
        // With the soft keyboard off, the keypad buttons are the only source of input.
        InputUtils.disableSoftKeyboard(dialogApiEt, getContext());
    }


    /**
     * Receives true only when hasRight accepted the code, and false on cancel or rejection.
     */
    public interface ResultListener {
        void onResult(boolean success);
    }

    /**
     * Null until setCallback; pressing cancel, or a finished verification, without one throws
     * NullPointerException.
     */
    private ResultListener callback;

    /**
     * Moves the cursor to the end of the text; for buffer "123" the selection becomes 3.
     */
    public void showInput(StringBuffer buffer) {
        dialogApiEt.setText(buffer.toString());
        dialogApiEt.setSelection(buffer.length());
    }

    /**
     * Example: pressing 7, 4, then delete leaves "7" in both the buffer and the field.
     */
    @OnClick({R.id.dialog_api_7, R.id.dialog_api_8, R.id.dialog_api_9, R.id.dialog_api_4, R.id.dialog_api_5, R.id.dialog_api_6, R.id.dialog_api_1, R.id.dialog_api_2, R.id.dialog_api_3, R.id.dialog_api_detele, R.id.dialog_api_0, R.id.dialog_api_clear, R.id.dialog_api_ok, R.id.dialog_api_dismiss})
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
                // On an empty buffer, deleteCharAt(-1) would throw, so delete does nothing.
                if (inputBuffer.length() != 0) {
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                    showInput(inputBuffer);
                }
                break;
            case R.id.dialog_api_dismiss:
                callback.onResult(false);
                dismiss();
                break;
            case R.id.dialog_api_ok:
                // Reads the field rather than inputBuffer; since only the keypad writes the field,
                // both hold the same digits.
                String s = dialogApiEt.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    AppHelper.showToast("授权码不能为空!");
                    // Returns with OK still enabled, so the user can type a code and try again.
                    return;
                }
                // Blocks a second submission while the check runs; the button is not re-enabled
                // because the dialog closes once the result arrives.
                dialogApiOk.setEnabled(false);
                verifyCode(s);
                break;
        }
    }

    /**
     * Shared pool from ThreadPools, created when the dialog is constructed.
     */
    private ThreadPools.ThreadPoolWrapper executor = ThreadPools.getMainPool();

    private void verifyCode(final String code) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // hasRight runs on a pool thread, keeping the database check off the UI thread.
                final boolean verify = DbHelper.hasRight(code, getContext(), PowersDialog.this.authCode);
                // The callback and dismiss touch the UI, so they are posted back to the main
                // thread.
                AppHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(verify);
                        dismiss();
                    }
                });
            }
        });

    }

    /**
     * Must be called before the dialog can produce a result.
     */
    public void setCallback(ResultListener callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        // BaseDialog uses this layout; it must contain every id bound in this class.
        return R.layout.dialog_powers;
    }
}
