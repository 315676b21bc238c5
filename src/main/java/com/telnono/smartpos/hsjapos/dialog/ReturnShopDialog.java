/*
 * Shows a numeric keypad dialog where an operator keys in an authorization code, and toggles the
 * trade menu's refund mode if the database grants that code the right checked in authorize. show
 * stores the context and inflates the layout through DialogHelper, and ButterKnife then fills the
 * view fields and routes all keypad clicks to onClick. Digit, delete and clear keys edit
 * inputBuffer and mirror it into the text field through updateInput. OK reads the trimmed field
 * text and hands it to authorize on a pool thread. One shared instance is reused, so each show
 * starts a fresh buffer but keeps the latest context.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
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
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.cart.TradeMenu;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.DialogHelper;

public class ReturnShopDialog {

    /**
     * Created lazily by getInstance and never reset, so it keeps the context from the most recent
     * show call.
     */
    private static ReturnShopDialog instance = null;
    @Bind(R.id.et_return_shop)
    EditText etReturnShop;
    @Bind(R.id.return_shop_0)
    Button returnShop0;
    @Bind(R.id.return_shop_1)
    Button returnShop1;
    @Bind(R.id.return_shop_2)
    Button returnShop2;
    @Bind(R.id.return_shop_3)
    Button returnShop3;
    @Bind(R.id.return_shop_4)
    Button returnShop4;
    @Bind(R.id.return_shop_5)
    Button returnShop5;
    @Bind(R.id.return_shop_6)
    Button returnShop6;
    @Bind(R.id.return_shop_7)
    Button returnShop7;
    @Bind(R.id.return_shop_8)
    Button returnShop8;
    @Bind(R.id.return_shop_9)
    Button returnShop9;
    @Bind(R.id.return_shop_cancle)
    Button returnShopCancle;
    @Bind(R.id.return_shop_delete)
    Button returnShopDelete;
    @Bind(R.id.return_shop_dismiss)
    Button returnShopDismiss;
    @Bind(R.id.return_shop_ok)
    Button returnShopOk;
    /**
     * Digits typed so far. It is recreated empty on every show, so a code never carries over
     * between openings, and updateInput always overwrites the field text from it.
     */
    private StringBuffer inputBuffer;
    private Context context;

    private ReturnShopDialog() {

    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the instance, that is,
     * the first thread to call getInstance.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:

                    break;
            }
        }
    };


    /**
     * Not synchronized; the first caller creates the instance and every later call returns that
     * same object.
     */
    public static ReturnShopDialog getInstance() {

        if (instance == null) {
            instance = new ReturnShopDialog();
        }
        return instance;
    }

    public void show(Context context) {

        this.context = context;
        initView();
    }

    private void initView() {
        inputBuffer = new StringBuffer();
        Settings.System.putInt(context.getContentResolver(),"show_password",0);//设置为不能显示明文
        // The returned view must be the inflated layout holding every bound id, or the binder's
        // required lookups throw during ButterKnife.bind.
        View view = DialogHelper.showDialog(context,R.layout.return_shop_dialog);
        ButterKnife.bind(this,view);
    }

    @OnClick({R.id.return_shop_0, R.id.return_shop_ok, R.id.return_shop_delete,
            R.id.return_shop_1, R.id.return_shop_2, R.id.return_shop_3,
            R.id.return_shop_4, R.id.return_shop_5, R.id.return_shop_6,
            R.id.return_shop_7, R.id.return_shop_8, R.id.return_shop_9,
            R.id.return_shop_dismiss,R.id.return_shop_cancle})
    public void onClick(View view) {

        // Example: pressing 1, 2, 3 and then delete leaves "12" in both the buffer and the field,
        // with the cursor after the 2.
        switch (view.getId()){
            case R.id.return_shop_0:
                inputBuffer.append("0");
                updateInput(inputBuffer);
                break;
            case R.id.return_shop_1:
                inputBuffer.append("1");
                updateInput(inputBuffer);
                break;
            case R.id.return_shop_2:
                inputBuffer.append("2");
                updateInput(inputBuffer);
                break;
            case R.id.return_shop_3:
                inputBuffer.append("3");
                updateInput(inputBuffer);
                break;
            case R.id.return_shop_4:
                inputBuffer.append("4");
                updateInput(inputBuffer);
                break;
            case R.id.return_shop_5:
                inputBuffer.append("5");
                updateInput(inputBuffer);
                break;
            case R.id.return_shop_6:
                inputBuffer.append("6");
                updateInput(inputBuffer);
                break;
            case R.id.return_shop_7:
                inputBuffer.append("7");
                updateInput(inputBuffer);
                break;
            case R.id.return_shop_8:
                inputBuffer.append("8");
                updateInput(inputBuffer);
                break;
            case R.id.return_shop_9:
                inputBuffer.append("9");
                updateInput(inputBuffer);
                break;
            case R.id.return_shop_cancle:
                inputBuffer.setLength(0);
                updateInput(inputBuffer);
                break;
            case R.id.return_shop_delete:
                // This guard keeps deleteCharAt from throwing on an empty buffer; on empty input
                // the key does nothing and the field is not refreshed.
                if (inputBuffer.length() != 0) {
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                    updateInput(inputBuffer);
                }
                break;
            case R.id.return_shop_dismiss:
                // Closing leaves inputBuffer as it is, but the next show replaces it with an empty
                // one.
                DialogHelper.dismissDialog();
                break;
            case R.id.return_shop_ok:

                // The code is read from the field rather than from inputBuffer, and surrounding
                // whitespace is trimmed off.
                final String code = etReturnShop.getText().toString().trim();
                // A blank code shows a toast and returns here, so authorize is never called with
                // an empty string.
                if (TextUtils.isEmpty(code)) {
                    AppHelper.showToast("授权号不能为空!");
                    return;
                }

                // The database check runs on a pool thread rather than in the click handler; code
                // is final so the Runnable can capture it.
                ThreadPools.getMainPool().execute(new Runnable() {
                    @Override
                    public void run() {

                        authorize(code);
                    }
                });

                break;
        }
    }

    /**
     * Synchronized on the shared instance, so two quick OK presses check and toggle refund mode
     * one after the other instead of interleaving.
     */
    private synchronized void authorize(String code) {

        // Asks DbHelper whether this code holds the right "A1005", using the context stored by
        // show.
        boolean check = DbHelper.hasRight(code, context,"A1005");
        if (check) {

            // If refund mode is off, a valid code turns it on and closes the dialog. If it is
            // already on, the same code turns it off and the dialog stays open.
            if (!TradeMenu.isRefundMode()) {

                TradeMenu.setRefundMode(true);
                DialogHelper.dismissDialog();

                handler.sendEmptyMessage(1);

            } else {

                TradeMenu.setRefundMode(false);
            }

        } else {
            // A failed check leaves refund mode unchanged and keeps the dialog open.
            AppHelper.showToast("没有权限!");
        }
    }

    /**
     * Rewrites the whole field from the buffer on every key press instead of editing it in place.
     */
    private void updateInput(StringBuffer inputBuffer) {
        etReturnShop.setText(inputBuffer.toString());
        // The cursor index equals the length of the text just set, so it always falls within range
        // and places the cursor at the end.
        etReturnShop.setSelection(inputBuffer.length());
    }
}
