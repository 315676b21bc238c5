/*
 * Shows a PIN-pad dialog that asks for an authorization number before opening one of four report
 * screens. A caller takes the single shared instance and calls show with a context and a query
 * type. show inflates the dialog, binds the views and starts an empty input buffer. Digit, delete
 * and clear keys edit that buffer and copy it into the text field through updateInputView. OK
 * checks the number with DbHelper.hasRight for the right code A1001; on success,
 * openSelectedActivity starts the activity chosen by the query type and closes the dialog.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.activity.AllDataActivity;
import com.telnono.smartpos.hsjapos.activity.CashierTableActivity;
import com.telnono.smartpos.hsjapos.activity.CategoryTableActivity;
import com.telnono.smartpos.hsjapos.activity.SingleProductActivity;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.DialogHelper;

/**
 * 查询报表权限
 */
public class QueryTableProwr {

    /**
     * One instance lives for the whole process. Each call to show overwrites its context, type,
     * buffer and view fields, so a later show replaces everything an earlier one set.
     */
    private static QueryTableProwr instance;
    /**
     * Holds the digits typed so far. It is created in show, so show must run before any key click.
     */
    private StringBuffer inputBuffer;
    /**
     * A value from "1" to "4" selects the report screen; see openSelectedActivity.
     */
    private String queryType;
    private Context context;

    /**
     * synchronized so that two threads calling this first at the same time do not each create an
     * instance.
     */
    public synchronized static QueryTableProwr getInstance() {
        if (instance == null) {
            instance = new QueryTableProwr();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private QueryTableProwr() {
    }

    /**
     * Filled by ButterKnife.bind in show and set to null by the binder's unbind.
     */
    @Bind(R.id.query_table_et)
    EditText queryTableEt;
    @Bind(R.id.query_table_7)
    Button queryTable7;
    @Bind(R.id.query_table_8)
    Button queryTable8;
    @Bind(R.id.query_table_9)
    Button queryTable9;
    @Bind(R.id.query_table_4)
    Button queryTable4;
    @Bind(R.id.query_table_5)
    Button queryTable5;
    @Bind(R.id.query_table_6)
    Button queryTable6;
    @Bind(R.id.query_table_1)
    Button queryTable1;
    @Bind(R.id.query_table_2)
    Button queryTable2;
    @Bind(R.id.query_table_3)
    Button queryTable3;
    @Bind(R.id.query_table_detele)
    Button queryTableDetele;
    @Bind(R.id.query_table_0)
    Button queryTable0;
    @Bind(R.id.query_table_clear)
    Button queryTableClear;
    /**
     * Holds the OK key despite its name.
     */
    @Bind(R.id.query_table_ok)
    Button button2;
    @Bind(R.id.query_dismiss)
    Button queryDismiss;

    @OnClick({R.id.query_table_7, R.id.query_table_8, R.id.query_table_9,
            R.id.query_table_4, R.id.query_table_5, R.id.query_table_6,
            R.id.query_table_1, R.id.query_table_2, R.id.query_table_3,
            R.id.query_table_clear, R.id.query_table_0, R.id.query_table_detele,
            R.id.query_table_ok, R.id.query_dismiss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.query_table_7:
                // Each digit key appends its character and rewrites the field. Pressing 1, 2, then
                // 3 leaves "123" in both the buffer and the field.
                inputBuffer.append("7");
                updateInputView(inputBuffer);
                break;
            case R.id.query_table_8:
                inputBuffer.append("8");
                updateInputView(inputBuffer);
                break;
            case R.id.query_table_9:
                inputBuffer.append("9");
                updateInputView(inputBuffer);
                break;
            case R.id.query_table_4:
                inputBuffer.append("4");
                updateInputView(inputBuffer);
                break;
            case R.id.query_table_5:
                inputBuffer.append("5");
                updateInputView(inputBuffer);
                break;
            case R.id.query_table_6:
                inputBuffer.append("6");
                updateInputView(inputBuffer);
                break;
            case R.id.query_table_1:
                inputBuffer.append("1");
                updateInputView(inputBuffer);
                break;
            case R.id.query_table_2:
                inputBuffer.append("2");
                updateInputView(inputBuffer);
                break;
            case R.id.query_table_3:
                inputBuffer.append("3");
                updateInputView(inputBuffer);
                break;
            case R.id.query_table_clear:
                // setLength(0) empties the existing buffer in place, so no new buffer is created.
                inputBuffer.setLength(0);
                updateInputView(inputBuffer);
                break;
            case R.id.query_table_0:
                inputBuffer.append("0");
                updateInputView(inputBuffer);
                break;
            case R.id.query_table_detele:
                // Without this guard, deleteCharAt(-1) would throw on an empty buffer. With "123"
                // in the buffer, the call below leaves "12".
                if (inputBuffer.length() != 0) {
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                    updateInputView(inputBuffer);
                }
                break;

            case R.id.query_table_ok:
                // Reads the text field, not the buffer, and trims surrounding whitespace before
                // the check.
                String et = queryTableEt.getText().toString().trim();
                // Empty input shows a toast and returns; the dialog stays open.
                if (TextUtils.isEmpty(et)) {
                    AppHelper.showToast("授权号不能为空!");
                    return;
                }
                // Checks the entered number against the right code A1001, using the context saved
                // by show.
                boolean vres = DbHelper.hasRight(et, context, "A1001");
                if (vres) {
                    //跳转至相应的报表
                    openSelectedActivity();
                } else {
                    // On refusal the dialog stays open with the input kept, so the user can edit
                    // it and retry.
                    AppHelper.showToast("该账号没有权限!");
                }

                break;
            case R.id.query_dismiss:
                // Closes the dialog without opening a report; the next show resets the buffer and
                // type.
                DialogHelper.dismissDialog();
                break;
        }
    }

    public void show(Context context, String queryType) {
        // The returned view is the root that ButterKnife.bind searches for the fifteen IDs, so
        // binding must come after this call.
        View dialogView = DialogHelper.showDialog(context, R.layout.query__tabledialog);
        Settings.System.putInt(context.getContentResolver(), "show_password", 0);
        ButterKnife.bind(this, dialogView);
        // A new buffer for each show, so every opening starts empty even though the instance is
        // reused.
        inputBuffer = new StringBuffer();
        this.queryType = queryType;
        this.context = context;
        // Placed after binding because queryTableEt is null until bind has run.
        InputUtils.disableSoftKeyboard(queryTableEt, context);
    }

    private void updateInputView(StringBuffer inputBuffer) {
        // setSelection(length) puts the cursor after the last character; for "12" the position is
        // 2.
        queryTableEt.setText(inputBuffer.toString());
        queryTableEt.setSelection(inputBuffer.length());
    }

    /**
     * Types "1" to "4" start AllDataActivity, CashierTableActivity, CategoryTableActivity or
     * SingleProductActivity. For any other value, including null, no activity starts.
     */
    private void openSelectedActivity() {
        if ("1".equals(queryType)) {
            context.startActivity(new Intent(context, AllDataActivity.class));
        } else if ("2".equals(queryType)) {
            context.startActivity(new Intent(context, CashierTableActivity.class));
        } else if ("3".equals(queryType)) {
            context.startActivity(new Intent(context, CategoryTableActivity.class));
        } else if ("4".equals(queryType)) {
            context.startActivity(new Intent(context, SingleProductActivity.class));
        }
        // Runs on every path, so a successful OK always closes the dialog, even when no activity
        // was started.
        DialogHelper.dismissDialog();
    }
}
