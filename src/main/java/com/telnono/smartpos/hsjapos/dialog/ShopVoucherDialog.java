/*
 * A keypad dialog for entering a shopping voucher number. initView must run first, because it
 * shows the layout, binds the views and creates the input buffer, and onClick uses both. Each
 * number key appends to the buffer, and the field is then rewritten from it. OK reads the field,
 * posts a non-empty number on the default EventBus, marks the dialog submitted and closes it.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DialogHelper;

import de.greenrobot.event.EventBus;

public class ShopVoucherDialog {

    @Bind(R.id.voucher_number)
    EditText voucherNumber;
    @Bind(R.id.voucher_7)
    Button voucher7;
    @Bind(R.id.voucher_8)
    Button voucher8;
    @Bind(R.id.voucher_9)
    Button voucher9;
    @Bind(R.id.voucher_6)
    Button voucher6;
    @Bind(R.id.voucher_5)
    Button voucher5;
    @Bind(R.id.voucher_4)
    Button voucher4;
    @Bind(R.id.voucher_1)
    Button voucher1;
    @Bind(R.id.voucher_2)
    Button voucher2;
    @Bind(R.id.voucher_3)
    Button voucher3;
    @Bind(R.id.voucher_0)
    Button voucher0;
    @Bind(R.id.voucher_00)
    Button voucher00;
    @Bind(R.id.voucher_ok)
    Button voucherOk;

    private Context context;
    /**
     * Holds every key pressed since initView. There is no delete key, so it only grows, and the
     * field is rewritten from it after each click.
     */
    private StringBuffer inputBuffer;
    private boolean submitted = false; //false表示未提交

    public ShopVoucherDialog(Context context) {
        this.context = context;
    }

    public void initView() {
        View view = DialogHelper.showDialog(context,R.layout.shopping_voucher_layout);
        ButterKnife.bind(this, view);
        inputBuffer = new StringBuffer();
    }

    @OnClick({R.id.voucher_7, R.id.voucher_8, R.id.voucher_9, R.id.voucher_6, R.id.voucher_5, R.id.voucher_4,
            R.id.voucher_1, R.id.voucher_2, R.id.voucher_3, R.id.voucher_0, R.id.voucher_00, R.id.voucher_ok})
    public void onClick(View view) {
        // Example: pressing 1, 0 and 00 leaves both the buffer and the field showing 1000.
        switch (view.getId()) {
            case R.id.voucher_1:
                inputBuffer.append("1");
                break;
            case R.id.voucher_2:
                inputBuffer.append("2");
                break;
            case R.id.voucher_3:
                inputBuffer.append("3");
                break;
            case R.id.voucher_4:
                inputBuffer.append("4");
                break;
            case R.id.voucher_5:
                inputBuffer.append("5");
                break;
            case R.id.voucher_6:
                inputBuffer.append("6");
                break;
            case R.id.voucher_7:
                inputBuffer.append("7");
                break;
            case R.id.voucher_8:
                inputBuffer.append("8");
                break;
            case R.id.voucher_9:
                inputBuffer.append("9");
                break;
            case R.id.voucher_0:
                inputBuffer.append("0");
                break;
            case R.id.voucher_00:
                inputBuffer.append("00");
                break;
            case R.id.voucher_ok:
                // OK reads the field rather than the buffer, so text typed into the field directly
                // is what gets submitted. An empty or blank field shows a toast and returns before
                // the field is rewritten.
                String string = voucherNumber.getText().toString().trim();
                if (TextUtils.isEmpty(string)) {
                    AppHelper.showToast("请输入购物券号!");
                    return;
                }
                // Subscribers receive the number as a plain String event. submitted flips only on
                // this path, so isSubmitted tells a caller whether a number was actually sent.
                EventBus.getDefault().post(string);
                submitted = true;
                DialogHelper.dismissDialog();
                break;
        }


        // Runs after every key and after a successful OK, replacing any hand-typed text with the
        // buffer contents.
        setVoucherText(inputBuffer.toString());
    }

    public void setVoucherText(String string) {
        voucherNumber.setText(string);
        // Puts the cursor after the last character of the new text.
        voucherNumber.setSelection(string.length());
    }

    public boolean isSubmitted() {
        return submitted;
    }
}
