/*
 * A numeric keypad dialog collects an authorization code and, on OK, checks it against a
 * permission and runs the action chosen by the mode string passed to show. Digit, clear and
 * backspace taps edit inputBuffer, and after every tap onClick copies the buffer into the text
 * field, whose soft keyboard is disabled. The authorize methods then read the code back from that
 * field. The gift path zeroes the total of the cart item at the constructor's position and adds it
 * to that item's gift discount, while the discount and promotion paths only check the code and
 * close. show must run before any click, since it creates the buffer and binds the views.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.adapter.ProductAdapter;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.DecimalUtil;
import com.telnono.smartpos.hsjapos.util.DialogHelper;

public class GiveCommodityDialog {

    private Context context;
    private View parentView;
    /**
     * Holds the digits typed so far; it is recreated on each show, so it is null before the first
     * show.
     */
    private StringBuffer inputBuffer;
    /**
     * Selects the OK action in onClick; a value matching none of the three strings makes OK do
     * nothing but refresh the text.
     */
    private String mode;
    @Bind(R.id.et_member_et)
    EditText etGiveEt;
    @Bind(R.id.but_member_1)
    Button butGive1;
    @Bind(R.id.but_member_2)
    Button butGive2;
    @Bind(R.id.but_member_3)
    Button butGive3;
    @Bind(R.id.but_member_4)
    Button butGive4;
    @Bind(R.id.but_member_5)
    Button butGive5;
    @Bind(R.id.but_member_6)
    Button butGive6;
    @Bind(R.id.but_member_7)
    Button butGive7;
    @Bind(R.id.but_member_8)
    Button butGive8;
    @Bind(R.id.but_member_9)
    Button butGive9;
    @Bind(R.id.but_member_0)
    Button butGive0;
    @Bind(R.id.but_member_delete)
    Button butGiveDelete;
    @Bind(R.id.but_give_ok)
    Button butGiveOk;
    @Bind(R.id.but_give_cancle)
    Button butGiveCancle;
    @Bind(R.id.givecommodity_dismiss)
    Button givecommodityDismiss;
    /**
     * Index into the cart list, fixed at construction and read only by the gift path when OK is
     * pressed.
     */
    private int position;
    /**
     * Notified after a gift so the list redraws the changed item.
     */
    private ProductAdapter adapter;

    public GiveCommodityDialog(Context context, ProductAdapter adapter,  int position) {
        this.context = context;
        this.adapter = adapter;
        this.position = position;
    }

    public void show(View parentView, String mode) {
        this.mode = mode;
        this.parentView = parentView;
        // Writes a device-wide system setting, not one scoped to this dialog, and nothing in this
        // class restores it.
        Settings.System.putInt(context.getContentResolver(),
                "show_password", 0);
        // A fresh buffer means digits from an earlier showing never carry over.
        inputBuffer = new StringBuffer();
        View contentView = DialogHelper.showDialog(context,
                R.layout.give_commodity_shopitempop);
        // Binding has to follow showDialog, because the fields are filled from the content view it
        // returns; the keyboard call below already needs etGiveEt.
        ButterKnife.bind(this, contentView);
        //禁止弹出输入法
        InputUtils.disableSoftKeyboard(etGiveEt, context);
    }

    /**
     * Every branch ends at setDisplayText, so the field mirrors the buffer after each tap.
     * Example: tapping 1, 2, 3 shows 123; but_give_cancle then shows 12; but_member_delete then
     * empties the field.
     */
    @OnClick({R.id.but_member_1, R.id.but_member_2,
            R.id.but_member_3, R.id.but_member_4, R.id.but_member_5,
            R.id.but_member_6, R.id.but_member_7, R.id.but_member_8,
            R.id.but_member_9, R.id.but_member_0, R.id.but_member_delete,
            R.id.but_give_ok, R.id.but_give_cancle, R.id.givecommodity_dismiss})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_member_1:
                inputBuffer.append("1");
                break;
            case R.id.but_member_2:
                inputBuffer.append("2");
                break;
            case R.id.but_member_3:
                inputBuffer.append("3");
                break;
            case R.id.but_member_4:
                inputBuffer.append("4");
                break;
            case R.id.but_member_5:
                inputBuffer.append("5");
                break;
            case R.id.but_member_6:
                inputBuffer.append("6");
                break;
            case R.id.but_member_7:
                inputBuffer.append("7");
                break;
            case R.id.but_member_8:
                inputBuffer.append("8");
                break;
            case R.id.but_member_9:
                inputBuffer.append("9");
                break;
            case R.id.but_member_0:
                inputBuffer.append("0");
                break;
            case R.id.but_member_delete:
                inputBuffer.setLength(0);
                break;
            // This button removes only the last digit; an empty buffer is left as is.
            case R.id.but_give_cancle:
                if (inputBuffer.length() != 0) {
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                }
                break;
            case R.id.but_give_ok:
                // Mode is matched against three fixed strings; the chosen method reads the field,
                // which still holds the buffer's text at this point.
                if ("折扣".equals(mode)) {
                    authorizeDiscount();
                } else if ("赠送".equals(mode)) {
                    authorizeAndGive();
                } else if ("优惠".equals(mode)) {
                    authorizePromotion();
                }
                break;
            // setDisplayText below still runs after the dialog is dismissed, writing to the bound
            // field.
            case R.id.givecommodity_dismiss:
                DialogHelper.dismissDialog();
                break;
            default:
                break;
        }
        setDisplayText(inputBuffer.toString());
    }

    /**
     * Placing the cursor at buff.length() keeps it after the last digit.
     */
    private void setDisplayText(String buff) {
        etGiveEt.setText(buff);
        etGiveEt.setSelection(buff.length());
    }

    /**
     * Trimmed copy of the buffer; inputBuffer is null until show has run.
     */
    public String getInputText() {
        return inputBuffer.toString().trim();
    }

    /**
     * An empty field is rejected before any permission lookup; otherwise the code must grant A1003
     * according to DbHelper.hasRight. On failure the buffer is cleared and the dialog stays open;
     * on success the dialog closes without clearing, and the next show creates a new buffer
     * anyway.
     */
    private void authorizeAndGive(){
        String text = etGiveEt.getText().toString();
        if(TextUtils.isEmpty(text)){
            AppHelper.showToast("请输入授权码!");
        }else if(DbHelper.hasRight(text, context, "A1003")){
            // Fetches whatever item holds the constructor's index at the moment OK is pressed.
            ProductBean item = MainActivity.getCollectMoneyFragment().getCart().get(position);
            // The branch depends only on the standard price: an item priced 0.0 gets the
            // already-given message.
            if(item.getStdPrice() != 0.0){
                // The add must happen before the total is zeroed. Example: itemTotal 12.5 and
                // giveDisc 2.0 become giveDisc 14.5 and itemTotal 0.0.
                item.setGiveDisc(DecimalUtil.addExact(item.getItemTotal(), item.getGiveDisc()));
                item.setItemTotal(0.0);
                MainActivity.getCollectMoneyFragment().updateSummary();
                AppHelper.showToast("赠送完毕!");
                MainActivity.getCollectMoneyFragment().getCartItemPopup().giveButton.
                        setBackgroundResource(R.mipmap.item_23);
                // The flag is set after updateSummary has already run. The later
                // notifyDataSetChanged redraws the adapter with it.
                item.setIsGive(true);
                adapter.notifyDataSetChanged();
                DialogHelper.dismissDialog();
            }else{
                AppHelper.showToast("该商品已经赠送!");
                // Clearing keeps the dialog open; onClick's setDisplayText then empties the field
                // for a new code.
                inputBuffer.setLength(0);
            }
        }else{
            AppHelper.showToast("无法授权!");
            inputBuffer.setLength(0);
        }
    }

    /**
     * Discount and promotion check the same permission code, so a code accepted for one is
     * accepted for the other. Empty input goes straight to hasRight.
     */
    private void authorizeDiscount(){
        // Both outcomes clear the buffer, but only success dismisses, so after a failure the
        // emptied field is ready for another attempt.
        if(DbHelper.hasRight(etGiveEt.getText().toString(), context, "A1002")){
            AppHelper.showToast("授权成功!");
            inputBuffer.setLength(0);
            DialogHelper.dismissDialog();
        }else{
            AppHelper.showToast("授权失败!");
            inputBuffer.setLength(0);
        }
    }

    /**
     * Same flow as authorizeDiscount: success clears and closes, failure clears and keeps the
     * dialog open.
     */
    private void authorizePromotion(){
        if(DbHelper.hasRight(etGiveEt.getText().toString(), context, "A1002")){
            AppHelper.showToast("授权成功!");
            inputBuffer.setLength(0);
            DialogHelper.dismissDialog();
        }else{
            AppHelper.showToast("授权失败!");
            inputBuffer.setLength(0);
        }
    }
}
