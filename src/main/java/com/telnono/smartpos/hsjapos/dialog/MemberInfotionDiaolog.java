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

/**
 * Read-only dialog showing one member's name, card face number, balance and points, with a back
 * button to close it.
 */
public class MemberInfotionDiaolog extends BaseDialog {
    private static Context appContext;
    private static MemberInformationBean memberInfo;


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
    private static MemberInfotionDiaolog instance;

    /**
     * All state is static. Each call overwrites the shared context and bean and replaces instance,
     * so only the most recently created dialog is reachable through instance.
     */
    public static synchronized MemberInfotionDiaolog create(Context context, MemberInformationBean bean){
        appContext=context;
        memberInfo = bean;
        instance =new MemberInfotionDiaolog(appContext);
        return instance;
    }

    private MemberInfotionDiaolog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Reads the static memberInfo without a null check, so create must have been given a bean
        // before the dialog is shown.
        dialogInfoNameText.setText(memberInfo.getVipName());
        dialogInfoCardnumText.setText(memberInfo.getCardFaceNo());
        // Concatenating with "" makes setText always receive text.
        dialogInfoMoneytext.setText(memberInfo.getBalanceTotal() + "");
        dialogInfoJfText.setText(memberInfo.getJfBal() + "");

    }

    @OnClick(R.id.dialog_info_back) public void onClick(View v){
        switch (v.getId()){
            case R.id.dialog_info_back:
                // Dismisses the most recently created dialog, which is this one unless create was
                // called again in between.
                if (instance != null) {
                    instance.dismiss();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_member_infotion;
    }

}
