/*
 * Drives a small numeric keypad inside a dialog. initViews shows the layout, binds its views and
 * creates the input buffer, so it must run before any click. Each key then edits the buffer and
 * mirrors it into the text field. OK reads the field, checks it against the flag strings passed in
 * items, posts the text on the default EventBus and closes the dialog. The dismiss button closes
 * the dialog without posting anything.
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
import com.telnono.smartpos.hsjapos.util.InputUtils;

import de.greenrobot.event.EventBus;

/**
 * 弹出框 支付方式的简单数字输入
 */
public class UserSetPayMethodDialog {
    @Bind(R.id.user_set_et)
    EditText userSetEt;
    @Bind(R.id.user_set_7)
    Button userSet7;
    @Bind(R.id.user_set_8)
    Button userSet8;
    @Bind(R.id.user_set_9)
    Button userSet9;
    @Bind(R.id.user_set_4)
    Button userSet4;
    @Bind(R.id.user_set_5)
    Button userSet5;
    @Bind(R.id.user_set_6)
    Button userSet6;
    @Bind(R.id.user_set_1)
    Button userSet1;
    @Bind(R.id.user_set_2)
    Button userSet2;
    @Bind(R.id.user_set_3)
    Button userSet3;
    @Bind(R.id.user_set_0)
    Button userSet0;
    @Bind(R.id.user_set_detele)
    Button userSetDetele;
    @Bind(R.id.user_set_ok)
    Button userSetOk;
    @Bind(R.id.user_set_cancle)
    Button userSetCancle;
    @Bind(R.id.user_set_dismiss)
    Button userSetDismiss;
    private Context context;
    /**
     * Holds the characters entered on the keypad; it is created in initViews, so a click before
     * that call hits a null buffer.
     */
    private StringBuffer inputBuffer;
    /**
     * Flag strings from the caller. The OK branch reads indices 0 to 3, so the array needs at
     * least four elements or that press throws ArrayIndexOutOfBoundsException.
     */
    private String[] items;

    public UserSetPayMethodDialog(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public void initViews() {
        // The returned view is the dialog's content root; binding against it fills the annotated
        // fields above.
        View view = DialogHelper.showDialog(context, R.layout.pop_user_set_paymethod);
        ButterKnife.bind(this, view);
        InputUtils.disableSoftKeyboard(userSetEt, context);
        // A fresh buffer on every initViews call means a dialog shown again starts with an empty
        // entry.
        inputBuffer = new StringBuffer();
    }

    @OnClick({R.id.user_set_0, R.id.user_set_7, R.id.user_set_8, R.id.user_set_9, R.id.user_set_4, R.id.user_set_5, R.id.user_set_6,
            R.id.user_set_1, R.id.user_set_2, R.id.user_set_3, R.id.user_set_detele, R.id.user_set_cancle, R.id.user_set_ok, R.id.user_set_dismiss})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each digit key appends one character and refreshes the field; pressing 1, 2 then 0
            // leaves "120". No length limit or leading-zero check applies.
            case R.id.user_set_0:
                inputBuffer.append("0");
                setInputText(inputBuffer.toString());
                break;
            case R.id.user_set_1:
                inputBuffer.append("1");
                setInputText(inputBuffer.toString());
                break;
            case R.id.user_set_2:
                inputBuffer.append("2");
                setInputText(inputBuffer.toString());
                break;
            case R.id.user_set_3:
                inputBuffer.append("3");
                setInputText(inputBuffer.toString());
                break;
            case R.id.user_set_4:
                inputBuffer.append("4");
                setInputText(inputBuffer.toString());
                break;
            case R.id.user_set_5:
                inputBuffer.append("5");
                setInputText(inputBuffer.toString());
                break;
            case R.id.user_set_6:
                inputBuffer.append("6");
                setInputText(inputBuffer.toString());
                break;
            case R.id.user_set_7:
                inputBuffer.append("7");
                setInputText(inputBuffer.toString());
                break;
            case R.id.user_set_8:
                inputBuffer.append("8");
                setInputText(inputBuffer.toString());
                break;
            case R.id.user_set_9:
                inputBuffer.append("9");
                setInputText(inputBuffer.toString());
                break;
            case R.id.user_set_cancle:
                // Cancel empties the entry but leaves the dialog open.
                inputBuffer.setLength(0);
                setInputText(inputBuffer.toString());
                break;
            case R.id.user_set_detele:
                // The length check turns delete on an empty entry into a no-op instead of
                // deleteCharAt(-1) throwing; from "120" one press leaves "12".
                if (inputBuffer.length() != 0)
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                setInputText(inputBuffer.toString());
                break;
            case R.id.user_set_dismiss:
                // Closes the dialog without posting, so subscribers get no event for this path.
                DialogHelper.dismissDialog();
                break;
            case R.id.user_set_ok:
                String pay = items[0];
                String isVolumes = items[1];//是否启用券
                String isCental = items[2];
                String isCount = items[3];
                // The posted value is read from the text field and trimmed, not taken from
                // inputBuffer.
                String volume = userSetEt.getText().toString().trim();
                // When items[1] is "1", an empty entry shows a toast and returns early, keeping
                // the dialog open for another try. With any other flag value, even an empty string
                // is posted. Subscribers receive it as a plain String event.
                if ("1".equals(isVolumes)) {
                    if (TextUtils.isEmpty(volume)) {
                        AppHelper.showToast("券号不能为空");
                        return;
                    } else {
                        EventBus.getDefault().post(volume);
                    }
                } else {
                    EventBus.getDefault().post(volume);
                }
                DialogHelper.dismissDialog();
                break;
        }
    }

    private void setInputText(String string) {
        userSetEt.setText(string);
        // Setting the selection to the string's own length keeps the cursor after the last digit
        // and is always within range of the text just set.
        userSetEt.setSelection(string.length());
    }

}
