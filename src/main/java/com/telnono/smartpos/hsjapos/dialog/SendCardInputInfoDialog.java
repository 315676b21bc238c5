/*
 * Shows a dialog where the cardholder's details are entered before a card is issued. onCreate
 * inflates the layout and binds the views. Pressing OK requires a phone and a name, opens the
 * member-card selection dialog, copies every field into a new SendCardCustInfoBean and posts it on
 * the default EventBus, then closes. Cancel only closes. The sex radio buttons are wired to
 * onClick, but they have no case of their own there.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.bean.SendCardCustInfoBean;
import com.telnono.smartpos.hsjapos.util.AppHelper;

import de.greenrobot.event.EventBus;

/**
 * 发卡时输入持卡人信息dialog
 */

public class SendCardInputInfoDialog extends BaseDialog {

    /**
     * Holds the last dialog handed out. getInstance replaces it on every call and dismiss sets it
     * to null, so it is non-null from getInstance until the next dismiss.
     */
    private static SendCardInputInfoDialog instance;

    public static synchronized SendCardInputInfoDialog getInstance(Context context) {
        instance = new SendCardInputInfoDialog(context);
        return instance;
    }


    @Bind(R.id.send_card_et_phone)
    EditText sendCardEtPhone;
    @Bind(R.id.send_card_et_name)
    EditText sendCardEtName;
    @Bind(R.id.send_card_et_id)
    EditText sendCardEtId;
    @Bind(R.id.send_card_et_birth)
    EditText sendCardEtBirth;
    @Bind(R.id.send_card_man)
    RadioButton sendCardMan;
    @Bind(R.id.send_card_woman)
    RadioButton sendCardWoman;
    @Bind(R.id.send_card_et_address)
    EditText sendCardEtAddress;
    @Bind(R.id.send_card_et_email)
    EditText sendCardEtEmail;
    @Bind(R.id.send_card_et_remarks)
    EditText sendCardEtRemarks;
    @Bind(R.id.send_card_butok)
    Button sendCardButok;
    @Bind(R.id.send_card_butdis)
    Button sendCardButdis;

    /**
     * Rebuilt by fillCustInfo on each OK press that passes the checks, so every post sends a fresh
     * bean.
     */
    private SendCardCustInfoBean custInfo;
    private String phone;
    private String vipName;

    private SendCardInputInfoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view binding must follow setContentView, because every bound view is required to
        // exist in the layout set here.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_send_card;
    }

    @OnClick({R.id.send_card_butdis, R.id.send_card_butok, R.id.send_card_man, R.id.send_card_woman})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_card_butok:
                //选择会员卡弹出框
                phone = sendCardEtPhone.getText().toString().trim();
                vipName = sendCardEtName.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    AppHelper.showToast("电话不能为空");
                    return;
                } else if (TextUtils.isEmpty(vipName)) {
                    AppHelper.showToast("姓名不能为空");
                    return;
                }
                // The bean is posted only when the selection dialog was not already showing. In
                // either case this dialog closes afterwards.
                SelectMemberCardDialog selectMemberCardDialog = SelectMemberCardDialog.create(getContext());
                if (!selectMemberCardDialog.isShowing()) {
                    selectMemberCardDialog.show();
                    fillCustInfo();
                    EventBus.getDefault().post(custInfo);
                }
                dismiss();
                break;
            case R.id.send_card_butdis:
                //返回上一级操作
                dismiss();
                break;
        }

    }

    /**
     * Each field is read trimmed, so a field holding only spaces becomes an empty string. Sex is
     * "1" for the man button, "0" for the woman button and "" when neither is checked. The woman
     * check runs second, so it wins if both were checked.
     */
    private void fillCustInfo() {
        String phone = sendCardEtPhone.getText().toString().trim();
        String name = sendCardEtName.getText().toString().trim();
        String id = sendCardEtId.getText().toString().trim();
        String birth = sendCardEtBirth.getText().toString().trim();
        String address = sendCardEtAddress.getText().toString().trim();
        String email = sendCardEtEmail.getText().toString().trim();
        String remark = sendCardEtRemarks.getText().toString().trim();
        String sex = "";
        if (sendCardMan.isChecked()) {
            sex = "1";
        }
        if (sendCardWoman.isChecked()) {
            sex = "0";
        }
        custInfo = new SendCardCustInfoBean();
        custInfo.setMobile(phone);
        custInfo.setVipName(name);
        custInfo.setCertNo(id);
        custInfo.setBirthDay(birth);
        custInfo.setAddr(address);
        custInfo.seteMail(email);
        custInfo.setMemo(remark);
        custInfo.setSex(sex);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        instance = null;
    }

}
