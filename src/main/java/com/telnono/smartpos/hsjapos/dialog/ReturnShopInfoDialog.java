/*
 * Collects a return date and a return voucher code through the dialog's own numeric keypad, then
 * opens the refund dialog that matches the card type it was set up with. One shared instance is
 * reused: init stores the context and card type and calls createView, which shows the layout
 * through DialogHelper, binds the views and starts two empty StringBuffers, one per text field.
 * Digit, delete and clear buttons change only the buffer of the field that has focus, then copy it
 * back into that field through refreshInput. OK checks that both fields are non-empty, closes the
 * dialog and passes both strings to the follow-up dialog for the card type.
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

public class ReturnShopInfoDialog {
    @Bind(R.id.return_date)
    EditText returnDate;
    @Bind(R.id.return_tendpay_code)
    EditText returnTendpayCode;
    @Bind(R.id.return_info_7)
    Button returnInfo7;
    @Bind(R.id.return_info_8)
    Button returnInfo8;
    @Bind(R.id.return_info_9)
    Button returnInfo9;
    @Bind(R.id.return_info_4)
    Button returnInfo4;
    @Bind(R.id.return_info_5)
    Button returnInfo5;
    @Bind(R.id.return_info_6)
    Button returnInfo6;
    @Bind(R.id.return_info_1)
    Button returnInfo1;
    @Bind(R.id.return_info_2)
    Button returnInfo2;
    @Bind(R.id.return_info_3)
    Button returnInfo3;
    @Bind(R.id.return_info_0)
    Button returnInfo0;
    @Bind(R.id.return_info_delete)
    Button returnInfoDelete;
    @Bind(R.id.return_info_ok)
    Button returnInfoOk;
    @Bind(R.id.return_info_cancle)
    Button returnInfoCancle;
    @Bind(R.id.return_info_dismiss)
    Button returnInfoDismiss;
    /**
     * Compared against four fixed strings when OK is pressed; any other value, including null,
     * just closes the dialog without opening another.
     */
    private String cardType;
    private Context context;
    /**
     * Mirrors the text of returnDate and is recreated on every createView, so each showing starts
     * from an empty buffer; on the first key press the field's text is replaced by the buffer's
     * contents.
     */
    private StringBuffer dateInput;
    private StringBuffer codeInput;
    /**
     * Created eagerly and shared by every caller, so each init replaces the context, card type,
     * bound views and buffers left by the previous use.
     */
    private static ReturnShopInfoDialog instance = new ReturnShopInfoDialog();

    public static ReturnShopInfoDialog getInstance() {
        return instance;
    }

    private ReturnShopInfoDialog() {
    }

    /**
     * Must run before any click can arrive, because onClick relies on the bound fields and the
     * buffers that createView sets up.
     */
    public void init(Context context, String cardType) {
        this.cardType = cardType;
        this.context = context;
        createView();
    }

    /**
     * The bind has to follow showDialog, because the fields can only be found in the view it
     * returns. Both text fields must still be able to take focus, since every keypad branch in
     * onClick picks its target with hasFocus.
     */
    public void createView() {
        View view = DialogHelper.showDialog(context, R.layout.return_shop_info_dialog);
        ButterKnife.bind(this, view);
        dateInput = new StringBuffer();
        codeInput = new StringBuffer();
        InputUtils.disableSoftKeyboard(returnDate, context);
        InputUtils.disableSoftKeyboard(returnTendpayCode, context);
    }

    @OnClick({R.id.return_info_7, R.id.return_info_8, R.id.return_info_9, R.id.return_info_4, R.id.return_info_5, R.id.return_info_6, R.id.return_info_1, R.id.return_info_2, R.id.return_info_3, R.id.return_info_0, R.id.return_info_delete, R.id.return_info_cancle, R.id.return_info_ok, R.id.return_info_dismiss})
    public void onClick(View view) {
        // Each digit case appends to the buffer of the focused field; for example, with the date
        // field focused, pressing 2, 0, 2 makes dateInput "202", and the field shows "202" with
        // the cursor at position 3.
        switch (view.getId()) {
            case R.id.return_info_0:
                // The date field is checked first; if neither field has focus, the key press
                // changes nothing.
                if (returnDate.hasFocus()) {
                    dateInput.append("0");
                    refreshInput(dateInput);
                } else if (returnTendpayCode.hasFocus()) {
                    codeInput.append("0");
                    refreshInput(codeInput);
                }
                break;
            case R.id.return_info_1:
                if (returnDate.hasFocus()) {
                    dateInput.append("1");
                    refreshInput(dateInput);
                } else if (returnTendpayCode.hasFocus()) {
                    codeInput.append("1");
                    refreshInput(codeInput);
                }
                break;
            case R.id.return_info_2:
                if (returnDate.hasFocus()) {
                    dateInput.append("2");
                    refreshInput(dateInput);
                } else if (returnTendpayCode.hasFocus()) {
                    codeInput.append("2");
                    refreshInput(codeInput);
                }
                break;
            case R.id.return_info_3:
                if (returnDate.hasFocus()) {
                    dateInput.append("3");
                    refreshInput(dateInput);
                } else if (returnTendpayCode.hasFocus()) {
                    codeInput.append("3");
                    refreshInput(codeInput);
                }
                break;
            case R.id.return_info_4:
                if (returnDate.hasFocus()) {
                    dateInput.append("4");
                    refreshInput(dateInput);
                } else if (returnTendpayCode.hasFocus()) {
                    codeInput.append("4");
                    refreshInput(codeInput);
                }
                break;
            case R.id.return_info_5:
                if (returnDate.hasFocus()) {
                    dateInput.append("5");
                    refreshInput(dateInput);
                } else if (returnTendpayCode.hasFocus()) {
                    codeInput.append("5");
                    refreshInput(codeInput);
                }
                break;
            case R.id.return_info_6:
                if (returnDate.hasFocus()) {
                    dateInput.append("6");
                    refreshInput(dateInput);
                } else if (returnTendpayCode.hasFocus()) {
                    codeInput.append("6");
                    refreshInput(codeInput);
                }
                break;
            case R.id.return_info_7:
                if (returnDate.hasFocus()) {
                    dateInput.append("7");
                    refreshInput(dateInput);
                } else if (returnTendpayCode.hasFocus()) {
                    codeInput.append("7");
                    refreshInput(codeInput);
                }
                break;
            case R.id.return_info_8:
                if (returnDate.hasFocus()) {
                    dateInput.append("8");
                    refreshInput(dateInput);
                } else if (returnTendpayCode.hasFocus()) {
                    codeInput.append("8");
                    refreshInput(codeInput);
                }
                break;
            case R.id.return_info_9:
                if (returnDate.hasFocus()) {
                    dateInput.append("9");
                    refreshInput(dateInput);
                } else if (returnTendpayCode.hasFocus()) {
                    codeInput.append("9");
                    refreshInput(codeInput);
                }
                break;
            // Clear empties the whole buffer of the focused field with setLength(0), unlike
            // delete, which removes one character.
            case R.id.return_info_cancle:
                if (returnDate.hasFocus()) {
                    dateInput.setLength(0);
                    refreshInput(dateInput);
                } else if (returnTendpayCode.hasFocus()) {
                    codeInput.setLength(0);
                    refreshInput(codeInput);
                }
                break;
            case R.id.return_info_delete:
                if (returnDate.hasFocus()) {
                    // The length check is needed because deleteCharAt(-1) on an empty buffer would
                    // throw StringIndexOutOfBoundsException.
                    if (dateInput.length() != 0) {
                        dateInput.deleteCharAt(dateInput.length() - 1);
                        refreshInput(dateInput);
                    }
                } else if (returnTendpayCode.hasFocus()) {
                    if (codeInput.length() != 0) {
                        codeInput.deleteCharAt(codeInput.length() - 1);
                        refreshInput(codeInput);
                    }
                }
                break;
            case R.id.return_info_ok:
                // OK reads the text shown in the fields, not the buffers, and trims it, so a value
                // that is only spaces counts as empty. Only emptiness is checked, not the date's
                // format or the code's length.
                String returnDateStr = returnDate.getText().toString().trim();
                String returnCodeStr = returnTendpayCode.getText().toString().trim();
                if (TextUtils.isEmpty(returnDateStr) || TextUtils.isEmpty(returnCodeStr)) {
                    // Returns with the dialog still open, so the user can finish the input.
                    AppHelper.showToast("日期或退货凭证为空!");
                    return;
                }
                // The dialog is closed before the card type is checked, so it closes even for a
                // type that opens no follow-up dialog.
                DialogHelper.dismissDialog();
                // The constant is on the left of equals, so a null cardType simply matches no
                // branch.
                if ("储值卡".equals(cardType)) {
                    StoredValueCardDialog storedValueCardDialog = StoredValueCardDialog.newInstance(context, returnDateStr, returnCodeStr);
                    // show is called only if the new dialog is not already showing.
                    if (!storedValueCardDialog.isShowing()) {
                        storedValueCardDialog.show();
                    }
                } else if ("银联卡".equals(cardType)) {
                    // nothing to do for UnionPay cards
                } else if ("积分支付".equals(cardType)) {
                    IntegralDialog integralDialog = IntegralDialog.createForRefund(context, returnDateStr, returnCodeStr);
                    if (!integralDialog.isShowing()) {
                        integralDialog.show();
                    }
                } else if ("赊账".equals(cardType)) {
                    // The credit path uses a shared instance that takes the context and both
                    // strings in one call, rather than building a new dialog.
                    CreditDialog.getInstance().showWithSaleInfo(context,returnDateStr,returnCodeStr);
                }
                break;
            // Closes the dialog without validating anything; the buffers keep their contents until
            // the next createView replaces them.
            case R.id.return_info_dismiss:
                DialogHelper.dismissDialog();
                break;
        }
    }

    /**
     * Writes into whichever field has focus now, not whichever field the buffer belongs to;
     * onClick always passes the buffer of the focused field, so the two match.
     * setSelection(sb.length()) puts the cursor after the last digit.
     */
    private void refreshInput(StringBuffer sb) {
        if (returnDate.hasFocus()) {
            returnDate.setText(sb.toString());
            returnDate.setSelection(sb.length());
        } else if (returnTendpayCode.hasFocus()) {
            returnTendpayCode.setText(sb.toString());
            returnTendpayCode.setSelection(sb.length());
        }
    }
}
