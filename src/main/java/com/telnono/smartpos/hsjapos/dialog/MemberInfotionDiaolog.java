/*
 * Displays one member's name, card face number, balance and points in a dialog. Instances come
 * only from the static create, which attaches the bean. When the dialog is created, onCreate loads
 * the layout returned by getLayoutId, binds the views and copies the bean values into the text
 * views. The back button dismisses the dialog.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.bean.MemberInformationBean;

public class MemberInfotionDiaolog extends BaseDialog {
    private MemberInformationBean memberBean;


    @Bind (R.id.dialog_info_name)
    TextView dialogInfoName;
    @Bind (R.id.dialog_info_name_text)
    TextView dialogInfoNameText;
    @Bind (R.id.dialog_info_cardnum)
    TextView dialogInfoCardnum;
    @Bind (R.id.dialog_info_cardnum_text)
    TextView dialogInfoCardnumText;
    @Bind (R.id.dialog_info_money)
    TextView dialogInfoMoney;
    @Bind (R.id.dialog_info_moneytext)
    TextView dialogInfoMoneytext;
    @Bind (R.id.dialog_info_jf)
    TextView dialogInfoJf;
    @Bind (R.id.dialog_info_jf_text)
    TextView dialogInfoJfText;
    @Bind (R.id.dialog_info_back)
    Button dialogInfoBack;

    /**
     * Each call builds a new dialog that holds its own context and bean; nothing is kept in static
     * fields.
     */
    public static synchronized MemberInfotionDiaolog create(Context context, MemberInformationBean bean){
        MemberInfotionDiaolog dialog =new MemberInfotionDiaolog(context);
        dialog.memberBean = bean;
        return dialog;
    }

    /**
     * Private, so every instance goes through create and has its bean set before it is shown.
     */
    private MemberInfotionDiaolog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from getLayoutId below, and it must be set before ButterKnife.bind can
        // find the views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Reads memberBean without a null check, so create must have been given a bean
        // before the dialog is shown.
        dialogInfoNameText.setText(memberBean.getVipName());
        dialogInfoCardnumText.setText(memberBean.getCardFaceNo());
        // Appending an empty string turns the getter's value into text for setText; a null value
        // would show as "null".
        dialogInfoMoneytext.setText(memberBean.getBalanceTotal() + "");
        dialogInfoJfText.setText(memberBean.getJfBal() + "");

    }

    @OnClick(R.id.dialog_info_back) public void onClick(View v){
        switch (v.getId()){
            case R.id.dialog_info_back:
                // Dismisses this dialog.
                dismiss();
                break;
        }
    }

    /**
     * Overrides the BaseDialog hook; onCreate passes this layout to setContentView.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_member_infotion;
    }

}
